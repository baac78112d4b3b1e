/*
 * Calls resetGame on Main when the button is tapped.
 */
package org.braretro.sandfall.game.activities;

import android.view.View;
import android.view.View.OnClickListener;

final class MainButtonListener implements OnClickListener {
	private Main activity;

	MainButtonListener(Main main) {
		this.activity = main;
	}

	@Override
	public final void onClick(View arg0) {
		activity.resetGame();
	}
}
