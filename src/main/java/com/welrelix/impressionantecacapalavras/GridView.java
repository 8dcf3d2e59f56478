package com.welrelix.impressionantecacapalavras;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class GridView extends View {
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int columnCount;
	private int rowCount;
	int offsetX;
	int offsetY;
	private int charWidth;
	private int charHeight;
	private Word selectedWord; // The word currently being selected
	int selectedColor; // Highlight color for selected word
	WordGrid grid; // The grid currently in play
	int boxWidth;
	int boxHeight; // The dimensions of the cell
	int diagonalLength;
	DoneCallback gridReadyListener; // Callback to execute when a new grid
									// shows up
	private int paddingX;
	private int paddingY;
	boolean reverseAllowed;
	WordFoundListener wordFoundListener;
	final Time startTime = new Time();

	private View.OnTouchListener touchListener = new GridTouchListener(this);

	public GridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GridView(Context context) {
		super(context);
		init();
	}

	// Finds the center of a given cell (without the grid offset)
	PointF cellCenter(final Cell cell) {
		final PointF center = new PointF();
		// Each cell spans 2*padding plus one character; the centre sits one padding plus half a
		// character into it. With paddingX 16, charWidth 30 and column 2: 16*5 + 30*2.5 = 155.
		center.x = (float) (paddingX * (1 + 2 * cell.getColumn()) + charWidth
				* (0.5 + cell.getColumn()));
		center.y = (float) (paddingY * (1 + 2 * cell.getRow()) + charHeight
				* (0.5 + cell.getRow()));
		return center;
	}

	// Gets the cell corresponding to a given touch event
	Cell cellAt(final MotionEvent e) {
		// The horizontal cell index is clamped to 0..width-1 so a touch outside the grid still
		// maps to the nearest edge cell.
		final int column = Math.max(
				0,
				Math.min(grid.getWidth() - 1,
						(int) ((e.getX() - offsetX) / (2 * paddingX + charWidth))));
		// Vertical index likewise clamped to 0..height-1, so grid.cellAt never gets an
		// out-of-range row.
		final int row = Math.max(
				0,
				Math.min(grid.getHeight() - 1,
						(int) ((e.getY() - offsetY) / (2 * paddingY + charHeight))));
		return grid.cellAt(column, row);
	}

	// Draws a line to represent a given Word
	private void drawWordLine(final Canvas canvas, final Word word,
			final int color) {
		textPaint.setColor(color);
		final PointF first = cellCenter(word.getFirstCell());
		final PointF last = cellCenter(word.getLastCell());
		// Pushes each end outward by half a character along each axis where the ends differ, so
		// the stroke covers the outer letters; equal coordinates (a single-axis word) are left
		// alone.
		if (first.x < last.x) {
			first.x -= charWidth / 2;
			last.x += charWidth / 2;
		} else if (first.x > last.x) {
			first.x += charWidth / 2;
			last.x -= charWidth / 2;
		}
		if (first.y < last.y) {
			first.y -= charHeight / 2;
			last.y += charHeight / 2;
		} else if (first.y > last.y) {
			first.y += charHeight / 2;
			last.y -= charHeight / 2;
		}
		Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(color);
		// Stroke width comes from 26dp rounded to pixels minus 5, so the highlight band is
		// slightly narrower than the text size.
		int currentTextSize = (int) (26f * getResources().getDisplayMetrics().density + 0.5f);
		mPaint.setTextSize(currentTextSize);
		mPaint.setStrokeWidth(currentTextSize - 5);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		canvas.drawLine(first.x + offsetX, first.y + offsetY, last.x
				+ offsetX, last.y + offsetY, mPaint);
	}

	// Draws a grid element
	private void drawLetter(final Canvas canvas, final String c,
			final int xCoord, final int yCoord) {
		// Text is centre-aligned, so x is the cell centre; y is the baseline at the cell bottom
		// (one full charHeight), not its centre.
		canvas.drawText(c,
				(float) ((xCoord * 2 + 1) * paddingX + (0.5 + xCoord) * charWidth)
						+ offsetX, offsetY + paddingY * (1 + yCoord * 2)
						+ charHeight * (1 + yCoord), textPaint);
	}

	// Caps the reported height on Kindle Fire devices
	private int getKindleFireHackedHeight() {
		int height = getHeight();
		// On this model the reported height is capped at 811 px; every layout calculation below
		// uses this capped value.
		if (Build.MODEL.equals("Kindle Fire")) {
			height = Math.min(height, 811);
		}
		return height;
	}

	public void init() {
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// Initialize the selection color
		selectedColor = HighlightPalette.nextColor();
		setOnTouchListener(touchListener);
	}

	// The grid is only considered solved if the grid has been initialized and
	// the user has found all the words
	public boolean isSolved() {
		return (grid != null && grid.isReady() && grid.checkComplete());
	}

	// The grid is considered to be in play if it has been initialized, and the
	// user hasn't yet found all the words
	public boolean isPlaying() {
		return (grid != null && grid.isReady() && !grid.checkComplete());
	}

	// Clears out the grid and puts GridView into a state so that it can
	// initialize a new grid
	public boolean clearGrid() {
		// Returns false and keeps the grid when none is ready yet, so a game still loading is
		// never cleared.
		if (grid != null && grid.isReady()) {
			grid = null;
			invalidate();
			return true;
		} else {
			return false;
		}
	}

	// Create a String representation of the grid's contents
	public String getGridDump() {
		if (grid != null) {
			return grid.serialize();
		} else {
			return "";
		}
	}

	public long getTime() {
		final Time current = new Time();
		current.setToNow();
		// Elapsed milliseconds since startTime; only meaningful once startTime has been set.
		return current.toMillis(true) - startTime.toMillis(true);
	}

	// Returns null before any grid exists; callers iterating it must check first.
	public ArrayList getWords() {
		if (grid == null) {
			return null;
		} else {
			return grid.getWords();
		}
	}

	final void setSelectedWord(final Word w) {
		selectedWord = w;
		invalidate();
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(final Canvas canvas) {
		// Create a new grid if one isn't in play
		if (grid == null) {
			// Figure out how much we need to grow the grid given the screen
			// dimensions
			int scaleFactor = 1;
			if (grid == null) {
				// Grows with the square of the pixel area over 200000; any area at or under 200000
				// px gives 1. The value is multiplied by zero below, so it does not change sizes.
				scaleFactor = Math.max(1, (int) (Math.pow(getWidth()
						* getKindleFireHackedHeight(), 2) / Math.pow(200000, 2)));
			}

			// Create a grid that fits properly in the View's current dimensions
			int moreSpacing = 0;
			// Raises padding and text size by 2dp per pass until at most 25 columns and 25 rows
			// fit, so big screens get bigger cells rather than more of them.
			do {
				paddingX = (int) (((8 + moreSpacing + (scaleFactor * 0) / 2) * getResources()
						.getDisplayMetrics().density) + 0.5f);
				paddingY = (int) (((7 + moreSpacing + (scaleFactor * 0) / 2) * getResources()
						.getDisplayMetrics().density) + 0.5f);
				int currentTextSize = (int) ((25 + moreSpacing + (scaleFactor * 0)) * getResources()
						.getDisplayMetrics().density + 0.5f);
				textPaint.setTextSize(currentTextSize);
				textPaint.setStrokeWidth(currentTextSize - 5);
				final Rect bounds = new Rect();
				// A capital O is measured as the reference glyph; all cells share its width and
				// height.
				textPaint.getTextBounds("O", 0, 1, bounds);
				charWidth = bounds.width();
				charHeight = bounds.height();
				columnCount = getWidth() / (2 * paddingX + charWidth);
				rowCount = getKindleFireHackedHeight()
						/ (2 * paddingY + charHeight);
				moreSpacing += 2;
			} while (columnCount > 25 || rowCount > 25);
			boxWidth = (int) (paddingX * 1.3 + charWidth);
			boxHeight = (int) (paddingY * 1.3 + charHeight);
			diagonalLength = (int) Math.sqrt(Math.pow(boxWidth, 2)
					+ Math.pow(boxHeight, 2));
			// Leftover pixels are split evenly on both sides to centre the grid.
			offsetX = (getWidth() - columnCount * (charWidth + 2 * paddingX))
					/ 2;
			offsetY = (getKindleFireHackedHeight() - rowCount
					* (charHeight + 2 * paddingY)) / 2;
			grid = new WordGrid(columnCount, rowCount);
			final SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(getContext()
							.getApplicationContext());
			// A grid saved by onPause is restored first; if restoring throws, a fresh word set is
			// loaded instead.
			final String savedGrid = prefs.getString("grid", "");
			if (savedGrid != null && savedGrid.length() > 0) {
				try {
					grid.restore(savedGrid);
					// The ready listener fires only on the restore path; the load task is left to
					// report the loaded case.
					gridReadyListener.onDone();
				} catch (final Exception e) {
					// Throw away the saved grid and generate a new one
					final WordLoadTask task = new WordLoadTask(this);
					task.execute();
				}
			} else {
				final WordLoadTask task = new WordLoadTask(this);
				task.execute();
			}
		}
		// Nothing is drawn until the grid is ready, so the view stays blank while words load.
		if (grid.isReady()) {
			canvas.drawColor(Color.WHITE);
			// Draw all the found words
			for (final Word w : (ArrayList<Word>) grid.getWords()) {
				if (w.found) {
					drawWordLine(canvas, w, w.color);
				}
			}
			// Draw the word being currently selected
			if (selectedWord != null) {
				drawWordLine(canvas, selectedWord, selectedColor);
			}
			// Draw the grid text
			textPaint.setColor(Color.DKGRAY);
			// Loops pass column then row, matching WordGrid.cellAt's argument order.
			for (int column = 0; column < grid.getWidth(); column++) {
				for (int row = 0; row < grid.getHeight(); row++) {
					final Cell cell = grid.cellAt(column, row);
					drawLetter(canvas, cell.toString(), column, row);
				}
			}
		}
	}

	public void setOnGridReadyListener(final DoneCallback callback) {
		this.gridReadyListener = callback;
	}

	public void setOnWordFoundListener(final WordFoundListener callback) {
		this.wordFoundListener = callback;
	}

	public void setReverseAllowed(final boolean reverse) {
		this.reverseAllowed = reverse;
	}

	public boolean isReverseAllowed() {
		return reverseAllowed;
	}

	public WordGrid getGrid() {
		return grid;
	}

	public int getSelectedColor() {
		return selectedColor;
	}

	public void setSelectedColor(final int color) {
		this.selectedColor = color;
	}
}
