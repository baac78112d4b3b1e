/*
 * Caches the display width, height and density in statics filled by read, and derives every layout
 * size from them on each call, so all sizes move together whenever read or update runs again.
 * Before the first read, width and height are 0 and density is 1. Every size is then 0 except the
 * 50 px ad height, and getSandHeight returns -50.
 */
package org.braretro.sandfall.game.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The app's screen metrics, read from the display. The game screen stacks the sand frame, the
 * ground strip, two rows of answer buttons and the ad banner, so getHeight() = getSandHeight() +
 * getGroundHeight() + 2 * getButtonHeight() + getAdHeight().
 */
public final class ScreenMetrics {
	/** Set when a fresh game is started from the menu. */
	public static boolean newGameStarted;

	private static int width, height;
	private static float density = 1;

	/** Reads the display size; runs before any of the sizes below is used. */
	public static void read(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		density = metrics.density;
	}

	/** Reads the display size again, once the menu layout is in place. */
	public static void update(Activity activity) {
		read(activity);
	}

	/** the display width, also the row length of the sand grids */
	public static int getWidth() {
		return width;
	}

	/** the usable display height */
	public static int getHeight() {
		return height;
	}

	/** the height of the sand frame of the game and of its grid */
	public static int getSandHeight() {
		// With height 1920 and density 3: ground 1920/40 = 48, buttons 2 × 192 = 384, ad 150, so
		// the sand frame is 1920 − 48 − 384 − 150 = 1338.
		return getHeight() - getGroundHeight() - 2 * getButtonHeight() - getAdHeight();
	}

	/** the grid height of the menu's sand view, the same as the game's */
	public static int getMenuSandHeight() {
		return getSandHeight();
	}

	/** the height of the answer text shown between rounds, under the sand frame */
	public static int getAnswerHeight() {
		// Equals the ground strip plus both button rows; with the numbers above, 48 + 384 = 432.
		return getHeight() - getSandHeight() - getAdHeight();
	}

	/** the ad banner height, 50 dp */
	public static int getAdHeight() {
		return (int) (50 * density);
	}

	/** the answer button height */
	public static int getButtonHeight() {
		return getHeight() / 10;
	}

	/** the answer button width, two buttons to a row */
	public static int getButtonWidth() {
		return getWidth() / 2;
	}

	/** the height of the ground strip under the sand frame */
	public static int getGroundHeight() {
		return getHeight() / 40;
	}
}
