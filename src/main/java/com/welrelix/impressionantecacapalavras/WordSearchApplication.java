/*
 * Application object that lazily creates and caches analytics trackers by TrackerType, and reads
 * the word bank from the br.dat asset into a static Lexicon on request.
 */
package com.welrelix.impressionantecacapalavras;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

public class WordSearchApplication extends Application {

	private static WordSearchApplication instance;
	public static final String TAG = WordSearchApplication.class
			.getSimpleName();

	HashMap trackers = new HashMap();

	private static Lexicon wordBank;

	/**
	 * Synchronized so concurrent callers share one tracker per type. Only APP_TRACKER creates one;
	 * any other type stores nothing and returns null.
	 */
	synchronized public Tracker getTracker(TrackerType trackerId) {
		if (!trackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			if (trackerId == TrackerType.APP_TRACKER) {
				Tracker t = analytics.newTracker(R.xml.global_tracker);
				trackers.put(trackerId, t);
			}

		}
		return (Tracker) trackers.get(trackerId);
	}

	/**
	 * Constructs and returns the word bank.
	 * 
	 * @return The word bank, or null if it could not be read.
	 */
	public Lexicon loadWordBank() {
		try {
			final DataInputStream wordFile = new DataInputStream(getAssets()
					.open("br.dat"));
			wordBank = new Lexicon(wordFile);
			wordFile.close();
		} catch (final IOException e) {
			// A read failure returns null without changing the static wordBank.
			return null;
		}
		return wordBank;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		WordSearchApplication.instance = this;

	}

}
