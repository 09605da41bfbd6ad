// Stand-in for Google's Mobile Ads SDK (an ad service, not rebuilt here): a banner that serves no
// ads. A loaded banner shows as a plain grey strip, a paused one takes no taps, a destroyed one
// shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.GRAY);
	}

	public void pause() {
		setEnabled(false);
	}

	public void resume() {
		setEnabled(true);
	}

	public void destroy() {
		setBackground(null);
	}
}
