/*
 * Starts sharing of the finished stage. It flags sharing on GameEnded, copies the stage score and
 * game name into share keys, saves the round stats and starts SharingInFacebookActivity.
 */
package org.braretro.sandfall.game.activities;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import org.braretro.sandfall.game.utils.Log;
import org.braretro.sandfall.game.utils.Prefs;

final class FacebookShareClickListener implements OnClickListener {
	private GameEnded activity;

	FacebookShareClickListener(GameEnded gameEnded) {
		this.activity = gameEnded;
	}
	
	@Override
	public final void onClick(View shareButton) {
		Log.verify();
		activity.sharingStarted = true;
		// Copied before the stats are saved: saving clears the stage score and commits the copies.
		Prefs.putLong("score for this stage for facebook", 
				Prefs.getLong("score for this stage", 0));
		// The game name defaults to Pick the Place and has every slash removed, so "A/B" is stored
		// as "AB".
		Prefs.putString("curr game for facebook", Prefs
				.getString("curr game", "Pick the Place")
				.replace("/", ""));
		activity.saveRoundStats();
		Intent intent = new Intent(activity, SharingInFacebookActivity.class);
		activity.startActivity(intent);
	}
}
