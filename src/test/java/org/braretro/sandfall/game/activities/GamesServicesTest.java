/*
 * Drives Google Play Games sign-in through the launcher's GameHelper with the main looper idled by
 * hand, so a connection started by a call completes only at the next idle(). setUp empties the
 * recorded unlocks and steps and sets SandGameActivity.signedIn to true. The tests cover the
 * achievement queue kept in Prefs while signed out, increments while signed in and the popup's
 * three buttons. They also cover a reconnect-required result and the failure codes that stop
 * automatic sign-in.
 */
package org.braretro.sandfall.game.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.achievement.Achievements;
import com.google.example.games.basegameutils.GameHelper;

import java.util.Collections;

import org.braretro.game.activities.MainOfPickThePlace;
import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.AchievementReporter;
import org.braretro.sandfall.game.utils.BillingManager;
import org.braretro.sandfall.game.utils.Prefs;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** Sign-in, the leaderboards/achievements popup and the achievements queued while signed out. */
@RunWith(RobolectricTestRunner.class)
public class GamesServicesTest {
	private MainOfPickThePlace main;
	private GameHelper helper;

	@Before
	public void setUp() throws Exception {
		main = BehindTheKey.launch();
		helper = main.getGameHelper();
		Achievements.unlocked.clear();
		Achievements.steps.clear();
		SandGameActivity.signedIn = true;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void achievementsReportedSignedOutAreQueuedAndReplayedOnceOnSignIn() {
		AchievementReporter.unlock(R.string.about_achievement);
		AchievementReporter.increment(R.string.good_thinker_achievement, 1);
		assertFalse(helper.isSignedIn());
		// Two reports make a count of 2; entry 1 holds action code 1 and the about achievement's
		// resource id as its name.
		assertEquals(2, Prefs.getInt("pendingAchievement", 0));
		assertEquals(1, Prefs.getInt("pending achievement action 1", 0));
		assertEquals(R.string.about_achievement, Prefs.getInt("pending achievement name 1", 0));
		assertTrue(Achievements.unlocked.isEmpty());

		idle(); // the sign-in that the report started
		assertTrue(helper.isSignedIn());
		assertEquals(Collections.singleton(main.getString(R.string.about_achievement)), Achievements.unlocked);
		String goodThinker = main.getString(R.string.good_thinker_achievement);
		// The queued increment is replayed with its single step.
		assertEquals(1, (int) Achievements.steps.get(goodThinker));

		// a later sign-in replays nothing
		helper.signOut();
		helper.getApiClient().connect();
		idle();
		assertTrue(helper.isSignedIn());
		// Still 1 step and a count of 0 after the second sign-in show that the queue is emptied
		// after its first replay.
		assertEquals(1, (int) Achievements.steps.get(goodThinker));
		assertEquals(0, Prefs.getInt("pendingAchievement", 0));
	}

	@Test
	public void incrementSignedInAddsItsSteps() {
		helper.getApiClient().connect();
		idle();
		assertTrue(helper.isSignedIn());
		AchievementReporter.increment(R.string.good_thinker_achievement, 3);
		assertEquals(3, (int) Achievements.steps.get(main.getString(R.string.good_thinker_achievement)));
	}

	@Test
	public void popupButtonsOpenLeaderboardsAndAchievementsAndDismissCloses() {
		// as Main.setUp wires the games button after the key
		View games = main.findViewById(R.id.googlePlay);
		games.setOnClickListener(new LeaderboardPopupClickListener(main));
		games.performClick(); // signed out: it asks the helper to sign in
		assertNull(ShadowDialog.getLatestDialog());
		idle();
		assertTrue(helper.isSignedIn());

		// Each row pairs a popup button with the request code its activity must be started with;
		// dismiss starts nothing, which the loop reads as 0.
		int[][] buttons = { { R.id.leaderboardButton, 5002 }, { R.id.achievementsButton, 5001 }, { R.id.dismiss, 0 } };
		for (int[] button : buttons) {
			games.performClick();
			Dialog popup = ShadowDialog.getLatestDialog();
			// The popup must be showing again for each button, since every click reopens it and
			// each button closes it.
			assertTrue(popup.isShowing());
			popup.findViewById(button[0]).performClick();
			assertFalse(popup.isShowing());
			IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
			assertEquals(button[1], started == null ? 0 : started.requestCode);
		}

		// a reconnect-required answer of the leaderboards reaches the helper
		BillingManager.billingHelper = new com.a.a.a.a.d(main, null);
		main.onActivityResult(5002, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
		// After the result the helper is signed out and already connecting again.
		assertFalse(helper.isSignedIn());
		assertTrue(helper.isConnecting());
	}

	@Test
	public void listedSignInErrorsStopAutomaticReconnection() {
		// a failure not listed (the stand-in's own, without a network) keeps it
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		helper.getApiClient().connect();
		idle();
		assertTrue(helper.hasSignInError());
		assertTrue(SandGameActivity.signedIn);

		for (int code : new int[] { 5, 11, 3, 9, 1 }) {
			// Reset before each code so every listed code is shown to clear signedIn on its own.
			SandGameActivity.signedIn = true;
			main.onConnectionFailed(new ConnectionResult(code)); // the client's callback
			assertFalse(SandGameActivity.signedIn);
		}
		main.onStart(); // the menu's next start no longer connects
		assertFalse(helper.isConnecting());
	}
}
