/*
 * Abstract text button that grows to 1.2 times its size when pressed and calls onClick() only when
 * the finger lifts over it. The press, the sound, the vibration and the return to normal size all
 * come from Pulsacion; subclasses only supply onClick().
 */
package com.ixberen.games.summerianbattle.botones;

import com.ixberen.games.summerianbattle.controladores.ControlRecursos;

import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;

/**
 * Boton de texto que crece al pulsarlo. Quien lo crea registra su area tactil.
 */
public abstract class CreceBotonTexto extends Text {

	private static final float ESCALA_NORMAL = 1f;

	public CreceBotonTexto(final float pX, final float pY, final String pTexto, final Font pFont) {
		// The text capacity equals the initial text length, so any later setText must not be
		// longer than this text.
		this(pX, pY, pTexto, pTexto.length(), pFont);
	}

	public CreceBotonTexto(final float pX, final float pY, final String pTexto, final int pMaxLength, final Font pFont) {
		super(pX, pY, pFont, pTexto, pMaxLength, ControlRecursos.getActivity().getVertexBufferObjectManager());
	}

	public abstract void onClick();

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// Pulsacion returns true only for an up event inside the bounds; every touch is consumed
		// by returning true.
		if (Pulsacion.soltadoEncima(this, pSceneTouchEvent, ESCALA_NORMAL, ESCALA_NORMAL * Pulsacion.FACTOR_CRECER))
			onClick();
		return true;
	}
}
