/*
 * Counts game-play events for achievements, stores the counts in shared preferences and pushes
 * them to Google Play Games while the player is signed in. The MainMenu.Listener methods bump
 * counters in the nested ControlLogros. onPlay then calls actualizarLogros, which either only
 * saves the counts or, when signed in, unlocks, increments and submits before saving. Sign-in
 * state comes from GameHelper. One shared instance is kept in a static field set through
 * setGameCenter.
 */
package com.ixberen.games.summerianbattle.google;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.Player;
import com.ixberen.games.sumerianbattle.R;
import com.ixberen.games.summerianbattle.controladores.ControlEscenas;
import com.ixberen.games.summerianbattle.controladores.ControlJuego;
import com.ixberen.games.summerianbattle.controladores.ControlRecursos;
import com.ixberen.games.summerianbattle.datos.Preferencias;
import com.ixberen.games.summerianbattle.inicio.MainMenu;
import com.ixberen.games.summerianbattle.layers.GameCenterLayer;

public class GameCenter implements MainMenu.Listener {

	private ControlLogros controlLogros;	
	protected GameHelper mHelper;
	private Player jugadorConectado;

	/**
	 * Holds the instance registered with setGameCenter; dameGameCenter returns null until then.
	 */
	private static GameCenter gameCenter;

	/**
	 * Loading stored counters first means progress made in earlier sessions is pushed on the next
	 * signed-in actualizarLogros.
	 */
	public GameCenter(GameHelper mHelper) {
		controlLogros = new ControlLogros();
		this.mHelper = mHelper;
		controlLogros.loadLocal();
	}

	@Override
	public void onPlay(short type) {
		if (type == ControlJuego.PARTIDA_1J) {
			controlLogros.partidasJugadas1J++;
		} else if (type == ControlJuego.PARTIDA_2J) {
			controlLogros.partidasJugadas2J++;
		} else if (type == ControlJuego.PARTIDA_TUTORIAL) {
			// The tutorial flags are set only once; later tutorial plays just push the other
			// achievements.
			if (!controlLogros.logroTutorialConseguido) {
				controlLogros.hechoTutorial = true;
				controlLogros.logroTutorialConseguido = true;
			}
		}
		actualizarLogros();
	}

	/**
	 * The count is not sent here; it is saved and pushed only on the next actualizarLogros, such
	 * as the next onPlay.
	 */
	@Override
	public void onOpenTopApp() {
		controlLogros.abiertoTopApps++;
	}

	/**
	 * Both screens are opened with request code 9002; when signed out only the not-connected toast
	 * is shown.
	 */
	@Override
	public void onMostrarLogros() {
		if(estamosLogamos())
			ControlRecursos.getActivity().startActivityForResult(getGamesClient().getAchievementsIntent(), 9002);
		else
			ControlEscenas.MostrarMensajeToast(ControlRecursos.getActivity().getString(R.string.ErrConectado));
	}

	@Override
	public void onMostrarRanking() {
		if(estamosLogamos())
			ControlRecursos.getActivity().startActivityForResult(getGamesClient().getAllLeaderboardsIntent(), 9002);
		else
			ControlEscenas.MostrarMensajeToast(ControlRecursos.getActivity().getString(R.string.ErrConectado));
	}

	/**
	 * conectarse con google games
	 */
	public void conectarseGameCenter(){
		// Acts as a toggle, so the same call signs in or signs out depending on current state, and
		// the work is posted to the activity's UI thread.
		ControlRecursos.getActivity().runOnUiThread(new Runnable(){

			@Override
			public void run() {
				if (!estamosLogamos()) {
					mHelper.beginUserInitiatedSignIn();
				} else {
					mHelper.signOut();
					jugadorConectado = null;
					ControlRecursos.quitarImagenPerfil();
				}
				// Runs after either branch so the button reflects the toggle.
				actualizarBoton();
			}

		});
	}
	
	public boolean estamosLogamos() {
		return mHelper.isSignedIn();
	}
	
	/**
	 * p must be non-null, since cargarImagenJugador reads its icon URI straight away.
	 */
	public void setJugadorConectado(Player p) {
		jugadorConectado = p;
		cargarImagenJugador();
	}

	/**
	 * Gives an empty string before any player is set or after sign-out clears it.
	 */
	public String dameNombreJugador() {
		return jugadorConectado != null ? jugadorConectado.getDisplayName() : "";
	}

