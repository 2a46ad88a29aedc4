/*
 * Plays through leaving a game with the back key and resuming it with Continuar. It checks the
 * semicolon-separated record kept in shared preferences and where each piece is drawn. Records are
 * built from PartidaTest's CASA and FUERA piece fields and passed to selector, which writes the
 * record before the menu appears and then opens the play selector. piezas finds piece sprites by
 * image name. fichas and lista both sort their x,y,tile strings, so positions compare without
 * depending on the order of the scene graph.
 */
package com.ixberen.games.summerianbattle;

import static com.ixberen.games.summerianbattle.PartidaTest.CASA;
import static com.ixberen.games.summerianbattle.PartidaTest.FUERA;
import static com.ixberen.games.summerianbattle.PartidaTest.piezas;
import static com.ixberen.games.summerianbattle.PartidaTest.s;
import static com.ixberen.games.summerianbattle.PartidaTest.selector;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixberen.games.sumerianbattle.R;
import com.ixberen.games.summerianbattle.controladores.ControlEscenas;
import com.ixberen.games.summerianbattle.datos.Preferencias;
import com.ixberen.games.summerianbattle.inicio.MainMenu;
import com.ixberen.games.summerianbattle.juego.Tablero;
import com.ixberen.games.summerianbattle.layers.JuegoSalirLayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.util.adt.color.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Leaving a game (back key), the record it saves and Continuar. */
@RunWith(RobolectricTestRunner.class)
public class PartidaGuardadaTest {

	@Test
	public void atrasPreguntaNoSigueSiGuardaYVuelveAlMenu() throws Exception {
		// With no saved record, this opens a two-player game and waits, in 600 steps of 0.1 s, for
		// a turn label to appear.
		final Pantalla p = selector(null);
		p.tocar(s(p, R.string.Boton2J));
		final String turno = s(p, R.string.Turno);
		for (int i = 0; i < 600 && p.textos().stream().noneMatch(t -> t.startsWith(turno)); i++)
			p.esperar(0.1f);
		final IEntity tablero = p.activity.getEngine().getScene();

		// The first back opens the quit layer. Answering no removes the layer and keeps the very
		// same board scene.
		p.atras();
		p.esperar(0.5f);
		assertSame(JuegoSalirLayer.getInstance(), ControlEscenas.getInstance().getCapaActual());
		p.tocar(s(p, R.string.no));
		p.esperar(0.5f);
		assertNull(ControlEscenas.getInstance().getCapaActual());
		assertSame(tablero, p.activity.getEngine().getScene());

		// The second back, answered yes, saves the game and returns to the menu, where the
		// Continuar label is drawn blue.
		p.atras();
		p.esperar(0.5f);
		p.tocar(s(p, R.string.si));
		p.esperar(1);
		assertSame(MainMenu.getInstance(), p.activity.getEngine().getScene());
		final String[] campos = Preferencias.getStringFromSharedPreferences().split(";");
		// 19 fields: 5 header values followed by 14 piece fields (7 per colour), the same layout
		// as the records built below.
		assertEquals(19, campos.length);
		assertEquals("1", campos[0]);
		assertEquals(Color.BLUE, p.buscarTexto(s(p, R.string.BotonContinue)).getColor());
	}

	@Test
	public void continuarPoneCadaFichaComoElRegistroYAlSalirLoGuardaIgual() throws Exception {
		// yellow to move a 1; green: 2 out, on squares 3, 13 and 17 (face down); yellow: 1 out,
		// on squares 5 and 16
		final String registro = "1;2;1;2;1;3:1:0:1;13:1:0:6;17:0:0:11" + FUERA + FUERA + CASA + CASA
				+ ";5:1:0:1;16:1:0:8" + FUERA + CASA + CASA + CASA + CASA;
		// selector stores this record before the menu shows, so Continuar loads it.
		final Pantalla p = selector(registro);
		p.tocar(s(p, R.string.BotonContinue));
		p.esperar(1);
		// x,y,tile: tiles 0/1 face up (inactive/active), 2 face down; out pieces 92 below home
		assertEquals(lista("259,654,0", "347,283,0", "259,96,2", "167,428,2", "50,386,2", "89,478,0",
				"128,478,0"), fichas(p, "fichas1.png"));
		assertEquals(lista("433,655,1", "435,188,1", "128,606,2", "167,698,1", "50,656,1", "89,656,1",
				"128,656,1"), fichas(p, "fichas2.png"));

		// Leaving with yes saves again, and the saved string must match the loaded record field
		// for field.
		p.atras();
		p.esperar(0.5f);
		p.tocar(s(p, R.string.si));
		p.esperar(1);
		assertEquals(registro, Preferencias.getStringFromSharedPreferences());
	}

	@Test
	public void guardarMientrasSeCierraElTurnoGuardaElTurnoDelOtroSinDado() throws Exception {
		// green to move a 4 with its piece on square 10: it walks to square 16
		final Pantalla p = selector("1;1;4;0;0;10:1:0:4" + CASA + CASA + CASA + CASA + CASA + CASA + CASA
				+ CASA + CASA + CASA + CASA + CASA + CASA);
		p.tocar(s(p, R.string.BotonContinue));
		p.esperar(1);
		// This touch selects green's piece, and the first casilla_seleccionada sprite then marks
		// its target at (435, 188).
		p.tocar(347, 467);
		final float[] marca = Pantalla.centro(piezas(p, "casilla_seleccionada.png").get(0));
		assertEquals("[435.0, 188.0]", Arrays.toString(marca));
		p.tocar(marca[0], marca[1]);
		// the piece is walking (0.9 s): the turn is closing
		p.atras();
		p.esperar(0.5f);
		p.tocar(s(p, R.string.si));
		p.esperar(1);
		// The saved record has 2 in field 1 and -1 in field 2, so the move that was still walking
		// is saved as finished, with the turn passed on.
		final String[] campos = Preferencias.getStringFromSharedPreferences().split(";");
		assertEquals("2", campos[1]);
		assertEquals("-1", campos[2]);
		// the piece stands on square 16 with its route index advanced by the 4
		assertEquals("16:1:0:8", campos[5]);

		// Continuar starts yellow's turn with a roll
		p.tocar(s(p, R.string.BotonContinue));
		// 1.5 s gives the new turn time to roll before the check for the yellow turn label.
		p.esperar(1.5f);
		final String amarillo = s(p, R.string.Turno) + s(p, R.string.Amarillo);
		assertTrue(p.textos().toString(), p.textos().stream().anyMatch(t -> t.startsWith(amarillo)));
		assertTrue(p.activity.getEngine().getScene() instanceof Tablero);
	}

	/**
	 * Each piece becomes x,y,tile taken from its position (not its centre). The list is sorted so
	 * it compares with lista's sorted expectations whatever the scene order.
	 */
	private static List<String> fichas(final Pantalla p, final String pFichas) {
		final List<String> l = new ArrayList<String>();
		for (IEntity f : piezas(p, pFichas))
			l.add(String.format(Locale.ROOT, "%.0f,%.0f,%d", f.getX(), f.getY(), ((TiledSprite) f).getCurrentTileIndex()));
		l.sort(null);
		return l;
	}

	/**
	 * A sorted, modifiable copy of the expected strings, ready to compare with fichas.
	 */
	private static List<String> lista(final String... pFichas) {
		final List<String> l = new ArrayList<String>(Arrays.asList(pFichas));
		l.sort(null);
		return l;
	}
}
