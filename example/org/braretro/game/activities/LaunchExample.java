/*
 * Creates the launcher once under Robolectric and prints a report, asserting nothing. A thrown
 * RuntimeException is traced to its innermost cause, which is printed with its org.braretro
 * frames. Then the view tree under the root of MainOfPickThePlace.sandView is printed, so sandView
 * must have been set during creation even when creation threw.
 */
package org.braretro.game.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game in its host, Robolectric: launches the launcher activity, then prints what it
 * showed and where it stopped. The launcher stops at the billing key by design.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {
	@Test
	public void launch() {
		try {
			Robolectric.buildActivity(MainOfPickThePlace.class).create();
			System.out.println("The launcher started.");
		} catch (RuntimeException stop) {
			Throwable cause = stop;
			while (cause.getCause() != null)
				cause = cause.getCause();
			System.out.println("The launcher stopped: " + cause);
			for (StackTraceElement frame : cause.getStackTrace())
				if (frame.getClassName().startsWith("org.braretro"))
					System.out.println("  in " + frame);
		}
		System.out.println("It showed:");
		show(MainOfPickThePlace.sandView.getRootView(), "  ");
	}

	private static void show(View view, String indent) {
		// App resource ids carry 0x7f in their top byte, while View.NO_ID shifts to 0xff and
		// framework ids to 0x01, so those print with no name instead of being looked up.
		String id = view.getId() >>> 24 == 0x7f ? " " + view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				show(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
