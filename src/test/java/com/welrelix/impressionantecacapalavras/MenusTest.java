/*
 * Checks the menu screen and the game's options menu from outside: which views show, which intents
 * clicks start, and how the new-game dialog treats the saved grid. Clicks go through Robolectric,
 * and each started intent is read back from the activity's shadow, which gives the next started
 * intent not yet taken. The fallback tests let the package manager resolve only a web address and
 * turn on activity checks, so a market: intent finds no activity and the code under test takes its
 * web path.
 */
package com.welrelix.impressionantecacapalavras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {
	/**
	 * The app's package name, which the store page addresses end with.
	 */
	private static final String PACKAGE = "com.welrelix.impressionantecacapalavras";

	@Test
	public void theMenuShowsTheTitleInItsFontStartAndThreeIcons() {
		MenuActivity menu = AppDriver.openMenu();
		TextView title = (TextView) menu.findViewById(R.id.applicationname);
		assertEquals(menu.getString(R.string.app_name), title.getText().toString());
		// A title in Typeface.DEFAULT would mean the title's own font was not applied.
		assertNotSame(Typeface.DEFAULT, title.getTypeface());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.cparti).getVisibility());
		assertFalse(((Button) menu.findViewById(R.id.cparti)).getText().toString().isEmpty());
		for (int icon : new int[] { R.id.rate_me, R.id.settings, R.id.more_app })
			assertNotNull(((ImageView) menu.findViewById(icon)).getDrawable());
	}

	@Test
	public void startOpensTheGameOverTheMenu() {
		MenuActivity menu = AppDriver.openMenu();
		menu.findViewById(R.id.cparti).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		// Starting the game leaves the menu running beneath it rather than finishing it.
		assertFalse(menu.isFinishing());
	}

	@Test
	public void theIconsOpenThisAppsStorePageAndThePublishersList() {
		MenuActivity menu = AppDriver.openMenu();
		assertEquals("market://details?id=" + PACKAGE, opened(menu, R.id.rate_me));
		assertEquals("market://search?q=pub:examplepublisher", opened(menu, R.id.settings));
		assertEquals("market://search?q=pub:examplepublisher", opened(menu, R.id.more_app));
	}

	@Test
	public void theRateIconFallsBackToTheWebWhenNoStoreAppTakesIt() {
		MenuActivity menu = AppDriver.openMenu();
		String web = "http://play.google.com/store/apps/details?id=" + PACKAGE;
		// Must run before the click, since the resolve info and the activity check decide whether
		// the market: intent throws.
		onlyTheWebOpens(menu, web);
		assertEquals(web, opened(menu, R.id.rate_me));
	}

	@Test
	public void newGameAsksFirstThenDropsTheSavedGridOnYesAndKeepsTheGridOnNo() {
		MainActivity game = AppDriver.startGame().get();
		assertNotNull(game.getActionBar());
		Menu options = new RoboMenu(game);
		// The options menu is built into a RoboMenu so its item titles can be read without showing
		// the bar.
		assertTrue(game.onCreateOptionsMenu(options));
		assertEquals(game.getString(R.string.new_game), options.findItem(R.id.refresh_menu).getTitle());
		for (int item : new int[] { R.id.action_rate, R.id.action_recommand, R.id.action_others })
			assertNotNull(options.findItem(item).getTitle());
		WordGrid grid = game.gridView.getGrid();

		AlertDialog dialog = askNewGame(game);
		// No closes the dialog and leaves the very same WordGrid object in place.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertSame(grid, game.gridView.getGrid());

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(game);
		String saved = game.gridView.getGridDump();
		// A dump is stored first so that Yes can be seen to remove it.
		prefs.edit().putString("grid", saved).commit();
		askNewGame(game).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prefs.contains("grid"));
		AppDriver.waitForGrid(game);
		assertNotSame(grid, game.gridView.getGrid());
		// The new dump differs from the stored one, so a fresh grid was generated rather than the
		// saved one restored.
		assertFalse(saved.equals(game.gridView.getGridDump()));
	}

	@Test
	public void rateRecommendAndOtherAppsStartTheirIntents() {
		MainActivity game = AppDriver.startGame().get();
		shadowOf(game).clickMenuItem(R.id.action_rate);
		assertEquals("market://details?id=" + PACKAGE, shadowOf(game).getNextStartedActivity().getDataString());

		shadowOf(game).clickMenuItem(R.id.action_recommand);
		// Recommend starts a chooser titled with pub_share that wraps an ACTION_SEND intent; its
		// text joins pub_label, the app name and the https store page address.
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(game.getString(R.string.pub_share), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(game.getString(R.string.pub_label) + " " + game.getString(R.string.app_name) + "!! : \n"
				+ "https://play.google.com/store/apps/details?id=" + PACKAGE, send.getStringExtra(Intent.EXTRA_TEXT));

		shadowOf(game).clickMenuItem(R.id.action_others);
		assertEquals("market://search?q=pub:examplestudio", shadowOf(game).getNextStartedActivity().getDataString());
	}

	@Test
	public void otherAppsFallsBackToTheWebWhenNoStoreAppTakesIt() {
		MainActivity game = AppDriver.startGame().get();
		String web = "http://play.google.com/store/search?q=pub:examplestudio";
		// The web search address is the only one that resolves, so the other-apps item has to fall
		// back to it.
		onlyTheWebOpens(game, web);
		shadowOf(game).clickMenuItem(R.id.action_others);
		assertEquals(web, shadowOf(game).getNextStartedActivity().getDataString());
	}

	private static AlertDialog askNewGame(MainActivity game) {
		shadowOf(game).clickMenuItem(R.id.refresh_menu);
		// getLatestDialog gives the last dialog created, here the confirmation opened by the
		// refresh item.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(game.getString(R.string.new_game_confirm), shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	/** Clicks a view and gives the address that the activity then opened. */
	private static String opened(Activity activity, int view) {
		// getNextStartedActivity takes the intent off the shadow's queue, so each call reads the
		// one started by this click.
		activity.findViewById(view).performClick();
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	/** Lets only the given web address resolve, so that a store link finds no activity. */
	private static void onlyTheWebOpens(Activity activity, String web) {
		// The browser entry is a made-up activity registered for the web intent only; with
		// checkActivities on, starting an intent that matches nothing throws
		// ActivityNotFoundException, which sends the code to its fallback.
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new android.content.pm.ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		shadowOf(activity.getApplication()).checkActivities(true);
	}
}
