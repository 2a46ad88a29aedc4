// Stand-in for AndEngine (not served by any registry): a plain replacement with no OpenGL.
package org.andengine.engine.options;

public enum ScreenOrientation {
	PORTRAIT_FIXED;
}
