package com.ixberen.games.summerianbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixberen.games.sumerianbattle.R;
import com.ixberen.games.summerianbattle.controladores.ControlEscenas;
import com.ixberen.games.summerianbattle.controladores.ControlJuego;
import com.ixberen.games.summerianbattle.datos.Preferencias;
import com.ixberen.games.summerianbattle.inicio.MainMenu;
import com.ixberen.games.summerianbattle.inicio.SplashScreens;
import com.ixberen.games.summerianbattle.juego.Tablero;
import com.ixberen.games.summerianbattle.layers.JuegoAcabadoLayer;
import com.ixberen.games.summerianbattle.layers.OptionsLayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.util.adt.color.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Games through the menu played to their result, the result layer's buttons and the pause. */
@RunWith(RobolectricTestRunner.class)
public class PartidaTest {

	static final String CASA = ";-1:1:0:-1", FUERA = ";-1:0:1:19";
	/** Two players: green to move a 4 with its last piece on the exit square (1). */
	static final String VERDE_SALE = "1;1;4;6;0;1:0:0:19" + FUERA + FUERA + FUERA + FUERA + FUERA + FUERA
			+ CASA + CASA + CASA + CASA + CASA + CASA + CASA;
	static final String AMARILLO_SALE = "1;2;4;0;6" + CASA + CASA + CASA + CASA + CASA + CASA + CASA
			+ ";1:0:0:19" + FUERA + FUERA + FUERA + FUERA + FUERA + FUERA;

	@Test
	public void unJugadorContraLaIAHastaElResultado() throws Exception {
		final Pantalla p = selector(null);
		p.tocar(s(p, R.string.Boton1J));
		for (int i = 0; i < 40000 && ControlEscenas.getInstance().getCapaActual() == null; i++) {
			p.esperar(0.5f);
			mover(p, "fichas1.png");
		}
		p.esperar(0.5f);
		final boolean gana = p.buscarTexto(s(p, R.string.victoria)) != null;
		assertTrue(p.describir().toString(), gana || p.buscarTexto(s(p, R.string.derrota)) != null);
		// the colour that won has its seven pieces out, below their starting rows
		int fuera = 0;
		for (IEntity f : piezas(p, gana ? "fichas1.png" : "fichas2.png"))
			fuera += f.getY() == (gana ? 428 : 606) || f.getY() == (gana ? 386 : 564) ? 1 : 0;
		assertEquals(7, fuera);
	}

	@Test
	public void dosJugadoresCadaResultadoNombraAlGanadorYSusBotones() throws Exception {
		final Pantalla p = selector(AMARILLO_SALE);
		acabarContinuada(p, "fichas2.png");
		assertNotNull(p.buscarTexto(s(p, R.string.ganaAmarillo)));

		final Scene terminada = p.activity.getEngine().getScene();
		p.tocar(s(p, R.string.Reintentar));
		p.esperar(1);
		assertTrue(p.activity.getEngine().getScene() instanceof Tablero);
		assertNotSame(terminada, p.activity.getEngine().getScene());
		assertEquals(ControlJuego.PARTIDA_2J, ControlJuego.getInstance().dameTipoPartida());
		assertEquals("", Preferencias.getStringFromSharedPreferences());

		// leaving the new game during its start saves nothing, so the menu offers this record
		Preferencias.writeStringToSharedPreferences(VERDE_SALE);
		p.atras();
		p.esperar(0.5f);
		p.tocar(s(p, R.string.si));
		p.esperar(1);
		acabarContinuada(p, "fichas1.png");
		assertNotNull(p.buscarTexto(s(p, R.string.ganaVerde)));

		p.tocar(s(p, R.string.Volver));
		p.esperar(1);
		assertSame(MainMenu.getInstance(), p.activity.getEngine().getScene());
		assertEquals("", Preferencias.getStringFromSharedPreferences());
		assertNotEquals(Color.BLUE, p.buscarTexto(s(p, R.string.BotonContinue)).getColor());
	}

