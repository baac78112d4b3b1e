// Stand-in for the Google Play games services result codes in this project (not the real library).
package com.google.android.gms.games;

import android.app.Activity;

public final class GamesActivityResultCodes {
	/** A games screen answers this when the client must connect again. */
	public static final int RESULT_RECONNECT_REQUIRED = Activity.RESULT_FIRST_USER + 1;
}
