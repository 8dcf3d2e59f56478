/*
 * Single-method callback run once a piece of background work completes.
 */
package com.welrelix.impressionantecacapalavras;

public interface DoneCallback {
	void onDone();
}
