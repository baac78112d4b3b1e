/*
 * Shows a one-time hint to drag the bridge. When no bridge is placed and TheGame.imageNo is 2, it
 * fills ShowMessage's static fields and starts ShowMessage.
 */
package org.braretro.sandfall.game.activities;

import android.content.Intent;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.Log;
import org.braretro.sandfall.game.utils.Prefs;
import org.braretro.sandfall.game.utils.ScreenMetrics;

final class BridgeHelpRunnable implements Runnable {
	private TheGame game;

	BridgeHelpRunnable(TheGame game) {
		this.game = game;
	}

	@Override
	public final void run() {
		Log.verify();
		Log.verify();
		// All three must hold: no bridge placed, the hint not yet shown, and imageNo equal to 2.
		boolean shouldShowDelayedBridgeMessage = !game.bridgePlaced && !Prefs.getFlag("called bridges help", false)
				&& TheGame.imageNo == 2;
		if (shouldShowDelayedBridgeMessage) {
			// The flag is stored before showing, so the hint appears once and later runs do
			// nothing.
			Prefs.setFlag("called bridges help", true);
			Prefs.commit();
			// ShowMessage reads these static fields, so they must be set before the startActivity
			// call below.
			ShowMessage.showMessage = true;
			ShowMessage.messageText = game.getString(R.string.drag_the_top_right_bridge_and_drop_sand_on_it);
			ShowMessage.messageHeight = 40;
			ShowMessage.messageDismissed = true;
			// A fifth of the sand height plus 30: a sand height of 500 gives 130.
			ShowMessage.messageY = ScreenMetrics.getSandHeight() / 5 + 30;
			ShowMessage.messageX = 8;
			game.startActivity(new Intent(game, ShowMessage.class));
		}
	}
}
