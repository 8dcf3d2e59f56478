/*
 * Starts the game from the menu, prints the grid row by row with its words, and checks that every
 * cell holds a letter, that the word list view shows each word, that the loading dialog is closed,
 * and that each word is in the bank and reads along the grid in one straight direction.
 */
package com.welrelix.impressionantecacapalavras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The README's start command: runs the app from its launcher and prints the grid and its words. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

	@Test
	public void startsFromTheMenuAndFillsAGridWithWordsOfTheBank() {
		MainActivity game = AppDriver.startGame().get();
		WordGrid grid = game.gridView.getGrid();
		StringBuilder rows = new StringBuilder();
		for (int row = 0; row < grid.getHeight(); ++row) {
			for (int column = 0; column < grid.getWidth(); ++column)
				rows.append(grid.cellAt(column, row)).append(' ');
			rows.append('\n');
		}
		ArrayList<Word> words = grid.getWords();
		System.out.println(rows + "\nPalavras: " + words);

		assertTrue(grid.getWidth() > 0 && grid.getHeight() > 0);
		// The test counts a dot in the printed rows as a cell without a letter.
		assertTrue(rows.indexOf(".") < 0);
		assertFalse(words.isEmpty());
		assertEquals(words.size(), ((RelativeLayout) game.findViewById(R.id.wordsList)).getChildCount());
		assertFalse(((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
		Lexicon bank = ((WordSearchApplication) game.getApplication()).loadWordBank();
		for (Word word : words) {
			String text = word.toString();
			assertTrue(text, bank.findWords(text).contains(text));
			// Tracing from the first cell in the direction of the second cell must rebuild the
			// word, which shows its cells lie on one straight line.
			assertEquals(text, grid.traceWord(word.getFirstCell(), directionOf(grid, word), text.length()).toString());
		}
	}

	/** The direction from a word's first cell to its second, -1 when none leads there. */
	private static int directionOf(WordGrid grid, Word word) {
		for (int direction = 0; direction < 8; ++direction)
			if (grid.neighbor(word.getFirstCell(), direction) == word.getCells().get(1))
				return direction;
		return -1;
	}
}
