/*
 * Drives the results screen, GameEnded, after seeding Prefs with what a finished first level
 * leaves: ten per-image scores, drawable ids and place names, an attribution list, a stage score
 * of 45,345 and a stored total of 100,000. Each test opens the screen with open(), which builds
 * the activity and then calls frames() to run queued work and frames; with the choreographer
 * paused, frames advance only as the looper clock moves. Tests read the shown text and pager, then
 * the Prefs written on leaving. nextLauncherIntent pops and checks the launcher intent, and
 * reported accepts an achievement either unlocked or queued in Prefs.
 */
package org.braretro.sandfall.game.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.games.Games;

import java.time.Duration;

import org.braretro.game.activities.MainOfPickThePlace;
import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.AnswerTypes;
import org.braretro.sandfall.game.utils.ImageCatalog;
import org.braretro.sandfall.game.utils.ImageUrls;
import org.braretro.sandfall.game.utils.Prefs;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {
	/**
	 * One score per level-0 image, stored as "image"+i. They sum to the stage score: 5000 + 12345
	 * + 0 + 7 × 4000 = 45,345.
	 */
	private static final long[] SCORES = { 5000, 12345, 0, 4000, 4000, 4000, 4000, 4000, 4000, 4000 };
	private ActivityController<GameEnded> controller;
	private GameEnded ended;
	/**
	 * Raw resource id stored for image 0, read back after commit so the first page's background
	 * can be compared against it.
	 */
	private int firstImage;

	/** Whether the achievement was unlocked (signed in) or queued in Prefs (signed out). */
	static boolean reported(int achievement) {
		// The signed-in set holds resolved strings, so the resource id is turned into its text
		// first.
		if (Games.Achievements.unlocked.contains(RuntimeEnvironment.getApplication().getString(achievement)))
			return true;
		// Walks the queue from the stored count down to 1, comparing stored resource ids; with a
		// count of 0 or none stored, the loop is skipped and the result is false.
		for (int i = Prefs.getInt("pendingAchievement", 0); i > 0; i--)
			if (Prefs.getInt("pending achievement name " + i, 0) == achievement)
				return true;
		return false;
	}

	static Intent nextLauncherIntent(Activity activity) {
		// Pops one intent from the shadow's queue, so each call consumes it; a call with no intent
		// left fails on the null intent, not on the assertion.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainOfPickThePlace.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		return intent;
	}

	@Before
	public void setUp() throws Exception {
		// frames run only when the clock moves: the place name lays itself out again after each layout
		ShadowChoreographer.setPaused(true);
		// The launcher returned here supplies the resources that resolve the raw ids below.
		MainOfPickThePlace main = BehindTheKey.launch();
		// The unlocked set is static, so it is emptied to keep one test's achievements out of the
		// next.
		Games.Achievements.unlocked.clear();
		// startPage is static and would otherwise keep the page a previous test reopened at, for
		// example page 2 in the attribution test.
		ReflectionHelpers.setStaticField(GameEnded.class, "startPage", 0);
		// what TheGame leaves after the ten images of the first level
		String[] images = ImageCatalog.levelImages.get(0f);
		for (int i = 0; i < images.length; i++) {
			// The file name without ".jpg" is both the raw resource name and the place name, e.g.
			// page 0 shows "the_leaning_tower_of_pisa".
			String name = images[i].replace(".jpg", "");
			Prefs.putLong("image" + i, SCORES[i]);
			Prefs.putInt("imageno for drawing" + i, main.getResources().getIdentifier(name, "raw", main.getPackageName()));
			Prefs.putString("place name " + i, name);
		}
		Prefs.putString("images attribution", "the eiffel tower,stonehenge,");
		Prefs.putLong("score for this stage", 45345);
		// Opening the results adds the stage score to this total: 100,000 + 45,345 = 145,345, the
		// value two tests check.
		Prefs.putEncryptedLong(AnswerTypes.encryptedScoreKey, 100000, true);
		Prefs.commit();
		firstImage = Prefs.getInt("imageno for drawing0", 0);
	}

	@After
	public void stopArrow() {
		// ended is still null when a test fails before open() runs.
		if (ended != null)
			ended.scrolledToBottom = true;
	}

	private GameEnded open(Intent intent) {
		controller = Robolectric.buildActivity(GameEnded.class, intent).setup();
		ended = controller.get();
		frames();
		return ended;
	}

	/** Runs the posted work and a few frames (a frame ends the layout barrier that holds the queue). */
	static void frames() {
		// Moving the clock 100 ms lets the paused choreographer run its frames as well as the
		// posted messages.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private String text(int id) {
		return ((TextView) ended.findViewById(id)).getText().toString();
	}

	/** a drag on the pager through the given x: down, move, up */
	private void swipe(int... xs) {
		ViewPager pager = (ViewPager) ended.findViewById(R.id.view_pager_for_game_ended);
		long t = SystemClock.uptimeMillis();
		// Actions are taken by position, so two x values give a down and a move with no up, which
		// leaves the drag held.
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < xs.length; i++)
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], xs[i], 50, 0));
		frames();
	}

	private void swipeLeft() {
		// A 280 px leftward drag, enough for the pager to advance one page.
		swipe(300, 100, 20);
	}

	@Test
	public void resultsShowTheLevelScoresAndTheMenuMovesToTheNextLevel() {
		open(null);
		assertEquals("In the game Pick the Place", text(R.id.in_level_name));
		assertEquals("12,345", text(R.id.question_score_number_2));
		assertEquals("0", text(R.id.question_score_number_3)); // a zero score leaves its button
		assertEquals("Score: 45,345", text(R.id.how_many_poins_per_image));
		assertEquals("the_leaning_tower_of_pisa", text(R.id.place_name));
		ViewPager pager = (ViewPager) ended.findViewById(R.id.view_pager_for_game_ended);
		// Only the child whose left edge is 0 is the page on screen.
		View shown = null; // the pager keeps the page beside the shown one made too
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getLeft() == 0)
				shown = pager.getChildAt(i);
		assertEquals(firstImage, shadowOf(shown.findViewById(R.id.image_view_for_game_ended).getBackground()).getCreatedFromResId());
		assertEquals(145345, Prefs.getEncryptedLong(AnswerTypes.encryptedScoreKey, 0, true));

		ended.findViewById(R.id.menu_button_for_game_ended).performClick();
		assertEquals(ImageCatalog.getLevelTitle(1), Prefs.getString("curr game", null));
		assertEquals(1f, Prefs.getFloat("games_played", 0), 0);
		// The -1 defaults show that leaving removed the per-image keys.
		assertEquals(-1, Prefs.getLong("image1", -1));
		assertEquals(-1, Prefs.getInt("imageno for drawing0", -1));
		nextLauncherIntent(ended); // the interstitial stand-in closes at once
		systemFinishes();
		// systemFinishes runs pause after the menu's save, and the count staying at 1 shows that
		// pause did not save again.
		assertEquals("saved once", 1f, Prefs.getFloat("games_played", 0), 0);
	}

	/** the launcher, started with CLEAR_TOP, makes the system finish this screen */
	private void systemFinishes() {
		// Sets Activity's private mFinished so isFinishing() is true during the pause, as when the
		// system finishes the screen.
		ReflectionHelpers.setField(Activity.class, ended, "mFinished", true);
		controller.pause();
	}

	@Test
	public void theMenuAfterTheLastLevelSavesOnceAndTheSystemFinishingOpensGameFinished() {
		// One less than the number of levels makes the level just played the last one.
		Prefs.putFloat("games_played", ImageCatalog.levelImages.size() - 1);
		Prefs.commit();
		open(null).findViewById(R.id.menu_button_for_game_ended).performClick();
		systemFinishes();
		assertEquals(ImageCatalog.levelImages.size(), Prefs.getFloat("games_played", 0), 0);
		// The launcher intent comes off the queue first, then the GameFinished one.
		nextLauncherIntent(ended); // the latest: GameFinished, then this screen's finish
		assertEquals(GameFinished.class.getName(), shadowOf(ended).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void paidBackSavesOnceAndOpensTheLauncher() {
		// With the paid flag, back press takes the same saving path as the menu button.
		Prefs.setFlag("paid", true);
		Prefs.commit();
		open(null).onBackPressed();
		assertEquals(1f, Prefs.getFloat("games_played", 0), 0);
		assertEquals(ImageCatalog.getLevelTitle(1), Prefs.getString("curr game", null));
		nextLauncherIntent(ended);
	}

	@Test
	public void pageDotsAndPlaceNameFollowThePage() {
		open(null);
		swipeLeft();
		assertEquals(1, ((ViewPager) ended.findViewById(R.id.view_pager_for_game_ended)).getCurrentItem());
		assertEquals("the_eiffel_tower", text(R.id.place_name));
		// The dots are looked up by ids 40 onward, and only page 1's dot uses the selected
		// drawable.
		for (int page = 0; page < 10; page++)
			assertEquals(page == 1 ? R.drawable.selected_image : R.drawable.not_selected_image,
					shadowOf(((ImageView) ended.findViewById(40 + page)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aDragBackPastSeventyPercentMovesOnePageBack() {
		open(null);
		swipeLeft();
		swipeLeft();
		ViewPager pager = (ViewPager) ended.findViewById(R.id.view_pager_for_game_ended);
		// A rightward drag of 80% of the pager width, past the 70% the test name gives; at 320 px
		// wide, back is 20 + 256 = 276.
		int back = 20 + pager.getWidth() * 4 / 5;
		swipe(20, back); // still held: the pager moves there at once
		assertEquals(1, pager.getCurrentItem());
		assertEquals("the_eiffel_tower", text(R.id.place_name));
		// The up at the same x must not move a second page.
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, back, 50, 0));
		assertEquals("one page per drag", 1, pager.getCurrentItem());
	}

	@Test
	public void anAttributionLinkReturnsToTheResultsAtItsPage() {
		open(null);
		swipeLeft();
		swipeLeft();
		ended.findViewById(R.id.images_attribution).performClick();
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Stonehenge", shadowOf(list).getItems()[1].toString());
		// Opening the list is enough to report this achievement.
		assertTrue(reported(R.string.attribution_lover_achievement));

		shadowOf(list).clickOnItem(1);
		IntentForResult link = shadowOf(ended).getNextStartedActivityForResult();
		assertEquals(ImageUrls.itemImageUrls.get("stonehenge"), link.intent.getDataString());
		// Feeding the link's result back makes the screen start itself again, and that intent is
		// opened below.
		shadowOf(ended).receiveResult(link.intent, Activity.RESULT_OK, null);
		// Set on the old instance before open() replaces ended, since @After reaches only the new
		// one.
		ended.scrolledToBottom = true;

		open(shadowOf(ended).getNextStartedActivity());
		assertEquals(2, ((ViewPager) ended.findViewById(R.id.view_pager_for_game_ended)).getCurrentItem());
		assertEquals("stonehenge", text(R.id.place_name));
		// Reopening from the link must not add the 45,345 a second time.
		assertEquals("the stage is added once", 145345, Prefs.getEncryptedLong(AnswerTypes.encryptedScoreKey, 0, true));
	}

	@Test
	public void leavingAfterTheLastLevelOpensGameFinished() throws Exception {
		Prefs.putFloat("games_played", ImageCatalog.levelImages.size() - 1);
		// With this stored value of 2, leaving is expected to report the jumper achievement.
		Prefs.putInt("havent used a bridge", 2);
		Prefs.commit();
		open(null).findViewById(R.id.images_attribution).performClick();
		ShadowAlertDialog.getLatestAlertDialog().cancel(); // cancelling the list leaves
		frames();
		nextLauncherIntent(ended);
		systemFinishes();
		// backgroundThread is private and is read by reflection.
		Thread arrow = ReflectionHelpers.getField(ended, "backgroundThread");
		arrow.join(1000); // the blinking arrow stops when interrupted
		assertFalse(arrow.isAlive());
		assertTrue(reported(R.string.jumper_achievement));
		nextLauncherIntent(ended); // the latest: GameFinished, then this screen's finish
		Intent finished = shadowOf(ended).getNextStartedActivity();
		assertEquals(GameFinished.class.getName(), finished.getComponent().getClassName());

		// Building GameFinished from the popped intent is what reports its achievement.
		GameFinished last = Robolectric.buildActivity(GameFinished.class, finished).setup().get();
		assertTrue(reported(R.string.game_finished_achievement));
		last.findViewById(R.id.menu_button_for_game_finished).performClick();
		nextLauncherIntent(last);
		assertTrue(last.isFinishing());
	}
}
