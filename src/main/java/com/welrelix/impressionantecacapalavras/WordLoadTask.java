/*
 * Builds a grid off the UI thread: doInBackground loads the lexicon through the application and
 * generates the grid, then onPostExecute on the UI thread stamps the start time, signals readiness
 * and redraws.
 */
package com.welrelix.impressionantecacapalavras;

import android.os.AsyncTask;

class WordLoadTask extends AsyncTask {

    final GridView grid;

    WordLoadTask(GridView grid)
    {
        super();
        this.grid = grid;
    }

    protected Void loadWords(Void... params) {
        Lexicon lex = ((WordSearchApplication)grid.getContext().getApplicationContext()).loadWordBank();
        grid.getGrid().generate(lex);
        return null;
    }

    protected void finishLoad(Void result) {
        grid.startTime.setToNow();
        grid.gridReadyListener.onDone();
        grid.invalidate();
    }


	@Override
	protected Object doInBackground(Object... params) {
		return loadWords();
	}

	@Override
	protected void onPostExecute(Object result) {
		finishLoad((Void)result);
	}
}
