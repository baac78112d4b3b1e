/*
 * Holds a falling-sand grid as a row-major int array of colours, indexed row × width + column.
 * Color.WHITE marks an empty cell, and black and blue cells are never moved. dropSand scatters
 * grains, and step moves them down one frame at a time. Once an image is loaded, the settling pass
 * turns each grain resting on the ground or on another resting grain into the image's own pixel,
 * so the image is revealed. placeBitmap remembers the cells it wrote in changedIndices so its next
 * call can erase them. score and bestScore are static and shared by all instances.
 */
package org.braretro.sandfall.simulation;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.braretro.sandfall.game.activities.TheGame;
import org.braretro.sandfall.game.utils.Log;
import org.braretro.sandfall.game.utils.MiscUtils;
import org.braretro.sandfall.game.utils.ScreenMetrics;

public final class SandLogic implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Read directly by the view's drawBitmap. loadImage replaces it with an array the size of the
	 * background bitmap.
	 */
	public int colorArray[];
	protected int originalColors[];
	private int randomValues[];
	private boolean randomFlags[] = new boolean[100];
	private int rowShuffles[][];
	private int order[];
	private int counter;
	private boolean goodPixels[];
	public SandThread thread = null;
	private int updateCount = 0;

	public static int score = 0, bestScore = 0;
	/**
	 * Rows a grain drops per step; it is also the number of bottom rows treated as ground.
	 */
	public int fallDistance = 2;
	/**
	 * Set by loadImage and cleared by restoreOriginal; bestScore only updates while it is true.
	 */
	private boolean ready = false;

	public List<Integer> changedIndices = new ArrayList<Integer>();

	/**
	 * Sizes originalColors, colorArray and goodPixels to the background bitmap and stores pixel
	 * (x, y) at x × height + y, leaving colorArray all white. Exact black, white and blue pixels
	 * are shifted by one channel step, for example black becomes rgb(0, 0, 1). This keeps image
	 * colours from matching the empty and fixed-cell markers that fallSand and the settling pass
	 * test for.
	 */
	public final synchronized void loadImage() {
		score = 0;
		originalColors = new int[TheGame.backgroundBitmap.getWidth() * TheGame.backgroundBitmap.getHeight()];
		colorArray = new int[originalColors.length];
		Log.logDebug("TheGame.myImage.getWidth(), TheGame.myImage.getHeight(): " + TheGame.backgroundBitmap.getWidth() + ", " + TheGame.backgroundBitmap.getHeight());
		goodPixels = new boolean[originalColors.length];
		for (int x = 0; x < TheGame.backgroundBitmap.getWidth(); x++)
			for (int y = 0; y < TheGame.backgroundBitmap.getHeight(); y++) {
				try {
					goodPixels[x * TheGame.backgroundBitmap.getHeight() + y] = false;
					originalColors[x * TheGame.backgroundBitmap.getHeight() + y] = TheGame.backgroundBitmap.getPixel(x, y);
					if (originalColors[x * TheGame.backgroundBitmap.getHeight() + y] == Color.BLACK) {
						originalColors[x * TheGame.backgroundBitmap.getHeight() + y] = Color.rgb(0, 0, 1);
					} else if (originalColors[x * TheGame.backgroundBitmap.getHeight() + y] == Color.WHITE) {
						originalColors[x * TheGame.backgroundBitmap.getHeight() + y] = Color.rgb(255, 255, 254);
					} else if (originalColors[x * TheGame.backgroundBitmap.getHeight() + y] == Color.BLUE) {
						originalColors[x * TheGame.backgroundBitmap.getHeight() + y] = Color.rgb(1, 0, 255);
					}
					colorArray[x * TheGame.backgroundBitmap.getHeight() + y] = Color.WHITE;
				} catch (Exception e) {
					MiscUtils.logException(e);
					throw new RuntimeException(e);
				}
			}
		ready = true;
	}

	protected SandLogic(int grainSizeH, int grainSizeV) {
		allocateGrid(grainSizeH, grainSizeV);
		initRandom();
		score = 0;
		bestScore = 0;
	}

	private static final int color = Color.rgb(180, 180, 70);

	/**
	 * Each drop places a grain where the cyclic random value is below 41, about 41/500 = 8.2% of
	 * the cells inside the circle. rowShuffles holds 50 shuffled orders of 0..width-1.
	 */
	private void initRandom() {
		counter = 0;
		randomValues = new int[100];
		for (int i = 0; i < 100; i++) {
			randomFlags[i] = MiscUtils.random.nextBoolean();
			randomValues[i] = MiscUtils.random.nextInt(500);
		}
		rowShuffles = new int[50][ScreenMetrics.getWidth()];
		for (int i = 0; i < 50; i++) {
			for (int x = 0; x < ScreenMetrics.getWidth(); x++) {
				rowShuffles[i][x] = x;
			}
			MiscUtils.shuffle(rowShuffles[i]);
		}
	}

	private synchronized void allocateGrid(int grainSizeH, int grainSizeV) {
		score = 0;
		colorArray = new int[grainSizeH * grainSizeV];
		Log.logDebug("screenWidth, screenHeight: " + grainSizeH + ", " + grainSizeV);
		for (int x = 0; x < grainSizeV; x++)
			for (int y = 0; y < grainSizeH; y++)
				colorArray[x * grainSizeH + y] = Color.WHITE;
	}

	public synchronized final void clearColors() {
		for (int i = 0; i < colorArray.length; i++)
			colorArray[i] = Color.WHITE;
	}

	public final int[] getColorArray() {
		return colorArray;
	}

	// scatters grains at random points within a radius of 30 around (x, y)
	public final void dropSand(float x, float y, int color, boolean paused, boolean drawOriginal, boolean countScore) {
		if (!paused) {
			for (int i = (int) x - 30; i < x + 30; i++) {
				for (int z = (int) y - 30; z < y + 30; z++) {
					// The first test after initRandom reads slot 1, and the 100 values then repeat
					// cyclically across the 3,600 points of the square.
					if (randomValues[++counter % 100] < 41) {
						if (((x - i) * (x - i)) + ((y - z) * (y - z)) <= 30 * 30) {
							if (i < x + 30 * 2 && i > x - 30 * 2
									&& z > y - 30 * 2 && z < y + 30 * 2) {
								// With width 480, z = 10 and i = 100 the index is 4,900, column
								// 100. A negative i wraps into the previous row: i = -5 gives
								// 4,795, column 475, which the column test rejects when x is 10.
								int where = ScreenMetrics.getWidth() * z + i;
								where = Math.min(colorArray.length - 1,
										Math.max(0, where));
								int platformColumn = where % ScreenMetrics.getWidth();
								// A grain is written only past index width, and only if its
								// column lies on the same side of x as i. This drops points whose
								// index wrapped into another row, as well as the column i == x.
								// Occupied cells are left unchanged.
								if (where > ScreenMetrics.getWidth() && (i > x && platformColumn > x || i < x && platformColumn < x) && colorArray[where] != Color.WHITE) {
								} else {
									if (where > ScreenMetrics.getWidth()
											&& (i > x && platformColumn > x || i < x && platformColumn < x)) {
										// drawOriginal copies the image pixel, so originalColors
										// must already be loaded; addSandAt loads it first.
										// countScore adds one to the static score for each grain
										// written.
										if (drawOriginal) {
											colorArray[where] = originalColors[where];
										} else {
											colorArray[where] = color;
										}
										if (countScore)
											score++;
									}
								}
							}
						}
					}
				}
			}
		}
		// Runs on every call, paused or not, so each drop draws a fresh pattern; it also rebuilds
		// the 50 row shuffles.
		initRandom();
	}

	public final void step() {
		fallSand(ScreenMetrics.getWidth(), ScreenMetrics.getSandHeight());
	}

	private synchronized void fallSand(int screenWidth, int screenHeight) {
		Random random = new Random();
		updateCount++;

		// The scan direction is picked at random each step, so sliding grains do not all favour
		// one side.
		order = new int[screenWidth];
		if (random.nextBoolean()) {
			for (int x = 0; x < screenWidth; x++) {
				order[x] = x;
			}
		} else {
			for (int x = screenWidth - 1; x >= 0; x--) {
				order[screenWidth - 1 - x] = x;
			}
		}

		// Only while an image is loaded and the thread is running; thread is set by every
		// SandThread constructor.
		if (ready && !thread.isPaused() && score != 0 && score > bestScore) {
			bestScore = score;
		}

		// walks the grid from the bottom row upwards, visiting the columns of each row in the order above
		int column = 0;
		// row starts at screenHeight, one row below the grid, whose indices fail the bound check
		// and are skipped.
		int row = screenHeight;
		for (int i = colorArray.length; i > 0; i--) {
			if (column >= screenWidth) {
				row--;
				column = 0;
			}
			int lowI = row * screenWidth + order[column];
			column++;
			// i is replaced by the visited index, so the loop stops after the first visited cell
			// at index 1 or below, not after length steps.
			i = lowI;

			// Cells whose target would fall off the grid are skipped: grains rest on the last
			// fallDistance rows, which the settling pass below takes as ground.
			if (lowI == 0 || (lowI + fallDistance * screenWidth >= colorArray.length || lowI < 0))
				continue;

			// With width 480, 96,000 cells and fallDistance 2, every lowI of 95,040 or more was
			// skipped above, so the target indices below stay in range.
			try {
				if (colorArray[lowI] == Color.WHITE || colorArray[lowI] == Color.BLACK || colorArray[lowI] == Color.BLUE)
					continue;

				// A grain falls straight down by fallDistance rows when that cell is free.
				// Otherwise it slides diagonally to the same depth if either neighbour there is
				// free, and failing that it tries a one-row diagonal slide.
				if (colorArray[fallDistance * screenWidth + lowI] == Color.WHITE) {
					colorArray[fallDistance * screenWidth + lowI] = colorArray[lowI];
					colorArray[lowI] = Color.WHITE;
				} else if (fallDistance * screenWidth + lowI + 1 < colorArray.length
						&& (colorArray[fallDistance * screenWidth + lowI + 1] == Color.WHITE || colorArray[fallDistance * screenWidth + lowI - 1] == Color.WHITE)) {
					slideSand(fallDistance, random,
							lowI, screenWidth);
				} else {
					slideSand(1, random, lowI,
							screenWidth);
				}
			} catch (Exception e) {
				Log.logDebug("colorArray.length: " + colorArray.length + " i: " + lowI);
				throw new RuntimeException(e);
			}
		}

		// marks resting grains (on the last fallDistance rows, on a marked grain, or black) and shows the original image under them
		try {
			// Skipped until loadImage has run, so a grid without an image keeps its grains' own
			// colours.
			if (originalColors != null) {
				goodPixels = new boolean[originalColors.length];
				// Walking from bottom to top means the cell below, i1 + width, is already decided
				// in this pass, so a whole stack resolves in one step. With width 480 and 96,000
				// cells the ground test covers i1 of 95,040 or more, the same rows the fall loop
				// skips.
				for (int i1 = colorArray.length - 1; i1 > 0; i1--) {
					if (colorArray[i1] != Color.WHITE && colorArray[i1] != Color.TRANSPARENT) {
						if (i1 > colorArray.length - fallDistance * screenWidth - 1) {
							goodPixels[i1] = true;
							if (colorArray[i1] != Color.BLACK && colorArray[i1] != Color.BLUE)
								colorArray[i1] = originalColors[i1];
						} else if (goodPixels[i1 + screenWidth]) {
							goodPixels[i1] = true;

							if (colorArray[i1] != Color.BLACK && colorArray[i1] != Color.BLUE)
								colorArray[i1] = originalColors[i1];
						} else if (colorArray[i1] == Color.BLACK && colorArray[i1] != Color.BLUE) {
							goodPixels[i1] = true;
						}
					}
				}
			}
		} catch (Exception e) {
			Log.logDebug("colorArray.length: " + colorArray.length + " goodPixels.length: " + goodPixels.length + " width: " + screenWidth + " height: " + screenHeight);
			MiscUtils.logException(e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Moves the grain one column right or left, fallDistance rows down, with the side chosen at
	 * random. The column comparison rejects a target that wrapped into another row: with width
	 * 480, the right target of column 479 lands in column 0 and is refused.
	 */
	private void slideSand(int fallDistance, Random random,
			int lowI, int screenWidth) {
		if (random.nextInt(2) == 0) {
			if (colorArray[fallDistance * screenWidth + lowI + 1] == Color.WHITE && (fallDistance * screenWidth + lowI + 1) % ScreenMetrics.getWidth() > lowI % ScreenMetrics.getWidth()) {
				colorArray[fallDistance * screenWidth + lowI + 1] = colorArray[lowI];
				colorArray[lowI] = Color.WHITE;
			}
		} else {
			if (colorArray[fallDistance * screenWidth + lowI - 1] == Color.WHITE && (fallDistance * screenWidth + lowI - 1) % ScreenMetrics.getWidth() < lowI % ScreenMetrics.getWidth()) {
				colorArray[fallDistance * screenWidth + lowI - 1] = colorArray[lowI];
				colorArray[lowI] = Color.WHITE;
			}
		}
	}

	public final void restoreOriginal() {
		ready = false;
		Log.logDebug("length: " + colorArray.length);
		for (int i1 = colorArray.length - 1; i1 > 0; i1--) {
			colorArray[i1] = originalColors[i1];
		}
	}


	/**
	 * Copies non-white bitmap pixels into the grid, starting just after index width × y + x, and
	 * marks them as resting. bitmapXIterator runs to the bitmap width inclusive before wrapping.
	 * With width 480 and a 100-pixel bitmap, a row covers i0..i0+100, the jump adds 379, and the
	 * loop's ++ lands the next row at i0 + 480.
	 */
	public final void loadBitmap(Bitmap bitmap, int x, int y, boolean hack) {
		int bitmapYIterator = 0, bitmapXIterator = 0;

		try {
			for (int i = 0; i < colorArray.length; i++) {
				if (i > ScreenMetrics.getWidth() * y + x && bitmapYIterator < bitmap.getHeight()) {
					if (bitmapXIterator < bitmap.getWidth()
							&& bitmapYIterator < bitmap.getHeight()) {
						if (bitmap.getPixel(bitmapXIterator, bitmapYIterator) != Color.WHITE) {
							colorArray[i] = bitmap.getPixel(bitmapXIterator, bitmapYIterator);
							goodPixels[i] = true;
						}
					}
					bitmapXIterator++;
					if (bitmapXIterator > bitmap.getWidth()) {
						bitmapYIterator++;
						i += ScreenMetrics.getWidth() - bitmap.getWidth() - 1;
						bitmapXIterator = 0;
					}
				}
			}
		} catch (Exception e) {
			MiscUtils.logException(e);
			throw new RuntimeException(e);
		}

		// Cells written here are not tracked, so the next placeBitmap will not erase them.
		changedIndices.clear();
	}

	/**
	 * Erases the cells the previous call drew, then draws the bitmap with its top-left at (x, y)
	 * into empty cells only. It records each index so the next call can undo it. Indices past the
	 * end clamp to the last cell.
	 */
	public final void placeBitmap(int x, int y, Bitmap bitmap) {
		for (int i = 0; i < changedIndices.size(); i++) {
			colorArray[changedIndices.get(i)] = Color.WHITE;
			goodPixels[changedIndices.get(i)] = false;
		}
		changedIndices.clear();
		for (int bitmapXIterator = 0; bitmapXIterator < bitmap.getWidth(); bitmapXIterator++) {
			for (int bitmapYIterator = 0; bitmapYIterator < bitmap.getHeight(); bitmapYIterator++) {
				// Columns at or beyond the width, and column 0, are skipped.
				if (x + bitmapXIterator < ScreenMetrics.getWidth()
						&& x + bitmapXIterator > 0) {
					int cellIndex;
					if ((y + bitmapYIterator) * ScreenMetrics.getWidth() + x + bitmapXIterator < colorArray.length)
						cellIndex = (y + bitmapYIterator) * ScreenMetrics.getWidth() + x + bitmapXIterator;
					else
						cellIndex = colorArray.length - 1;

					if (colorArray[cellIndex] != Color.WHITE)
						continue;

					int colorIndex;
					if ((y + bitmapYIterator) * ScreenMetrics.getWidth() + x + bitmapXIterator < colorArray.length)
						colorIndex = (y + bitmapYIterator) * ScreenMetrics.getWidth() + x + bitmapXIterator;
					else
						colorIndex = colorArray.length - 1;
					colorArray[colorIndex] = bitmap.getPixel(bitmapXIterator, bitmapYIterator);

					int pixelIndex;
					if ((y + bitmapYIterator) * ScreenMetrics.getWidth() + x + bitmapXIterator < goodPixels.length)
						pixelIndex = (y + bitmapYIterator) * ScreenMetrics.getWidth() + x + bitmapXIterator;
					else
						pixelIndex = colorArray.length - 1;
					goodPixels[pixelIndex] = true;

					changedIndices.add(colorIndex);
				}
			}
		}
	}
}
