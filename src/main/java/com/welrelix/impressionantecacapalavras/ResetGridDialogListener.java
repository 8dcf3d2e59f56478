/*
 * Confirm handler that deletes the saved grid from default shared preferences and then starts a
 * new game.
 */
package com.welrelix.impressionantecacapalavras;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

class ResetGridDialogListener implements
			DialogInterface.OnClickListener {
		final MainActivity activity;
		
		ResetGridDialogListener(MainActivity activity)
		{
			this.activity = activity;
		}
		
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// commit writes synchronously, so the entry is gone before startNewGame runs.
				PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit().remove("grid").commit();
				activity.startNewGame();
			}
		}
