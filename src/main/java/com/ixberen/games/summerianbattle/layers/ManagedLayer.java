package com.ixberen.games.summerianbattle.layers;

import org.andengine.entity.scene.Scene;

/**
 * Capa que ControlEscenas superpone a la escena actual, sin fondo propio.
 */
public abstract class ManagedLayer extends Scene {

	protected boolean mHasLoaded = false;

	public ManagedLayer() {
		setBackgroundEnabled(false);
	}

	public abstract void onLoadLayer();

	public abstract void onShowLayer();

	public abstract void onHideLayer();

	public abstract void onUnloadLayer();
}
