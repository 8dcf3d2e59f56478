/*
 * Popup button handler that opens the menu screen, finishes the game activity so it leaves the
 * back stack, then closes the popup.
 */
package com.welrelix.impressionantecacapalavras;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

class ReturnToMenuClickListener implements View.OnClickListener {
	final WordFoundHandler handler;
	private final PopupWindow customPopup;

	ReturnToMenuClickListener(WordFoundHandler handler, PopupWindow customPopup)
	{
		this.handler = handler;
		this.customPopup = customPopup;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(handler.activity, MenuActivity.class);
		handler.activity.startActivity(intent);
		handler.activity.finish();
		customPopup.dismiss();
	}
}
