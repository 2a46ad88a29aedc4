// Stand-in for AndEngine (not served by any registry): a plain replacement with no OpenGL.
package org.andengine.opengl.texture;

public interface ITexture {
	public int getWidth();

	public int getHeight();

	/** Only marks the texture as loaded: nothing is uploaded. */
	public void load();

	public void unload();

	public boolean isLoadedToHardware();
}
