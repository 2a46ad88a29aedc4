// Stand-in for AndEngine (not served by any registry): a plain replacement with no OpenGL.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseDurationModifier;

/** Sets the entity's (relative) scale centre on start, then scales it linearly from one scale to another. */
public class ScaleAtModifier extends BaseDurationModifier<IEntity> implements IEntityModifier {
	private final float mFromScale, mToScale, mScaleCenterX, mScaleCenterY;

	public ScaleAtModifier(final float pDuration, final float pFromScale, final float pToScale, final float pScaleCenterX, final float pScaleCenterY) {
		super(pDuration);
		this.mFromScale = pFromScale;
		this.mToScale = pToScale;
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	@Override
	protected void onManagedInitialize(final IEntity pEntity) {
		pEntity.setScaleCenter(this.mScaleCenterX, this.mScaleCenterY);
	}

	@Override
	protected void onManagedUpdate(final float pPercentageDone, final IEntity pEntity) {
		pEntity.setScale(interpolate(this.mFromScale, this.mToScale, pPercentageDone));
	}
}
