// Stand-in for Google Play services' ad size; SMART_BANNER is the size the banner asks for.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
