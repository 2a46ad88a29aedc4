// Stand-in for AndEngine (not served by any registry): a plain replacement with no OpenGL.
package org.andengine.opengl.texture.atlas.bitmap.source;

/** An image that can be placed on a BitmapTextureAtlas: only its size matters here. */
public interface IBitmapTextureAtlasSource {
	public int getTextureWidth();

	public int getTextureHeight();
}
