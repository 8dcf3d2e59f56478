/*
 * Holds one grid position as a column and row plus an optional letter; the null character marks an
 * empty cell, which isEmpty reports and toString prints as a dot.
 */
package com.welrelix.impressionantecacapalavras;

public class Cell {
	private char letter;
	private String letterText; // Cached string form of the letter
	private int column;
	private int row;

	public Cell(final int column, final int row) {
		this.column = column;
		this.row = row;
	}

	public Cell(final int column, final int row, final char letter) {
		this(column, row);
		setLetter(letter);
	}

	public int getColumn() {
		return column;
	}

	public void setLetter(final char letter) {
		this.letter = letter;
		// Kept in step with letter so toString hands back the same cached string instead of
		// building one per call.
		this.letterText = String.valueOf(letter);
	}

	public int getRow() {
		return row;
	}

	public boolean isEmpty() {
		return letter == '\000';
	}

	@Override
	public String toString() {
		return (letter == '\000' ? "." : letterText);
	}
}
