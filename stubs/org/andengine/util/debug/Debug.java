// Stand-in for AndEngine (not served by any registry): a plain replacement with no OpenGL.
package org.andengine.util.debug;

import android.util.Log;

/** Logs through android.util.Log under the tag "AndEngine". */
public final class Debug {
	private static final String TAG = "AndEngine";

	private Debug() {
	}

	public static void e(final String pMessage) {
		Log.e(TAG, pMessage);
	}

	public static void e(final Throwable pThrowable) {
		Log.e(TAG, String.valueOf(pThrowable), pThrowable);
	}
}
