// Stand-in for Google's Mobile Ads SDK (an ad service, not rebuilt here): the callback the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
