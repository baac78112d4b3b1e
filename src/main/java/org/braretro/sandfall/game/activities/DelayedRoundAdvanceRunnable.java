/*
 * Runs after a wrong answer. If clicks are still allowed, it clears the perfect-round flag, plays
 * feedback 2, waits 500 ms and advances TheGame to the next image.
 */
package org.braretro.sandfall.game.activities;

import org.braretro.sandfall.game.utils.MiscUtils;
import org.braretro.sandfall.game.utils.Prefs;

final class DelayedRoundAdvanceRunnable implements Runnable {
	private WrongAnswerClickListener clickListener;

	DelayedRoundAdvanceRunnable(WrongAnswerClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public final void run() {
		try {
			// Checked again at run time, so a change to can_click during the 500 ms post delay
			// stops the advance. Exceptions here are only logged.
			if (Prefs.getFlag("can_click", false)) {
				Prefs.setFlag("perfect round", false);
				Prefs.commit();
				TheGame.playFeedback(2);
				// This sleep blocks whichever thread feedbackHandler runs on.
				Thread.sleep(500);
				clickListener.game.advanceToNextImage();
			}
		} catch (Exception e) {MiscUtils.logException(e);}
	}
}
