// Stand-in for a Google Analytics tracker: takes the screen name and hits, and sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
	/** Sets the screen name. */
	public void a(String screenName) {
	}

	/** Sends a hit. */
	public void a(Map<String, String> hit) {
	}
}
