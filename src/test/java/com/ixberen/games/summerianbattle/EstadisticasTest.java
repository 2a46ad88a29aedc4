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
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EstadisticasTest {

	private final ByteArrayOutputStream salida = new ByteArrayOutputStream();
	private HttpServer servidor;

	private int servidor() throws Exception {
		servidor = ServidorEstadisticas.iniciar(0, new PrintStream(salida, true, "UTF-8"));
		int puerto = servidor.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(puerto));
		return puerto;
	}

	@After
	public void parar() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		if (servidor != null)
			servidor.stop(0);
	}

	/** The calls the server printed, once there are n of them (waits at most 10 s). */
	private List<String> llamadas(int n) throws Exception {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < 200 && l.size() < n; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			String texto = salida.toString("UTF-8").trim();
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
		assertTrue(l.get(0), l.get(0).matches("ActualizarEstadisticas imei=\\S+ telefono=\\S+" + comun + " market=" + ControlMarket.tipoAplicacion));

		Preferencias.writeIntToSharedPreferences(Preferencias.SP_PARTIDAS_SINGLE, 3);
		Preferencias.writeIntToSharedPreferences(Preferencias.SP_PARTIDAS_DOBLE, 1);
		Pantalla.arrancar();
		l = llamadas(2);
		assertEquals(2, l.size());
		assertTrue(l.get(1), l.get(1).matches("ActualizarEstadisticas imei=\\S+ telefono=\\S+" + comun
				+ " numVecesAbierto=2 numVecesJugado=2 publiSi=3;1;0;0;0;0;0;0;0;0;0;0 publiSi=0 publiNo=0 valorado=0"));
	}

	private static boolean turno(Pantalla p) {
		for (String t : p.textos())
			if (t.startsWith(p.activity.getString(R.string.Turno)))
				return true;
		return false;
	}

	@Test
	public void sinServidorElJuegoArrancaYSeJuega() throws Exception {
		servidor();
		servidor.stop(0);
		final List<Throwable> errores = new ArrayList<Throwable>();
		Thread.UncaughtExceptionHandler anterior = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> errores.add(e));
		try {
			Pantalla p = Pantalla.arrancar();
			// Statistics run on the serial AsyncTask executor: what follows them runs once they end.
			CountDownLatch fin = new CountDownLatch(1);
			AsyncTask.SERIAL_EXECUTOR.execute(fin::countDown);
			assertTrue(fin.await(10, TimeUnit.SECONDS));
			assertEquals(errores.toString(), 0, errores.size());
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
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(anterior);
		}
	}
}
