package com.ixberen.games.summerianbattle.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.google.android.gms.games.GamesClient;
import com.ixberen.games.sumerianbattle.R;
import com.ixberen.games.summerianbattle.Pantalla;
import com.ixberen.games.summerianbattle.controladores.ControlRecursos;
import com.ixberen.games.summerianbattle.datos.Preferencias;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One test only: MainMenu keeps the GameCenter of the first start in the process. */
@RunWith(RobolectricTestRunner.class)
public class LogrosTest {

	@Test
	public void loJugadoSinConexionLlegaUnaSolaVezAlConectarse() throws Exception {
		// two one-player games played while signed out, before this start
		RuntimeEnvironment.getApplication().getSharedPreferences(Preferencias.SP_NOMBRE, Context.MODE_PRIVATE).edit()
				.putInt(Preferencias.SP_PARTIDAS_SINGLE, 2).commit();
		final Pantalla p = Pantalla.arrancarAlMenu();
		final String pro = p.activity.getString(R.string.logro_JugadorPRO);

		GameCenter.dameGameCenter().conectarseGameCenter();
		p.esperar(0.5f);
		final GamesClient cliente = GameCenter.dameGameCenter().mHelper.getGamesClient();
		// past the first game's threshold: unlocked all the same
		assertTrue(cliente.getUnlockedAchievements().contains(p.activity.getString(R.string.logro_Divertido)));
		assertEquals(2, cliente.getAchievementSteps(pro));

		p.tocar(p.activity.getString(R.string.BotonJugar));
		p.esperar(0.5f);
		p.tocar(p.activity.getString(R.string.Boton1J));
		p.esperar(1);
		// the third game adds one step, not the whole count again
		assertEquals(3, cliente.getAchievementSteps(pro));

		// a profile photo larger than 96 x 96 loads whole
		ControlRecursos.cargarImagenPerfil(new BitmapDrawable(p.activity.getResources(), Bitmap.createBitmap(128, 160, Bitmap.Config.ARGB_8888)));
		assertEquals(128, ControlRecursos.dameImagenPerfil().getWidth(), 0);
		assertEquals(160, ControlRecursos.dameImagenPerfil().getHeight(), 0);
	}
}
