/*
 * Resets the shared preference statics and creates the launcher, keeping the exception that stops
 * it. It then fills the statics the tests read from Main and SandGameActivity.
 */
package org.braretro.sandfall.game.activities;

import java.lang.reflect.Field;

import org.braretro.game.activities.MainOfPickThePlace;
import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.Prefs;
import org.braretro.sandfall.game.utils.ScreenMetrics;
import org.braretro.sandfall.views.FontFitTextView;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the launcher as the program does. Its onCreate runs its own setup and stops at the
 * billing key (MiscUtils.getKey), which stays in force; this then does what the rest of Main.setUp
 * would have done that the tests need.
 */
final class BehindTheKey {
	static ActivityController<MainOfPickThePlace> controller;
	/** what stopped the launcher */
	static RuntimeException stop;

	static MainOfPickThePlace launch() throws Exception {
		// the app's statics outlive a test; the preferences are new for each one
		for (String name : new String[] { "prefs", "editor" }) {
			// The names must match Prefs' private fields exactly, or getDeclaredField throws
			// NoSuchFieldException and every test's setup fails.
			Field field = Prefs.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		// Cleared so that a pause left by an earlier test does not carry over.
		Main.paused = false;
		stop = null;
		controller = Robolectric.buildActivity(MainOfPickThePlace.class);
		try {
			controller.create();
		} catch (RuntimeException e) {
			stop = e;
		}
		// get() still returns the activity after create threw, so the views built before the stop
		// are usable.
		MainOfPickThePlace main = controller.get();
		ScreenMetrics.update(main);
		Main.play = (FontFitTextView) main.findViewById(R.id.play);
		SandGameActivity.currentInstance = main;
		return main;
	}
}
