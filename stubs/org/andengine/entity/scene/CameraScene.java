// Stand-in for AndEngine (not served by any registry): a plain replacement with no OpenGL.
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;

/**
 * A scene in camera coordinates: (0, 0) is the bottom-left of the camera view, and its size is the
 * camera's. Its own transform is the identity (anchor at its bottom-left, at (0, 0)).
 */
public class CameraScene extends Scene {
	private Camera mCamera;

	public CameraScene() {
		this(null);
	}

	public CameraScene(final Camera pCamera) {
		this.mCamera = pCamera;
		this.setAnchorCenter(0, 0);
	}

	public void setCamera(final Camera pCamera) {
		this.mCamera = pCamera;
	}

	@Override
	public float getWidth() {
		return this.mCamera == null ? 0 : this.mCamera.getWidth();
	}

	@Override
	public float getHeight() {
		return this.mCamera == null ? 0 : this.mCamera.getHeight();
	}
}
