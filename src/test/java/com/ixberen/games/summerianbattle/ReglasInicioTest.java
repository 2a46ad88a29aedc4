/*
 * Checks how a two-player game decides who starts and how the dice show each roll. TableroTrucado
 * replaces lanzarDados with a fixed list of rolls. inicio shows such a board and hooks the game
 * controller back up to the engine. It then collects the messages frame by frame until a turn
 * message follows the start title, and the first test compares them with strings built by lanza
 * and turno. The second test counts white tips (tile 0) on the dice sprites after real and forced
 * rolls and maps that count through a value table.
 */
package com.ixberen.games.summerianbattle;

import static com.ixberen.games.summerianbattle.PartidaTest.piezas;
import static com.ixberen.games.summerianbattle.PartidaTest.s;
import static com.ixberen.games.summerianbattle.PartidaTest.selector;
import static org.junit.Assert.assertEquals;

import com.ixberen.games.sumerianbattle.R;
import com.ixberen.games.summerianbattle.controladores.ControlEscenas;
import com.ixberen.games.summerianbattle.controladores.ControlJuego;
import com.ixberen.games.summerianbattle.controladores.ControlRecursos;
import com.ixberen.games.summerianbattle.juego.Tablero;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dice and who starts. */
@RunWith(RobolectricTestRunner.class)
public class ReglasInicioTest {

	/** A two-player board whose rolls are given. */
	public static class TableroTrucado extends Tablero {
		/**
		 * Rolls handed out in order; mSiguiente is the index of the next one.
		 */
		private final short[] mTiradas;
		private int mSiguiente;

		public TableroTrucado(final short... pTiradas) {
			super(ControlJuego.PARTIDA_2J);
			mTiradas = pTiradas;
		}

		@Override
		public short lanzarDados() {
			// Once the given rolls run out, every later roll is 0: TableroTrucado(1, 1, 5, 4)
			// returns 1, 1, 5, 4, then 0 for good.
			return mSiguiente < mTiradas.length ? mTiradas[mSiguiente++] : 0;
		}
	}

	@Test
	public void elMayorEmpiezaYTrasUnEmpateLanzanLosDos() throws Exception {
		final Pantalla p = selector(null);
		final String verde = s(p, R.string.Verde), amarillo = s(p, R.string.Amarillo);
		// Rolls 0 and 4: green throws 0, yellow throws 4, and the higher roll, yellow, starts.
		assertEquals(Arrays.asList(lanza(p, verde, 0), lanza(p, amarillo, 4), s(p, R.string.Comienza) + amarillo,
				turno(p, amarillo)), inicio(p, 0, 4));
		// Rolls 1 and 1 tie, so both throw again; the second round of 5 against 4 makes green
		// start.
		assertEquals(Arrays.asList(lanza(p, verde, 1), lanza(p, amarillo, 1), lanza(p, verde, 5),
				lanza(p, amarillo, 4), s(p, R.string.Comienza) + verde, turno(p, verde)), inicio(p, 1, 1, 5, 4));
	}

	@Test
	public void cadaTiradaValeSegunSusPuntasBlancas() throws Exception {
		final Pantalla p = selector(null);
		p.tocar(s(p, R.string.Boton2J));
		p.esperar(1);
		final Tablero tablero = (Tablero) p.activity.getEngine().getScene();
		// white tips (tile 0) 0, 1, 2, 3 move 4, 0, 1, 5
		final short[] valor = { 4, 0, 1, 5 };
		final TreeSet<Short> salidos = new TreeSet<Short>();
		// Each of 200 real rolls must match what the dice show, and all four values must come up
		// at least once; the TreeSet keeps them sorted, so its text is fixed.
		for (int i = 0; i < 200; i++) {
			final short tirada = tablero.lanzarDados();
			assertEquals(valor[blancas(p)], tirada);
			salidos.add(tirada);
		}
		assertEquals("[0, 1, 4, 5]", salidos.toString());
		// A forced value must also be drawn so that its count of white tips maps back to it.
		for (short v : new short[] { 0, 1, 4, 5 }) {
			tablero.forzarDados(v);
			assertEquals(v, valor[blancas(p)]);
		}
	}

	/**
	 * Counts the dice sprites, found by their asset, that show tile 0.
	 */
	private static int blancas(final Pantalla p) {
		int n = 0;
		for (IEntity dado : piezas(p, "dados.png"))
			n += ((TiledSprite) dado).getCurrentTileIndex() == 0 ? 1 : 0;
		return n;
	}

	/** Shows a board with these rolls as the menu does; the messages after the title, to the first turn's. */
	private static List<String> inicio(final Pantalla p, final int... pTiradas) {
		final short[] tiradas = new short[pTiradas.length];
		for (int i = 0; i < tiradas.length; i++)
			tiradas[i] = (short) pTiradas[i];
		ControlEscenas.getInstance().showScene(new TableroTrucado(tiradas));
		// Unregistering first leaves the controller registered only once, whatever board was shown
		// before.
		ControlRecursos.getEngine().unregisterUpdateHandler(ControlJuego.getInstance()); // the last board's
		ControlRecursos.getEngine().registerUpdateHandler(ControlJuego.getInstance());
		final String titulo = s(p, R.string.EmpezandoPartida);
		final List<String> mensajes = new ArrayList<String>();
		// At most 900 steps of 1/60 s, so 15 s of game time.
		for (int f = 0; f < 900; f++) {
			p.esperar(1 / 60f);
			final IEntity caja = ControlJuego.getInstance().dameObjetoMensajes();
			for (int i = 0; i < caja.getChildCount(); i++)
				if (caja.getChildByIndex(i) instanceof Text) {
					final String m = ((Text) caja.getChildByIndex(i)).getText().toString();
					// A text is recorded only when it differs from the last one recorded, so a
					// message that stays up for many frames counts once.
					if (mensajes.isEmpty() || !mensajes.get(mensajes.size() - 1).equals(m))
						mensajes.add(m);
				}
			// Stops as soon as the title has been seen and the latest message is a turn message.
			if (mensajes.contains(titulo) && mensajes.get(mensajes.size() - 1).startsWith(s(p, R.string.Turno)))
				break;
		}
		// Keeps only what came after the last title; with no title seen, lastIndexOf gives -1 and
		// the whole list is returned.
		return mensajes.subList(mensajes.lastIndexOf(titulo) + 1, mensajes.size());
	}

	private static String lanza(final Pantalla p, final String pColor, final int pPuntos) {
		return s(p, R.string.Lanza) + pColor + "\n" + pPuntos + " " + s(p, R.string.Puntos);
	}

	private static String turno(final Pantalla p, final String pColor) {
		return s(p, R.string.Turno) + pColor + "\n\n" + s(p, R.string.Mover) + " 0 " + s(p, R.string.Puntos);
	}
}
