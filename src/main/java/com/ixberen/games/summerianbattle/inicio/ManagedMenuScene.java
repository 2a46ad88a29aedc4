package com.ixberen.games.summerianbattle.inicio;

import com.ixberen.games.summerianbattle.controladores.ManagedScene;

/**
 * Escena de menu: tiene pantalla de carga y sigue cargada cuando se oculta.
 */
public abstract class ManagedMenuScene extends ManagedScene {

	public ManagedMenuScene(final float pLoadingScreenMinimumSecondsShown) {
		super(pLoadingScreenMinimumSecondsShown);
		unloadOnHidden = false;
	}
}
