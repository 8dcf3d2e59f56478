/*
 * Shows the start menu. On create it records an analytics screen view, loads the title font from
 * the gfsuc1.ttf asset, looks up the start button and three icons, and attaches click listeners to
 * them. The start button, the rate icon and both the settings and more-apps icons each get the
 * listener held in the matching field.
 */
package com.welrelix.impressionantecacapalavras;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

public class MenuActivity extends Activity {
	private Button startButton;
	private TextView titleView;
	private ImageView rateIcon;
	private ImageView settingsIcon;
	private ImageView moreAppsIcon;

	/**
	 * Each listener is built once with this activity when the activity instance is created, before
	 * onCreate runs.
	 */
	View.OnClickListener startClickListener = new StartGameClickListener(this);
	View.OnClickListener rateClickListener = new RateClickListener(this);
	/**
	 * The settings icon gets a MoreAppsClickListener, not a settings handler.
	 */
	View.OnClickListener settingsClickListener = new MoreAppsClickListener(this);
	View.OnClickListener moreAppsClickListener = new MoreAppsClickListener(this);

	/*
	 * Associates listeners to UI elements
	 */
	private void bindListeners() {
		// Each view field must already hold the result of findViewById, otherwise these calls
		// would dereference null.
		startButton.setOnClickListener(startClickListener);
		rateIcon.setOnClickListener(rateClickListener);
		settingsIcon.setOnClickListener(settingsClickListener);
		moreAppsIcon.setOnClickListener(moreAppsClickListener);
	}

	@Override
	protected void onCreate(Bundle icicle) {

		super.onCreate(icicle);

		// The title-less window feature must be requested before setContentView, which Android
		// otherwise rejects with an exception.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Get tracker.
		Tracker t = ((WordSearchApplication) this.getApplication())
				.getTracker(TrackerType.APP_TRACKER);

		GoogleAnalytics gai = GoogleAnalytics.getInstance(this);
		gai.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);

		t.setScreenName("MenuActivity");

		t.send(new HitBuilders.ScreenViewBuilder().build());

		setContentView(R.layout.activity_menu);

		titleView = (TextView) findViewById(R.id.applicationname);

		Typeface type = Typeface
				.createFromAsset(getAssets(), "gfsuc1.ttf");

		titleView.setTypeface(type);

		startButton = (Button) findViewById(R.id.cparti);
		settingsIcon = (ImageView) findViewById(R.id.settings);
		moreAppsIcon = (ImageView) findViewById(R.id.more_app);
		rateIcon = (ImageView) findViewById(R.id.rate_me);

		// Runs last so every view field it uses has been looked up.
		bindListeners();

	}
}
