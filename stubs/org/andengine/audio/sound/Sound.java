// Stand-in for AndEngine (not served by any registry): a plain replacement with no OpenGL.
package org.andengine.audio.sound;

/** A short sound that keeps its volume; no sound comes out, so playing it changes nothing. */
public class Sound {
	private float mVolume = 1;

	Sound() {
	}

	public void play() {
	}

	public void setRate(final float pRate) {
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}

	public float getVolume() {
		return this.mVolume;
	}
}