	/**
	 * Cloud save and load both use app-state slot 0 and do nothing when signed out.
	 */
	public void salvarDatosCloud() {
		if (estamosLogamos()) {
			mHelper.getAppStateClient().updateState(0, "".getBytes());
		}
	}
	
	public void cargarDatosCloud() {
		if (estamosLogamos()) {
			// mHelper is passed as the listener, so the loaded state is handled there.
			mHelper.getAppStateClient().loadState(mHelper, 0);
		}
	}

	private GamesClient getGamesClient() {
		return mHelper.getGamesClient();
	}

	/**
	 * Actualiza el boton de conexión con google games
	 */
	private void actualizarBoton(){
		GameCenterLayer.getInstance().actualizarBotonGameCenter();
	}
	
	/**
	 * While signed out counters only accumulate locally, so the first signed-in call sends
	 * everything gathered meanwhile.
	 */
	public void actualizarLogros() {
		if (!estamosLogamos()) {
			controlLogros.saveLocal(ControlRecursos.getInstance().context);
			return;
		} else {
			if(controlLogros.partidasJugadas1J > 0) {
				// Unlocks fire on every call once a counter has reached the threshold, as a counter
				// can pass it while signed out; unlocking again changes nothing.
				if (controlLogros.partidasJugadas1J >= 1) {
					getGamesClient().unlockAchievement(ControlRecursos.getActivity().getString(R.string.logro_Divertido));
				}
				if (controlLogros.partidasJugadas1J >= 10) {
					getGamesClient().unlockAchievement(ControlRecursos.getActivity().getString(R.string.logro_Jugador));
				}
				if (controlLogros.partidasJugadas1J >= 30) {
					getGamesClient().unlockAchievement(ControlRecursos.getActivity().getString(R.string.logro_JugadorAvanzado));
				}
				// Only the change since the counter was last sent goes to incrementAchievement.
				incrementarLogro(R.string.logro_JugadorPRO, controlLogros.partidasJugadas1J);
			}
			if(controlLogros.partidasJugadas2J > 0) {
				if (controlLogros.partidasJugadas2J >= 1) {
					getGamesClient().unlockAchievement(ControlRecursos.getActivity().getString(R.string.logro_Divertido));
				}
				incrementarLogro(R.string.logro_Amigable, controlLogros.partidasJugadas2J);
			}
			if(controlLogros.partidasGanadas > 0) {
				if (controlLogros.partidasGanadas >= 10) {
					getGamesClient().unlockAchievement(ControlRecursos.getActivity().getString(R.string.logro_Ganador));
				}
				incrementarLogro(R.string.logro_GanadorAvanzado, controlLogros.partidasGanadas);
			}
			// Nativo gets steps only once the streak reaches 10, while DIOS gets them from the
			// first win in a row; with a streak of 12 and 10 stored as sent for each, both receive
			// 2 steps.
			if(controlLogros.partidasGanadasSeguidas > 0) {
				if (controlLogros.partidasGanadasSeguidas >= 10) {
					incrementarLogro(R.string.logro_Nativo, controlLogros.partidasGanadasSeguidas);
				}
				incrementarLogro(R.string.logro_DIOS, controlLogros.partidasGanadasSeguidas);
			}
			// The saved tutorial-done flag is read, so a tutorial finished while signed out still
			// unlocks after a reload.
			if(controlLogros.logroTutorialConseguido) {
				getGamesClient().unlockAchievement(ControlRecursos.getActivity().getString(R.string.logro_aprendiendo));
			}			
			if(controlLogros.abiertoTopApps > 0) {
				if (controlLogros.abiertoTopApps >= 1) {
					getGamesClient().unlockAchievement(ControlRecursos.getActivity().getString(R.string.logro_Salvador));
				}
				incrementarLogro(R.string.logro_Mecenas, controlLogros.abiertoTopApps);
			}
			// A negative score means nothing is pending; setting it to -1 after the submit stops
			// later calls from sending the same score again.
			if(controlLogros.score >= 0) {
				getGamesClient().submitScore(ControlRecursos.getActivity().getString(R.string.puntuaciones), controlLogros.score);
				controlLogros.score = -1;
			}

			controlLogros.saveLocal(ControlRecursos.getInstance().context);
		}
	}

