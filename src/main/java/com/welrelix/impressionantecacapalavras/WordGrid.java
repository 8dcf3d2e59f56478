/*
 * Holds a width×height letter grid with the hidden words placed in it. generate fills it from a
 * lexicon by laying words along eight directions from random empty cells and filling the rest with
 * random letters, and restore rebuilds it from the string serialize writes. Touch code traces
 * lines with traceWord, matches them with findUnfound and records finds with replaceWord; ready
 * turns true only after generate or a successful restore.
 */
package com.welrelix.impressionantecacapalavras;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Random;

public class WordGrid  {

	// The mapping of directions: 0 = E, 1 = NE, ... 7 = SE
	public static final int DIRECTIONS[] = { 0, 45, 90, 135, 180, 225, 270, 315 };

	private Lexicon lexicon;

	private ArrayList words;

	private Cell cells[];

	private ArrayList emptyCells;
	

	private int width, height;

	private int cellCount;
	
	private boolean complete = false;

	private Random random = new Random();
	
	private boolean ready = false;

	public WordGrid(int width, int height) {
		this.width = width;
		this.height = height;
		this.cellCount = width * height;
	}

	/**
	 * Rejects a candidate that contains, or is contained in, any placed word read either way; e.g.
	 * with TACO placed, CAT fails because OCAT contains it.
	 */
	private boolean overlapsWord(String placedWord) {
		for (Word w : (ArrayList<Word>) words) {
			if (placedWord.contains(w.toString()) || placedWord.contains(w.getReversedText())
					|| w.toString().contains(placedWord) || w.getReversedText().contains(placedWord))
				return true;
		}
		return false;
	}

	/**
	 * Row-major index; out-of-range coordinates give null, which ends walks at the edge.
	 */
	public Cell cellAt(int column, int row) {
		return ((column >= width || column < 0 || row >= height || row < 0) ? null
				: cells[width * row + column]);
	}

	public Cell neighbor(Cell cell, int direction) {
		switch (DIRECTIONS[direction]) {
		case 0:
			return cellAt(cell.getColumn() + 1, cell.getRow());
		case 45:
			return cellAt(cell.getColumn() + 1, cell.getRow() - 1);
		case 90:
			return cellAt(cell.getColumn(), cell.getRow() - 1);
		case 135:
			return cellAt(cell.getColumn() - 1, cell.getRow() - 1);
		case 180:
			return cellAt(cell.getColumn() - 1, cell.getRow());
		case 225:
			return cellAt(cell.getColumn() - 1, cell.getRow() + 1);
		case 270:
			return cellAt(cell.getColumn(), cell.getRow() + 1);
		case 315:
			return cellAt(cell.getColumn() + 1, cell.getRow() + 1);
		}
		return null;
	}
	
	/**
	 * Matches by text only and returns the first unfound word with equal text, so duplicate words
	 * are found one at a time.
	 */
	public Word findUnfound(Word w)
	{
		for (Iterator it = words.iterator(); it.hasNext();)
		{
			Word iter = (Word)it.next();
			if (!iter.found && iter.toString().equals(w.toString()))
				return iter;
		}
		return null;
	}
	
	public String serialize()
	{
		StringBuilder builder = new StringBuilder();
		// Format is width, height, all cell letters, then for each word its found flag, color,
		// length and cell coordinates.
		builder.append(String.format("%d,%d,", width, height));
		for (Cell c : cells)
		{
			builder.append(c.toString());
		}
		for (Word w : (ArrayList<Word>) words)
		{
			builder.append(String.format(",%b,%d,%d", w.found, w.color, w.toString().length()));
			for (Cell c : (ArrayList<Cell>) w.getCells())
				builder.append(String.format(",%d,%d", c.getColumn(), c.getRow()));
		}
		return builder.toString();
	}
	

	public void generate(Lexicon lex) {
		lexicon = lex;
		ready = false;
		cells = new Cell[cellCount];
		emptyCells = new ArrayList();
		words = new ArrayList();
		for (int x = 0; x < width; ++x)
			for (int y = 0; y < height; ++y) {
				cells[y * width + x] = new Cell(x, y);
				emptyCells.add(cells[y * width + x]);
			}
		// E.g. 12×15 = 180 cells: placement stops once 9 or fewer cells are empty, and variance 1
		// keeps paths at up to 12 cells; below 100 cells variance is 0, also giving 12.
		int targetWords = cellCount / 20;
		int length = cellCount / 100;
		int count = 0;
		// At most 101 start cells are tried, each trying all eight directions from a random first
		// one until a word fits.
		do {
			Cell start = (Cell) emptyCells.get(random.nextInt(emptyCells.size()));
			int first = random.nextInt(8); 
			for (int i = 0; i < 8; ++i) {
				if (placeWord(start, (i + first) % 8, length))
					break;
			}
			++count;
		} while (count <= 100 && emptyCells.size() > targetWords);
		for (Iterator it = emptyCells.iterator(); it.hasNext();)
			((Cell) it.next()).setLetter((char) (random.nextInt(26) + 'A'));
		emptyCells.clear();
		Collections.sort(words);
		this.ready = true;
	}
	
