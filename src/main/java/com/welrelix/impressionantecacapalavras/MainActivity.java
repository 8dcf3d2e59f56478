/*
 * Runs the game screen. On create it records an analytics screen view, keeps the screen on, starts
 * a banner ad in the adView container and shows a loading dialog. Each resume binds the GridView
 * and words list, attaches the ready and word-found callbacks, and asks the grid to clear so the
 * next draw builds one. onPause writes the grid dump to default shared preferences under "grid"
 * while a game is in play, and GridView.onDraw reads that key back when it has no grid.
 * layoutWordsList rebuilds the word list as TextViews, unfound words first and found words struck
 * through after them.
 */
package com.welrelix.impressionantecacapalavras;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class MainActivity extends AppCompatActivity {
	/**
	 * Both callbacks are built once with this activity and handed to the GridView again on every
	 * resume.
	 */
	private DoneCallback gridReadyListener = new ResultCallback(this);
	private WordFoundListener wordFoundListener = new WordFoundHandler(this);
	private RelativeLayout wordsLayout;
	GridView gridView;
	ProgressDialog loadingDialog;
	private LinearLayout adContainer;
	private AdView bannerAd;
	InterstitialAd interstitialAd;

	final void refreshWordsList() {
		layoutWordsList();
	}

	/**
	 * This function displays the list of words with the cancel style.
	 */

	final void layoutWordsList() {
		// Each call rebuilds the list from nothing; without clearing, a word that moved from
		// unfound to found would appear twice.
		wordsLayout.removeAllViews();
		final int padding_in_dp = 2;
		final int padding_in_dp_x = 3;
		// View ids start at 100 and rise by one per added word across both loops, so
		// RelativeLayout rules can name earlier siblings by id and 100 always marks the first view
		// placed.
		int buttonId = 100;
		TextView previousSibling = null;
		TextView leftSibling = null;
		// Dp values become pixels with round-half-up; at density 2.0 the vertical padding is
		// (int)(2*2+0.5) = 4 px and the horizontal (int)(3*2+0.5) = 6 px.
		final float scale = getResources().getDisplayMetrics().density;
		final int paddingDpY = (int) (padding_in_dp * scale + 0.5f);
		final int paddingDpX = (int) (padding_in_dp_x * scale + 0.5f);

		// add layout alignment according to device screen
		if (findViewById(R.id.words) instanceof ScrollView) {

			for (final Word w : (ArrayList<Word>) gridView.getWords()) {
				if (!w.found) {

					final TextView txtView = new TextView(this);

					txtView.setTextSize(15f);
					txtView.setText(w.toString());
					txtView.setGravity(Gravity.CENTER);
					txtView.setPadding(paddingDpX, paddingDpY, paddingDpX,
							paddingDpY);
					txtView.setTextColor(Color.argb(255, 255, 255, 255));

					final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);

					// The first word anchors at the top right, and every later word sits below
					// whichever view was added just before it.
					if (buttonId == 100) {
						params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						txtView.setLayoutParams(params);
						txtView.setId(buttonId);
					} else {

						params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						params.addRule(RelativeLayout.BELOW,
								previousSibling.getId());

						txtView.setLayoutParams(params);
						txtView.setId(buttonId);
					}
					wordsLayout.addView(txtView);
					previousSibling = txtView;

					buttonId++;

				}
			}

			// Found words come after all unfound ones and keep the same id sequence, so they stack
			// under the unfound list in the same column.
			for (final Word w : (ArrayList<Word>) gridView.getWords()) {
				if (w.found) {

					final TextView txtView = new TextView(this);
					txtView.setTextSize(15f);
					txtView.setText(w.toString());
					txtView.setGravity(Gravity.CENTER);
					txtView.setPadding(paddingDpX, paddingDpY, paddingDpX,
							paddingDpY);
					txtView.setPaintFlags(txtView.getPaintFlags()
							| Paint.STRIKE_THRU_TEXT_FLAG);
					// Found words are struck through and drawn in dark gray, while unfound ones
					// stay white.
					txtView.setTextColor(Color.argb(0xff, 70, 70, 70));

					final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);

					if (buttonId == 100) {
						params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						txtView.setLayoutParams(params);
						txtView.setId(buttonId);
						previousSibling = txtView;
					} else {

						params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						params.addRule(RelativeLayout.BELOW,
								previousSibling.getId());
						txtView.setLayoutParams(params);
						txtView.setId(buttonId);
						previousSibling = txtView;
					}

					wordsLayout.addView(txtView);

					buttonId++;

				}
			}

		} else {

			for (final Word w : (ArrayList<Word>) gridView.getWords()) {
				if (!w.found) {

					final TextView txtView = new TextView(this);

					txtView.setTextSize(15f);
					txtView.setText(w.toString());
					txtView.setGravity(Gravity.CENTER);
					txtView.setPadding(paddingDpX, paddingDpY, paddingDpX,
							paddingDpY);
					txtView.setTextColor(Color.argb(255, 255, 255, 255));

					final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);

					// Id 100 starts the top row at the left and id 101 starts the second row
					// beneath it.
					if (buttonId == 100) {
						params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						txtView.setLayoutParams(params);
						txtView.setId(buttonId);
						previousSibling = txtView;
					} else if (buttonId == 101) {

						params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						params.addRule(RelativeLayout.BELOW, 100);

						txtView.setLayoutParams(params);
						txtView.setId(buttonId);
						leftSibling = txtView;

					} else {
						// After the first two, even ids extend the top row to the right of the
						// last even view and odd ids go under that view and right of the last odd
						// one; with ids 100 to 103 the top row holds 100, 102 and the second row
						// 101, 103.
						if (buttonId % 2 == 0) {
							params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
							params.addRule(RelativeLayout.RIGHT_OF,
									previousSibling.getId());

							txtView.setLayoutParams(params);
							txtView.setId(buttonId);
							previousSibling = txtView;

						} else {
							params.addRule(RelativeLayout.BELOW,
									previousSibling.getId());
							params.addRule(RelativeLayout.RIGHT_OF,
									leftSibling.getId());

							txtView.setLayoutParams(params);
							txtView.setId(buttonId);
							leftSibling = txtView;
						}
					}

					wordsLayout.addView(txtView);

					buttonId++;

				}
			}

			// Found words continue the same two-row pattern from whatever id the unfound loop
			// reached, so they fill the columns after the unfound words.
			for (final Word w : (ArrayList<Word>) gridView.getWords()) {
				if (w.found) {

					final TextView txtView = new TextView(this);
					txtView.setTextSize(15f);
					txtView.setText(w.toString());
					txtView.setGravity(Gravity.CENTER);
					txtView.setPadding(paddingDpX, paddingDpY, paddingDpX,
							paddingDpY);
					txtView.setPaintFlags(txtView.getPaintFlags()
							| Paint.STRIKE_THRU_TEXT_FLAG);
					txtView.setTextColor(Color.argb(0xff, 70, 70, 70));

					final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);

					if (buttonId == 100) {
						params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						txtView.setLayoutParams(params);
						txtView.setId(buttonId);
						previousSibling = txtView;
					} else if (buttonId == 101) {

						params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						params.addRule(RelativeLayout.BELOW, 100);

						txtView.setLayoutParams(params);
						txtView.setId(buttonId);
						leftSibling = txtView;

					} else {

						if (buttonId % 2 == 0) {
							params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
							params.addRule(RelativeLayout.RIGHT_OF,
									previousSibling.getId());

							txtView.setLayoutParams(params);
							txtView.setId(buttonId);
							previousSibling = txtView;

						} else {
							params.addRule(RelativeLayout.BELOW,
									previousSibling.getId());
							params.addRule(RelativeLayout.RIGHT_OF,
									leftSibling.getId());

							txtView.setLayoutParams(params);
							txtView.setId(buttonId);
							leftSibling = txtView;
						}

					}

					wordsLayout.addView(txtView);

					buttonId++;

				}
			}

		}
	}

	/**
	 * Starts a new word game by clearing the current grid, if one is ready.
	 */
	final void startNewGame() {
		// clearGrid returns true only when a ready grid was dropped; its invalidate makes onDraw
		// build a fresh grid, which it restores from the saved "grid" preference when one exists,
		// so the dialog covers that load.
		if (gridView.clearGrid()) {
			loadingDialog.show();
			gridView.setVisibility(View.VISIBLE);
		}
	}

	public void showInterstitial() {
		// Showing is skipped when no interstitial has finished loading, so a call made too early
		// does nothing.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Get tracker.
		Tracker t = ((WordSearchApplication) this.getApplication())
				.getTracker(TrackerType.APP_TRACKER);

		GoogleAnalytics gai = GoogleAnalytics.getInstance(this);
		gai.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);

		t.setScreenName("MainActivity");

		t.send(new HitBuilders.ScreenViewBuilder().build());

		// The layout must be set before findViewById is used for the ad container here and for the
		// grid and word list in onResume.
		setContentView(R.layout.main);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Create the banner ad view
		bannerAd = new AdView(this);

		bannerAd.setAdSize(AdSize.SMART_BANNER);

		bannerAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		// Create an ad request.
		adContainer = (LinearLayout) findViewById(R.id.adView);

		// The emulator is registered as a test device, so ad requests made from it are marked as
		// test requests.
		final AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
				.build();

		// Start loading the ad in the background.
		bannerAd.loadAd(adRequest);

		// The banner is attached to its container after loading starts, so it shows once the ad
		// arrives.
		adContainer.addView(bannerAd);

		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("Inicializar...");
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setIndeterminate(true);
		// The dialog is shown at creation so it already covers the screen while the first grid is
		// built.
		loadingDialog.show();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.refresh_menu:
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// The confirmation cannot be dismissed with back or an outside tap, so the user must
			// pick yes, which goes to ResetGridDialogListener, or no.
			builder.setMessage(R.string.new_game_confirm)
					.setCancelable(false)
					.setPositiveButton(R.string.yes,
							new ResetGridDialogListener(this))
					.setNegativeButton(R.string.no, new CancelDialogListener(this));
			builder.show();
			break;

		case R.id.action_rate:
			final String Url = "market://details?id=" + this.getPackageName();
			final Uri uri = Uri.parse(Url);
			final Intent market = new Intent(Intent.ACTION_VIEW, uri);
			// The market scheme is tried first; if no installed app handles it, the web store page
			// opens instead.
			try {
				startActivity(market);
			} catch (final ActivityNotFoundException e) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ this.getPackageName())));
			}
			break;

		case R.id.action_recommand:
			final Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			// The share text combines the two string resources, the app name and a store link
			// built from this package name, and is sent through a chooser.
			sendIntent
					.putExtra(
							Intent.EXTRA_TEXT,
							this.getResources().getString(R.string.pub_label)
									+ " "
									+ this.getResources().getString(
											R.string.app_name)
									+ "!! : "
									+ "\n"
									+ "https://play.google.com/store/apps/details?id="
									+ this.getPackageName());
			sendIntent.setType("text/plain");
			startActivity(Intent.createChooser(sendIntent, this.getResources()
					.getString(R.string.pub_share)));
			break;

		case R.id.action_others:
			final String mUrl = "market://search?q=pub:" + "examplestudio";
			final Uri muri = Uri.parse(mUrl);
			final Intent marketIntent = new Intent(Intent.ACTION_VIEW, muri);
			try {
				startActivity(marketIntent);
			} catch (final ActivityNotFoundException e) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/search?q=pub:"
								+ "examplestudio")));
			}
		}

		// No case returns true itself, so every item, handled or not, ends with the superclass
		// result.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Saves the state of the grid when the activity goes into the background
	 * while a game is in progress, then calls the superclass implementation.
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Only a grid that is ready and not yet complete is saved, so a solved grid or one still
		// loading leaves the stored dump as it was.
		if (gridView.isPlaying()) {
			final SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			// commit writes the dump synchronously before onPause returns.
			prefs.edit().putString("grid", gridView.getGridDump()).commit();
		}
	}

	@Override
	protected void onResume() {
		gridView = (GridView) findViewById(R.id.grid);
		wordsLayout = (RelativeLayout) findViewById(R.id.wordsList);
		// The listeners must be set before any draw, because onDraw calls gridReadyListener.onDone
		// straight after restoring a saved grid.
		gridView.setOnGridReadyListener(gridReadyListener);
		gridView.setOnWordFoundListener(wordFoundListener);
		// On the first resume the grid is still null, so clearGrid returns false and the dialog
		// from onCreate stays up; on later resumes a ready grid is dropped and rebuilt.
		startNewGame();
		super.onResume();
	}
}
