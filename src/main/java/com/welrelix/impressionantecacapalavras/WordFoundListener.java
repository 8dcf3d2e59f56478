/*
 * Callback told of each word the player finds and its highlight color.
 */
package com.welrelix.impressionantecacapalavras;

public interface WordFoundListener {
	void onWordFound(Word w, int color);
}
