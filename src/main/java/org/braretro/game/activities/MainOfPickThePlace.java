/*
 * Sets up the activity that runs a falling-sand simulation behind its menu. onCreate stores string
 * resources and preferences in static holders, replaces any earlier SandThread with a new one, and
 * binds the layout's DropSandAndGuessView to that thread's SandLogic. It then hands the logic and
 * a SandDropTask to Main.setUp. The static logic and sandView fields are shared with SandDropTask,
 * which reads them on every drop, so both are assigned before setUp receives the task.
 */
package org.braretro.game.activities;

import android.os.Bundle;

import org.braretro.game.views.DropSandAndGuessView;
import org.braretro.sandfall.game.activities.Main;
import org.braretro.sandfall.game.activities.WalkthroughActivity;
import org.braretro.sandfall.game.utils.AchievementReporter;
import org.braretro.sandfall.game.utils.AesCrypto;
import org.braretro.sandfall.game.utils.AnswerTypes;
import org.braretro.sandfall.game.utils.ImageCatalog;
import org.braretro.sandfall.game.utils.ImageUrls;
import org.braretro.sandfall.game.utils.Log;
import org.braretro.sandfall.game.utils.MiscUtils;
import org.braretro.sandfall.game.utils.Prefs;
import org.braretro.sandfall.game.utils.ScreenMetrics;
import org.braretro.sandfall.simulation.SandLogic;
import org.braretro.sandfall.simulation.SandThread;

public class MainOfPickThePlace extends Main {
	/**
	 * Static, so it outlives a recreated activity; onCreate interrupts the previous instance
	 * before building its replacement.
	 */
	private static SandThread sandThread;
	/**
	 * One SandDropTask is shared by all instances; it reads the static logic and sandView below
	 * rather than holding its own references.
	 */
	private static Runnable sandDropper = new SandDropTask();
	private static String keySuffix = "-PSesecxJoq3TrLg=\n";

	public static DropSandAndGuessView sandView;
	public static SandLogic logic;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			Log.verify();

			AnswerTypes.test19 = getResources().getString(R.string.test19);

			// Prefs must be initialised before the putString, getLong and commit calls that
			// follow.
			Prefs.init(getSharedPreferences("PickThePlace", MODE_PRIVATE));
			// The passphrase is built from a literal and keySuffix, then used as a preference key
			// on the next line.
			AesCrypto.passphrase = "4S+OWnIXL+0nCn07lF64oqwMjt3" + keySuffix;
			Prefs.putString(AesCrypto.passphrase, "y9kA/DR+Y=xPZ9tG");
			// -1 is the default for a missing entry, so the start time is written only while the
			// entry is absent and is kept afterwards.
			if (Prefs.getLong("time of start", -1) == -1)
				Prefs.putLong("time of start", System.currentTimeMillis());
			Prefs.commit();

			super.onCreate(savedInstanceState);

			ScreenMetrics.read(this);

			setContentView(R.layout.main);

			// SandThread.run leaves its loop once it sees the interrupt flag, so the old
			// simulation stops stepping before a new one starts.
			if (sandThread != null)
				sandThread.interrupt();
			sandThread = new SandThread(sandView, ScreenMetrics.getWidth(), ScreenMetrics.getMenuSandHeight());

			Log.verify();

			sandThread.start();
			// logic is taken from the started thread because both bind and setUp below receive
			// this same object.
			logic = sandThread.getLogic();
			sandView = (DropSandAndGuessView) findViewById(R.id.DropSandAndGuessView);
			sandView.bind(logic, this, sandThread);

			AnswerTypes.test1 = getResources().getString(R.string.test1);

			AnswerTypes.test2 = getResources().getString(R.string.test2);

			AnswerTypes.test3 = getResources().getString(R.string.test3);

			AnswerTypes.test4 = getResources().getString(R.string.test4);
			AnswerTypes.test20 = getResources().getString(R.string.test20);

			AnswerTypes.test5 = getResources().getString(R.string.test5);

			AnswerTypes.test6 = getResources().getString(R.string.test6);

			AnswerTypes.test7 = getResources().getString(R.string.test7);

			AnswerTypes.test8 = getResources().getString(R.string.test8);
			AnswerTypes.test21 = getResources().getString(R.string.test21);

			AnswerTypes.test9 = getResources().getString(R.string.test9);

			AnswerTypes.test10 = getResources().getString(R.string.test10);

			AnswerTypes.test11 = getResources().getString(R.string.test11);

			AnswerTypes.test13 = getResources().getString(R.string.test13);

			AnswerTypes.test14 = getResources().getString(R.string.test14);

			AnswerTypes.test15 = getResources().getString(R.string.test15);

			AnswerTypes.test16 = getResources().getString(R.string.test16);

			AnswerTypes.test17 = getResources().getString(R.string.test17);

			Log.verify();

			Log.verify();

			Log.verify();

			Log.verify();

			Log.verify();

			Log.verify();

			Log.verify();

			Log.verify();

			Log.verify();

			Log.verify();

			Log.verify();

			Log.verify();

			Log.verify();

			Log.verify();

			Log.verify();

			Log.verify();

			AnswerTypes.test18 = getResources().getString(R.string.test18);

			AchievementReporter.setResources(getResources());
			ImageCatalog.initialize(this);
			ImageUrls.populate();

			WalkthroughActivity.firstPageDrawable = R.drawable.first_screen;
			WalkthroughActivity.tutorialBackground = R.drawable.second_page;
			WalkthroughActivity.helpBackground = R.drawable.bridges_exp;
			WalkthroughActivity.endBackground = R.drawable.first_tutorial_right_bottom;
			WalkthroughActivity.unusedBackground = R.drawable.first_tutorial_left_bottom;
			WalkthroughActivity.introBackground = R.drawable.tutorial_text;
			WalkthroughActivity.lastPageDrawable = R.drawable.guess_the_image_text;
			getSharedPreferences("PickThePlace", MODE_PRIVATE);
			getPackageManager().getPackageInfo(getPackageName(), 0);
			// Runs last, after every static holder above has been filled, and passes the shared
			// logic and the drop task to Main.
			super.setUp(this, logic, sandDropper);
		} catch (Exception e) {
			// Only a cause whose class is exactly IllegalArgumentException, with the message
			// key.length == 0, resets the game; a subclass does not match. Every other failure is
			// logged and rethrown wrapped in a RuntimeException, which ends onCreate.
			if (e.getCause() != null && e.getCause().getClass().equals(IllegalArgumentException.class) && e.getCause().getMessage().equals("key.length == 0")) {
				resetGame();
			} else {
				MiscUtils.logException(e);
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after super.onResume on every resume, not only after onCreate.
		replacePlayButton(this, getResources());
	}
}
