// Stand-in for AndEngine (not served by any registry): a plain replacement with no OpenGL.
package org.andengine.util.modifier;

/**
 * A modifier that runs for a fixed time. Each update applies the share of the time gone by; the last
 * one applies exactly 1, so the item ends on the exact end values. A duration of 0 (or less) ends on
 * the first update.
 */
public abstract class BaseDurationModifier<T> extends BaseModifier<T> {
	private final float mDuration;
	private float mSecondsElapsed;

	public BaseDurationModifier(final float pDuration) {
		this.mDuration = Math.max(0, pDuration);
	}

	public float onUpdate(final float pSecondsElapsed, final T pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.onManagedInitialize(pItem);
			this.onStarted(pItem);
		}
		final float remaining = this.mDuration - this.mSecondsElapsed;
		if (pSecondsElapsed >= remaining) {
			this.mSecondsElapsed = this.mDuration;
			this.onManagedUpdate(1, pItem);
			this.onFinished(pItem);
			return remaining;
		}
		this.mSecondsElapsed += pSecondsElapsed;
		this.onManagedUpdate(this.mSecondsElapsed / this.mDuration, pItem);
		return pSecondsElapsed;
	}

	/** Called once, on the first update, before the listeners hear of the start. */
	protected void onManagedInitialize(final T pItem) {
	}

	/** Applies the share of the run done, from 0 to exactly 1 at the end. */
	protected abstract void onManagedUpdate(final float pPercentageDone, final T pItem);

	/** The value at a share of the way from pFrom to pTo: exactly pTo at the end. */
	protected static float interpolate(final float pFrom, final float pTo, final float pPercentageDone) {
		return pPercentageDone >= 1 ? pTo : pFrom + (pTo - pFrom) * pPercentageDone;
	}
}
