/*
 * When run on any thread, posts the wrapped action to the game's UI thread.
 */
package org.braretro.sandfall.game.activities;

final class UiThreadRunnable implements Runnable {
	private TheGame game;
	private Runnable action;
	
	UiThreadRunnable(final TheGame context, final Runnable run) {
		game = context;
		action = run;
	}

	@Override
	public final void run() {
		game.runOnUiThread(action);
	}
}
