/*
 * Turns drags on the grid view into word selections: a press picks a start cell, each move traces
 * a straight line of cells from it in the nearest of eight directions, and a line whose text
 * matches an unfound word (or its reverse, when allowed) is marked found with the current
 * highlight color. The start cell and current selection persist between events, and release or
 * cancel clears both.
 */
package com.welrelix.impressionantecacapalavras;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class GridTouchListener implements View.OnTouchListener {

    final GridView grid;
    /**
     * Null between gestures and after a find, so further moves do nothing until the next press.
     */
    private Cell startCell;
    private Word selectedWord;
    GridTouchListener(GridView grid)
    {
        this.grid = grid;
    }

    public boolean onTouch(View v, MotionEvent event) {
        boolean processed = false;

        // Returns false only while no grid is ready; every other event is consumed.
        if (grid.getGrid() == null || !grid.getGrid().isReady())
            return processed;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startCell = grid.cellAt(event);
            processed = true;
} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (startCell != null) {
                PointF startPoint = grid.cellCenter(startCell);
                // cellCenter leaves out the grid offset that the touch coordinates hold.
                startPoint.offset(grid.offsetX, grid.offsetY);
                double distance = Math.sqrt(Math.pow(event.getX() - startPoint.x, 2) + Math.pow(event.getY() - startPoint.y, 2));
                // Y is subtracted the other way because screen y grows downward, so upward drags
                // give positive angles and match 90 as north.
                double angle = Math.atan2(startPoint.y - event.getY(), event.getX() - startPoint.x);
                if (angle < 0)
                    angle += 2 * Math.PI;
                int charCount;
                // Rounds to the nearest 45° sector; e.g. 350° gives 7.78, which rounds to 8, and %
                // 8 wraps it to 0, east.
                int direction = (int)Math.round(angle / (Math.PI / 4)) % 8;
                // Distance is divided by the step length for that direction, so diagonal drags
                // count cells by the box diagonal.
                switch (WordGrid.DIRECTIONS[direction]) {
                    case 0:
                    case 180:
                        charCount = (int)Math.round(distance / grid.boxWidth);
                        break;
                    case 90:
                    case 270:
                        charCount = (int)Math.round(distance / grid.boxHeight);
                        break;
                    default:
                        charCount = (int)Math.round(distance / grid.diagonalLength);
                        break;
                }
                selectedWord = grid.getGrid().traceWord(startCell, direction, charCount);
                if (selectedWord != null)
                {
                	Word unfound = grid.getGrid().findUnfound(selectedWord);
                	// When the forward text matches no unfound word, the reversed selection is
                	// tried.
                	if (unfound == null && grid.isReverseAllowed())
                	{
                		selectedWord.reverse();
                		unfound = grid.getGrid().findUnfound(selectedWord);
                	}	
                    if (unfound != null)
                    {
                    	grid.getGrid().replaceWord(unfound, selectedWord, grid.getSelectedColor());
                        grid.wordFoundListener.onWordFound(selectedWord, grid.getSelectedColor());
                        grid.setSelectedColor(HighlightPalette.nextColor());
                        startCell = null;
                        selectedWord = null;
                    }
                }
                grid.setSelectedWord(selectedWord);
            }
            processed = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            startCell = null;
            selectedWord = null;
            grid.setSelectedWord(selectedWord);
            processed = true;
        } else {
            processed = true;
        }
        return processed;
    }

}
