package com.welrelix.impressionantecacapalavras;

// Helper class to extract info from shorts used in binary lexicon
class CellBits {

	/**
	 * Bits 7 to 11 hold the child count, 0 to 31.
	 */
	public static int childCount(int nodeInfo) {
		return (nodeInfo >> 7) & 0x001f;
	}
	
	public static int childOffset(int nodeInfo) {
		return (nodeInfo >> 13) & 0x00ffffff;
	}
	
	/**
	 * Low five bits give the letter offset from A.
	 */
	public static char letterOf(int nodeInfo) {
		return (char)((nodeInfo & 0x001f) + 'A');
	}
	
	public static boolean isWord(int nodeInfo) {
		return ((nodeInfo >> 6) & 1) == 1;
	}

}
