/*
 * Button handler for the end-of-puzzle popup that closes the popup, then starts a new game on the
 * activity the handler holds.
 */
package com.welrelix.impressionantecacapalavras;

import android.view.View;
import android.widget.PopupWindow;

class DismissPopupClickListener implements View.OnClickListener {
		final WordFoundHandler handler;
		private final PopupWindow customPopup;
		
		DismissPopupClickListener(WordFoundHandler handler, PopupWindow customPopup)
		{
			this.handler = handler;
			this.customPopup = customPopup;
		}
	
		@Override
		public void onClick(View v) {
			customPopup.dismiss();
			handler.activity.startNewGame();
		}
}
