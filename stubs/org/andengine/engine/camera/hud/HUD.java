// Stand-in for AndEngine (not served by any registry): a plain replacement with no OpenGL.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.CameraScene;

/** The camera's overlay scene: the engine updates it after the scene and offers it touches first. */
public class HUD extends CameraScene {
}
