package com.welrelix.impressionantecacapalavras;

// Just use an int to pretend it's unsigned
class UnsignedShorts {
	/**
	 * Keeps the low 16 bits, so a short read as -1 becomes 65535.
	 */
	public static int toUnsigned(int i) {
		return 0x0000ffff & i;
	}
}
