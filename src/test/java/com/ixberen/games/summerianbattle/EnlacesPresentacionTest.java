package com.ixberen.games.summerianbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixberen.games.summerianbattle.controladores.ControlMarket;
import com.ixberen.games.summerianbattle.inicio.SplashScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Alone in its class: the info bar slides in only on the first start of the process. */
@RunWith(RobolectricTestRunner.class)
public class EnlacesPresentacionTest {

	@Test
	public void losEnlacesDeLaBarraAbrenElNavegador() throws Exception {
		final Pantalla pantalla = Pantalla.arrancar();
		pantalla.esperar(1);
		pantalla.tocar(ControlMarket.facebook);
		abre(ControlMarket.facebook);
		pantalla.tocar(ControlMarket.dirWeb);
		abre(ControlMarket.dirWeb);
		// The links take the touch: the splash goes on
		assertTrue(pantalla.activity.getEngine().getScene() instanceof SplashScreens);
		// Twitter takes Facebook's place (and the hidden Facebook link's) once the Ur logo is gone
		pantalla.esperar(2.5f);
		pantalla.tocar(ControlMarket.twitter);
		abre(ControlMarket.twitter);
	}

	private static void abre(final String pDireccion) {
		final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		final Intent intent = app.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(pDireccion, intent.getDataString());
		// the lift of the finger opens nothing more
		assertNull(app.getNextStartedActivity());
	}
}
