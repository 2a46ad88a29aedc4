// Stand-in for AndEngine (not served by any registry): a plain replacement with no OpenGL.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {
	/** Whether the scene point lies on the area (hit test through the parent transforms). */
	public boolean contains(float pSceneX, float pSceneY);

	public float[] convertSceneCoordinatesToLocalCoordinates(float pSceneX, float pSceneY);

	/** Returns true when the area handled the event. */
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
