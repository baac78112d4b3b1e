/*
 * Plays a round of TheGame on level 0, started with the intent StartGameRunnable builds.
 * launchAtLevel0 sets the level and clears static state, and setUp registers media info for the
 * two feedback sounds. Tests dispatch touches and wait in real time for grains in
 * TheGame.world.colorArray, locking the world while reading it. They click answers and advance the
 * main looper clock with idle() so the posted score and next-image steps run. Other tests call
 * StageScoreRunnable, ImageCatalog and MiscUtils directly, and tearDown destroys the activity.
 */
package org.braretro.sandfall.game.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.ImageCatalog;
import org.braretro.sandfall.game.utils.MiscUtils;
import org.braretro.sandfall.game.utils.Prefs;
import org.braretro.sandfall.game.utils.ScreenMetrics;
import org.braretro.sandfall.simulation.SandLogic;
import org.braretro.sandfall.views.FontFitTextView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A round of TheGame on level 0, started as the program starts it, behind the billing key. */
@RunWith(RobolectricTestRunner.class)
public class RoundTest {
	private ActivityController<TheGame> controller;
	private TheGame game;

	/** launches behind the key, on level 0 with no round under way */
	static void launchAtLevel0() throws Exception {
		BehindTheKey.launch();
		// what the walkthrough stores before the first game
		Prefs.putString("curr game", ImageCatalog.getLevelTitle(0.0F));
		Prefs.commit();
		// playerTouched is static, and a touch in an earlier test would otherwise carry into this
		// round.
		TheGame.playerTouched = false;
		// Cleared so a test sees only the banner this round creates.
		Main.adsView = null;
	}

