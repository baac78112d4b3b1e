/*
 * Robolectric tests that drive WalkthroughActivity through its pager and next button, and check
 * which screen it starts when it ends. Each test calls open() to build a fresh activity, then
 * leave() to run it down and read the intent it started. setUp calls BehindTheKey.launch() and
 * clears the static isStonehenge flag, so the normal two-page walkthrough is built unless a test
 * sets the flag before open(). nextButton is static, so tests reach the current activity's button
 * through the class.
 */
package org.braretro.sandfall.game.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.braretro.game.activities.MainOfPickThePlace;
import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.ImageCatalog;
import org.braretro.sandfall.game.utils.Prefs;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WalkthroughTest {
	/**
	 * Kept after open() so leave() and the Stonehenge test can step the activity's lifecycle
	 * further.
	 */
	private ActivityController<WalkthroughActivity> controller;
	private WalkthroughActivity walkthrough;

	@Before
	public void setUp() throws Exception {
		BehindTheKey.launch();
		WalkthroughActivity.isStonehenge = false;
	}

	/**
	 * setup() runs create, start, postCreate, resume and visible, so the pager and button are laid
	 * out before any click.
	 */
	private void open() {
		controller = Robolectric.buildActivity(WalkthroughActivity.class).setup();
		walkthrough = controller.get();
	}

	/** leaves the walkthrough as Android does after finish(), and answers where it went */
	private Intent leave() {
		// Robolectric only marks an activity as finishing; stepping pause, stop and destroy here
		// plays out the rest, so whichever callback starts the next screen has run before the
		// intent is read.
		controller.pause().stop().destroy();
		// Answers the first activity started and removes it from Robolectric's list, or null when
		// none was started.
		return shadowOf(walkthrough).getNextStartedActivity();
	}

	@Test
	public void nextButtonGoesToTheStartPageThenLeavesForTheFirstGame() {
		open();
		// Opening the walkthrough already makes the first level the current game.
		assertEquals(ImageCatalog.getLevelTitle(0), Prefs.getString("curr game", null));
		// The view under id 123 is followed as the coloured dot, whose x should track the current
		// page.
		View coloured = walkthrough.findViewById(123);
		float left = coloured.getX();

		// The first click moves to page 1, where the button turns into start_playing.
		WalkthroughActivity.nextButton.performClick();
		assertEquals(1, walkthrough.viewPager.getCurrentItem());
		assertEquals(walkthrough.getString(R.string.start_playing), WalkthroughActivity.nextButton.getText().toString());
		assertTrue("the coloured dot moves right", coloured.getX() > left);
		// back to the first page (the library's pager keeps its neighbour made), and on again
		walkthrough.viewPager.setCurrentItem(0);
		// A delta of 0 demands that the dot come back to exactly its first x, not merely close to
		// it.
		assertEquals(left, coloured.getX(), 0);
		assertEquals(walkthrough.getString(R.string.next) + "!", WalkthroughActivity.nextButton.getText().toString());
		// This click reaches page 1 again; the next one, on the last page, finishes the activity.
		WalkthroughActivity.nextButton.performClick();

		WalkthroughActivity.nextButton.performClick();
		assertTrue(walkthrough.isFinishing());
		// Finishing starts TheGame, names the calling class in its extras and records that the
		// tutorial was shown.
		Intent game = leave();
		assertEquals(TheGame.class.getName(), game.getComponent().getClassName());
		assertEquals(WalkthroughActivity.class.getName(), game.getStringExtra("calling class"));
		assertTrue(Prefs.getFlag("showedTheTutorial", false));
	}

	@Test
	public void backGoesToTheLauncherWhenAskedElseToLevelSelectAfterTheFirstGame() {
		// Committed before open(), so the activity built there sees one game played and sends back
		// to SelectLevel.
		Prefs.putFloat("games_played", 1);
		Prefs.commit();
		open();
		walkthrough.onBackPressed();
		assertEquals(SelectLevel.class.getName(), leave().getComponent().getClassName());

		// games_played is still 1 here, so this flag wins over it; FLAG_ACTIVITY_CLEAR_TOP closes
		// whatever lies above the launcher in the task.
		Prefs.setFlag("return to main", true);
		Prefs.commit();
		open();
		walkthrough.onBackPressed();
		Intent launcher = leave();
		assertEquals(MainOfPickThePlace.class.getName(), launcher.getComponent().getClassName());
		assertTrue((launcher.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void stonehengeHelpHasOnePageAndContinuesTheGameAfterTwoSeconds() {
		// Set before open(), so the activity is built as the one-page help.
		WalkthroughActivity.isStonehenge = true;
		open();
		// With only one page, the button offers continue_playing at once.
		assertEquals(walkthrough.getString(R.string.continue_playing), WalkthroughActivity.nextButton.getText().toString());
		// home or the screen going off leaves the help where it is
		controller.pause().stop();
		assertNull(shadowOf(walkthrough).getNextStartedActivity());
		assertTrue(!walkthrough.isFinishing());
		// restart() and resume() bring the activity back to the foreground before the clicks.
		controller.restart().resume();
		// the help page was shown just now: the button holds for two seconds
		walkthrough.helpStartTime = System.currentTimeMillis();
		// A click within two seconds of helpStartTime neither turns the page nor finishes.
		WalkthroughActivity.nextButton.performClick();
		assertEquals(0, walkthrough.viewPager.getCurrentItem());
		assertTrue(!walkthrough.isFinishing());

		// Moving helpStartTime 2100 ms back puts the next click just past the two seconds, so it
		// finishes and starts TheGame.
		walkthrough.helpStartTime -= 2100;
		WalkthroughActivity.nextButton.performClick();
		assertTrue(walkthrough.isFinishing());
		Intent game = leave();
		assertEquals(TheGame.class.getName(), game.getComponent().getClassName());
	}
}
