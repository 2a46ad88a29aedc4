/*
 * Abstract two-state sprite button for settings such as mute toggles. Each frame its tile is set
 * from checkState(): tile 0 when true, tile 1 when false. Subclasses read the real setting in
 * checkState() and change it in onClick(), which runs through Pulsacion on release over the
 * button. The picture then catches up on the next frame without being told.
 */
package com.ixberen.games.summerianbattle.botones;

import com.ixberen.games.summerianbattle.controladores.ControlRecursos;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

/**
 * Boton de dos estados: el tile 0 es activo y el 1 inactivo, y sigue a checkState() cada frame.
 */
public abstract class GrowToggleButton extends TiledSprite {

	/**
	 * These defaults differ from FACTOR_CRECER: the icon rests at 0.8 and grows to full size 1.0
	 * when pressed.
	 */
	public static final float mNORMAL_SCALE_DEFAULT = 0.8f;
	public static final float mGROW_SCALE_DEFAULT = 1f;

	private static final int TILE_ACTIVO = 0;
	private static final int TILE_INACTIVO = 1;

	private final float mNormalScale;
	private final float mGrowScale;

	public GrowToggleButton(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final boolean pEstado) {
		this(pX, pY, pTiledTextureRegion, pEstado, mNORMAL_SCALE_DEFAULT, mGROW_SCALE_DEFAULT);
	}

	public GrowToggleButton(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final boolean pEstado, final float pNormalScale, final float pGrowScale) {
		super(pX, pY, pTiledTextureRegion, ControlRecursos.getActivity().getVertexBufferObjectManager());
		mNormalScale = pNormalScale;
		mGrowScale = pGrowScale;
		// pEstado only sets the first tile; from the first update on, checkState() decides.
		setCurrentTileIndex(pEstado ? TILE_ACTIVO : TILE_INACTIVO);
		setScale(pNormalScale);
	}

	public abstract boolean checkState();

	public abstract void onClick();

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// This runs every frame, so checkState() should be cheap; changes made elsewhere, such as
		// from an options layer, show here automatically.
		setCurrentTileIndex(checkState() ? TILE_ACTIVO : TILE_INACTIVO);
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (Pulsacion.soltadoEncima(this, pSceneTouchEvent, mNormalScale, mGrowScale))
			onClick();
		return true;
	}
}
