/*
 * Tests the model without the UI: the Lexicon word bank read from the bundled asset, and
 * WordGrid's neighbours, tracing, serialization, restoring and completion. Grids come from
 * comma-separated dumps like SMALL, whose fields after the letters list the words and their cells
 * as column,row pairs, so one string fixes the whole state of a small grid.
 */
package com.welrelix.impressionantecacapalavras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the game's jobs rest on: the word bank's patterns, the grid's moves, saving, solving. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	/** A 3 x 3 grid, ABC / DEF / GHI, with the word ABC along its top row. */
	private static final String SMALL = "3,3,ABCDEFGHI,false,0,3,0,0,1,0,2,0";

	/**
	 * Reads the bank straight from the assets folder, by a path relative to the directory the
	 * tests run in.
	 */
	private static Lexicon bank() throws IOException {
		try (DataInputStream in = new DataInputStream(new FileInputStream("src/main/assets/br.dat"))) {
			return new Lexicon(in);
		}
	}

	private static WordGrid small() {
		WordGrid grid = new WordGrid(3, 3);
		grid.restore(SMALL);
		return grid;
	}

	@Test
	public void patternsMatchWholeWordsOfTheirLengthWithDotsForAnyLetter() throws IOException {
		Lexicon bank = bank();
		assertEquals("[CASA]", bank.findWords("CASA").toString());
		// A pattern matches only words of its own length: CAS finds nothing though CASA is in the
		// bank.
		assertTrue(bank.findWords("CAS").isEmpty());
		assertTrue(bank.findWords("QZXW").isEmpty());
		ArrayList<String> words = bank.findWords("C.S.");
		assertFalse(words.isEmpty());
		for (String word : words) {
			assertTrue(word, word.matches("C.S."));
			// Each match, looked up as a pattern itself, finds at least itself first.
			assertEquals(word, bank.findWords(word).get(0));
		}
		// Two dots match no word, so the bank holds no two-letter words.
		assertTrue(bank.findWords("..").isEmpty());
	}

	@Test
	public void aMalformedWordBankIsRefused() {
		try {
			// The constructor must throw IOException for these bytes instead of returning a
			// Lexicon.
			new Lexicon(new DataInputStream(new java.io.ByteArrayInputStream("GDAW\0\1\0\0\0\1".getBytes())));
			fail();
		} catch (IOException expected) {
		}
	}

	@Test
	public void neighboursFollowTheEightDirectionsAndStopAtTheEdges() {
		WordGrid grid = small();
		Cell centre = grid.cellAt(1, 1);
		StringBuilder around = new StringBuilder();
		// Directions 0 to 7 go round the cell counter-clockwise starting to the right: from E they
		// give F, C, B, A, D, G, H, I.
		for (int direction = 0; direction < 8; ++direction)
			around.append(grid.neighbor(centre, direction));
		assertEquals("FCBADGHI", around.toString());
		Cell corner = grid.cellAt(0, 0);
		// From the top-left corner, directions 1 to 5, up-right through down-left, leave the grid
		// and give null.
		for (int direction = 1; direction <= 5; ++direction)
			assertNull(grid.neighbor(corner, direction));
		// Column 3 is past the edge of a 3-wide grid.
		assertNull(grid.cellAt(3, 0));
	}

	@Test
	public void tracingGoesAsFarAsAskedOrToTheEdge() {
		WordGrid grid = small();
		assertEquals("AEI", grid.traceWord(grid.cellAt(0, 0), 7, 3).toString());
		assertEquals("GEC", grid.traceWord(grid.cellAt(0, 2), 1, 3).toString());
		// Tracing stops at the edge: from H upwards with length 5 gives only HEB, and from F
		// rightwards only F.
		assertEquals("HEB", grid.traceWord(grid.cellAt(1, 2), 2, 5).toString());
		assertEquals("F", grid.traceWord(grid.cellAt(2, 1), 0, 4).toString());
	}

	@Test
	public void aSerializedGridRestoresWithItsFoundWords() throws IOException {
		WordGrid grid = new WordGrid(8, 9);
		grid.generate(bank());
		Word first = (Word) grid.getWords().get(0);
		// Replacing a word with itself under colour 42 marks it found, and the found word moves to
		// the end of the list, where its restored copy is read.
		grid.replaceWord(first, first, 42);
		String saved = grid.serialize();

		WordGrid restored = new WordGrid(8, 9);
		restored.restore(saved);
		assertTrue(restored.isReady());
		assertEquals(saved, restored.serialize());
		Word found = (Word) restored.getWords().get(restored.getWords().size() - 1);
		assertTrue(found.found);
		assertEquals(42, found.color);
		// A restored word refers to the grid's own Cell objects, the same ones cellAt returns.
		assertSame(restored.cellAt(found.getFirstCell().getColumn(), found.getFirstCell().getRow()), found.getFirstCell());
	}

	@Test
	public void aSavedGridOfAnotherSizeOrABrokenOneIsRefused() {
		for (String saved : new String[] { SMALL, "3,3,ABC", "3,3,ABCDEFGHI,false,0,3,0,0,5,0,2,0" }) {
			// SMALL is tried on a 4-wide grid so that only its size is wrong; the other two dumps
			// are cut short or name a cell in column 5 of a 3-wide grid.
			WordGrid grid = new WordGrid(saved == SMALL ? 4 : 3, 3);
			try {
				grid.restore(saved);
				fail(saved);
			} catch (Exception expected) {
			}
			// A refused restore leaves the grid not ready.
			assertFalse(grid.isReady());
		}
	}

	@Test
	public void theGridIsCompleteOnceEveryWordIsFound() {
		WordGrid grid = new WordGrid(3, 3);
		// Adds a second word down the first column, A, D, G, so completion needs both finds.
		grid.restore(SMALL + ",false,0,3,0,0,0,1,0,2");
		ArrayList<Word> words = new ArrayList<Word>(grid.getWords());
		grid.replaceWord(words.get(0), words.get(0), 1);
		assertFalse(grid.checkComplete());
		grid.replaceWord(words.get(1), words.get(1), 2);
		assertTrue(grid.checkComplete());
	}
}
