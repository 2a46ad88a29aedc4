/*
 * Drives the main menu through Pantalla, covering each button's screen and the way back, the story
 * dialog, the store and ad-wall links, leaving the app, the back key and the random message toast.
 * Each test starts a fresh activity on the title screen via arrancarAlMenu. toca taps the text of
 * a string resource and then lets 0.4 s of frames run, so menu transitions have finished before
 * seVen checks which texts are visible. Intents the game starts are read back from Robolectric's
 * application shadow in start order.
 */
package com.ixberen.games.summerianbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import com.ixberen.games.sumerianbattle.R;
import com.ixberen.games.summerianbattle.controladores.ControlMarket;
import com.ixberen.games.summerianbattle.inicio.MainMenu;
import com.ixberen.games.summerianbattle.inicio.webPubli;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * Set at the start of each test, before toca, texto or seVen are used, since all of them read
	 * strings through its activity.
	 */
	private Pantalla pantalla;

	@Test
	public void cadaBotonLlevaASuPantallaYVolverAlTitulo() throws Exception {
		pantalla = Pantalla.arrancarAlMenu();
		toca(R.string.BotonJugar);
		seVen(R.string.BotonContinue, R.string.Boton1J, R.string.Boton2J, R.string.BotonTutorial, R.string.Volver);
		// The Jugar label must be gone, so the check confirms a change of screen and not just
		// texts added alongside.
		assertNull(pantalla.buscarTexto(texto(R.string.BotonJugar)));
		toca(R.string.Volver);
		seVen(R.string.BotonAyuda, R.string.BotonJugar, R.string.BotonTopApp, R.string.BotonMasOpciones, R.string.BotonSalir);
		toca(R.string.BotonMasOpciones);
		seVen(R.string.BotonHistoria, R.string.BotonOpciones, R.string.BotonValorar, R.string.BotonCreditos, R.string.Volver);
		toca(R.string.Volver);
		// The trophy has no text label, so it is found by its texture asset name and tapped at its
		// centre in scene coordinates.
		for (IEntity e : pantalla.visibles())
			if (e instanceof Sprite && ((Sprite) e).getTextureRegion().getAssetName().endsWith("trofeo.png"))
				pantalla.tocar(Pantalla.centro(e)[0], Pantalla.centro(e)[1]);
		pantalla.esperar(0.4f);
		seVen(R.string.BotonLogros, R.string.BotonRanking, R.string.BotonMenu);
		toca(R.string.BotonMenu);
		seVen(R.string.BotonJugar);
	}

	@Test
	public void historiaMuestraElDialogoDeLaHistoria() throws Exception {
		pantalla = Pantalla.arrancarAlMenu();
		toca(R.string.BotonMasOpciones);
		toca(R.string.BotonHistoria);
		final AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialogo.isShowing());
		assertEquals(texto(R.string.TituloHistoria), shadowOf(dialogo).getTitle().toString());
	}

	@Test
	public void valorarAbreLaTiendaDeAplicaciones() throws Exception {
		pantalla = Pantalla.arrancarAlMenu();
		toca(R.string.BotonMasOpciones);
		toca(R.string.BotonValorar);
		final Intent intent = siguienteActividad();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(ControlMarket.dameDirAppStore(), intent.getDataString());
	}

	@Test
	public void topAppsAbreElMuroDeAnunciosQueCargaSuPagina() throws Exception {
		pantalla = Pantalla.arrancarAlMenu();
		toca(R.string.BotonTopApp);
		// Only the started intent's target class is checked. A separate webPubli is built to check
		// the URL its WebView last loaded.
		assertEquals(webPubli.class.getName(), siguienteActividad().getComponent().getClassName());
		final webPubli muro = Robolectric.buildActivity(webPubli.class).setup().get();
		assertEquals(ControlMarket.publi_bolt, shadowOf((WebView) muro.findViewById(R.id.publi)).getLastLoadedUrl());
	}

	@Test
	public void salirTerminaLaActividad() throws Exception {
		pantalla = Pantalla.arrancarAlMenu();
		toca(R.string.BotonSalir);
		assertTrue(pantalla.activity.isFinishing());
	}

	@Test
	public void atrasVuelveAlTituloDesdeUnaPantallaYSaleDesdeElTitulo() throws Exception {
		pantalla = Pantalla.arrancarAlMenu();
		toca(R.string.BotonJugar);
		// From the play screen, back returns to the title without finishing the activity; a second
		// back on the title finishes it.
		pantalla.atras();
		pantalla.esperar(0.4f);
		seVen(R.string.BotonJugar);
		assertFalse(pantalla.activity.isFinishing());
		pantalla.atras();
		assertTrue(pantalla.activity.isFinishing());
	}

	@Test
	public void elAvisoAlAzarSaleComoMuchoUnaVezPorProceso() throws Exception {
		pantalla = Pantalla.arrancarAlMenu();
		// As in a new process
		final Field mostrado = MainMenu.class.getDeclaredField("mostradoMensajePublicidad");
		mostrado.setAccessible(true);
		mostrado.setBoolean(null, false);
		final int antes = ShadowToast.shownToastCount();
		// Each show has one chance in two: 40 shows miss it once in 2^40
		for (int i = 0; i < 40; i++)
			MainMenu.getInstance().onShowScene();
		// A zero-length idle lets the posted toasts reach ShadowToast. Exactly one more toast
		// after 40 shows proves the flag stops any repeat.
		pantalla.esperar(0);
		assertEquals(antes + 1, ShadowToast.shownToastCount());
		final List<String> avisos = new ArrayList<String>();
		// The shown text must be one of the resources Msj1 to Msj5, which are looked up by name.
		for (int i = 1; i <= 5; i++)
			avisos.add(pantalla.activity.getString(pantalla.activity.getResources().getIdentifier("Msj" + i, "string", pantalla.activity.getPackageName())));
		assertTrue(avisos.contains(ShadowToast.getTextOfLatestToast()));
	}

	private String texto(final int pId) {
		return pantalla.activity.getString(pId);
	}

	/**
	 * The 0.4 s wait after each tap gives menu transitions time to finish before the next tap or
	 * check.
	 */
	private void toca(final int pId) {
		pantalla.tocar(texto(pId));
		pantalla.esperar(0.4f);
	}

	/**
	 * Each failed assertion carries the missing text as its message.
	 */
	private void seVen(final int... pIds) {
		for (int id : pIds)
			assertNotNull(texto(id), pantalla.buscarTexto(texto(id)));
	}

	/**
	 * Each call consumes the next recorded intent, so successive calls return intents in start
	 * order and null once none remain.
	 */
	private static Intent siguienteActividad() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
