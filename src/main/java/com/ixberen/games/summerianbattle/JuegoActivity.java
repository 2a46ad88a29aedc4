/*
 * Sets up the game activity on AndEngine and hands the screen flow to ControlEscenas. The camera
 * is a fixed 480x800 portrait view, with music and sound turned on, and its render view sits under
 * an ad banner that starts hidden. While resources load, it loads the menu resources and restores
 * the three mute settings from preferences. It then creates the sign-in helper and GameCenter and
 * adds one to the stored start count. Scene creation shows the splash scene and starts the music.
 * The back key does whatever the current layer or scene calls for, and the sign-in callbacks
 * refresh GameCenter and its layer button.
 */
package com.ixberen.games.summerianbattle;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixberen.games.summerianbattle.controladores.ControlEscenas;
import com.ixberen.games.summerianbattle.controladores.ControlJuego;
import com.ixberen.games.summerianbattle.controladores.ControlRecursos;
import com.ixberen.games.summerianbattle.controladores.SFXManager;
import com.ixberen.games.summerianbattle.datos.Estadisticas;
import com.ixberen.games.summerianbattle.datos.Preferencias;
import com.ixberen.games.summerianbattle.google.GameCenter;
import com.ixberen.games.summerianbattle.google.GameHelper;
import com.ixberen.games.summerianbattle.inicio.Creditos;
import com.ixberen.games.summerianbattle.inicio.MainMenu;
import com.ixberen.games.summerianbattle.inicio.SplashScreens;
import com.ixberen.games.summerianbattle.juego.Tablero;
import com.ixberen.games.summerianbattle.layers.GameCenterLayer;
import com.ixberen.games.summerianbattle.publicidad.BannerPubli;

import java.io.IOException;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * Actividad del juego: arranca el motor, carga los recursos y muestra la presentacion.
 */
public class JuegoActivity extends SimpleBaseGameActivity implements GameHelper.GameHelperListener {

	/**
	 * Size of the camera in world units; RatioResolutionPolicy keeps this 3:5 shape on any screen,
	 * so every scene lays itself out in 480x800 coordinates.
	 */
	private static final int CAMARA_ANCHO = 480;
	private static final int CAMARA_ALTO = 800;
	/** Alto del banner de publicidad, en dp. */
	private static final int BANNER_ALTO_DP = 50;

	private GameHelper mHelper;
	private BannerPubli mBanner;

