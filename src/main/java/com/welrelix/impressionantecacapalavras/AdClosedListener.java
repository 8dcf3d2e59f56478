package com.welrelix.impressionantecacapalavras;

import com.google.android.gms.ads.a_2;

class AdClosedListener extends a_2  {
	final WordFoundHandler handler;
	
	AdClosedListener(WordFoundHandler handler)
	{
		super();
		this.handler = handler;
	}

	@Override
	public void a() {
		handler.activity.showInterstitial();
	}
}
