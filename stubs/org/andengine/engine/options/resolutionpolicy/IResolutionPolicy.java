// Stand-in for AndEngine (not served by any registry): a plain replacement with no OpenGL.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
