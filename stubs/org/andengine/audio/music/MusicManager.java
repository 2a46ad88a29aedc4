// Stand-in for AndEngine (not served by any registry): a plain replacement with no OpenGL.
package org.andengine.audio.music;

/** Owned by the Engine; the stand-in keeps no state here. */
public class MusicManager {
}
