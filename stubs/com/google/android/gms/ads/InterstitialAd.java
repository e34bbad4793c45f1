// Stand-in for the ad service's interstitial: no ad is ever served, so isLoaded() stays false;
// show() tells the listener the ad closed.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public boolean isLoaded() {
		// Always false, unlike the real one after a load.
		return false;
	}

	public void show() {
		listener.onAdClosed();
	}
}
