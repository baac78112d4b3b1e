/*
 * Leaves level selection for the game: it stops SelectLevel's animator, starts TheGame and
 * finishes SelectLevel.
 */
package org.braretro.sandfall.game.activities;

import android.content.Intent;

import org.braretro.sandfall.game.utils.Log;

final class StartGameRunnable implements Runnable {


	private SelectLevel selectLevel;

	StartGameRunnable(SelectLevel selectLevel) {
		this.selectLevel = selectLevel;

	}

	@Override
	public final void run() {
		Log.logDebug("stopped the moving");
		this.selectLevel.animator.cancel();

		Intent intent = new Intent(this.selectLevel, TheGame.class);
		// Puts this runnable's class name in the extra, so TheGame can tell which class started
		// it.
		intent.putExtra("calling class", this.getClass().getName());
		selectLevel.startActivity(intent);
		// Finishing removes SelectLevel from the back stack, so Back from the game does not return
		// to it.
		selectLevel.finish();
	}
}
