// Stand-in for AndEngine (not served by any registry): a plain replacement with no OpenGL.
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	public void onTimePassed(TimerHandler pTimerHandler);
}
