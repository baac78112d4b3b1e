// Stand-in for the Google Play games achievements in this project (not the real library): the
// signed-in player's achievements are kept here, in memory, instead of on a server.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class Achievements {
	public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
	/** Ids unlocked while connected. */
	public static final Set<String> unlocked = new LinkedHashSet<>();
	/** Steps added to each incremental achievement while connected. */
	public static final Map<String, Integer> steps = new LinkedHashMap<>();

	public Intent getAchievementsIntent(GoogleApiClient client) {
		return new Intent(ACTION_SHOW_ACHIEVEMENTS);
	}

	public void unlock(GoogleApiClient client, String id) {
		if (client.isConnected())
			unlocked.add(id);
	}

	public void increment(GoogleApiClient client, String id, int numSteps) {
		if (client.isConnected())
			steps.merge(id, numSteps, Integer::sum);
	}

	/** The record above is the only copy, so there is nothing to reload. */
	public void load(GoogleApiClient client, boolean forceReload) {
	}
}
