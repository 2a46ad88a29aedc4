// Stand-in for AndEngine (not served by any registry): a plain replacement with no OpenGL.
package org.andengine.entity;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.adt.color.Color;

/**
 * AnchorCenter coordinates: y grows upward; the position is where the anchor sits in the parent's
 * local space, whose (0, 0) is the parent's bottom-left corner.
 */
public interface IEntity {
	public float[] convertSceneCoordinatesToLocalCoordinates(float pSceneX, float pSceneY);

	public float getX();

	public float getY();

	public void setX(float pX);

	public void setY(float pY);

	public void setPosition(float pX, float pY);

	public float getWidth();

	public float getHeight();

	public float getScaleX();

	public float getScaleY();

	public void setScale(float pScale);

	public void setScale(float pScaleX, float pScaleY);

	/** Relative scale centre: (0.5, 0.5), the default, is the entity's middle. */
	public void setScaleCenter(float pScaleCenterX, float pScaleCenterY);

	public float getAlpha();

	public void setAlpha(float pAlpha);

	public void registerEntityModifier(IEntityModifier pEntityModifier);

	public boolean unregisterEntityModifier(IEntityModifier pEntityModifier);

	// Added by the entity-tree stand-in (Entity implements all of these).
	public void onUpdate(float pSecondsElapsed);

	public IEntity getParent();

	public void setParent(IEntity pEntity);

	public boolean hasParent();

	public void attachChild(IEntity pEntity);

	public boolean detachChild(IEntity pEntity);

	public boolean detachSelf();

	public int getChildCount();

	public IEntity getChildByIndex(int pIndex);

	public void sortChildren();

	public int getZIndex();

	public void setZIndex(int pZIndex);

	public boolean isVisible();

	public void setVisible(boolean pVisible);

	public void setColor(Color pColor);

	public void setColor(float pRed, float pGreen, float pBlue, float pAlpha);

	public Color getColor();

	public float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY);
}
