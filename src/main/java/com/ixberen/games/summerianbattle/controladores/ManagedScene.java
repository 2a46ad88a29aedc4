package com.ixberen.games.summerianbattle.controladores;

import org.andengine.entity.scene.Scene;

/**
 * Base de las escenas que muestra ControlEscenas. Una escena con pantalla de carga se muestra
 * primero con onLoadingScreenLoadAndShown(); onLoadScene() corre una sola vez por instancia.
 */
public abstract class ManagedScene extends Scene {

	public final boolean hasLoadingScreen;
	/** Segundos minimos que se ve la pantalla de carga. */
	public final float minLoadingScreenTime;
	public boolean isLoaded = false;
	/** false mantiene la escena cargada cuando se oculta (el menu). */
	public boolean unloadOnHidden = true;

	public ManagedScene(final float pLoadingScreenMinimumSecondsShown) {
		minLoadingScreenTime = pLoadingScreenMinimumSecondsShown;
		hasLoadingScreen = pLoadingScreenMinimumSecondsShown > 0f;
	}

	public void onLoadManagedScene() {
		onLoadScene();
		isLoaded = true;
	}

	public void onUnloadManagedScene() {
		if (isLoaded) {
			isLoaded = false;
			onUnloadScene();
		}
	}

	/**
	 * Se llama una vez por frame tras onLoadScene() mientras se ve la pantalla de carga.
	 * Devuelve true cuando no queda nada por cargar.
	 */
	public boolean onLoadingStep() {
		return true;
	}

	public abstract Scene onLoadingScreenLoadAndShown();

	public abstract void onLoadingScreenUnloadAndHidden();

	public abstract void onLoadScene();

	public abstract void onShowScene();

	public abstract void onHideScene();

	public abstract void onUnloadScene();
}
