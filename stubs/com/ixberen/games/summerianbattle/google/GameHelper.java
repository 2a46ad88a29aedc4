// Stand-in for the Google Play sign-in helper (GameHelper; Play game services are not served by
// any registry): signs a local player in at once, with no account or network.
package com.ixberen.games.summerianbattle.google;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.appstate.AppStateClient;
import com.google.android.gms.appstate.OnStateLoadedListener;
import com.google.android.gms.games.GamesClient;

public class GameHelper implements OnStateLoadedListener {

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private final GamesClient mGamesClient = new GamesClient();
	private final AppStateClient mAppStateClient = new AppStateClient();
	private GameHelperListener mListener;

	public GameHelper(Activity activity) {
	}

	public void setup(GameHelperListener listener) {
		mListener = listener;
	}

	public boolean isSignedIn() {
		return mGamesClient.isConnected();
	}

	/**
	 * Signs the local player in and tells the listener. Like a real sign-in, it completes later,
	 * on the main thread, after the caller returns.
	 */
	public void beginUserInitiatedSignIn() {
		new Handler(Looper.getMainLooper()).post(() -> {
			mGamesClient.connect();
			if (mListener != null) {
				mListener.onSignInSucceeded();
			}
		});
	}

	public void signOut() {
		mGamesClient.disconnect();
	}

	public GamesClient getGamesClient() {
		return mGamesClient;
	}

	public AppStateClient getAppStateClient() {
		return mAppStateClient;
	}

	// The game reads no saved state back: a load only confirms the call went through.

	@Override
	public void onStateLoaded(int statusCode, int stateKey, byte[] localData) {
	}

	@Override
	public void onStateConflict(int stateKey, String resolvedVersion, byte[] localData, byte[] serverData) {
	}
}
