/*
 * Tests the About screen on a launcher freshly started by BehindTheKey.launch. One test taps the
 * attribution and Facebook buttons with real down and up events, then checks the dialog item and
 * the view intents they start. The other touches a hidden spot in the sand area and checks that
 * MinePicture opens only while it is not already open, and that closing it or pausing About leaves
 * in_mine_picture false.
 */
package org.braretro.sandfall.game.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.games.achievement.Achievements;

import java.util.ArrayList;
import java.util.List;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.ImageUrls;
import org.braretro.sandfall.game.utils.Prefs;
import org.braretro.sandfall.game.utils.ScreenMetrics;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
	private ActivityController<About> controller;
	private About about;

	@Before
	public void setUp() throws Exception {
		BehindTheKey.launch();
		// Cleared after launch and before About is built, so any unlock seen later came from About
		// or the test.
		Achievements.unlocked.clear();
		controller = Robolectric.buildActivity(About.class).setup();
		about = controller.get();
	}

	private static MotionEvent down(float x, float y) {
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
	}

	/** a finger's tap at the centre of the view, in window coordinates */
	private void tap(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
		// Sent through the activity so the window routes the touch to whatever view lies under
		// that point, as a finger would, instead of calling performClick directly.
		about.dispatchTouchEvent(down(x, y));
		long now = SystemClock.uptimeMillis();
		about.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		// a view's click runs after the up, from the main looper
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tapsOnTheAttributionButtonListTheIconLinksAndOnTheFacebookButtonOpenThePage() {
		// the first report signs in (the games stand-in), the queue is then replayed
		assertTrue(Achievements.unlocked.contains(about.getString(R.string.about_achievement)));
		tap(about.findViewById(R.id.attribution));

		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// Item 1 is expected to be the second key in levelIconUrls' own iteration order, so the
		// dialog must list the keys in that order.
		List<String> names = new ArrayList<String>(ImageUrls.levelIconUrls.keySet());
		assertEquals(names.get(1), dialog.getItems()[1].toString());
		dialog.clickOnItem(1);
		Intent link = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(ImageUrls.levelIconUrls.get(names.get(1)), link.getDataString());

		tap(about.findViewById(R.id.facebook_button));
		Intent page = shadowOf(about).getNextStartedActivity();
		assertEquals(About.getFacebookIntent(about).getData(), page.getData());
	}

	@Test
	public void theHiddenRegionOpensThePictureOnceUntilItCloses() {
		// Integer arithmetic: a width of 1080 gives x = 720 and a sand height of 1338 gives y =
		// 223, a point in the upper right of the sand area.
		float x = ScreenMetrics.getWidth() * 2 / 3, y = ScreenMetrics.getSandHeight() / 6;
		about.dispatchTouchEvent(down(x, y));
		assertEquals(MinePicture.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		assertTrue(Achievements.unlocked.contains(about.getString(R.string.good_friend_achievement)));
		about.dispatchTouchEvent(down(x, y));
		assertNull("only once", shadowOf(about).getNextStartedActivity());

		MinePicture picture = Robolectric.buildActivity(MinePicture.class).setup().get();
		picture.onTouchEvent(down(0, 0));
		assertTrue(picture.isFinishing());
		// getFlag defaults to true here, so false can only come from a stored false written when
		// the picture closed.
		assertFalse(Prefs.getFlag(about.getString(R.string.in_mine_picture), true));
		about.dispatchTouchEvent(down(x, y));
		assertEquals(MinePicture.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

		controller.pause();
		assertFalse(Prefs.getFlag(about.getString(R.string.in_mine_picture), true));
	}
}
