package com.ixberen.games.summerianbattle.inicio;

import com.ixberen.games.summerianbattle.controladores.ManagedScene;

import org.andengine.entity.scene.Scene;

/**
 * Escena de presentacion: sin pantalla de carga; al descargarse libera sus texturas.
 */
public abstract class ManagedSplashScreen extends ManagedScene {

	/** Esta misma escena, para los manejadores anonimos. */
	public final ManagedSplashScreen thisManagedSplashScene = this;

	public ManagedSplashScreen() {
		super(0f);
	}

	public abstract void unloadSplashTextures();

	@Override
	public Scene onLoadingScreenLoadAndShown() {
		return null;
	}

	@Override
	public void onLoadingScreenUnloadAndHidden() {
	}

	@Override
	public void onShowScene() {
	}

	@Override
	public void onHideScene() {
	}

	@Override
	public void onUnloadScene() {
		unloadSplashTextures();
		// Sus sprites son estaticos: se sueltan para que otro arranque pueda volver a usarlos
		detachChildren();
	}
}
