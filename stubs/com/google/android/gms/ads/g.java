// Stand-in for Google Play services' interstitial ad (g): no ad ever loads, so a() stays false.
package com.google.android.gms.ads;

import android.content.Context;

public class g {
	public g(Context context) {
	}

	/** Sets the ad unit id. */
	public void a(String adUnitId) {
	}

	/** Loads an ad: the stand-in loads none. */
	public void a(AdRequest request) {
	}

	/** Sets the ad listener. */
	public void a(a_2 listener) {
	}

	/** Whether an ad is loaded. */
	public boolean a() {
		return false;
	}

	/** Shows the loaded ad. */
	public void b() {
	}
}
