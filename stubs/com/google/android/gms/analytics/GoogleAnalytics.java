// Stand-in for Google Analytics: hands out trackers that send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
	private static final GoogleAnalytics instance = new GoogleAnalytics();

	public static GoogleAnalytics getInstance(Context context) {
		return instance;
	}

	public Tracker newTracker(int configResId) {
		// Ignores the config resource the library reads.
		return new Tracker();
	}

	public Logger getLogger() {
		return new Logger();
	}
}
