package com.welrelix.impressionantecacapalavras;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Runs the app as a user does: the menu, Start, and the game screen drawn as a screen would. */
final class AppDriver {
	private AppDriver() {
	}

	static MenuActivity openMenu() {
		return Robolectric.buildActivity(MenuActivity.class).setup().get();
	}

	/** Opens the menu, taps Start and follows its intent to the game, then waits for the grid. */
	static ActivityController<MainActivity> startGame() {
		MenuActivity menu = openMenu();
		menu.findViewById(R.id.cparti).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class, intent).setup();
		waitForGrid(game.get());
		return game;
	}

	/** Draws the grid view as the screen does until its grid is ready and the loading dialog is gone. */
	static void waitForGrid(MainActivity game) {
		long deadline = System.currentTimeMillis() + 60000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			GridView view = game.gridView;
			if (view.getWidth() > 0 && view.getHeight() > 0)
				view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(),
						Bitmap.Config.ARGB_8888)));
			WordGrid grid = view.getGrid();
			if (grid != null && grid.isReady() && !game.loadingDialog.isShowing())
				return;
			if (System.currentTimeMillis() > deadline)
				throw new AssertionError("grid not ready");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
