// Stand-in for the ad banner (an ad service, not rebuilt): a plain view in the banner's place.
package com.ixberen.games.summerianbattle.publicidad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class BannerPubli extends TextView {

	public BannerPubli(final Context pContext) {
		super(pContext);
		setText("Publicidad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
	}
}
