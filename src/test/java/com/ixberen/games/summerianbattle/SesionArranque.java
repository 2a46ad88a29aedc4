/*
 * Runs an interactive session on the started app. It prints the screen description, then reads
 * commands from standard input one line at a time ("tap X Y", "wait S", "back", "quit"), applies
 * each to the Pantalla and prints the description again.
 */
package com.ixberen.games.summerianbattle;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The session Arranque runs; not named like a test, so the test runner leaves it alone. */
@RunWith(RobolectricTestRunner.class)
public class SesionArranque {

	@Test
	public void sesion() throws Exception {
		final Pantalla pantalla = Pantalla.arrancar();
		imprimir(pantalla);
		final BufferedReader entrada = new BufferedReader(new InputStreamReader(System.in));
		// The loop ends on "quit" or at the end of the input.
		for (String linea = entrada.readLine(); linea != null; linea = entrada.readLine()) {
			// A blank line splits to a single empty word, so it prints nothing extra and just
			// shows the screen again.
			final String[] partes = linea.trim().split("\\s+");
			if (partes[0].equals("quit"))
				return;
			else if (partes[0].equals("tap"))
				pantalla.tocar(Float.parseFloat(partes[1]), Float.parseFloat(partes[2]));
			else if (partes[0].equals("wait"))
				pantalla.esperar(Float.parseFloat(partes[1]));
			else if (partes[0].equals("back"))
				pantalla.atras();
			else if (partes[0].length() > 0)
				System.out.println("? tap X Y | wait S | back | quit");
			imprimir(pantalla);
		}
	}

	private static void imprimir(final Pantalla pPantalla) {
		// Lines of the description go under a "> " prefix, with two spaces of indent; the flush
		// makes each description reach the reader before the next command.
		System.out.println("> " + String.join("\n  ", pPantalla.describir()));
		System.out.flush();
	}
}