	/**
	 * The traced word takes the generated one's place and is appended, so the list is no longer
	 * sorted afterwards.
	 */
	public void replaceWord(Word w, Word replacement, int color)
	{
		replacement.markFound(color);
		words.remove(w);
		words.add(replacement);
	}
	
	/**
	 * Any failure, such as a size mismatch, a bad number or a short string, is rethrown unchanged
	 * through sneakyThrow, and ready stays unset.
	 */
	public void restore(String str)
	{
		try
		{
			cells = new Cell[cellCount];
			emptyCells = new ArrayList();
			words = new ArrayList();
			String[] arr = str.split(",");
			Log.e("width", "" +width + "from" + Integer.parseInt(arr[0]));
			Log.e("height", "" +height + "from" + Integer.parseInt(arr[1]));
			if (Integer.parseInt(arr[0]) != width || Integer.parseInt(arr[1]) != height)
			{
				Log.e("exception raised", "OK");
				throw new Exception();
			}
			cellCount = width * height;
			Log.e("count", "OK+count");
			
			for (int x = 0; x < width; ++x)
				for (int y = 0; y < height; ++y)
				{
					// arr[2] holds the letters in row-major order, one character per cell.
					cells[y * width + x] = new Cell(x, y, arr[2].charAt(y*width+x));
				}
			
			// E.g. fields true,5,2,0,0,1,0 give a found word of color 5 over cells (0,0) and
			// (1,0), and i moves on by seven; the do-while reads at least one word, so a string
			// without word fields throws.
			int i = 3;
			// Each saved word is found flag, color, length, then length pairs of column and row;
			// the loop runs until the fields are used up.
			do
			{
				Word w = new Word();
				boolean found = Boolean.valueOf(arr[i++]);
				Log.e("bool", "" + found); 
				int color = Integer.valueOf(arr[i++]);
				if (found)
				{
					w.markFound(color);
				}
				int length = Integer.valueOf(arr[i++]);
				length *= 2;
				Log.e("bool", "" + length); 
				for (int y = 0; y < length; y += 2)
				{
					Log.e("boucle", "" + y+ cellAt(Integer.valueOf(arr[i + y]), Integer.valueOf(arr[i + y+1])));
					w.addCell(cellAt(Integer.valueOf(arr[i + y]), Integer.valueOf(arr[i + y+1])));
				}
				i += length;
				words.add(w);
				Log.e("word", w.toString());
			} while (i < arr.length);
			this.ready = true;
		}
		catch (Throwable t) {
			throw WordGrid.<RuntimeException>sneakyThrow(t);
		}
	}

	/**
	 * The path text is the lexicon pattern, where '.' matches any letter, so candidates are
	 * exactly as long as the path; scanning starts at a random candidate and the first that
	 * overlaps no placed word is written in.
	 */
	public boolean placeWord(Cell start, int direction, int variance) {
		PathWord p = new PathWord();
		p.addCell(start);
		int maxLength = (variance > 0 ? 12 - random.nextInt(variance) : 12);
		while (true) {
			start = neighbor(start, direction);
			if (start == null || p.getCellCount() >= maxLength)
				break;
			p.addCell(start);
		}
		ArrayList wordList = lexicon.findWords(p.toString());
		int nWords = wordList.size();
		int offset = (nWords > 0 ? random.nextInt(nWords) : 0);
		for (int i = 0; i < nWords; ++i) {
			String candidate = (String) wordList.get((i + offset) % nWords);
			if (overlapsWord(candidate))
				continue;
			p.assignLetters(candidate, emptyCells);
			words.add(p);
			return true;
		}
		p.removeLast();
		return false;
	}
	
	public int getHeight() {
		return height;
	}
	
	/**
	 * Always holds start and stops after length cells or at the edge, so a length of 0 or 1 gives
	 * one cell.
	 */
	public Word traceWord(Cell start, int direction, int length)
	{
		Word w = new Word();
		do
		{
			w.addCell(start);
			start = neighbor(start, direction);
		} while (start != null && w.getCellCount() < length);
		return w;
	}
	

	public int getWidth() {
		return width;
	}
	
	public ArrayList getWords() {
		return words;
	}
	
	/**
	 * Once every word is found the result is cached in complete and later calls skip the scan; an
	 * empty list counts as complete.
	 */
	public boolean checkComplete() {
		if (!complete) {
			for (Iterator it = words.iterator(); it.hasNext();)
				if (!((Word)it.next()).found)
					return false;
			complete = true;
		}
		return true;
	}
	
	public boolean isReady() {
		return ready;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Each output line is one column, read top to bottom.
		for (int x = 0; x < width; ++x)
		{
			for (int y = 0; y < height; ++y)
				sb.append(cellAt(x,y).toString());
			sb.append("\n");
		}
		return sb.toString();
	}

	// Rethrows any throwable, checked ones included, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		// The cast to T is erased and checks nothing, so the original throwable leaves unchanged;
		// the RuntimeException return type lets callers write throw for flow analysis.
		throw (T) t;
	}

}
