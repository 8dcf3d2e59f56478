/*
 * Shows the activity's interstitial once the ad finishes loading, reaching the activity through
 * the stored handler.
 */
package com.welrelix.impressionantecacapalavras;

import com.google.android.gms.ads.AdListener;

class AdLoadedListener extends AdListener  {
	final WordFoundHandler handler;
	
	AdLoadedListener(WordFoundHandler handler)
	{
		super();
		this.handler = handler;
	}

	@Override
	public void onAdLoaded() {
		handler.activity.showInterstitial();
	}
}
