package org.braretro.sandfall.game.activities;

import org.braretro.sandfall.game.utils.Log;
import org.braretro.sandfall.game.utils.MiscUtils;

final class GameStateCheckRunnable implements Runnable {
	private TheGame game;

	GameStateCheckRunnable(TheGame game) {
			this.game = game;
	}

	@Override
	public final void run() {
		try {
			// Only restarts when no tap has restarted the round and the activity is alive.
			if (!game.restartedByTap && game.activityAlive) {
				Log.verify();
				Log.verify();
				game.restartRound();
				// With randomAdInterval 3, this fires on image 4.
				if (TheGame.imageNo == TheGame.randomAdInterval + 1) {
					MiscUtils.enabled = false;
				}
				Log.verify();
			}
		} catch (Exception e) { MiscUtils.logException(e); throw new RuntimeException(e);}
	}
}
