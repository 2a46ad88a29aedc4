// Stand-in for AndEngine (not served by any registry): a plain replacement with no OpenGL.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

/** Makes Music from assets under a base path; the asset is opened, so a missing one throws IOException. */
public class MusicFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetName) throws IOException {
		pContext.getAssets().open(sAssetBasePath + pAssetName).close();
		return new Music();
	}
}
