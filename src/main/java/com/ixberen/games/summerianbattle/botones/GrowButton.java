/*
 * Abstract sprite button that starts at its normal scale and grows while pressed. It calls
 * onClick() when released over itself, through Pulsacion. The three constructors chain to one
 * another: with no scales it uses 1, and with no grow scale it uses the normal scale times
 * FACTOR_CRECER.
 */
package com.ixberen.games.summerianbattle.botones;

import com.ixberen.games.summerianbattle.controladores.ControlRecursos;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Boton de imagen que crece al pulsarlo. Quien lo crea registra su area tactil.
 */
public abstract class GrowButton extends Sprite {

	private final float mNormalScale;
	private final float mGrowScale;

	public GrowButton(final float pX, final float pY, final ITextureRegion pTextureRegion) {
		this(pX, pY, pTextureRegion, 1f);
	}

	public GrowButton(final float pX, final float pY, final ITextureRegion pTextureRegion, final float pNormalScale) {
		// The grow scale comes from the normal scale: a normal scale of 0.5 gives 0.5 * 1.2 = 0.6
		// while pressed.
		this(pX, pY, pTextureRegion, pNormalScale, pNormalScale * Pulsacion.FACTOR_CRECER);
	}

	public GrowButton(final float pX, final float pY, final ITextureRegion pTextureRegion, final float pNormalScale, final float pGrowScale) {
		super(pX, pY, pTextureRegion, ControlRecursos.getActivity().getVertexBufferObjectManager());
		mNormalScale = pNormalScale;
		mGrowScale = pGrowScale;
		// Starting at the normal scale matters because Pulsacion resets to this same value on
		// release or cancel.
		setScale(pNormalScale);
	}

	public abstract void onClick();

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (Pulsacion.soltadoEncima(this, pSceneTouchEvent, mNormalScale, mGrowScale))
			onClick();
		// Every touch event is consumed, including moves, so a press on the button never reaches
		// entities underneath.
		return true;
	}
}
