package org.braretro.sandfall.game.activities;

import android.widget.ImageView;

import org.braretro.sandfall.R;

/**
 * Pulses the down arrow's gray level every 200 until the page is scrolled to the bottom.
 */
final class ArrowBlinkThread extends Thread {
	private GameEnded activity;

	ArrowBlinkThread(GameEnded activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {

		ImageView arrowView = (ImageView) activity
				.findViewById(R.id.arrow_down);
		boolean brightening = false;
		// Moves down by 20 while brightening is false, then turns around near 0 and near 255.
		while (!activity.scrolledToBottom && !isInterrupted()) {
			if (!brightening) {
				GameEnded.arrowGray -= 20;
			}
			else {
				GameEnded.arrowGray += 20;
			}
			// The view can only be changed on the UI thread, so the update is posted there.
			activity.runOnUiThread(new ArrowColorRunnable(this, arrowView));
			if (GameEnded.arrowGray + 20 > 255) {
				brightening = false;
			}
			else if (GameEnded.arrowGray - 20 < 0) {
				brightening = true;
			}
			try {
				sleep(200);
			} catch (InterruptedException e) {
				// Restores the interrupt status, which ends the loop.
				Thread.currentThread().interrupt();
			}
		}
	}
}
