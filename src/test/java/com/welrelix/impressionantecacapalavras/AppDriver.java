package com.welrelix.impressionantecacapalavras;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Runs the app as a user does: the menu, Start, and the game screen drawn as a screen would. */
final class AppDriver {
	private AppDriver() {
	}

	static MenuActivity openMenu() {
		// setup() takes the menu through create, start, resume and visible, so its views are laid
		// out and can be clicked.
		return Robolectric.buildActivity(MenuActivity.class).setup().get();
	}

	/** Opens the menu, taps Start and follows its intent to the game, then waits for the grid. */
	static ActivityController<MainActivity> startGame() {
		MenuActivity menu = openMenu();
		// The game is built from the intent Start really fired, so whatever the menu puts on it
		// reaches MainActivity.
		menu.findViewById(R.id.cparti).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class, intent).setup();
		waitForGrid(game.get());
		return game;
	}

	/** Draws the grid view as the screen does until its grid is ready and the loading dialog is gone. */
	static void waitForGrid(MainActivity game) {
		// A 60 s cap, so a grid that never gets ready fails the test instead of hanging it.
		long deadline = System.currentTimeMillis() + 60000;
		while (true) {
			// Runs posted main-thread work, such as closing the loading dialog, before each check.
			shadowOf(Looper.getMainLooper()).idle();
			GridView view = game.gridView;
			// A bitmap needs a non-zero size, so the view is only drawn once it has been laid out.
			if (view.getWidth() > 0 && view.getHeight() > 0)
				view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(),
						Bitmap.Config.ARGB_8888)));
			WordGrid grid = view.getGrid();
			if (grid != null && grid.isReady() && !game.loadingDialog.isShowing())
				return;
			if (System.currentTimeMillis() > deadline)
				throw new AssertionError("grid not ready");
			try {
				// Real time passes between rounds for work the main looper does not run.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Where a cell's centre is drawn on screen: cellCenter plus the grid's offset. */
	static PointF onScreen(GridView view, Cell cell) {
		PointF point = view.cellCenter(cell);
		// Touches arrive in view coordinates, so the grid's offset is added back to cellCenter.
		point.offset(view.offsetX, view.offsetY);
		return point;
	}

	/** A finger's drag on the grid from one cell to another, in small steps, then lifted. */
	static void drag(GridView view, Cell from, Cell to) {
		PointF start = onScreen(view, from);
		PointF end = onScreen(view, to);
		// One down time for the whole gesture, as a real drag has.
		long time = SystemClock.uptimeMillis();
		touch(view, time, MotionEvent.ACTION_DOWN, start.x, start.y);
		// Twenty moves of a twentieth each; step 20 lands exactly on the end point.
		for (int step = 1; step <= 20; ++step)
			touch(view, time, MotionEvent.ACTION_MOVE, start.x + (end.x - start.x) * step / 20,
					start.y + (end.y - start.y) * step / 20);
		touch(view, time, MotionEvent.ACTION_UP, end.x, end.y);
	}

	private static void touch(GridView view, long downTime, int action, float x, float y) {
		// Metastate 0: no modifier keys held.
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		// obtain() takes events from a shared pool, so each goes back once dispatched.
		event.recycle();
	}
}
