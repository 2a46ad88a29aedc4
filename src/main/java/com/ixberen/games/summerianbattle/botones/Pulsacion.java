package com.ixberen.games.summerianbattle.botones;

import com.ixberen.games.summerianbattle.controladores.SFXManager;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.input.touch.TouchEvent;

/**
 * Pulsacion comun de los botones: al pulsar crece, suena y vibra; al soltar vuelve a su tamaño.
 */
final class Pulsacion {

	/** Escala al pulsar respecto a la normal, si el boton no da otra. */
	static final float FACTOR_CRECER = 1.2f;

	private Pulsacion() {
	}

	/**
	 * Devuelve true cuando se suelta encima del boton, y entonces el boton hace su onClick().
	 */
	static boolean soltadoEncima(final RectangularShape pBoton, final TouchEvent pEvento, final float pEscalaNormal, final float pEscalaGrande) {
		if (pEvento.isActionDown()) {
			pBoton.setScale(pEscalaGrande);
			SFXManager.playClick(1f, 1f);
			SFXManager.crearVibracion();
		} else if (pEvento.isActionUp() || pEvento.isActionCancel()) {
			final boolean encima = pEvento.isActionUp() && pBoton.contains(pEvento.getX(), pEvento.getY());
			pBoton.setScale(pEscalaNormal);
			return encima;
		}
		return false;
	}
}
