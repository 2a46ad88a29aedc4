/*
 * Robolectric tests of the credits scene, reached from the Más menu. The title block scrolls for a
 * while, and a tap where a link will later appear does nothing yet. After about 32 seconds the
 * titles are gone, and the three links and three logos show. Tapping the first link, or pressing
 * back at any time, returns to the main menu.
 */
package com.ixberen.games.summerianbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixberen.games.sumerianbattle.R;
import com.ixberen.games.summerianbattle.inicio.Creditos;
import com.ixberen.games.summerianbattle.inicio.MainMenu;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreditosTest {

	private static final String[] ENLACES = { "www.estudio.example", "www.facebook.com/EstudioEjemplo", "@Estudio_Ejemplo" };

	private Pantalla pantalla;

	@Test
	public void losCreditosSubenLuegoSalenLosEnlacesYUnoVuelveAlMenu() throws Exception {
		aCreditos();
		// The titles' y is taken 5 s in, so that it can be compared once they have scrolled on.
		pantalla.esperar(5);
		final Text titulos = textoQueEmpiezaPor(pantalla.activity.getString(R.string.Cre_Prod));
		final float y = titulos.getY();
		// Where the web link will show: hidden links don't answer while the credits scroll
		pantalla.tocar(240, 244);
		pantalla.esperar(10);
		assertTrue(escena() instanceof Creditos);
		// A larger y than at 5 s shows that the block of titles has moved, while no link is
		// visible yet.
		assertTrue(titulos.getY() > y);
		for (String enlace : ENLACES)
			assertNull(pantalla.buscarTexto(enlace));
		// 32 seconds after opening, the scroll has ended: the titles are off screen, and every
		// link and logo is visible.
		pantalla.esperar(17);
		assertNull(textoQueEmpiezaPor(pantalla.activity.getString(R.string.Cre_Prod)));
		for (String enlace : ENLACES)
			assertNotNull(enlace, pantalla.buscarTexto(enlace));
		for (String logo : new String[] { "Magma.png", "AndEngine.png", "UrTitulo.png" })
			assertTrue(logo, seVe(logo));
		// Tapping the first link returns to the main menu within half a second.
		pantalla.tocar(ENLACES[0]);
		pantalla.esperar(0.5f);
		assertEquals(MainMenu.getInstance(), escena());
	}

	@Test
	public void atrasEnLosCreditosVuelveAlMenu() throws Exception {
		aCreditos();
		pantalla.atras();
		pantalla.esperar(0.5f);
		assertEquals(MainMenu.getInstance(), escena());
	}

	/** Starts the game, ends the splash with a touch and opens the credits from Más. */
	private void aCreditos() throws Exception {
		pantalla = Pantalla.arrancarAlMenu();
		pantalla.tocar(pantalla.activity.getString(R.string.BotonMasOpciones));
		pantalla.esperar(0.4f);
		pantalla.tocar(pantalla.activity.getString(R.string.BotonCreditos));
		pantalla.esperar(1);
		assertTrue(escena() instanceof Creditos);
	}

	private Object escena() {
		return pantalla.activity.getEngine().getScene();
	}

	/**
	 * True when any visible sprite's texture asset name ends with the given file name.
	 */
	private boolean seVe(final String pImagen) {
		for (IEntity e : pantalla.visibles())
			if (e instanceof Sprite && ((Sprite) e).getTextureRegion().getAssetName().endsWith(pImagen))
				return true;
		return false;
	}

	/**
	 * Returns the first visible Text whose content starts with the prefix, so a multi-line block
	 * can be found by its opening line; returns null when none is visible.
	 */
	private Text textoQueEmpiezaPor(final String pInicio) {
		for (IEntity e : pantalla.visibles())
			if (e instanceof Text && ((Text) e).getText().toString().startsWith(pInicio))
				return (Text) e;
		return null;
	}
}
