/*
 * Plays the tutorial from the game selector to its end. For each listed step it waits for the
 * step's message and then waits longer, so the tap lands while the step is still waiting. It then
 * taps the centre of the first marked square, or of the first active fichas1.png piece on the last
 * step, and finally expects the end-of-tutorial text.
 */
package com.ixberen.games.summerianbattle;

import static com.ixberen.games.summerianbattle.PartidaTest.activas;
import static com.ixberen.games.summerianbattle.PartidaTest.piezas;
import static com.ixberen.games.summerianbattle.PartidaTest.s;
import static com.ixberen.games.summerianbattle.PartidaTest.selector;
import static org.junit.Assert.assertNotNull;

import com.ixberen.games.sumerianbattle.R;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

	@Test
	public void elTutorialEsperaCadaToqueDelJugadorYTermina() throws Exception {
		final Pantalla p = selector(null);
		p.tocar(s(p, R.string.BotonTutorial));
		// each of these steps waits for a tap on the marked square; the last, on the piece
		final int[] pasos = { R.string.Mensaje63, R.string.Mensaje65, R.string.Mensaje67, R.string.Mensaje69,
				R.string.Mensaje71, R.string.Mensaje73 };
		for (int paso : pasos) {
			// Polls every 0.1 s for up to 3000 checks, so up to 300 s of game time.
			for (int i = 0; i < 3000 && p.buscarTexto(s(p, paso)) == null; i++)
				p.esperar(0.1f);
			// On failure the message carries the screen description, to show what was there
			// instead.
			assertNotNull(s(p, paso) + " " + p.describir(), p.buscarTexto(s(p, paso)));
			p.esperar(5); // longer than the message: the step is still waiting
			final IEntity objetivo = paso == R.string.Mensaje73 ? activas(p, "fichas1.png").get(0)
					: piezas(p, "casilla_seleccionada.png").get(0);
			final float[] c = Pantalla.centro(objetivo);
			p.tocar(c[0], c[1]);
		}
		// After the last tap, 5 s is allowed for the closing text to appear.
		p.esperar(5);
		assertNotNull(p.describir().toString(), p.buscarTexto(s(p, R.string.FinTutorial)));
	}
}
