/*
 * A Word built along a candidate placement path that counts how many added cells were empty and
 * can write a chosen word's letters into its cells.
 */
package com.welrelix.impressionantecacapalavras;

import java.util.ArrayList;
import java.util.Iterator;

public class PathWord extends Word {

public PathWord()
{
	markedCount = 0;
}

// Count of added cells that were still empty
private int markedCount;

public void removeLast()
{
	Cell c;
	do {
		c = (Cell)cells.remove(cells.size() - 1);
		text.deleteCharAt(text.length() - 1);
	} while (!c.isEmpty()); 
	--markedCount;
}

@Override
public void addCell(Cell c) {
	super.addCell(c);
	if (c.isEmpty())
		++markedCount;
}

/**
 * sequence must be at least as long as the path; each cell takes the letter at its index and
 * leaves the available list.
 */
public void assignLetters(String sequence, ArrayList available) {
	int index = 0;
	for (Iterator it = cells.iterator(); it.hasNext(); ++index) {
		Cell c = (Cell)it.next();
		char newChar = sequence.charAt(index);
		c.setLetter(newChar);
		text.setCharAt(index, newChar);
		available.remove(c);
	}
}

}
