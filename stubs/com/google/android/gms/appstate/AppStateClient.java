// Stand-in for Google Play game services (not served by any registry): cloud save slots kept in
// memory.
package com.google.android.gms.appstate;

import java.util.HashMap;
import java.util.Map;

public class AppStateClient {

	public static final int STATUS_OK = 0;

	private final Map<Integer, byte[]> slots = new HashMap<>();

	public void updateState(int stateKey, byte[] data) {
		slots.put(stateKey, data == null ? null : data.clone());
	}

	/** Answers at once through the listener with the stored bytes, or null for an empty slot. */
	public void loadState(OnStateLoadedListener listener, int stateKey) {
		byte[] data = slots.get(stateKey);
		listener.onStateLoaded(STATUS_OK, stateKey, data == null ? null : data.clone());
	}
}
