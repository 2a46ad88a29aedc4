// Stand-in for AndEngine (not served by any registry): a plain replacement with no OpenGL.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseDurationModifier;

/** Changes the entity's alpha linearly; the base of FadeInModifier and FadeOutModifier. */
public class AlphaModifier extends BaseDurationModifier<IEntity> implements IEntityModifier {
	private final float mFromAlpha, mToAlpha;

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
		super(pDuration);
		this.mFromAlpha = pFromAlpha;
		this.mToAlpha = pToAlpha;
	}

	@Override
	protected void onManagedUpdate(final float pPercentageDone, final IEntity pEntity) {
		pEntity.setAlpha(interpolate(this.mFromAlpha, this.mToAlpha, pPercentageDone));
	}
}
