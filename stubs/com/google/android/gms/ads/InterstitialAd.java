// Stand-in for Google Play services' interstitial ad: no ad ever loads, so isLoaded() stays false.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/** Loads an ad: the stand-in loads none. */
	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	public boolean isLoaded() {
		// Always false; the library gives true once an ad loads.
		return false;
	}

	public void show() {
	}
}
