// Stand-in for Google Play services' ad listener (a_2); a() is its callback, which the stand-in ads never call.
package com.google.android.gms.ads;

public class a_2 {
	public void a() {
	}
}
