// Stand-in for AndEngine (not served by any registry): a plain replacement with no OpenGL.
package org.andengine.opengl.view;

/** Nothing is rendered, so the stand-in never calls it. */
public interface IRendererListener {
}
