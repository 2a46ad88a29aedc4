// Stand-in for AndEngine (not served by any registry): a plain replacement with no OpenGL.
package org.andengine.opengl.vbo;

/** Owned by the Engine; the stand-in keeps no buffers. */
public class VertexBufferObjectManager {
}
