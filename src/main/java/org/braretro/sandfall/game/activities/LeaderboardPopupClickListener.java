/*
 * Opens Main's popup for leaderboards and achievements. If the game helper is not signed in, it
 * first calls connect(true). The popup opens only when that call reports a connection or the
 * player was already signed in. Each of the three buttons gets a listener that shares this object
 * and the dialog.
 */
package org.braretro.sandfall.game.activities;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.Log;
import org.braretro.sandfall.game.utils.MiscUtils;

final class LeaderboardPopupClickListener implements OnClickListener {
	/**
	 * Shared with the button listeners, which reach the game helper and requestedScreen through
	 * it.
	 */
	final Main activity;

	LeaderboardPopupClickListener(Main main) {
		this.activity = main;
	}
	
	@Override
	public final void onClick(View v) {
		MiscUtils.logPreferences();
		Log.verify();
		Log.verify();
		boolean connected = false;
		// If isSignedIn() is false, the result of connect(true) decides whether the popup opens.
		if (!activity.getGameHelper().isSignedIn()) {
			Log.verify();
			connected = activity.getGameHelper().connect(true);
		} else {
			connected = true;
		}
		if (connected) {
			final Dialog dialog = new Dialog(activity);
			// requestFeature must be called before setContentView, or the platform throws.
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.leaderboard_and_achievemnts_popup);
			dialog.getWindow().setBackgroundDrawableResource(
					R.drawable.bluebuttonshape);

			Button backButton = (Button) dialog.findViewById(R.id.dismiss);
			ImageButton leaderboardButton = (ImageButton) dialog
					.findViewById(R.id.leaderboardButton);
			ImageButton achievementsButton = (ImageButton) dialog
					.findViewById(R.id.achievementsButton);
			leaderboardButton
					.setOnClickListener(new LeaderboardButtonListener(this, dialog));
			achievementsButton
					.setOnClickListener(new AchievementsButtonListener(this, dialog));
			// Every button gets the same dialog, so each one can close it.
			backButton.setOnClickListener(new DismissDialogListener(this, dialog));
			dialog.show();
		}
	}
}
