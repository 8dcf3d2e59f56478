// Stand-in for Google Play services' ad listener; the stand-in ads never call onAdLoaded().
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
