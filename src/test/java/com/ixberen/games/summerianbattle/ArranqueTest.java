/*
 * Robolectric test of start-up through Pantalla. The splash scene must still be showing 4 seconds
 * in and must have given way to the main menu by 7 seconds, with its five menu buttons found by
 * their text.
 */
package com.ixberen.games.summerianbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixberen.games.summerianbattle.inicio.MainMenu;
import com.ixberen.games.summerianbattle.inicio.SplashScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArranqueTest {

	@Test
	public void laPresentacionDaPasoAlMenuTrasLosLogos() throws Exception {
		final Pantalla pantalla = Pantalla.arrancar();
		assertTrue(pantalla.activity.getEngine().getScene() instanceof SplashScreens);
		// The two waits add up: still the splash at 4 s, the menu at 7 s.
		pantalla.esperar(4);
		assertTrue(pantalla.activity.getEngine().getScene() instanceof SplashScreens);
		pantalla.esperar(3);
		assertEquals(MainMenu.getInstance(), pantalla.activity.getEngine().getScene());
		for (String boton : new String[] { "Ayuda", "Jugar", "Top Apps", "Más", "Salir" })
			assertNotNull(boton, pantalla.buscarTexto(boton));
	}
}
