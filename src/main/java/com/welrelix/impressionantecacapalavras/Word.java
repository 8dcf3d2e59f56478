/*
 * A word on the grid, held as an ordered list of cells with its text kept in step, plus a found
 * flag and highlight color; words order by text.
 */
package com.welrelix.impressionantecacapalavras;

import java.util.ArrayList;
import java.util.Collections;

public class Word implements Comparable {


protected ArrayList cells;
protected StringBuilder text;
public  boolean found;
public int color;

/**
 * Compares this text to the other word's toString(), which is that word's text, giving the
 * alphabetical order Collections.sort uses.
 */
public int compareText(Word w)
{
	return text.toString().compareTo(w.toString());
}

public void markFound(int color)
{
	this.found = true;
	this.color = color;
}

/**
 * Reverses cells and text together so index i of each still matches.
 */
public void reverse()
{
	Collections.reverse(cells);
	text.reverse();
}

public Word() {
	cells = new ArrayList();
	found = false;
	text = new StringBuilder();
}

public void addCell(Cell c) {
	cells.add(c);
	text.append(c.toString());
}

public ArrayList getCells() {
	return cells;
}

public int getCellCount() {
	return cells.size();
}

public Cell getFirstCell()
{
	return (cells.size() == 0 ? null : (Cell)cells.get(0));
}
  
public String getReversedText()
{
	return new StringBuilder(text).reverse().toString();
}

public Cell getLastCell()
{
	return (cells.size() == 0 ? null : (Cell)cells.get(cells.size() - 1));
}


@Override
public int compareTo(Object other) {
	return compareText((Word)other);
}

@Override
public String toString() {
	return text.toString();
}

}
