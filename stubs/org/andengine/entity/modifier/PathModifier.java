// Stand-in for AndEngine (not served by any registry): a plain replacement with no OpenGL.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseDurationModifier;

/**
 * Moves the entity along the points of a Path at constant speed (so each segment takes a share of
 * the time in proportion to its length), ending exactly on the last point. A path whose points all
 * coincide, or a single point, keeps the entity on it; an empty path changes nothing.
 */
public class PathModifier extends BaseDurationModifier<IEntity> implements IEntityModifier {
	private final Path mPath;

	public PathModifier(final float pDuration, final Path pPath) {
		super(pDuration);
		this.mPath = pPath;
	}

	@Override
	protected void onManagedUpdate(final float pPercentageDone, final IEntity pEntity) {
		final int last = this.mPath.getSize() - 1;
		if (last < 0) {
			return;
		}
		final float[] xs = this.mPath.getCoordinatesX();
		final float[] ys = this.mPath.getCoordinatesY();
		final float length = this.mPath.getLength();
		if (pPercentageDone >= 1 || length == 0) {
			pEntity.setPosition(xs[last], ys[last]);
			return;
		}
		float distance = length * pPercentageDone;
		for (int i = 0; i < last; i++) {
			final float segment = this.mPath.getSegmentLength(i);
			if (distance <= segment && segment > 0) {
				final float share = distance / segment;
				pEntity.setPosition(xs[i] + (xs[i + 1] - xs[i]) * share, ys[i] + (ys[i + 1] - ys[i]) * share);
				return;
			}
			distance -= segment;
		}
		pEntity.setPosition(xs[last], ys[last]);
	}

	/** Points to visit in order. The capacity is fixed: to() past it throws ArrayIndexOutOfBoundsException. */
	public static class Path {
		private final float[] mCoordinatesX;
		private final float[] mCoordinatesY;
		private int mSize;

		public Path(final int pCapacity) {
			this.mCoordinatesX = new float[pCapacity];
			this.mCoordinatesY = new float[pCapacity];
		}

		public Path to(final float pX, final float pY) {
			this.mCoordinatesX[this.mSize] = pX;
			this.mCoordinatesY[this.mSize] = pY;
			this.mSize++;
			return this;
		}

		/** The number of points added so far. */
		public int getSize() {
			return this.mSize;
		}

		/** The whole array, as long as the capacity: entries past getSize() are 0. */
		public float[] getCoordinatesX() {
			return this.mCoordinatesX;
		}

		public float[] getCoordinatesY() {
			return this.mCoordinatesY;
		}

		float getSegmentLength(final int pIndex) {
			return (float) Math.hypot(this.mCoordinatesX[pIndex + 1] - this.mCoordinatesX[pIndex], this.mCoordinatesY[pIndex + 1] - this.mCoordinatesY[pIndex]);
		}

		float getLength() {
			float length = 0;
			for (int i = 0; i + 1 < this.mSize; i++) {
				length += this.getSegmentLength(i);
			}
			return length;
		}
	}
}
