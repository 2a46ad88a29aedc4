// Stand-in for AndEngine (not served by any registry): a plain replacement with no OpenGL.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

/** The view onto the scene, in scene units; it may carry a HUD. */
public class Camera {
	private final float mWidth;
	private final float mHeight;
	private HUD mHUD;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public HUD getHUD() {
		return this.mHUD;
	}

	/** Null removes the HUD. */
	public void setHUD(final HUD pHUD) {
		this.mHUD = pHUD;
		if (pHUD != null) {
			pHUD.setCamera(this);
		}
	}
}
