package com.ixberen.games.summerianbattle;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: runs the game under Robolectric (the Android host here) and reads commands from
 * standard input, one a line: tap X Y, wait S, back, quit. After each it prints the screen.
 */
public class Arranque {

	public static void main(final String[] args) {
		if (System.getProperty("robolectric.usePreinstrumentedJars") == null)
			System.setProperty("robolectric.usePreinstrumentedJars", "false");
		final Result resultado = new JUnitCore().run(SesionArranque.class);
		for (Failure f : resultado.getFailures())
			System.err.println(f.getTrace());
		System.exit(resultado.wasSuccessful() ? 0 : 1);
	}
}
