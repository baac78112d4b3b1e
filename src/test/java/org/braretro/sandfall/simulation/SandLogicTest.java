/*
 * Robolectric tests of SandLogic's grain rules on a grid the size of Robolectric's screen. setUp
 * reads that size and builds a background picture whose colour at cell i is picture(i). It stores
 * the picture, transposed, in TheGame.backgroundBitmap before the logic is made, passed to a new
 * SandThread, and loadImage() runs. Tests read and write colorArray directly, one row-major colour
 * per cell: white is empty, black and blue cells stay put, and step() moves falling grains
 * fallDistance rows. A grain that comes to rest takes the picture's colour at its own cell.
 */
package org.braretro.sandfall.simulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.braretro.sandfall.game.activities.TheGame;
import org.braretro.sandfall.game.utils.ScreenMetrics;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sand rules on a grid of the screen's size: getWidth() wide, getSandHeight() high. */
@RunWith(RobolectricTestRunner.class)
public class SandLogicTest {
	/**
	 * Red differs from every picture colour, whose blue part is always 90, and from white, black
	 * and blue, so a grain is never mistaken for a settled cell.
	 */
	private static final int GRAIN = Color.RED;
	private SandLogic logic;
	private int width, height;

	@Before
	public void setUp() {
		// ScreenMetrics.read takes its sizes from a plain activity that is built but never
		// started.
		ScreenMetrics.read(Robolectric.buildActivity(Activity.class).get());
		width = ScreenMetrics.getWidth();
		height = ScreenMetrics.getSandHeight();
		// the picture as loadBackground leaves it, transposed: x is the row, y the column
		int[] pixels = new int[width * height];
		// pixels is column-major, entry column * height + row, and the bitmap is height wide: if
		// height were 800, row 3, column 2 goes to pixels[1603], the bitmap's x 3, y 2.
		for (int row = 0; row < height; row++)
			for (int column = 0; column < width; column++)
				pixels[column * height + row] = picture(row * width + column);
		TheGame.backgroundBitmap = Bitmap.createBitmap(pixels, height, width, Bitmap.Config.ARGB_8888);
		logic = new SandLogic(width, height);
		new SandThread(logic, null);
		logic.loadImage();
	}

	private int picture(int i) {
		// The red part follows the row and the green the column, each folded into 20..219 by % 200
		// + 20; for example i = 3 * width + 5 gives rgb(23, 25, 90).
		return Color.rgb(i / width % 200 + 20, i % width % 200 + 20, 90);
	}

	private int at(int row, int column) {
		// Row-major: cell (row, column) sits at row * width + column, the same index picture()
		// takes.
		return logic.colorArray[row * width + column];
	}

	private void put(int row, int column, int color) {
		logic.colorArray[row * width + column] = color;
	}

	@Test
	public void grainsFallFallDistanceRowsAndSlideOffWhatIsBelow() {
		put(10, 50, GRAIN);
		// a blue cell never moves; the grain two rows above it slides off to one side
		put(100, 200, Color.BLUE);
		put(98, 200, GRAIN);
		// With the default fallDistance one step takes the first grain from row 10 to 12. The
		// grain at 98 can't reach row 100, where the blue cell is, so it lands on exactly one of
		// columns 199 and 201.
		logic.step();
		assertEquals(Color.WHITE, at(10, 50));
		assertEquals(GRAIN, at(12, 50));
		assertEquals(Color.WHITE, at(98, 200));
		assertEquals(Color.BLUE, at(100, 200));
		assertNotEquals(at(100, 199) == GRAIN, at(100, 201) == GRAIN);

		// Raised to 3, the next step takes the grain from row 12 to 15.
		logic.fallDistance = 3;
		logic.step();
		assertEquals(GRAIN, at(15, 50));
	}

	@Test
	public void grainsOnTheGroundOrOnABridgeSettleInThePicturesColours() {
		// The two grains stacked on the bottom rows can fall no further, so one step settles them.
		put(height - 1, 10, GRAIN);
		put(height - 2, 10, GRAIN);
		// a black bridge, twelve rows thick, and a grain on it
		for (int row = 150; row < 162; row++)
			for (int column = 60; column < 80; column++)
				put(row, column, Color.BLACK);
		// Row 149 lies just above the bridge's top row, 150, so this grain rests on the bridge.
		put(149, 70, GRAIN);
		put(50, 300, GRAIN);
		logic.step();
		// Settling replaces the red with picture() of the grain's own index, row * width + column.
		assertEquals(picture((height - 1) * width + 10), at(height - 1, 10));
		assertEquals(picture((height - 2) * width + 10), at(height - 2, 10));
		assertEquals(picture(149 * width + 70), at(149, 70));
		assertEquals(Color.BLACK, at(150, 70));
		// a falling grain keeps its colour
		assertEquals(GRAIN, at(52, 300));
	}

	@Test
	public void grainsPouredOverThePictureRestInItsColoursAtEveryFallDistance() {
		// Runs once with fallDistance 2 and once with 3, clearing the grid before each run.
		for (int fallDistance = 2; fallDistance <= 3; fallDistance++) {
			logic.clearColors();
			logic.fallDistance = fallDistance;
			logic.dropSand(width / 2, 40, GRAIN, false, false, false);
			// height steps leave the grains time to come down the grid. In the scan that follows,
			// the i + width read is reached only above the last fallDistance rows, so it stays
			// inside the array. A cell rests if it lies in those rows or the cell below holds its
			// picture colour, and then it must hold picture(i) itself.
			for (int i = 0; i < height; i++)
				logic.step();
			// a grain rests on the last fallDistance rows, where it cannot fall, or on a resting grain
			for (int i = width * height - 1; i >= 0; i--)
				if (logic.colorArray[i] != Color.WHITE && (i >= width * (height - fallDistance) || logic.colorArray[i + width] == picture(i + width)))
					assertEquals("row " + i / width + " at fallDistance " + fallDistance, picture(i), logic.colorArray[i]);
		}
	}

	@Test
	public void placeBitmapErasesThePreviousPlacementAndSkipsOccupiedCells() {
		// A 4 wide, 2 high black bitmap: placed at (20, 10) it covers rows 10 and 11, columns 20
		// to 23.
		Bitmap bridge = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
		bridge.eraseColor(Color.BLACK);
		// This grain lies inside that area and must come through the placement untouched.
		put(11, 21, GRAIN);
		logic.placeBitmap(20, 10, bridge);
		assertEquals(Color.BLACK, at(10, 20));
		assertEquals(Color.BLACK, at(11, 23));
		assertEquals(GRAIN, at(11, 21));

		// The second placement whitens the old area, except the grain, and draws rows 30 and 31,
		// columns 40 to 43.
		logic.placeBitmap(40, 30, bridge);
		assertEquals(Color.WHITE, at(10, 20));
		assertEquals(Color.WHITE, at(11, 23));
		assertEquals(GRAIN, at(11, 21));
		assertEquals(Color.BLACK, at(30, 40));
		assertEquals(Color.BLACK, at(31, 43));

		// a placement past the bottom row draws the rows that fit and is erased the same way
		logic.placeBitmap(20, height - 1, bridge);
		// Only the bitmap's top row lies on the grid here; its second row would fall past the last
		// row.
		assertEquals(Color.BLACK, at(height - 1, 23));
		logic.placeBitmap(40, 30, bridge);
		assertEquals(Color.WHITE, at(height - 1, 23));
	}
}
