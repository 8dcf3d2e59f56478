/*
 * Loads a word list stored as a node graph with a DAWG header into packed int arrays and answers
 * pattern queries over it, where '.' matches any letter. read fills nodeInfo and children,
 * findWords walks them through collectWords, and CellBits unpacks each node's letter, word flag,
 * child count and child offset.
 */
package com.welrelix.impressionantecacapalavras;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class Lexicon {

	private int root;
	
	private int[] children;
	private int[] nodeInfo;
	private int[][] permutations;
	private int nodeCount;
	private Random random;
	
	/**
	 * Empty lexicon: root -1 makes findWords return an empty list.
	 */
	public Lexicon() {
		children = null;
		nodeInfo = null;
		root = -1;
	}
	
	public Lexicon(DataInputStream in) throws IOException {
		random = new Random();
		permutations = new int[27][];
		for (int i = 0; i < 27; ++i) {
			permutations[i] = new int[i];
			shuffle(permutations[i]);
			for (int j = 0; j < i; ++j)
				permutations[i][j] = j;
		}
		if (in != null)
			read(in);
		
	}

	
	private int findChild(int nodeIndex, char letter) {
		int count = CellBits.childCount(nodeInfo[nodeIndex]);
		int offset = CellBits.childOffset(nodeInfo[nodeIndex]);
		int i = 0;
		for (i = 0; i < count; ++i) {
			// readShort sign-extends, so masking is needed for indices above 32767; e.g. 0x8001 is
			// read as -32767 and masks back to 32769.
			int child = UnsignedShorts.toUnsigned(children[offset + i]);
			// skip indices outside the node table
			if (child >= nodeCount)
				continue;
			if (CellBits.letterOf(nodeInfo[child]) == letter)
				return child;	
		}
		return -1;
	}
	

	private int childAt(int nodeIndex, int childIndex) {
		int offset = CellBits.childOffset(nodeInfo[nodeIndex]);
		return UnsignedShorts.toUnsigned(children[offset + childIndex]);
	}
	
	/**
	 * Each pattern character consumes one node level, so only words exactly as long as the pattern
	 * reach results; soFar carries the letters matched so far.
	 */
	private void collectWords(int rootIndex, String pattern, String soFar,
			ArrayList results) {
		if (rootIndex < 0)
			return;
		if (pattern == null || pattern.length() == 0)
			return;
		int i = 0;
		if (pattern.charAt(0) == '.') {
			int count = CellBits.childCount(nodeInfo[rootIndex]);
			if (count == 0)
				return;
			// A random starting child varies which matches fill the 12-result cap on each call.
			int startingChildIndex = random.nextInt(count);
			if (pattern.length() == 1) {
				// Build results directly
				for (i = 0; i < count; ++i) {
					int child = childAt(rootIndex, (startingChildIndex + i)
							% count);
					if (!CellBits.isWord(nodeInfo[child]))
						continue;
					results.add(soFar + CellBits.letterOf(nodeInfo[child]));
					if (results.size() >= 12)
						return;
				}
				return;
			}
			for (i = 0; i < count; ++i) {
				int child = childAt(rootIndex, (startingChildIndex + i)
						% count);
				collectWords(child, pattern.substring(1),
						soFar + CellBits.letterOf(nodeInfo[child]), results);
				if (results.size() >= 12)
					return;
			}
		}
		int child = findChild(rootIndex, pattern.charAt(0));	
		if (child == -1)
			return;
		if (pattern.length() == 1) {
			if (CellBits.isWord(nodeInfo[child]))
				results.add(soFar + pattern.charAt(0));
		} else
			collectWords(child, pattern.substring(1), soFar
					+ pattern.charAt(0), results);
	}
	
	public ArrayList findWords(String pattern) {
		ArrayList wordList = new ArrayList();
		collectWords(root, pattern, "", wordList);
		return wordList;
	}
	

	public void read(DataInputStream in) throws IOException {
		byte header[] = new byte[4];
		in.read(header, 0, 4);
		// Masked so the count reads as unsigned.
		nodeCount = 0xffff & in.readShort();
		int totalChildCount = in.readInt();
		if (!Arrays.equals(header, new byte[] { 'D', 'A', 'W', 'G' })
				|| nodeCount <= 0 || totalChildCount <= 0)
			throw new IOException("Improperly formed lexicon file");
		nodeInfo = new int[nodeCount];
		children = new int[totalChildCount + 1];
		int childOffset = 0;
		for (int i = 0; i < nodeCount; ++i) {
			nodeInfo[i] = in.readShort();
			int nch = CellBits.childCount(nodeInfo[i]);
			// The child offset goes into bits 13 and up; e.g. if node 0 has 3 children and node 1
			// has 2, node 1's children start at offset 3 and node 2's at 5.
			nodeInfo[i] |= childOffset << 13;
			for (int j = 0; j < nch; ++j) {
				children[childOffset + permutations[nch][j]] = in.readShort();
			}
			childOffset += nch;
		}
		root = 0;
	}
	
	public void shuffle(int[] array) {
		int count = array.length;
		for (int i = 0; i < count; ++i) {
			int r = random.nextInt(count);
			int tmp = array[i];
			array[i] = array[r];
			array[r] = tmp;
		}
	}
}
