// Stand-in for AndEngine (not served by any registry): a plain replacement with no OpenGL.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/** A set of tiles on one texture; its size is that of tile 0. The rotated flag is ignored. */
public class TiledTextureRegion implements ITiledTextureRegion {
	private final ITextureRegion[] mTiles;

	public TiledTextureRegion(final ITexture pTexture, final boolean pRotated, final ITextureRegion... pTiles) {
		this.mTiles = pTiles;
	}

	public int getTileCount() {
		return this.mTiles.length;
	}

	public ITextureRegion getTextureRegion(final int pTileIndex) {
		return this.mTiles[pTileIndex];
	}

	public float getWidth() {
		return this.mTiles[0].getWidth();
	}

	public float getHeight() {
		return this.mTiles[0].getHeight();
	}

	/** The asset that tile 0 shows, or null. */
	public String getAssetName() {
		return this.mTiles.length == 0 ? null : this.mTiles[0].getAssetName();
	}
}
