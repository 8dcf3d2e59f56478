package com.welrelix.impressionantecacapalavras;

// Helper class to extract info from shorts used in binary lexicon
class CellBits {

	/**
	 * Bits 7 to 11 hold the child count, 0 to 31.
	 */
	public static int childCount(int short_) {
		return (short_ >> 7) & 0x001f;
	}
	
	public static int childOffset(int short_) {
		return (short_ >> 13) & 0x00ffffff;
	}
	
	/**
	 * Low five bits give the letter offset from A.
	 */
	public static char letterOf(int short_) {
		return (char)((short_ & 0x001f) + (int)'A');
	}
	
	public static boolean isWord(int short_) {
		return ((short_ >> 6) & 1) == 1;
	}

}
