/*
 * Plays the game's looping background music and click sound and triggers a short button vibration,
 * all through one eagerly built instance whose constructor loads both sounds from the "sounds/"
 * assets and takes the vibrator service from the activity given by ControlRecursos. Static methods
 * read and change three mute flags held on that instance. The sound and music setters apply a
 * change at once, and every setter or toggle stores its flag as 1 or 0 through Preferencias.
 * playMusic, resumeMusic, playClick and crearVibracion check the matching flag first and do
 * nothing while it is set. Because INSTANCE is created during class initialization, the activity
 * must exist before any member of this class is first used.
 */
package com.ixberen.games.summerianbattle.controladores;

import android.content.Context;
import android.os.Vibrator;

import com.ixberen.games.summerianbattle.datos.Preferencias;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.util.debug.Debug;

public class SFXManager {
	/**
	 * Built when the class is first loaded, so the constructor's asset loading runs on that first
	 * use.
	 */
	private static final SFXManager INSTANCE = new SFXManager();

	public static SFXManager getInstance() {
		return INSTANCE;
	}

	/* Sonidos */
	private static Sound mClick;

	/* Generales */
	public boolean mSoundsMuted;
	/**
	 * The mute flags start false and the constructor does not read the stored preferences, so they
	 * stay false until a setter or toggle runs.
	 */
	public boolean mMusicMuted;
	public boolean mVibracionMuted;

	/* Musica */
	private static Music mMusic;

	/* Vibracion */
	private static Vibrator mVibracion;

	/* tiempo vibración */
	private static final int tiempoVibracionBoton = 300;

	/* CONSTRUCTOR */
	public SFXManager() {

		/* musica */
		MusicFactory.setAssetBasePath("sounds/");
		// A failed load is only logged, and construction goes on with the click sound and
		// vibrator.
		try {
			mMusic = MusicFactory.createMusicFromAsset(ControlRecursos.getActivity().getMusicManager(),
					ControlRecursos.getActivity(), "music.ogg");
			// Looping makes the track restart when it ends, so one play() call covers the whole
			// session.
			mMusic.setLooping(true);
		} catch (final IOException e) {
			Debug.e(e);
		}

		/* Click */
		SoundFactory.setAssetBasePath("sounds/");
		try {
			mClick = SoundFactory.createSoundFromAsset(ControlRecursos.getActivity().getSoundManager(),
					ControlRecursos.getActivity(), "click.mp3");
		} catch (final IOException e) {
			Debug.e(e);
		}

		// The system service is fetched once and reused by every vibration call.
		mVibracion = (Vibrator) ControlRecursos.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
	}

	/**
	 * The click is the only sound loaded, so it is the only one this affects.
	 */
	private static void setVolumeForAllSounds(final float pVolume) {
		mClick.setVolume(pVolume);
	}

	public static boolean isSoundMuted() {
		return INSTANCE.mSoundsMuted;
	}

	public static void setSoundMuted(final boolean pMuted) {
		INSTANCE.mSoundsMuted = pMuted;
		// Volume 0 silences a click that is already playing. Later clicks are skipped by playSound
		// anyway while the flag is set.
		setVolumeForAllSounds(INSTANCE.mSoundsMuted ? 0 : 1);
		// Stored as 1 for muted and 0 for audible under the sound mute key.
		Preferencias.writeIntToSharedPreferences(Preferencias.SP_SONIDO_MUTE, INSTANCE.mSoundsMuted ? 1 : 0);
	}

	/**
	 * Flips the flag and returns the new state. For example, false becomes true, the click volume
	 * drops to 0, 1 is stored, and true is returned.
	 */
	public static boolean toggleSoundMuted() {
		INSTANCE.mSoundsMuted = !INSTANCE.mSoundsMuted;
		setVolumeForAllSounds(INSTANCE.mSoundsMuted ? 0 : 1);
		Preferencias.writeIntToSharedPreferences(Preferencias.SP_SONIDO_MUTE, INSTANCE.mSoundsMuted ? 1 : 0);
		return INSTANCE.mSoundsMuted;
	}

	public static boolean isMusicMuted() {
		return INSTANCE.mMusicMuted;
	}

	public static void setMusicMuted(final boolean pMuted) {
		INSTANCE.mMusicMuted = pMuted;
		if (INSTANCE.mMusicMuted) {
			mMusic.pause();
		} else {
			mMusic.play();
		}

		// Music is paused or started before its state is persisted.
		Preferencias.writeIntToSharedPreferences(Preferencias.SP_MUSICA_MUTE, INSTANCE.mMusicMuted ? 1 : 0);
	}

	public static boolean toggleMusicMuted() {
		INSTANCE.mMusicMuted = !INSTANCE.mMusicMuted;
		if (INSTANCE.mMusicMuted) {
			mMusic.pause();
		} else {
			mMusic.play();
		}

		Preferencias.writeIntToSharedPreferences(Preferencias.SP_MUSICA_MUTE, INSTANCE.mMusicMuted ? 1 : 0);
		return INSTANCE.mMusicMuted;
	}

	public static void playMusic() {
		if (!isMusicMuted())
			mMusic.play();
	}

	/**
	 * Pauses whatever the mute flag says. resumeMusic then continues only while music is not
	 * muted.
	 */
	public static void pauseMusic() {
		mMusic.pause();
	}

	public static void resumeMusic() {
		if (!SFXManager.isMusicMuted())
			mMusic.resume();
	}

	public static float getMusicVolume() {
		return mMusic.getVolume();
	}

	public static void setMusicVolume(final float pVolume) {
		mMusic.setVolume(pVolume);
	}

	/**
	 * The rate and volume go straight to the shared click Sound.
	 */
	public static void playClick(final float pRate, final float pVolume) {
		playSound(mClick, pRate, pVolume);
	}

	// =========================================================== private

	private static void playSound(final Sound pSound, final float pRate, final float pVolume) {
		// Rate and volume overwrite the single shared Sound on every call, so each click uses only
		// the values passed to it.
		if (!SFXManager.isSoundMuted()) {
			pSound.setRate(pRate);
			pSound.setVolume(pVolume);
			pSound.play();
		}
	}

	// =========================================================== Vibración
	public static boolean isVibracionMuted() {
		return INSTANCE.mVibracionMuted;
	}

	public static void setVibracionMuted(final boolean pDesactivada) {
		INSTANCE.mVibracionMuted = pDesactivada;
		Preferencias.writeIntToSharedPreferences(Preferencias.SP_VIBRACION_MUTE, INSTANCE.mVibracionMuted ? 1 : 0);
	}

	public static boolean toggleVibracionMuted() {
		INSTANCE.mVibracionMuted = !INSTANCE.mVibracionMuted;
		Preferencias.writeIntToSharedPreferences(Preferencias.SP_VIBRACION_MUTE, INSTANCE.mVibracionMuted ? 1 : 0);

		return INSTANCE.mVibracionMuted;
	}

	/* crear la vibración del botón con el tiempo establecido. */
	public static void crearVibracion() {
		crearVibracion(tiempoVibracionBoton);
	}

	/**
	 * The argument is in milliseconds, so the button vibration lasts 300 ms. Nothing vibrates
	 * while vibration is muted.
	 */
	private static void crearVibracion(final int tiempo) {
		if (!SFXManager.isVibracionMuted()) {
			mVibracion.vibrate(tiempo);
		}
	}
}
