/*
 * Handles the achievements button in the leaderboard popup. If Main's game helper reports a
 * signed-in player, it records the request and opens achievements. The popup is closed either way.
 */
package org.braretro.sandfall.game.activities;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import org.braretro.sandfall.game.utils.Log;

final class AchievementsButtonListener implements OnClickListener {

	/**
	 * Gives access to Main, whose game helper and requestedScreen field this listener uses.
	 */
	private LeaderboardPopupClickListener owner;
	private Dialog dialog;

	AchievementsButtonListener(LeaderboardPopupClickListener owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		if (owner.activity.getGameHelper().isSignedIn()) {
			Log.verify();
			// requestedScreen records the choice. 2 selects achievements.
			owner.activity.requestedScreen = 2;
			Main.showAchievements(owner.activity);
		}
		// The dialog is dismissed whether or not the player is signed in, so a tap never leaves
		// the popup open.
		dialog.dismiss();
	}
}
