// Stand-in for Google Play game services (not served by any registry): the listener of a cloud
// state load.
package com.google.android.gms.appstate;

public interface OnStateLoadedListener {

	void onStateLoaded(int statusCode, int stateKey, byte[] localData);

	void onStateConflict(int stateKey, String resolvedVersion, byte[] localData, byte[] serverData);
}
