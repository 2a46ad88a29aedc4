// Stand-in for AndEngine (not served by any registry): a plain replacement with no OpenGL.
package org.andengine.entity.scene.background;

/** A plain colour; nothing is drawn, so it is accepted and ignored. */
public class Background {
	public Background(final float pRed, final float pGreen, final float pBlue) {
	}
}