	@Before
	public void setUp() throws Exception {
		launchAtLevel0();
		// the host's media info for the two sounds that playFeedback creates
		for (int id : new int[] { R.raw.hands_clapping_too_long, R.raw.wrong_answer })
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
					+ BehindTheKey.controller.get().getPackageName() + "/" + id),
					new ShadowMediaPlayer.MediaInfo());
	}

	/** starts TheGame with the intent StartGameRunnable builds */
	static ActivityController<TheGame> startGame() {
		Intent intent = new Intent(BehindTheKey.controller.get(), TheGame.class);
		intent.putExtra("calling class", StartGameRunnable.class.getName());
		return Robolectric.buildActivity(TheGame.class, intent).setup();
	}

	static void touch(TheGame game, int action, float x, float y) {
		// Down time, event time and meta state are all 0, so each call is a lone event at (x, y).
		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private void start() {
		controller = startGame();
		game = controller.get();
	}

	@After
	public void tearDown() {
		// controller is null when a test fails before start().
		if (controller != null)
			controller.destroy();
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** the colour the picture has at grid index i (loadBackground transposes it: x is the row) */
	private static int picture(int i) {
		// Index i maps to row i / width and column i % width; at width 320, i = 650 reads
		// getPixel(2, 10).
		return TheGame.backgroundBitmap.getPixel(i / ScreenMetrics.getWidth(), i % ScreenMetrics.getWidth());
	}

	private List<TextView> answers() {
		List<TextView> found = new ArrayList<>();
		collect(game.getWindow().getDecorView(), found);
		return found;
	}

	private static void collect(View view, List<TextView> found) {
		// Answer views are collected without looking inside them; other groups are searched
		// depth-first.
		if (view instanceof FontFitTextView)
			found.add((TextView) view);
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), found);
	}

	@Test
	public void touchesRevealThePictureAndAnswersScoreAndMoveOn() throws Exception {
		// An ad interval of 0 puts the banner on the first image.
		Prefs.putInt("random ad at", 0);
		Prefs.commit();
		start();
		int width = ScreenMetrics.getWidth(), height = ScreenMetrics.getSandHeight();
		assertEquals(width * height, TheGame.world.colorArray.length);
		// on the image the ad interval names, the banner is shown under the answers
		assertSame(answers().get(0).getParent().getParent().getParent(), Main.adsView.getParent());

		// an answer before any touch on the picture asks for a touch
		game.answerOne.performClick();
		assertEquals(ShowMessage.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertEquals(game.getString(R.string.click_on_screen), ShowMessage.messageText);

		// the touch pours grains in the picture's colours; they fall and settle on the ground, its last fallDistance rows
		touch(game, MotionEvent.ACTION_DOWN, 100, 150);
		int[] world = TheGame.world.colorArray;
		boolean grounded = false;
		// Waits at most 100 × 50 ms, about 5 s, for grains to land.
		for (int tries = 0; tries < 100 && !grounded; tries++) {
			Thread.sleep(50);
			synchronized (TheGame.world) {
				// Starting at length − fallDistance × width covers exactly the last fallDistance
				// rows.
				for (int i = world.length - TheGame.world.fallDistance * width; i < world.length; i++)
					if (world[i] != Color.WHITE) {
						// Every non-white ground cell must hold the picture's colour at the same
						// index.
						assertEquals(picture(i), world[i]);
						grounded = true;
					}
			}
		}
		assertTrue("grains reach the ground", grounded);
		assertTrue(Prefs.getFlag("can_click", false));

		// the four answers: the place name and three different decoys
		Set<String> texts = new HashSet<>();
		for (TextView answer : answers())
			texts.add(answer.getText().toString());
		// Four distinct texts mean no decoy repeats the answer or another decoy.
		assertEquals(4, texts.size());
		// answerOne holds the right answer on this image.
		assertEquals(Prefs.getString("place name 0", ""), game.answerOne.getText().toString());

		// the right answer: applause, the image's score, the next image
		game.answerOne.performClick();
		idle(600);
		// A right answer scores at least 4000, the stage floor.
		assertTrue(Prefs.getLong("image0", 0) >= 4000);
		assertEquals(1, TheGame.imageNo);
		assertEquals(1, Prefs.getInt("imageNo", 0));
		assertEquals(5, Prefs.getInt("lives", 5));
		// The further 2.5 s lets the next image and its answers load.
		idle(2500);
		assertEquals(ImageCatalog.toResourceName("the eiffel tower"), game.answerOne.getText().toString());

		// a wrong answer costs a life and moves on too
		touch(game, MotionEvent.ACTION_DOWN, 100, 150);
		// Any answer other than answerOne is wrong.
		TextView wrong = answers().get(0) == game.answerOne ? answers().get(1) : answers().get(0);
		wrong.performClick();
		idle(600);
		assertEquals(4, Prefs.getInt("lives", 5));
		assertFalse(Prefs.getFlag("perfect round", true));
		assertEquals(2, Prefs.getInt("imageNo", 0));
		// The -1 default shows that a wrong answer stores no score for image 1.
		assertEquals(-1, Prefs.getLong("image1", -1));
	}

	@Test
	public void stageScoreFallsWithSandAndTimeDownTo4000() {
		start();
		// sand used: 75 * best / cells = 40, so 6000; 12 s touched: 10 * 50 less
		SandLogic.bestScore = TheGame.world.colorArray.length * 40 / 75;
		Prefs.putLong("time_of_q", 12000);
		Prefs.commit();
		new StageScoreRunnable(new AnswerClickListener(game, 0)).run();
		assertEquals(5500, Prefs.getLong("image0", 0));
		// 60 s would give 3000: the stage keeps 4000
		Prefs.putLong("time_of_q", 60000);
		Prefs.commit();
		new StageScoreRunnable(new AnswerClickListener(game, 1)).run();
		assertEquals(4000, Prefs.getLong("image1", 0));
		// The stage total adds both images: 5500 + 4000 = 9500.
		assertEquals(9500, Prefs.getLong("score for this stage", 0));
	}

	@Test
	public void theLastImageCreditsItAndOpensTheResults() {
		// The last image index, so one right answer ends the level.
		Prefs.putInt("imageNo", ImageCatalog.getImageCount() - 1);
		Prefs.commit();
		start();
		touch(game, MotionEvent.ACTION_DOWN, 100, 150);
		game.answerOne.performClick();
		idle(600);
		assertEquals(GameEnded.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
		// The attribution list gets the last image's name followed by a comma.
		assertEquals("egyptian pyramids,", Prefs.getString("images attribution", ""));
	}

	@Test
	public void decoysDifferFromTheAnswerAndEachOther() {
		// level 0 offers names, level 3 ("Where is it") countries, which places share
		for (float level : new float[] { 0, 3 }) {
			Prefs.putFloat("games_played", level);
			Prefs.putString("curr game", ImageCatalog.getLevelTitle(level));
			Prefs.commit();
			for (int i = 0; i < ImageCatalog.getImageCount(); i++) {
				String place = ImageCatalog.getImageAt(i).replace(".jpg", "").replace("_", " ");
				String answer = level == 0 ? ImageCatalog.toResourceName(place)
						: ImageCatalog.getCountry(place);
				// Decoys are drawn 20 times per place, since one draw might miss a repeat.
				for (int k = 0; k < 20; k++) {
					List<String> decoys = Arrays.asList(ImageCatalog.pickDistractors(place, i));
					assertFalse(place + ": " + decoys, decoys.contains(answer));
					// Three distinct entries means no decoy repeats another.
					assertEquals(decoys.toString(), 3, new HashSet<>(decoys).size());
				}
			}
		}
	}

	@Test
	@Config(qualifiers = "ldpi")
	public void aWordWiderThanTheScreenGetsALineOfItsOwn() {
		// on a 240 px screen the hint's last word, "screen" at size 70, is wider than the screen:
		// drawing the message must not throw
		start();
		// Ten seconds of clock lets the hint message start.
		idle(10000);
		ShowMessage message = Robolectric.buildActivity(ShowMessage.class,
				shadowOf(game).getNextStartedActivity()).setup().get();
		// A bitmap of the screen's size gives both draws a target; the test passes if nothing
		// throws.
		Canvas screen = new Canvas(Bitmap.createBitmap(ScreenMetrics.getWidth(), ScreenMetrics.getHeight(), Bitmap.Config.ARGB_8888));
		TheGame.gameView.draw(screen);
		message.findViewById(12).draw(screen);
	}

	@Test
	public void firstPlayHintShowsAfterTenSecondsAndOkClosesIt() {
		// Set before start so the round starts from the value an earlier message's OK leaves.
		ShowMessage.showMessage = false; // as an earlier message's OK leaves it
		start();
		idle(10000);
		Intent shown = shadowOf(game).getNextStartedActivity();
		assertEquals(ShowMessage.class.getName(), shown.getComponent().getClassName());
		assertEquals(game.getString(R.string.just_touch_the_screen), ShowMessage.messageText);
		ShowMessage message = Robolectric.buildActivity(ShowMessage.class, shown).setup().get();
		// the game's frame is drawn under it, then the message in its font
		Canvas screen = new Canvas(Bitmap.createBitmap(ScreenMetrics.getWidth(), ScreenMetrics.getHeight(), Bitmap.Config.ARGB_8888));
		TheGame.gameView.draw(screen);
		View text = message.findViewById(12);
		text.draw(screen);
		((ViewGroup) text.getParent()).getChildAt(1).performClick();
		assertTrue(message.isFinishing());
		assertFalse(ShowMessage.showMessage);
	}

	@Test
	public void placesHaveTheirOwnCountry() {
		// looked up by the spaced names the round and its answer view build from the file names
		String[][] places = { { "kofuku ji", "Japan" }, { "kotoku in", "Japan" },
				{ "chrysler building", "New York" }, { "gateway of india", "India" } };
		for (String[] place : places)
			assertEquals(place[0], place[1], ImageCatalog.getCountry(place[0]));
	}

	@Test
	public void answerAndItsPlaceSplitIntoTheirOwnLines() {
		// the name and country that the answer view shows, at its width and height
		Map<Integer, String> lines = new TreeMap<>();
		// The box is 99% of half the screen wide and 90% of the answer height. "\r\n" separates
		// name from country, and the TreeMap keeps the lines in key order for the join.
		MiscUtils.findBestSplit("Taj Mahal\r\nIndia", (int) (0.99f * ScreenMetrics.getWidth() / 2.0f), (int) (0.9d * ScreenMetrics.getAnswerHeight()), lines);
		assertEquals("Taj Mahal India", String.join(" ", lines.values()));
	}
}
