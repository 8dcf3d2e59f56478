/*
 * Menu button handler that launches the game screen; the menu activity is not finished, so it
 * stays on the back stack beneath the game.
 */
package com.welrelix.impressionantecacapalavras;

import android.content.Intent;
import android.view.View;

class StartGameClickListener implements View.OnClickListener {
		final MenuActivity activity;
			
		StartGameClickListener(MenuActivity activity)
		{
			this.activity = activity;
		}
			
		@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, MainActivity.class);
				activity.startActivity(intent);
			}
	
	}
