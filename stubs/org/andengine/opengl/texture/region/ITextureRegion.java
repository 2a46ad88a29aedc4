// Stand-in for AndEngine (not served by any registry): a plain replacement with no OpenGL.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	public float getWidth();

	public float getHeight();

	/** Stand-in only: the asset path of the image this region shows, or null when it has none. */
	public String getAssetName();
}
