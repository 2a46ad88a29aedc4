// Stand-in for AndEngine (not served by any registry): a plain replacement with no OpenGL.
package org.andengine.engine.options.resolutionpolicy;

/** Kept as a value: the stand-in's surface fills its view and the engine stretches to it. */
public class RatioResolutionPolicy implements IResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(final float pCameraWidth, final float pCameraHeight) {
		this.mRatio = pCameraWidth / pCameraHeight;
	}
}
