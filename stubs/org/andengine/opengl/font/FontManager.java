// Stand-in for AndEngine (not served by any registry): a plain replacement with no OpenGL.
package org.andengine.opengl.font;

/** Owned by the Engine; the stand-in keeps no state here. */
public class FontManager {
}
