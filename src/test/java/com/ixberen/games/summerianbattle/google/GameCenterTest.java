/*
 * Takes the achievements and sign-in screens through a whole sign-in cycle. The helpers share the
 * Pantalla in p, so the test sets it before any of them runs. tocar and tocarTexto wait half a
 * second after each tap so that the scene changes settle. The test checks the toasts shown while
 * signed out, the player's name and photo after sign-in and their removal on sign-out, and the
 * achievements and leaderboards intents once signed in again. Last, it checks that starting a
 * one-player game unlocks logro_Divertido.
 */
package com.ixberen.games.summerianbattle.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.games.GamesClient;
import com.ixberen.games.sumerianbattle.R;
import com.ixberen.games.summerianbattle.Pantalla;
import com.ixberen.games.summerianbattle.juego.Tablero;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** One test only: MainMenu keeps the GameCenter of the first start in the process. */
@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {

	private Pantalla p;

	private String s(int id) {
		return p.activity.getString(id);
	}

	/** The visible sprite of that asset, or (null) the profile photo: a 64x64 image of no asset. */
	private Sprite sprite(String asset) {
		for (IEntity e : p.visibles())
			if (e instanceof Sprite) {
				String nombre = ((Sprite) e).getTextureRegion().getAssetName();
				// With no asset, only a 64x64 sprite with no asset name matches; otherwise the
				// asset name must end with the given one.
				if (asset == null ? nombre == null && e.getWidth() == 64 && e.getHeight() == 64 : nombre != null && nombre.endsWith(asset))
					return (Sprite) e;
			}
		return null;
	}

	private void tocar(String asset) {
		float[] c = Pantalla.centro(sprite(asset));
		p.tocar(c[0], c[1]);
		p.esperar(0.5f);
	}

	private void tocarTexto(String texto) {
		p.tocar(texto);
		p.esperar(0.5f);
	}

	@Test
	public void conectarseMuestraAlJugadorYAbreLogrosYRanking() throws Exception {
		p = Pantalla.arrancar();
		p.tocar(240, 400);
		p.esperar(0.5f);

		// Signed out: Logros and Ranking only tell to sign in.
		tocar("trofeo.png");
		// Baseline count: the two taps must add exactly two toasts, the latest saying the player
		// is not signed in, and start no activity.
		int toasts = ShadowToast.shownToastCount();
		tocarTexto(s(R.string.BotonLogros));
		tocarTexto(s(R.string.BotonRanking));
		assertEquals(toasts + 2, ShadowToast.shownToastCount());
		assertEquals(s(R.string.ErrConectado), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(p.activity).getNextStartedActivityForResult());
		p.atras();
		p.esperar(0.5f);

		tocar("ActivacionConectar.png");
		assertNotNull(p.buscarTexto(s(R.string.UsuarioAnonimo)));
		// The half-second wait after the tap lets the sign-in finish before the name and photo are
		// checked.
		tocarTexto(s(R.string.Conectarse));
		assertNotNull(p.buscarTexto(s(R.string.Desconectarse)));
		assertNotNull(p.buscarTexto(GamesClient.NOMBRE_JUGADOR_LOCAL));
		assertNotNull(sprite(null));

		tocarTexto(s(R.string.Desconectarse));
		assertNotNull(p.buscarTexto(s(R.string.UsuarioAnonimo)));
		assertNull(sprite(null));
		// Signs in again so that the achievements and leaderboards buttons open their screens
		// instead of showing a toast.
		tocarTexto(s(R.string.Conectarse));
		p.atras();
		p.esperar(0.5f);

		tocar("trofeo.png");
		tocarTexto(s(R.string.BotonLogros));
		// Each read takes the started activity off the queue, so the next read sees the
		// leaderboards intent.
		IntentForResult logros = shadowOf(p.activity).getNextStartedActivityForResult();
		assertEquals(GamesClient.ACTION_VER_LOGROS, logros.intent.getAction());
		tocarTexto(s(R.string.BotonRanking));
		assertEquals(GamesClient.ACTION_VER_CLASIFICACIONES, shadowOf(p.activity).getNextStartedActivityForResult().intent.getAction());
		p.atras();
		p.esperar(0.5f);

		tocarTexto(s(R.string.BotonJugar));
		tocarTexto(s(R.string.Boton1J));
		p.esperar(1);
		assertTrue(p.activity.getEngine().getScene() instanceof Tablero);
		// The unlock is read back from the games client that the helper holds.
		assertTrue(GameCenter.dameGameCenter().mHelper.getGamesClient().getUnlockedAchievements().contains(s(R.string.logro_Divertido)));
	}
}
