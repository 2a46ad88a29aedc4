/*
 * Drives a mensajesJuego attached to the current scene. Queued messages show one at a time, each
 * for its own number of frames. quitarMensajeActual drops the current message, and limpiarMensajes
 * empties the queue at once. seVe asserts that exactly the given text, or none, of the four is on
 * screen.
 */
package com.ixberen.games.summerianbattle.juego;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixberen.games.summerianbattle.Pantalla;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MensajesTest {

	private Pantalla p;

	/** Only the given message is on screen (null: none of them). */
	private void seVe(String texto) {
		// Only these four texts are checked; any other text on the scene is ignored.
		for (String t : new String[] { "uno", "dos", "tres", "cuatro" })
			if (t.equals(texto))
				assertNotNull(t, p.buscarTexto(t));
			else
				assertNull(t, p.buscarTexto(t));
	}

	@Test
	public void colaDeMensajesPorFrames() throws Exception {
		p = Pantalla.arrancar();
		p.tocar(240, 400);
		p.esperar(0.5f);
		mensajesJuego m = new mensajesJuego(15, 205, p.activity.getVertexBufferObjectManager());
		p.activity.getEngine().getScene().attachChild(m);

		// Durations are in frames at 60 per second: "uno" lasts 30 frames (0.5 s), then "dos"
		// shows from about frame 30 to frame 90.
		m.crearMensaje("uno", 30);
		m.crearMensaje("dos", 60);
		p.esperar(0.4f); // 24 frames
		seVe("uno");
		assertTrue(m.estaMostrandoMensaje());
		p.esperar(0.2f); // 36 frames
		seVe("dos");
		p.esperar(0.6f); // 72 frames: "dos" still has time left
		seVe("dos");
		assertTrue(m.estaMostrandoMensaje());
		m.quitarMensajeActual();
		p.esperar(0.1f);
		assertFalse(m.estaMostrandoMensaje());
		p.esperar(0.4f); // the container slides out
		seVe(null);

		m.crearMensaje("tres", 60);
		m.crearMensaje("cuatro", 60);
		p.esperar(0.4f);
		seVe("tres");
		// Clears both the "tres" on screen and the queued "cuatro"; the later 2.5 s wait shows
		// that "cuatro" never comes up.
		m.limpiarMensajes();
		assertFalse(m.estaMostrandoMensaje());
		seVe(null);
		p.esperar(2.5f);
		seVe(null);
		assertFalse(m.estaMostrandoMensaje());
	}
}
