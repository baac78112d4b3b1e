/*
 * Drives the launcher's menu after BehindTheKey.launch, wiring each listener by hand, clicking and
 * reading the activity it started from the shadow. The Play tests set preference flags to reach
 * each route: walkthrough, finished screen, level select and resume. The rest check when the sand
 * dropper runs relative to Main.paused, the settings, about and shop screens, the shop cover's
 * dialog, and how more games chooses between the store app and a web page.
 */
package org.braretro.sandfall.game.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.braretro.game.activities.MainOfPickThePlace;
import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.ImageCatalog;
import org.braretro.sandfall.game.utils.Prefs;
import org.braretro.sandfall.game.utils.ScreenMetrics;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private MainOfPickThePlace main;

	@Before
	public void setUp() throws Exception {
		main = BehindTheKey.launch();
		// as a fresh process has it, before any round
		TheGame.imageNo = -1;
	}

	/** wires the listener on the view as Main.setUp does, clicks it and answers what it started */
	private Intent click(View view, View.OnClickListener listener) {
		view.setOnClickListener(listener);
		view.performClick();
		// Returns null when the click started nothing, which makes assertStarts fail with a
		// NullPointerException.
		return shadowOf(main).getNextStartedActivity();
	}

	private Intent clickPlay() {
		return click(Main.play, new MainPlayClickListener(main));
	}

	private static void assertStarts(Class<?> target, Intent intent) {
		assertEquals(target.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void playRoutesToTheWalkthroughFirst() {
		// Freshly reset preferences have no showedTheTutorial, so Play goes to the walkthrough.
		assertStarts(WalkthroughActivity.class, clickPlay());
	}

	@Test
	public void playRoutesToTheFinishedScreenWhenAllLevelsAreDone() {
		Prefs.setFlag("showedTheTutorial", true);
		// games_played is stored as a float equal to the number of level images, which with ROUND
		// ENDED set means every level is done.
		Prefs.putFloat("games_played", ImageCatalog.levelImages.size());
		Prefs.setFlag("ROUND ENDED", true);
		Prefs.commit();
		assertStarts(GameFinished.class, clickPlay());
	}

	@Test
	public void playRoutesANewGameToLevelSelectWithARandomAdPosition() {
		Prefs.setFlag("showedTheTutorial", true);
		Prefs.commit();
		// Cleared first so that true afterwards proves this click set it; the ad position must
		// fall in 1 to 8 inclusive.
		ScreenMetrics.newGameStarted = false;
		assertStarts(SelectLevel.class, clickPlay());
		int adAt = Prefs.getInt("random ad at", 0);
		assertTrue("" + adAt, adAt >= 1 && adAt <= 8);
		assertTrue(ScreenMetrics.newGameStarted);
	}

	@Test
	public void playIsLabelledResumeAndResumesAGameUnderWay() {
		Prefs.setFlag("showedTheTutorial", true);
		// An imageNo of 4 marks a game under way, and going through start, resume and pause
		// relabels Play as resume.
		Prefs.putInt("imageNo", 4);
		Prefs.commit();
		BehindTheKey.controller.start().resume();
		BehindTheKey.controller.pause();
		assertEquals(main.getString(R.string.resume), Main.play.getText().toString());
		Intent intent = clickPlay();
		assertStarts(TheGame.class, intent);
		assertEquals(MainOfPickThePlace.class.getName(), intent.getStringExtra("calling class"));
		assertTrue(Prefs.getFlag("resumed", false));
	}

	@Test
	public void sandDropperPutsColouredGrainsIntoTheMenuWorld() throws Exception {
		BehindTheKey.controller.start().resume();
		assertEquals(main.getString(R.string.play), Main.play.getText().toString());
		int coloured = 0;
		for (int wait = 0; coloured == 0 && wait < 100; wait++) {
			Thread.sleep(50);
			// Polls the menu world's colours every 50 ms for up to about five seconds, until a
			// grain that is not white appears.
			for (int c : MainOfPickThePlace.logic.getColorArray())
				if (c != Color.WHITE)
					coloured++;
		}
		BehindTheKey.controller.pause();
		assertTrue(coloured > 0);
	}

	@Test
	public void aReturnToTheMenuClearsPausedBeforeTheDropperRuns() throws Exception {
		// The runnable in Main's private sandDropper is replaced by one that records Main.paused
		// when it runs, so resume's order of steps can be checked.
		Field dropper = Main.class.getDeclaredField("sandDropper");
		dropper.setAccessible(true);
		CountDownLatch ran = new CountDownLatch(1);
		boolean[] pausedWhenRun = { true };
		dropper.set(main, (Runnable) () -> {
			pausedWhenRun[0] = Main.paused;
			ran.countDown();
		});
		// as onPause left it
		Main.paused = true;
		BehindTheKey.controller.start().resume();
		// The latch waits up to five seconds for the replaced runnable to run.
		assertTrue(ran.await(5, TimeUnit.SECONDS));
		assertFalse(pausedWhenRun[0]);
	}

	@Test
	public void settingsAboutAndShopOpenTheirScreens() {
		assertStarts(Settings.class, click(main.findViewById(R.id.settings), new SettingsOpenListener(main)));
		assertStarts(About.class, click(main.findViewById(R.id.about), new AboutClickListener(main)));
		assertStarts(Shopping.class, click(main.findViewById(R.id.shopping_cart_icon), new ShoppingClickListener(main)));
	}

	@Test
	public void theShopCoverAsksForSeriousnessFirst() {
		click(main.findViewById(R.id.no_purchase), new ShoppingDialogClickListener(main));
		assertEquals(main.getString(R.string.show_seriousness),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void moreGamesOpensTheStoreAppWhenOneResolvesElseTheWebPage() {
		View more = main.findViewById(R.id.more_games);
		Intent web = click(more, new DeveloperPageListener(main));
		// With nothing resolving the store URI, the listener falls back to an https page and
		// leaves the component to the system.
		assertEquals("https", web.getData().getScheme());
		assertNull(web.getComponent());

		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.name = "StoreActivity";
		store.activityInfo.applicationInfo = new ApplicationInfo();
		store.activityInfo.applicationInfo.packageName = "com.android.vending";
		// The registered intent's action and URI must equal the one the listener queries, or
		// nothing resolves and the web page is still used.
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=ExampleStudio")), store);
		Intent app = click(more, new DeveloperPageListener(main));
		assertEquals(new ComponentName("com.android.vending", "StoreActivity"), app.getComponent());
		assertEquals("market", app.getData().getScheme());
	}
}
