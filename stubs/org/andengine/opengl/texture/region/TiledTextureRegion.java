// Stand-in for AndEngine (not served by any registry): a plain replacement with no OpenGL.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/** A set of tiles on one texture; its size and place are those of tile 0. The rotated flag is ignored. */
public class TiledTextureRegion implements ITiledTextureRegion {
	private final ITexture mTexture;
	private final ITextureRegion[] mTiles;

	public TiledTextureRegion(final ITexture pTexture, final boolean pRotated, final ITextureRegion... pTiles) {
		this.mTexture = pTexture;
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

	public float getTextureX() {
		return this.mTiles[0].getTextureX();
	}

	public float getTextureY() {
		return this.mTiles[0].getTextureY();
	}

	public ITexture getTexture() {
		return this.mTexture;
	}

	/** The asset that tile 0 shows, or null. */
	public String getAssetName() {
		return this.mTiles.length == 0 ? null : this.mTiles[0].getAssetName();
	}
}
