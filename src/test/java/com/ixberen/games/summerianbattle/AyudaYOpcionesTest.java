/*
 * Robolectric tests of the main menu's help layer, its three mute icons and the options layer. The
 * help test pages forward and back, checking the arrows on each page, and closes with the cross.
 * The icon test checks that mutes are saved, then clears the in-memory flags and starts again to
 * show they come back from preferences. The options test toggles each setting's text and closes
 * the layer with back. The helpers look up visible entities by asset name or text and tap their
 * centres, waiting a little after each tap.
 */
package com.ixberen.games.summerianbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixberen.games.sumerianbattle.R;
import com.ixberen.games.summerianbattle.controladores.ControlEscenas;
import com.ixberen.games.summerianbattle.controladores.SFXManager;
import com.ixberen.games.summerianbattle.datos.Preferencias;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AyudaYOpcionesTest {

	/**
	 * Asset names of the main menu's sound, music and vibration toggle icons.
	 */
	private static final String[] ICONOS = { "ActivacionSonido.png", "ActivacionMusica.png", "ActivacionVibracion.png" };
	/**
	 * Preference keys the mute toggles write, where 1 means muted.
	 */
	private static final String[] SILENCIOS = { Preferencias.SP_SONIDO_MUTE, Preferencias.SP_MUSICA_MUTE, Preferencias.SP_VIBRACION_MUTE };

	private Pantalla pantalla;

	@Test
	public void laAyudaPasaSusCincoPaginasAdelanteYAtrasYElAspaLaCierra() throws Exception {
		pantalla = Pantalla.arrancarAlMenu();
		toca(R.string.BotonAyuda);
		// Taps next on pages 1 to 4, reaching page 5; the second loop taps back from 5 down to 2,
		// ending on page 1.
		for (int pagina = 1; pagina < 5; pagina++) {
			verPagina(pagina);
			toca(flecha(true));
		}
		for (int pagina = 5; pagina > 1; pagina--) {
			verPagina(pagina);
			toca(flecha(false));
		}
		verPagina(1);
		// After the close icon and half a second, no layer is current and the first page's title
		// is gone from the screen.
		toca(sprite("cerrar.png"));
		pantalla.esperar(0.5f);
		assertNull(ControlEscenas.getInstance().getCapaActual());
		assertNull(pantalla.buscarTexto(titulo(1)));
	}

	@Test
	public void losIconosDelMenuGuardanElSilencioYElSiguienteArranqueLoRecupera() throws Exception {
		pantalla = Pantalla.arrancarAlMenu();
		for (String icono : ICONOS)
			toca(sprite(icono));
		for (String silencio : SILENCIOS)
			assertEquals(silencio, 1, Preferencias.getIntFromSharedPreferences(silencio));
		// A new process: the engine stops and the settings held in memory are lost
		pantalla.activity.getEngine().stop();
		final SFXManager sfx = SFXManager.getInstance();
		sfx.mSoundsMuted = sfx.mMusicMuted = sfx.mVibracionMuted = false;
		pantalla = Pantalla.arrancarAlMenu();
		assertTrue(SFXManager.isSoundMuted() && SFXManager.isMusicMuted() && SFXManager.isVibracionMuted());
		for (String icono : ICONOS)
			assertEquals(icono, 1, ((TiledSprite) sprite(icono)).getCurrentTileIndex());
	}

	@Test
	public void lasOpcionesGuardanElSilencioYAtrasCierraLaCapa() throws Exception {
		pantalla = Pantalla.arrancarAlMenu();
		pantalla.tocar(texto(R.string.BotonMasOpciones));
		pantalla.esperar(0.4f);
		pantalla.tocar(texto(R.string.BotonOpciones));
		pantalla.esperar(0.5f);
		for (int opcion : new int[] { R.string.OpcionesSonido, R.string.OpcionesMusica, R.string.OpcionesVibracion }) {
			// Each option's label is its name followed by the active text; after a tap the same
			// label must end with the deactivated text.
			pantalla.tocar(texto(opcion) + texto(R.string.OpcionesActivo));
			pantalla.esperar(0.1f);
			assertNotNull(pantalla.buscarTexto(texto(opcion) + texto(R.string.OpcionesDesactivo)));
		}
		for (String silencio : SILENCIOS)
			assertEquals(silencio, 1, Preferencias.getIntFromSharedPreferences(silencio));
		// Back with a layer open goes through the layer's own hide handling, so the layer is
		// closed and its texts disappear.
		pantalla.atras();
		pantalla.esperar(0.5f);
		assertNull(ControlEscenas.getInstance().getCapaActual());
		assertNull(pantalla.buscarTexto(texto(R.string.OpcionesSonido) + texto(R.string.OpcionesDesactivo)));
	}

	private String texto(final int pId) {
		return pantalla.activity.getString(pId);
	}

	private String titulo(final int pPagina) {
		// Help titles are looked up by resource name: page 3 reads the string named AyudaTitulo3.
		return texto(pantalla.activity.getResources().getIdentifier("AyudaTitulo" + pPagina, "string", pantalla.activity.getPackageName()));
	}

	/** The page's title shows; the back arrow hides on the first page, the next arrow on the last. */
	private void verPagina(final int pPagina) {
		assertNotNull(titulo(pPagina), pantalla.buscarTexto(titulo(pPagina)));
		// The back arrow shows only after page 1 and the next arrow only before page 5.
		assertEquals(pPagina > 1, flecha(false) != null);
		assertEquals(pPagina < 5, flecha(true) != null);
	}

	private void toca(final int pId) {
		pantalla.tocar(texto(pId));
		pantalla.esperar(0.4f);
	}

	private void toca(final IEntity pEntidad) {
		// Taps the centre of the entity in scene coordinates.
		pantalla.tocar(Pantalla.centro(pEntidad)[0], Pantalla.centro(pEntidad)[1]);
		pantalla.esperar(0.1f);
	}

	/** The visible help arrow on the right (next) or on the left (back), or null. */
	private Sprite flecha(final boolean pSiguiente) {
		for (IEntity e : pantalla.visibles())
			if (e instanceof Sprite && ((Sprite) e).getTextureRegion().getAssetName().endsWith("Arrow1.png") && Pantalla.centro(e)[0] > 240 == pSiguiente)
				return (Sprite) e;
		return null;
	}

	private Sprite sprite(final String pImagen) {
		for (IEntity e : pantalla.visibles())
			if (e instanceof Sprite && ((Sprite) e).getTextureRegion().getAssetName().endsWith(pImagen))
				return (Sprite) e;
		// On failure the message lists everything Pantalla describes on screen, to show what was
		// visible instead.
		throw new AssertionError("No se ve " + pImagen + " en:\n" + String.join("\n", pantalla.describir()));
	}
}
