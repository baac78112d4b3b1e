/*
 * Once at least a day has passed since the stored "last_added_bridge" time, it opens BridgeAdded,
 * records the time, and replaces the game's simulation thread and world.
 */
package org.braretro.sandfall.game.activities;

import android.content.Intent;
import android.text.format.DateUtils;

import org.braretro.sandfall.game.utils.Prefs;
import org.braretro.sandfall.simulation.SandThread;

final class DailyBridgeTask implements Runnable {
	private TheGame game;
	
	DailyBridgeTask(final TheGame context) {
		game = context;
	}

	@Override
	public final void run() {
		long oneDayInMillis = DateUtils.DAY_IN_MILLIS;
		// The default is the current time, so a missing key never passes this test; e.g. stored
		// 1,000 fires from 86,401,000 ms.
		if (System.currentTimeMillis() >= Prefs.getLong("last_added_bridge", 
				System.currentTimeMillis()) + oneDayInMillis) {
			game.startActivity(new Intent(game, BridgeAdded.class));
			
			Prefs.putLong("last_added_bridge", System.currentTimeMillis());
			
			// The old thread is interrupted before the new one starts, so only one keeps running.
			if (TheGame.gameThread != null) {
				TheGame.gameThread.interrupt();
			}
			TheGame.gameThread = new SandThread(TheGame.gameView);
			TheGame.gameThread.start();
			TheGame.world = TheGame.gameThread.getLogic();
		} else {
			// Starts the one-day clock on the first run, when nothing is stored yet.
			if (Prefs.getLong("last_added_bridge", -1) == -1) {
				Prefs.putLong("last_added_bridge", System.currentTimeMillis());
			}
		}
		Prefs.commit();
	}
}
