/*
 * Runs a Facebook share from the results screen, through the login request, to the share result.
 * The choreographer is paused, so frames advance only when the test draws or calls
 * ResultsTest.frames. setUp leaves 3 bridges and an open share waiting for its login. One test
 * answers with success, then shares again to see that the saved round moved the results on to the
 * next level; the other cancels.
 */
package org.braretro.sandfall.game.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.share.ShareApi;
import com.google.android.gms.games.Games;

import java.util.Arrays;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.Prefs;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacebookShareTest {
	private SharingInFacebookActivity sharing;
	private Intent login;

	@Before
	public void setUp() throws Exception {
		ShadowChoreographer.setPaused(true);
		BehindTheKey.launch();
		Games.Achievements.unlocked.clear();
		Profile.setCurrentProfile(null);
		// 3 rather than the default 5, so the reward shows as 3 to 5 and a cancel as an unchanged
		// 3.
		Prefs.putInt("bridges_quantity", 3);
		openTheShare();
	}

	/** the results of the level under way, whose Facebook button opens the share */
	private void openTheShare() {
		// sharingEnabled is static and a cancel clears it, so it is set again before each share;
		// lastShared is nulled so polling can tell when a new share arrives.
		SharingInFacebookActivity.sharingEnabled = true;
		ShareApi.lastShared = null;
		// The score 45345 is expected back in the description with grouping, as 45,345.
		Prefs.putLong("score for this stage", 45345);
		Prefs.commit();
		GameEnded ended = Robolectric.buildActivity(GameEnded.class).setup().get();
		ResultsTest.frames();
		ended.findViewById(R.id.facebook_button_for_game_ended).performClick();
		ended.scrolledToBottom = true;
		sharing = Robolectric.buildActivity(SharingInFacebookActivity.class, shadowOf(ended).getNextStartedActivity()).setup().get();
		IntentForResult request = shadowOf(sharing).getNextStartedActivityForResult();
		login = request.intent;
		// The login must ask for exactly the publish_actions permission.
		assertEquals(LoginManager.LOGIN_ACTION, login.getAction());
		assertEquals(Arrays.asList("publish_actions"), login.getStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS));
		// the sending view turns its arrow (no Facebook app here) frame after frame
		View sendingView = ((ViewGroup) ((ViewGroup) sharing.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		for (int frame = 0; frame < 2; frame++)
			sendingView.draw(new Canvas(Bitmap.createBitmap(240, 70, Bitmap.Config.ARGB_8888)));
	}

	private void logInAndShare() throws Exception {
		// An OK result carrying a first name lets the share go ahead, and that name is expected at
		// the start of the description.
		shadowOf(sharing).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_FIRST_NAME, "Dana"));
		// the share runs on its own thread; its result comes back on the main thread
		for (int i = 0; i < 100 && ShareApi.lastShared == null; i++) {
			Thread.sleep(50);
			ResultsTest.frames();
		}
	}

	@Test
	public void aSharedScoreNamesItsLevelGivesTwoBridgesAndRelaunches() throws Exception {
		logInAndShare();
		assertTrue(ShareApi.lastShared.contentDescription, ShareApi.lastShared.contentDescription.startsWith("Dana has the score of 45,345 on level Pick the Place!"));
		assertEquals(5, Prefs.getInt("bridges_quantity", 0));
		assertTrue(ResultsTest.reported(R.string.share_on_facebook_achievement));
		assertNotNull(ShadowToast.getLatestToast());
		ResultsTest.nextLauncherIntent(sharing);
		assertTrue(sharing.isFinishing());

		// the share saved the round: the next results are those of the second level
		openTheShare();
		logInAndShare();
		assertTrue(ShareApi.lastShared.contentDescription, ShareApi.lastShared.contentDescription.startsWith("Dana has the score of 45,345 on level Guess the Animal!"));
	}

	@Test
	public void aCancelledLoginSharesNothingAndRelaunches() {
		shadowOf(sharing).receiveResult(login, Activity.RESULT_CANCELED, null);
		assertFalse(SharingInFacebookActivity.sharingEnabled);
		assertNull(ShareApi.lastShared);
		assertEquals(3, Prefs.getInt("bridges_quantity", 0));
		ResultsTest.nextLauncherIntent(sharing);
		assertTrue(sharing.isFinishing());
	}
}
