// Stand-in for AndEngine (not served by any registry): a plain replacement with no OpenGL.
package org.andengine.audio.music;

/** A piece of music that keeps its volume; no sound comes out, so playing it changes nothing. */
public class Music {
	private float mVolume = 1;

	Music() {
	}

	public void play() {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void stop() {
	}

	public void setLooping(final boolean pLooping) {
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}

	public float getVolume() {
		return this.mVolume;
	}
}
