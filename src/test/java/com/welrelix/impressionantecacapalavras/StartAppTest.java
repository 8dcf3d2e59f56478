package com.welrelix.impressionantecacapalavras;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: runs the app from its launcher and prints the grid and its words. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

	@Test
	public void startsFromTheMenuAndFillsAGrid() {
		MainActivity game = AppDriver.startGame().get();
		WordGrid grid = game.gridView.getGrid();
		StringBuilder rows = new StringBuilder();
		for (int row = 0; row < grid.getHeight(); ++row) {
			for (int column = 0; column < grid.getWidth(); ++column)
				rows.append(grid.cellAt(column, row)).append(' ');
			rows.append('\n');
		}
		System.out.println(rows + "\nPalavras: " + grid.getWords());
		assertTrue(grid.getWidth() > 0 && grid.getHeight() > 0);
		assertFalse(grid.getWords().isEmpty());
		assertTrue(rows.indexOf(".") < 0);
		assertTrue(((RelativeLayout) game.findViewById(R.id.wordsList)).getChildCount() == grid.getWords().size());
	}
}
