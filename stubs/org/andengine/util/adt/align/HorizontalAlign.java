// Stand-in for AndEngine (not served by any registry): a plain replacement with no OpenGL.
package org.andengine.util.adt.align;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT;
}
