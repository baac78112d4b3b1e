package android.support.v4.b.a;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The app's screen metrics, read from the display. The game screen stacks the sand frame (b()),
 * the ground strip (j()), two rows of answer buttons (h() high, i() wide) and the ad banner (g()),
 * so e() = b() + j() + 2 * h() + g().
 */
public final class a_2 {
	/** Set when a fresh game is started from the menu. */
	public static boolean a;

	private static int width, height;
	private static float density = 1;

	/** Reads the display size; runs before any of the sizes below is used. */
	public static void a(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		density = metrics.density;
	}

	/** Reads the display size again, once the menu layout is in place. */
	public static void b(Activity activity) {
		a(activity);
	}

	/** the display width, also the row length of the sand grids */
	public static int f() {
		return width;
	}

	/** the usable display height */
	public static int e() {
		return height;
	}

	/** the height of the sand frame of the game and of its grid */
	public static int b() {
		return e() - j() - 2 * h() - g();
	}

	/** the grid height of the menu's sand view, the same as the game's */
	public static int d() {
		return b();
	}

	/** the height of the answer text shown between rounds, under the sand frame */
	public static int c() {
		return e() - b() - g();
	}

	/** the ad banner height, 50 dp */
	public static int g() {
		return (int) (50 * density);
	}

	/** the answer button height */
	public static int h() {
		return e() / 10;
	}

	/** the answer button width, two buttons to a row */
	public static int i() {
		return f() / 2;
	}

	/** the height of the ground strip under the sand frame */
	public static int j() {
		return e() / 40;
	}
}