	/**
	 * Sends an incremental achievement the steps its counter gained since it was last sent, and
	 * keeps the counter as sent.
	 */
	private void incrementarLogro(int idLogro, int contador) {
		final String enviado = "enviado." + ControlRecursos.getActivity().getString(idLogro);
		final int pasos = contador - Preferencias.getIntFromSharedPreferences(enviado);
		if (pasos > 0)
			getGamesClient().incrementAchievement(ControlRecursos.getActivity().getString(idLogro), pasos);
		// The counter is stored even when no steps were sent, so a drop becomes the new baseline:
		// with 5 stored and a count of 2, nothing is sent and 2 is stored, and a later count of 4
		// sends 2 steps.
		Preferencias.writeIntToSharedPreferences(enviado, contador);
	}

	/**
	 * carga la imagen de perfil del jugador actual
	 */
	private void cargarImagenJugador() {
		ImageManager imageManager = ImageManager.create(ControlRecursos.getActivity().getApplicationContext());

		imageManager.loadImage(new ImageManager.OnImageLoadedListener() {
			@Override
			public void onImageLoaded(Uri uri, final Drawable drawable) {
				// The photo joins the layer's entities, so it is loaded on the engine's thread.
				ControlRecursos.getInstance().engine.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						ControlRecursos.cargarImagenPerfil(drawable);
					}
				});
			}
		}, jugadorConectado.getIconImageUri());
	}

	public static void setGameCenter(GameCenter lgameCenter) {
		gameCenter = lgameCenter;		
	}
	
	public static GameCenter dameGameCenter() {
		return gameCenter;
	}
	
	/**
	 * logroTutorialConseguido is the persisted tutorial flag; hechoTutorial and score live only in
	 * memory.
	 */
	class ControlLogros {
		boolean logroTutorialConseguido;
		boolean hechoTutorial;
		int partidasJugadas1J;
		int partidasJugadas2J;
		int abiertoTopApps;
		int partidasGanadas;
		int partidasGanadasSeguidas;
		int score;

		/**
		 * A negative score counts as empty, as it means no score is waiting to be sent.
		 */
		boolean isEmpty() {
			return (!hechoTutorial && partidasJugadas1J == 0 && partidasJugadas2J == 0 && abiertoTopApps == 0 && partidasGanadas == 0 && partidasGanadasSeguidas == 0 && score < 0);
		}		

		/**
		 * score is not written, so it does not carry across a reload.
		 */
		public void saveLocal(Context ctx) {
			Preferencias.writeIntToSharedPreferences(Preferencias.SP_PARTIDAS_SINGLE, partidasJugadas1J);
			Preferencias.writeIntToSharedPreferences(Preferencias.SP_PARTIDAS_DOBLE, partidasJugadas2J);
			Preferencias.writeIntToSharedPreferences(Preferencias.SP_ABIERTO_TOPAPP, abiertoTopApps);
			Preferencias.writeIntToSharedPreferences(Preferencias.SP_PARTIDAS_GANADAS, partidasGanadas);
			Preferencias.writeIntToSharedPreferences(Preferencias.SP_PARTIDAS_GANADAS_CONSECUTIVAS, partidasGanadasSeguidas);
			Preferencias.writeBooleanToSharedPreferences(Preferencias.SP_TUTORIAL_HECHO, logroTutorialConseguido);
		}
		
		public void loadLocal() {
			// Stored values are read only when ControlRecursos has an activity; otherwise
			// everything starts at zero and false, and the next saveLocal writes those zeros over
			// the stored values.
			if (ControlRecursos.getActivity() != null) {
				partidasJugadas1J = Preferencias.getIntFromSharedPreferences(Preferencias.SP_PARTIDAS_SINGLE);
				partidasJugadas2J = Preferencias.getIntFromSharedPreferences(Preferencias.SP_PARTIDAS_DOBLE);
				abiertoTopApps = Preferencias.getIntFromSharedPreferences(Preferencias.SP_ABIERTO_TOPAPP);
				partidasGanadas = Preferencias.getIntFromSharedPreferences(Preferencias.SP_PARTIDAS_GANADAS);
				partidasGanadasSeguidas = Preferencias.getIntFromSharedPreferences(Preferencias.SP_PARTIDAS_GANADAS_CONSECUTIVAS);
				logroTutorialConseguido = Preferencias.getBooleanFromSharedPreferences(Preferencias.SP_TUTORIAL_HECHO);
			} else {
				partidasJugadas1J = 0;
				partidasJugadas2J = 0;
				abiertoTopApps = 0;
				partidasGanadas = 0;
				partidasGanadasSeguidas = 0;
				logroTutorialConseguido = false;
			}
		}
	}
}
