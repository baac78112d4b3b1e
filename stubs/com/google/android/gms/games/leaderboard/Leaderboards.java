// Stand-in for the Google Play games leaderboards in this project (not the real library): the
// intent opens a leaderboards screen that this stand-in names; nothing serves it.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Leaderboards {
	public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

	public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
		return new Intent(ACTION_SHOW_LEADERBOARDS);
	}
}
