/*
 * Passes a tap on the GameEnded button to the activity's leaveGame.
 */
package org.braretro.sandfall.game.activities;

import android.view.View;
import android.view.View.OnClickListener;

final class GameEndedButtonListener implements OnClickListener {
	private GameEnded activity;

	GameEndedButtonListener(GameEnded gameEnded) {
		this.activity = gameEnded;
	}

	@Override
	public final void onClick(View v) {
		activity.leaveGame();
	}
}
