// Stand-in for Google Play game services (not served by any registry): the signed-in player.
package com.google.android.gms.games;

import android.net.Uri;

/** A player as the game sees it: a display name and the URI of an icon. */
public class Player {

	private final String displayName;
	private final Uri iconImageUri;

	public Player(String displayName, Uri iconImageUri) {
		this.displayName = displayName;
		this.iconImageUri = iconImageUri;
	}

	public String getDisplayName() {
		return displayName;
	}

	public Uri getIconImageUri() {
		return iconImageUri;
	}
}
