/*
 * Checks that each start of the game sends its statistics call to a local HTTP server, and that
 * the game still starts and can be played when that server is down. The server is reached through
 * the JVM's http proxy properties, which point at its ephemeral port. It prints one line per call
 * into salida, and llamadas polls that text while idling the main looper. The @Before hook routes
 * AsyncTask.execute through a recording executor so terminada can wait on each start's task;
 * @After restores the serial executor, clears the proxy properties and stops the server.
 */
package com.ixberen.games.summerianbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.ixberen.games.sumerianbattle.R;
import com.ixberen.games.summerianbattle.controladores.ControlMarket;
import com.ixberen.games.summerianbattle.datos.Preferencias;
import com.ixberen.games.summerianbattle.juego.Tablero;
import com.ixberen.games.summerianbattle.servidor.ServidorEstadisticas;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EstadisticasTest {

	/**
	 * Shared with the server's autoflushing UTF-8 PrintStream; llamadas reads it back as the log
	 * of calls, one per line.
	 */
	private final ByteArrayOutputStream salida = new ByteArrayOutputStream();
	private HttpServer servidor;

	/**
	 * Port 0 lets the system pick a free port, and the proxy properties send the game's plain-http
	 * requests to this server whatever host they name. It must run before Pantalla.arrancar so the
	 * first start's call is caught.
	 */
	private int servidor() throws Exception {
		servidor = ServidorEstadisticas.iniciar(0, new PrintStream(salida, true, "UTF-8"));
		int puerto = servidor.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(puerto));
		return puerto;
	}

	/** The tasks the game starts with execute(): each start's statistics task, in order. */
	private final List<Future<?>> tareas = new ArrayList<Future<?>>();

	@Before
	public void guardarTareas() {
		// The cast holds because AsyncTask.execute hands its executor a FutureTask. It is recorded
		// before it runs, so tareas.get(n - 1) is start n's task in start order.
		AsyncTask.setDefaultExecutor(r -> {
			tareas.add((Future<?>) r);
			AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
		});
	}

	/** Waits for start n's statistics task to end; fails if it ended in an exception. */
	private void terminada(int n) throws Exception {
		// get rethrows an exception from the task wrapped in ExecutionException, or throws
		// TimeoutException after 10 s; either fails the test.
		tareas.get(n - 1).get(10, TimeUnit.SECONDS);
	}

	@After
	public void parar() {
		// Puts back the executor that was replaced in guardarTareas, so later tests in the same
		// JVM do not record into this instance's list.
		AsyncTask.setDefaultExecutor(AsyncTask.SERIAL_EXECUTOR);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		if (servidor != null)
			servidor.stop(0);
	}

	/** The calls the server printed, once there are n of them (waits at most 10 s). */
	private List<String> llamadas(int n) throws Exception {
		List<String> l = new ArrayList<String>();
		// 200 rounds of 50 ms give the 10 s bound, and idling the main looper lets the game's
		// main-thread steps run between polls. It returns whatever it has after that, so callers
		// assert on the size.
		for (int i = 0; i < 200 && l.size() < n; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			String texto = salida.toString("UTF-8").trim();
			// An empty text gives an empty list rather than a list holding one empty line.
			l = texto.isEmpty() ? new ArrayList<String>() : Arrays.asList(texto.split("\n"));
		}
		return l;
	}

	@Test
	public void cadaArranqueEnviaSusEstadisticas() throws Exception {
		servidor();
		Pantalla p = Pantalla.arrancar();
		String comun = " version=" + p.activity.getPackageManager().getPackageInfo(p.activity.getPackageName(), 0).versionCode
				+ " idioma=" + p.activity.getResources().getConfiguration().locale;
		List<String> l = llamadas(1);
		assertEquals(1, l.size());
		// The first start sends only ids, version, locale and market; \S+ accepts any non-blank
		// value for imei and telefono.
		assertTrue(l.get(0), l.get(0).matches("ActualizarEstadisticas imei=\\S+ telefono=\\S+" + comun + " market=" + ControlMarket.tipoAplicacion));
		terminada(1);

		// The second start reports these counters as the first two of twelve estadisticas fields
		// (3;1 then ten zeros), together with numVecesAbierto=2.
		Preferencias.writeIntToSharedPreferences(Preferencias.SP_PARTIDAS_SINGLE, 3);
		Preferencias.writeIntToSharedPreferences(Preferencias.SP_PARTIDAS_DOBLE, 1);
		Pantalla.arrancar();
		l = llamadas(2);
		assertEquals(2, l.size());
		assertTrue(l.get(1), l.get(1).matches("ActualizarEstadisticas imei=\\S+ telefono=\\S+" + comun
				+ " numVecesAbierto=2 numVecesJugado=2 estadisticas=3;1;0;0;0;0;0;0;0;0;0;0 publiSi=0 publiNo=0 valorado=0"));
		terminada(2);
	}

	/**
	 * True once a visible text starts with the Turno string, that is, once a turn label is on
	 * screen.
	 */
	private static boolean turno(Pantalla p) {
		for (String t : p.textos())
			if (t.startsWith(p.activity.getString(R.string.Turno)))
				return true;
		return false;
	}

	@Test
	public void sinServidorElJuegoArrancaYSeJuega() throws Exception {
		// Stopping the server at once leaves the proxy pointing at a closed port, so the
		// statistics request cannot connect; terminada(1) still requires the task to end without
		// an exception.
		servidor();
		servidor.stop(0);
		Pantalla p = Pantalla.arrancar();
		terminada(1);
		// A touch mid-screen ends the splash; Jugar and then the two-player button start a game
		// with no AI.
		p.tocar(240, 400);
		p.esperar(0.5f);
		p.tocar(p.activity.getString(R.string.BotonJugar));
		p.esperar(0.5f);
		p.tocar(p.activity.getString(R.string.Boton2J));
		// The start sequence ends (a tie rolls again) and a turn begins.
		for (int i = 0; i < 40 && !turno(p); i++)
			p.esperar(0.5f);
		assertTrue(p.activity.getEngine().getScene() instanceof Tablero);
		assertTrue(turno(p));
	}
}