	@Override
	public EngineOptions onCreateEngineOptions() {
		// The first argument asks for full screen; orientation is fixed to portrait so the camera
		// shape never flips.
		final EngineOptions opciones = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
				new RatioResolutionPolicy(CAMARA_ANCHO, CAMARA_ALTO), new Camera(0, 0, CAMARA_ANCHO, CAMARA_ALTO));
		// Music and sound must be requested here, before the engine builds its audio managers,
		// because SFXManager plays both kinds.
		opciones.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		return opciones;
	}

	@Override
	protected void onSetContentView() {
		// The render view and the banner share one FrameLayout; the banner is added second, so it
		// draws over the bottom of the game view.
		final FrameLayout marco = new FrameLayout(this);
		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine, null);
		marco.addView(mRenderSurfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// El banner queda oculto hasta showAds()
		mBanner = new BannerPubli(this);
		mBanner.setVisibility(View.GONE);
		// Anchored to the bottom and sized in real pixels from bannerAltoPixels(), so it covers
		// the same strip that BannerAlto reports in camera units.
		marco.addView(mBanner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerAltoPixels(), Gravity.BOTTOM));
		setContentView(marco);
	}

	/**
	 * Converts the 50 dp banner height to pixels by screen density: at density 2.0 this is 100 px,
	 * at 1.5 it is 75 px.
	 */
	private int bannerAltoPixels() {
		return Math.round(BANNER_ALTO_DP * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onCreateResources() throws IOException {
		ControlRecursos.setup(mEngine, this, this, CAMARA_ANCHO, CAMARA_ALTO);
		// Banner height in camera units, which scenes can use to keep content out from under the
		// banner. Pixels are scaled by 800 over the screen height, so 100 px on a 1600 px tall
		// screen gives 100 * 800 / 1600 = 50. The float cast comes first, so the division does not
		// truncate.
		ControlRecursos.getInstance().BannerAlto = (float) bannerAltoPixels() * CAMARA_ALTO / getResources().getDisplayMetrics().heightPixels;
		// Las fuentes deben existir antes de tocar SplashScreens
		ControlRecursos.CargarRecursosMenu();

		// A stored value of exactly 1 means muted; any other value leaves that channel on.
		SFXManager.setMusicMuted(Preferencias.getIntFromSharedPreferences(Preferencias.SP_MUSICA_MUTE) == 1);
		SFXManager.setSoundMuted(Preferencias.getIntFromSharedPreferences(Preferencias.SP_SONIDO_MUTE) == 1);
		SFXManager.setVibracionMuted(Preferencias.getIntFromSharedPreferences(Preferencias.SP_VIBRACION_MUTE) == 1);

		// GameCenter debe existir antes de tocar MainMenu
		mHelper = new GameHelper(this);
		// The activity is passed in as the listener, so onSignInSucceeded and onSignInFailed below
		// are called back on it.
		mHelper.setup(this);
		GameCenter.setGameCenter(new GameCenter(mHelper));

		// Reads the stored count and writes it back plus one, so each resource load of the
		// activity counts as one start.
		Preferencias.writeIntToSharedPreferences(Preferencias.SP_ACTIVITY_START_COUNT,
				Preferencias.getIntFromSharedPreferences(Preferencias.SP_ACTIVITY_START_COUNT) + 1);
		new Estadisticas().execute();
	}

	@Override
	protected Scene onCreateScene() {
		// The splash scene has no loading screen, so showScene loads it and sets it on the engine
		// at once; this is why getScene() can return it here.
		ControlEscenas.getInstance().showScene(new SplashScreens());
		SFXManager.playMusic();
		return mEngine.getScene();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Music follows the activity lifecycle: it resumes here and pauses in onPause.
		SFXManager.resumeMusic();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SFXManager.pauseMusic();
	}

	/**
	 * Handles the back key in order of priority. An open layer comes first, then the board, the
	 * credits and the main menu. Every back press returns true, even when no case matches, so the
	 * default back handling never closes the activity. The game ends only through cerrarJuego().
	 */
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		if (pKeyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(pKeyCode, pEvent);
		final ControlEscenas escenas = ControlEscenas.getInstance();
		// An open layer closes itself through its own onHideLayer, whatever scene lies beneath.
		if (escenas.getCapaActual() != null) {
			escenas.getCapaActual().onHideLayer();
		} else if (escenas.getEscenaActual() instanceof Tablero) {
			ControlJuego.getInstance().salirDelJuego();
		} else if (escenas.getEscenaActual() instanceof Creditos) {
			escenas.showMainMenu();
		} else if (escenas.getEscenaActual() instanceof MainMenu) {
			// Inside the main menu, a sub-screen first goes back to the MENU screen; only a back
			// press on MENU itself closes the game.
			if (MainMenu.getInstance().mCurrentScreen != MainMenu.MainMenuScreens.MENU)
				MainMenu.getInstance().goToMenuScreen();
			else
				cerrarJuego();
		}
		return true;
	}

	public void cerrarJuego() {
		finish();
	}

	public void showAds() {
		// The banner is an Android view, so its visibility must change on the UI thread, while
		// callers may run on the engine thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mBanner.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onSignInSucceeded() {
		// Records the signed-in player and refreshes achievements before the button is redrawn.
		GameCenter.dameGameCenter().setJugadorConectado(mHelper.getGamesClient().getCurrentPlayer());
		GameCenter.dameGameCenter().actualizarLogros();
		GameCenterLayer.getInstance().actualizarBotonGameCenter();
	}

	@Override
	public void onSignInFailed() {
		// On failure only the button is refreshed, so that it shows the signed-out state.
		GameCenterLayer.getInstance().actualizarBotonGameCenter();
	}
}
