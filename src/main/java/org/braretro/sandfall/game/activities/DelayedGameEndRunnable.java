/*
 * Sleeps delayMillis on the thread it runs on, then starts GameEnded and finishes TheGame. It does
 * nothing if TheGame was already finishing when it began.
 */
package org.braretro.sandfall.game.activities;

import android.content.Intent;

import org.braretro.sandfall.game.utils.MiscUtils;

final class DelayedGameEndRunnable implements Runnable {
	private TheGame game;
	private int delayMillis;

	DelayedGameEndRunnable(TheGame game, int delayMillis) {
		this.game = game;
		this.delayMillis = delayMillis;
	}

	@Override
	public final void run() {
		try {
			// Checked only before the sleep, so finishing during the sleep does not stop the
			// switch. Any exception is logged and rethrown wrapped in a RuntimeException.
			if (!game.isFinishing()) {
				Thread.sleep(delayMillis);
				game.startActivity(new Intent(game, GameEnded.class));
				game.finish();
			}
		} catch (Exception e) { MiscUtils.logException(e); throw new RuntimeException(e);}
	}
}
