// Stand-in for AndEngine (not served by any registry): a plain replacement with no OpenGL.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;

/**
 * A texture of a fixed size holding image sources at given places. Format and options are accepted
 * and ignored (nothing is drawn); load and unload change nothing.
 */
public class BitmapTextureAtlas implements ITexture {
	private final int mWidth;
	private final int mHeight;
	private final ArrayList<IBitmapTextureAtlasSource> mSources = new ArrayList<IBitmapTextureAtlasSource>();
	private final ArrayList<int[]> mPlaces = new ArrayList<int[]>();

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this(pTextureManager, pWidth, pHeight, BitmapTextureFormat.RGBA_8888, pTextureOptions);
	}

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final BitmapTextureFormat pBitmapTextureFormat, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	/** @throws IllegalArgumentException when the source does not fit inside the atlas at that place. */
	public void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource, final int pX, final int pY) {
		final int w = pSource.getTextureWidth();
		final int h = pSource.getTextureHeight();
		if (pX < 0 || pY < 0 || pX + w > this.mWidth || pY + h > this.mHeight) {
			throw new IllegalArgumentException("Source of " + w + " x " + h + " at (" + pX + ", " + pY + ") does not fit the atlas of " + this.mWidth + " x " + this.mHeight);
		}
		this.mSources.add(pSource);
		this.mPlaces.add(new int[] { pX, pY, w, h });
	}

	/** Stand-in only: the asset path of the last added asset source that covers the given area, or null. */
	public String getAssetNameAt(final float pX, final float pY, final float pWidth, final float pHeight) {
		for (int i = this.mSources.size() - 1; i >= 0; i--) {
			final int[] p = this.mPlaces.get(i);
			if (this.mSources.get(i) instanceof AssetBitmapTextureAtlasSource && pX >= p[0] && pY >= p[1] && pX + pWidth <= p[0] + p[2] && pY + pHeight <= p[1] + p[3]) {
				return ((AssetBitmapTextureAtlasSource) this.mSources.get(i)).getAssetPath();
			}
		}
		return null;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public void load() {
	}

	public void unload() {
	}
}
