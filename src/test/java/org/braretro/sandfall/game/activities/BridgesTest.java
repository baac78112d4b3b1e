/*
 * Exercises bridges in TheGame on level 0: dragging one out of the top-right corner, the daily
 * bridge with its animation, DailyBridgeTask's day-long wait and the delayed help. Sand moves
 * without the test stepping it, so the sand check polls every 50 ms up to 100 times, about five
 * seconds. Every game started through start is destroyed after the test.
 */
package org.braretro.sandfall.game.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.Prefs;
import org.braretro.sandfall.game.utils.ScreenMetrics;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Bridges in TheGame on level 0, behind the billing key. */
@RunWith(RobolectricTestRunner.class)
public class BridgesTest {
	/**
	 * 24 × 60 × 60 × 1000 = 86,400,000 ms.
	 */
	private static final long DAY = 86400000L;
	private final List<ActivityController<?>> started = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		RoundTest.launchAtLevel0();
	}

	@After
	public void tearDown() {
		for (ActivityController<?> controller : started)
			controller.destroy();
	}

	private TheGame start(Intent intent) {
		// A null intent gives the default level-0 game from RoundTest.startGame; otherwise the
		// intent another screen started is replayed into a new TheGame.
		ActivityController<TheGame> controller = intent == null ? RoundTest.startGame()
				: Robolectric.buildActivity(TheGame.class, intent).setup();
		started.add(controller);
		return controller.get();
	}

	private static int cell(int row, int column) {
		// The grid is row-major with rows of getWidth cells; at width 1080, row 100 column 75 is
		// index 108,075.
		return TheGame.world.colorArray[row * ScreenMetrics.getWidth() + column];
	}

	@Test
	public void aBridgeDraggedFromTheCornerStaysInTheWorldAndHoldsSand() throws Exception {
		TheGame game = start(null);
		int corner = ScreenMetrics.getWidth() - 10;
		// the first touch in the corner only clears is_first_touch, the next one arms placement
		RoundTest.touch(game, MotionEvent.ACTION_DOWN, corner, 10);
		RoundTest.touch(game, MotionEvent.ACTION_UP, corner, 10);
		assertFalse(Prefs.getFlag("is_first_touch", true));
		RoundTest.touch(game, MotionEvent.ACTION_DOWN, corner, 10);
		RoundTest.touch(game, MotionEvent.ACTION_MOVE, 200, 150);
		RoundTest.touch(game, MotionEvent.ACTION_MOVE, 100, 100);
		RoundTest.touch(game, MotionEvent.ACTION_UP, 100, 100);
		// Dropping the bridge spends one from the default of 5, leaving 4, and its x of 100 is
		// stored as xForBridge.
		assertEquals(4, Prefs.getInt("bridges_quantity", 5));
		assertEquals(100, Prefs.getFloat("xForBridge", 0), 0);

		// sand poured above it comes to rest on it; the bridges stay where they are
		RoundTest.touch(game, MotionEvent.ACTION_DOWN, 100, 60);
		boolean resting = false;
		for (int tries = 0; tries < 100 && !resting; tries++) {
			Thread.sleep(50);
			// Columns 85 to 114 of row 99, the row just above the bridge's top edge at row 100,
			// lie under the pour at x = 100.
			for (int column = 85; column < 115; column++)
				resting |= cell(99, column) != Color.WHITE;
		}
		assertTrue("sand rests on the bridge", resting);
		// Rows 100 and 111 black across columns 75 to 122 mean the bridge covers at least those 48
		// columns around the drop point.
		for (int column = 75; column < 123; column++) {
			assertEquals(Color.BLACK, cell(100, column));
			assertEquals(Color.BLACK, cell(111, column));
		}
		// the first placement was erased when the bridge moved on
		assertEquals(Color.WHITE, cell(155, 200));
		// the corner bridge that addBridge drew
		assertEquals(Color.BLACK, cell(10, corner));
	}

	@Test
	public void theDailyBridgeIsAddedAfterItsAnimation() throws Exception {
		Prefs.putInt("imageNo", 1);
		// Two days since the last daily bridge is past the one-day wait, so the new game is
		// expected to start BridgeAdded.
		Prefs.putLong("last_added_bridge", System.currentTimeMillis() - 2 * DAY);
		Prefs.commit();
		TheGame game = start(null);
		Intent reward = null;
		for (int tries = 0; tries < 100 && reward == null; tries++) {
			Thread.sleep(50);
			reward = shadowOf(game).getNextStartedActivity();
		}
		assertEquals(BridgeAdded.class.getName(), reward.getComponent().getClassName());

		BridgeAdded added = Robolectric.buildActivity(BridgeAdded.class, reward).setup().get();
		((ViewGroup) added.findViewById(12).getParent()).getChildAt(1).performClick();
		assertTrue(added.isFinishing());
		assertTrue(Prefs.getFlag("added_moving_bridge", false));

		game = start(shadowOf(added).getNextStartedActivity());
		Canvas screen = new Canvas(Bitmap.createBitmap(ScreenMetrics.getWidth(), ScreenMetrics.getHeight(), Bitmap.Config.ARGB_8888));
		// Each draw advances the bridge animation; the count must stay 5 while it runs, and 30
		// frames bound the wait.
		for (int frame = 0; frame < 30 && Prefs.getFlag("added_moving_bridge", false); frame++) {
			assertEquals(5, Prefs.getInt("bridges_quantity", 5));
			TheGame.gameView.draw(screen);
		}
		assertEquals(6, Prefs.getInt("bridges_quantity", 5));
		assertEquals(6, Prefs.getInt("num of bridges", 5));
	}

	@Test
	public void dailyBridgeTaskWaitsADayFromTheFirstVisit() {
		TheGame game = start(null);
		long before = System.currentTimeMillis();
		new DailyBridgeTask(game).run();
		long first = Prefs.getLong("last_added_bridge", -1);
		assertTrue(first >= before);
		assertNull(shadowOf(game).getNextStartedActivity());

		// A last time of one minute less than a day ago is still inside the wait, so nothing is
		// started and the stored time is left as it was.
		Prefs.putLong("last_added_bridge", before - DAY + 60000);
		Prefs.commit();
		new DailyBridgeTask(game).run();
		assertEquals(before - DAY + 60000, Prefs.getLong("last_added_bridge", -1));
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void imageTwoOfTheFirstGameShowsTheBridgeHelpAfterFourSeconds() {
		Prefs.putInt("imageNo", 2);
		Prefs.commit();
		TheGame game = start(null);
		// idleFor runs the main-looper posts due within four seconds, which is when the help for
		// image 2 appears.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		Intent help = shadowOf(game).getNextStartedActivity();
		assertEquals(ShowMessage.class.getName(), help.getComponent().getClassName());
		assertEquals(game.getString(R.string.drag_the_top_right_bridge_and_drop_sand_on_it),
				ShowMessage.messageText);
		assertNotEquals(null, Robolectric.buildActivity(ShowMessage.class, help).setup().get()
				.findViewById(12));
	}
}
