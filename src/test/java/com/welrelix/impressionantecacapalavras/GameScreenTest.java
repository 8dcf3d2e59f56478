/*
 * Drives the game screen through Robolectric as a player would: AppDriver opens the menu, taps
 * Start and waits for a ready grid, then tests drag between cell centres and check the grid, the
 * word list, the solved popup and the saved preference. Saved state is shared through the default
 * SharedPreferences key "grid", so a dump written there before a later startGame or resume decides
 * which grid appears. Layout checks run under the default portrait screen or the qualifiers that
 * @Config sets.
 */
package com.welrelix.impressionantecacapalavras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

	@Test
	public void draggingFromAWordsFirstLetterFindsItButNotFromItsLast() {
		MainActivity game = AppDriver.startGame().get();
		GridView view = game.gridView;
		// A word whose reverse is also listed would be found by the backward drag below, so the
		// test needs a word whose reversed text matches no listed word.
		Word word = wordWithNoReverseInTheList(view.getWords());

		// The backward drag covers the same cells as the word, so the loop shows that a word read
		// against its direction is not accepted.
		AppDriver.drag(view, word.getLastCell(), word.getFirstCell());
		for (Word w : (ArrayList<Word>) view.getWords())
			assertFalse(w.found);

		// Read before the drag, because the test expects the found word to take the colour
		// selected at that moment.
		int color = view.getSelectedColor();
		AppDriver.drag(view, word.getFirstCell(), word.getLastCell());
		ArrayList<Word> words = view.getWords();
		// Finding a word moves it to the end of getWords(), so the found word is read from the
		// last position.
		Word found = words.get(words.size() - 1);
		assertEquals(word.toString(), found.toString());
		assertTrue(found.found);
		assertEquals(color, found.color);

		// The word list view follows the same order: its last child is the found word and is
		// struck through, while the first child keeps plain text.
		RelativeLayout list = (RelativeLayout) game.findViewById(R.id.wordsList);
		TextView last = (TextView) list.getChildAt(list.getChildCount() - 1);
		assertEquals(word.toString(), last.getText().toString());
		assertTrue((last.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals(0, ((TextView) list.getChildAt(0)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
	}

	@Test
	public void solvingOpensThePopupThatStartsANewGameOrReturnsToTheMenu() {
		MainActivity game = AppDriver.startGame().get();
		WordGrid solved = game.gridView.getGrid();
		// solve finds every word by dragging, which makes the grid solved and opens the popup.
		PopupWindow popup = solve(game);
		// The dismiss button closes the popup and starts another grid, so the test waits again and
		// expects a different WordGrid object with play going on.
		popup.getContentView().findViewById(R.id.button_dissmis).performClick();
		assertFalse(popup.isShowing());
		AppDriver.waitForGrid(game);
		assertNotSame(solved, game.gridView.getGrid());
		assertTrue(game.gridView.isPlaying());

		popup = solve(game);
		// The menu button starts MenuActivity and finishes the game activity, closing the popup as
		// well.
		popup.getContentView().findViewById(R.id.return_to_menu).performClick();
		assertEquals(MenuActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
		assertFalse(popup.isShowing());
	}

	@Test
	public void leavingSavesTheGridAndComingBackRestoresItWithItsFoundWords() {
		ActivityController<MainActivity> controller = AppDriver.startGame();
		MainActivity game = controller.get();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(game);
		Word word = (Word) game.gridView.getWords().get(0);
		AppDriver.drag(game.gridView, word.getFirstCell(), word.getLastCell());
		// Pausing writes the grid's dump under "grid", and that dump must equal what getGridDump
		// gives at that moment.
		controller.pause();
		String saved = prefs.getString("grid", "");
		assertEquals(game.gridView.getGridDump(), saved);

		// Resuming reads the saved dump back, so the same letters return and the dragged word no
		// longer counts as unfound.
		controller.resume();
		AppDriver.waitForGrid(game);
		assertEquals(saved, game.gridView.getGridDump());
		assertNull(game.gridView.getGrid().findUnfound(word));

		word = (Word) game.gridView.getWords().get(0);
		AppDriver.drag(game.gridView, word.getFirstCell(), word.getLastCell());
		// After the restore, the next find removes the "grid" key from the preferences.
		assertFalse(prefs.contains("grid"));
	}

	@Test
	public void aSavedGridOfAnotherSizeGivesANewGrid() {
		ActivityController<MainActivity> controller = AppDriver.startGame();
		MainActivity game = controller.get();
		controller.pause();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(game);
		String saved = prefs.getString("grid", "");
		// Replaces the dump's first field, the width, with the width plus one and keeps everything
		// from the first comma on; with a width of 8, "8,<rest>" becomes "9,<rest>".
		String otherSize = (game.gridView.getGrid().getWidth() + 1) + saved.substring(saved.indexOf(','));
		prefs.edit().putString("grid", otherSize).commit();

		controller.resume();
		AppDriver.waitForGrid(game);
		assertTrue(game.gridView.isPlaying());
		// Field 2 holds the letters, so different letters show that a new grid was generated
		// instead of the mismatched dump being loaded.
		assertNotEquals(saved.split(",")[2], game.gridView.getGridDump().split(",")[2]);
	}

	@Test
	@Config(qualifiers = "h476dp")
	public void aThreeLetterWordReadUpwardsIsFoundOnAGridCentredWithSpareHeight() {
		MainActivity first = AppDriver.startGame().get();
		String[] dump = first.gridView.getGridDump().split(",");
		PreferenceManager.getDefaultSharedPreferences(first).edit()
				.putString("grid", dump[0] + "," + dump[1] + "," + dump[2] + ",false,0,3,5,7,5,6,5,5").commit();

		// The second startGame restores the stored dump, and because it holds one word, the upward
		// drag from row 7 to row 5 solves the grid.
		MainActivity game = AppDriver.startGame().get();
		WordGrid grid = game.gridView.getGrid();
		AppDriver.drag(game.gridView, grid.cellAt(5, 7), grid.cellAt(5, 5));
		assertTrue(game.gridView.isSolved());
	}

	@Test
	public void portraitListsTheWordsInTwoRowsUnderTheGrid() {
		MainActivity game = AppDriver.startGame().get();
		// In portrait the list sits in a HorizontalScrollView, and its children alternate between
		// two rows: child i shares the top of child i % 2 and starts at or right of child i - 2.
		assertTrue(game.findViewById(R.id.words) instanceof HorizontalScrollView);
		RelativeLayout list = listed(game);
		for (int i = 2; i < list.getChildCount(); ++i) {
			assertEquals(list.getChildAt(i % 2).getTop(), list.getChildAt(i).getTop());
			assertTrue(list.getChildAt(i).getLeft() >= list.getChildAt(i - 2).getRight());
		}
		// Child 1 opens the second row, which must lie wholly below the first.
		assertTrue(list.getChildAt(1).getTop() >= list.getChildAt(0).getBottom());
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeListsTheWordsInOneColumnBesideTheGrid() {
		MainActivity game = AppDriver.startGame().get();
		View words = game.findViewById(R.id.words);
		assertTrue(words instanceof ScrollView);
		// The landscape list starts at or right of the grid's right edge, and each word sits below
		// the one before.
		assertTrue(words.getLeft() >= game.gridView.getRight());
		RelativeLayout list = listed(game);
		for (int i = 1; i < list.getChildCount(); ++i)
			assertTrue(list.getChildAt(i).getTop() >= list.getChildAt(i - 1).getBottom());
	}

	/** The word list, laid out, after checking that it lists every word in the grid's order. */
	private static RelativeLayout listed(MainActivity game) {
		// Runs pending main-thread work so that layout has happened before positions and sizes are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		RelativeLayout list = (RelativeLayout) game.findViewById(R.id.wordsList);
		ArrayList<Word> words = game.gridView.getWords();
		assertEquals(words.size(), list.getChildCount());
		// A zero-sized first child would mean no layout had run, and every top and left would then
		// be equal, letting the callers' position checks pass without meaning anything.
		assertTrue(list.getChildAt(0).getHeight() > 0 && list.getChildAt(0).getWidth() > 0);
		for (int i = 0; i < words.size(); ++i)
			assertEquals(words.get(i).toString(), ((TextView) list.getChildAt(i)).getText().toString());
		return list;
	}

	/**
	 * Returns the first word whose reversed text matches no listed word; a palindrome counts as
	 * its own reverse and is skipped.
	 */
	private static Word wordWithNoReverseInTheList(ArrayList<Word> words) {
		for (Word word : words) {
			boolean reverseListed = false;
			for (Word other : words)
				reverseListed |= other.toString().equals(word.getReversedText());
			if (!reverseListed)
				return word;
		}
		throw new AssertionError("every word reads as another backwards");
	}

	/** Finds every word by dragging, then gives the popup that opened. */
	private static PopupWindow solve(MainActivity game) {
		// Loops over a copy because each find moves a word to the end of the grid's list, and
		// iterating the live list while it changes would fail.
		for (Word word : new ArrayList<Word>((ArrayList<Word>) game.gridView.getWords()))
			AppDriver.drag(game.gridView, word.getFirstCell(), word.getLastCell());
		assertTrue(game.gridView.isSolved());
		// The latest popup window Robolectric recorded for the application is the one opened when
		// the grid was solved.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup;
	}
}
