/*
 * Shows the "just touch the screen" hint once, on the first game. It fills ShowMessage's static
 * fields and then starts that activity, which reads the fields in onCreate.
 */
package org.braretro.sandfall.game.activities;

import android.content.Intent;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.Prefs;
import org.braretro.sandfall.game.utils.ScreenMetrics;

final class FirstPlayMessageTask implements Runnable {
	private TheGame game;
	
	FirstPlayMessageTask(final TheGame context) {
		game = context;
	}

	@Override
	public final void run() {
		// All three must hold: never clicked, game ready, and games_played still 0.
		if (!Prefs.getFlag("clicked", false) && game.ready 
					&& Prefs.getFloat("games_played", 0) == 0) {
			ShowMessage.messageText = game.getString(R.string.just_touch_the_screen);
			ShowMessage.messageHeight = 70;
			// Example: a sand height of 900 gives 900 / 3 + 30 = 330.
			ShowMessage.messageY = ScreenMetrics.getSandHeight() / 3 + 30;
			ShowMessage.messageX = 7;
			ShowMessage.messageDismissed = false;
			// ShowMessage's onCreate builds nothing unless this is true.
			ShowMessage.showMessage = true;
			game.startActivity(new Intent(game, ShowMessage.class));
		}
	}
}
