/*
 * Reacts to each found word by dropping the saved grid state, and when the grid is solved it
 * starts loading an interstitial ad and shows a popup offering a return to the menu or a new game.
 * It then lays out the word list again in every case. The ad listener and both popup buttons reach
 * the activity through this handler.
 */
package com.welrelix.impressionantecacapalavras;

import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

class WordFoundHandler implements WordFoundListener {
	final MainActivity activity;

	WordFoundHandler(MainActivity activity) {
		this.activity = activity;
	}

	public void onWordFound(Word word, int color) {
		// Removes the saved "grid" entry on every find; commit writes it synchronously.
		PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit().remove("grid").commit();
		if (activity.gridView.isSolved()) {
			// Create the ad.
			activity.interstitialAd = new InterstitialAd(activity);
			activity.interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

			// Create ad request.
			AdRequest adRequest = new AdRequest.Builder().build();

			// Begin loading the ad.
			activity.interstitialAd.loadAd(adRequest);

			// AdLoadedListener shows the interstitial once loading succeeds.
			activity.interstitialAd.setAdListener(new AdLoadedListener(this));

			View customPopupView = LayoutInflater.from(
					activity).inflate(R.layout.custom_dialog_layout, null);

			// Create the dialog as a pop up.
			PopupWindow customPopup = new PopupWindow(activity);
			RelativeLayout backgroundView = (RelativeLayout) activity
					.findViewById(R.id.backgroundView);

			Display display = activity.getWindowManager()
					.getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();

			// Sized to a quarter of the display height and its width minus 20 pixels; e.g. a
			// 1080×1920 display gives 1060×480, shown centered and shifted 80 pixels down.
			customPopup.setHeight(height / 4);
			customPopup.setWidth(width - 20);
			customPopup.setContentView(customPopupView);
			customPopup
					.showAtLocation(backgroundView, Gravity.CENTER, 0, 80);

			View returnToMenuButton = customPopupView
					.findViewById(R.id.return_to_menu);

			returnToMenuButton
					.setOnClickListener(new ReturnToMenuClickListener(this, customPopup));

			View dismissCustomPopupButton = customPopupView
					.findViewById(R.id.button_dissmis);
			dismissCustomPopupButton
					.setOnClickListener(new DismissPopupClickListener(this, customPopup));

			PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit().remove("grid").commit();
		}
		// Runs for every find, solved or not.
		activity.layoutWordsList();
	}

}
