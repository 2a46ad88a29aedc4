// Stand-in for AndEngine (not served by any registry): a plain replacement with no OpenGL.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(float pSecondsElapsed);

	public void reset();
}
