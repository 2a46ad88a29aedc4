package com.ixberen.games.summerianbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ixberen.games.sumerianbattle.R;
import com.ixberen.games.summerianbattle.inicio.MainMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Alone in its class: it needs the first start of the process, when the logos are still small. */
@RunWith(RobolectricTestRunner.class)
public class PresentacionTest {

	@Test
	public void unToqueLejosDeLosLogosAcabaLaPresentacion() throws Exception {
		final Pantalla pantalla = Pantalla.arrancar();
		pantalla.esperar(1);
		// The Ur logo (y 235 to 565) and the info bar (up to 125) are away from this point
		pantalla.tocar(240, 700);
		pantalla.esperar(0.2f);
		assertEquals(MainMenu.getInstance(), pantalla.activity.getEngine().getScene());
		assertNotNull(pantalla.buscarTexto(pantalla.activity.getString(R.string.BotonJugar)));
	}
}