	@Test
	public void unToqueEnElCentroDeLaCasillaMarcadaMueveAunqueTengaFicha() throws Exception {
		// green to move a 1 with a piece on its first square (259, 747), the others at home
		final Pantalla p = selector("1;1;1;0;0;0:1:0:0" + CASA + CASA + CASA + CASA + CASA + CASA
				+ CASA + CASA + CASA + CASA + CASA + CASA + CASA);
		p.tocar(s(p, R.string.BotonContinue));
		p.esperar(1);
		final IEntity deCasa = activas(p, "fichas1.png").stream().filter(f -> !((ITouchArea) f).contains(259, 747)).findFirst().get();
		final float[] c = Pantalla.centro(deCasa);
		p.tocar(c[0], c[1]);
		assertEquals("[259.0, 747.0]", Arrays.toString(Pantalla.centro(piezas(p, "casilla_seleccionada.png").get(0))));
		p.tocar(259, 747);
		p.esperar(2);
		assertEquals(2, piezas(p, "fichas1.png").stream().filter(f -> Math.abs(Pantalla.centro(f)[0] - 259) < 45
				&& Math.abs(Pantalla.centro(f)[1] - 747) < 45).count());
	}

	@Test
	public void laPausaAbreLasOpciones() throws Exception {
		final Pantalla p = selector(null);
		p.tocar(s(p, R.string.Boton2J));
		p.esperar(1);
		p.tocar(50, 740);
		p.esperar(0.5f);
		assertSame(OptionsLayer.getInstance(), ControlEscenas.getInstance().getCapaActual());
		assertNotNull(p.buscarTexto(s(p, R.string.OpcionesTitulo)));
	}

	/** Continuar on a record whose player to move takes out the last piece, then its tap. */
	private static void acabarContinuada(final Pantalla p, final String pFichas) {
		assertEquals(Color.BLUE, p.buscarTexto(s(p, R.string.BotonContinue)).getColor());
		p.tocar(s(p, R.string.BotonContinue));
		p.esperar(1);
		final float[] c = Pantalla.centro(activas(p, pFichas).get(0));
		p.tocar(c[0], c[1]);
		p.esperar(1);
		assertSame(JuegoAcabadoLayer.getInstance(), ControlEscenas.getInstance().getCapaActual());
	}

	/** The game's selector screen, with pRegistro as the saved game (null: none). */
	static Pantalla selector(final String pRegistro) throws Exception {
		final Pantalla p = Pantalla.arrancar();
		if (pRegistro != null)
			Preferencias.writeStringToSharedPreferences(pRegistro);
		p.esperar(1);
		if (p.activity.getEngine().getScene() instanceof SplashScreens)
			p.tocar(240, 400); // on a logo: ends the splash
		p.esperar(1);
		if (p.buscarTexto(s(p, R.string.BotonJugar)) != null) {
			p.tocar(s(p, R.string.BotonJugar));
			p.esperar(1);
		}
		return p;
	}

	/** A player's move: taps the first active piece, then the marked square's centre; waits until the turn has closed. */
	static void mover(final Pantalla p, final String pFichas) {
		if (activas(p, pFichas).isEmpty())
			return;
		final float[] c = Pantalla.centro(activas(p, pFichas).get(0));
		p.tocar(c[0], c[1]);
		for (IEntity marca : piezas(p, "casilla_seleccionada.png")) {
			final float[] d = Pantalla.centro(marca);
			p.tocar(d[0], d[1]);
		}
		for (int i = 0; i < 100 && !activas(p, pFichas).isEmpty(); i++)
			p.esperar(0.1f);
	}

	/** The visible sprites of an image (pieces: fichas1.png green, fichas2.png yellow). */
	static List<IEntity> piezas(final Pantalla p, final String pImagen) {
		final List<IEntity> l = new ArrayList<IEntity>();
		for (IEntity e : p.visibles())
			if (e instanceof Sprite && ((Sprite) e).getTextureRegion().getAssetName().endsWith(pImagen))
				l.add(e);
		return l;
	}

	/** Pieces showing an active tile (1 face up, 3 face down). */
	static List<IEntity> activas(final Pantalla p, final String pFichas) {
		final List<IEntity> l = piezas(p, pFichas);
		l.removeIf(f -> ((TiledSprite) f).getCurrentTileIndex() % 2 == 0);
		return l;
	}

	static String s(final Pantalla p, final int pId) {
		return p.activity.getString(pId);
	}
}
