// Stand-in for AndEngine (not served by any registry): a plain replacement with no OpenGL.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

/** Makes Sounds from assets under a base path; the asset is opened, so a missing one throws IOException. */
public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetName) throws IOException {
		pContext.getAssets().open(sAssetBasePath + pAssetName).close();
		return new Sound();
	}
}
