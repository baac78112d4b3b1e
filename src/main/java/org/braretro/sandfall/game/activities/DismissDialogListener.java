/*
 * Closes the leaderboard popup's dialog; the owner passed to the constructor is not stored.
 */
package org.braretro.sandfall.game.activities;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class DismissDialogListener implements OnClickListener {

	private Dialog dialog;

	DismissDialogListener(LeaderboardPopupClickListener owner, Dialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
