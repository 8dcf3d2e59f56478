/*
 * Opens the publisher's app listing in the store app through a market: URI, and falls back to the
 * web store search URL when no activity can handle that scheme.
 */
package com.welrelix.impressionantecacapalavras;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MoreAppsClickListener implements View.OnClickListener {
		final MenuActivity activity;
		
		MoreAppsClickListener(MenuActivity activity)
		{
			this.activity = activity;
		}
		
			@Override
			public void onClick(View view) {
				
				Uri uri = Uri.parse("market://search?q=pub:examplepublisher");
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				// startActivity throws ActivityNotFoundException when nothing resolves the intent,
				// which triggers the browser fallback.
				try {
				   activity.startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
				   activity.startActivity(new Intent(
				     Intent.ACTION_VIEW,
				     Uri.parse("http://play.google.com/store/search?q=pub:examplepublisher")));
				}
			}
			
		}
