// Stand-in for AndEngine (not served by any registry): a plain replacement with no OpenGL.
package org.andengine.opengl.texture;

public interface ITexture {
	/** Nothing is uploaded: load and unload change nothing. */
	public void load();

	public void unload();
}
