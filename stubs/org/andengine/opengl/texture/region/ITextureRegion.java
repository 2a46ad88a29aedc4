// Stand-in for AndEngine (not served by any registry): a plain replacement with no OpenGL.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public interface ITextureRegion {
	public float getWidth();

	public float getHeight();

	public float getTextureX();

	public float getTextureY();

	public ITexture getTexture();

	/** Stand-in only: the asset path of the image this region shows, or null when it has none. */
	public String getAssetName();
}
