/*
 * Abstract two-state text button. Each frame it shows the active text when checkState() is true
 * and the inactive text otherwise. Presses go through Pulsacion with a normal scale of 1 and a
 * grow scale of 1.2 unless setScales() changes them, and onClick() runs on release over the text.
 */
package com.ixberen.games.summerianbattle.botones;

import com.ixberen.games.summerianbattle.controladores.ControlRecursos;

import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;

/**
 * Texto de dos estados: muestra el texto que corresponde a checkState() cada frame.
 */
public abstract class GrowToggleTextButton extends Text {

	private final String mTextoActivo;
	private final String mTextoInactivo;
	private float mNormalScale = 1f;
	/**
	 * Default press scales are 1 and FACTOR_CRECER; setScales replaces both.
	 */
	private float mGrowScale = Pulsacion.FACTOR_CRECER;

	public GrowToggleTextButton(final float pX, final float pY, final String pTextoActivo, final String pTextoInactivo, final Font pFont, final boolean pEstado) {
		// The capacity is the longer of the two texts, so either fits when swapped in: "On" and
		// "Off" give a capacity of 3.
		super(pX, pY, pFont, pEstado ? pTextoActivo : pTextoInactivo, Math.max(pTextoActivo.length(), pTextoInactivo.length()),
				ControlRecursos.getActivity().getVertexBufferObjectManager());
		mTextoActivo = pTextoActivo;
		mTextoInactivo = pTextoInactivo;
	}

	public abstract boolean checkState();

	public abstract void onClick();

	public void setScales(final float pNormalScale, final float pGrowScale) {
		mNormalScale = pNormalScale;
		mGrowScale = pGrowScale;
		// Applies the new normal scale at once, not only after the next press.
		setScale(pNormalScale);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		final String texto = checkState() ? mTextoActivo : mTextoInactivo;
		// The text is replaced only when the wanted text differs from the shown one, which avoids
		// calling setText every frame.
		if (!texto.contentEquals(getText()))
			setText(texto);
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (Pulsacion.soltadoEncima(this, pSceneTouchEvent, mNormalScale, mGrowScale))
			onClick();
		return true;
	}
}
