package org.braretro.sandfall.game.activities;

import android.graphics.Color;
import android.widget.ImageView;

/**
 * Tints the arrow to a gray level.
 */
final class ArrowColorRunnable implements Runnable {
	private ImageView arrowView;

	ArrowColorRunnable(ArrowBlinkThread blinker, ImageView arrowView) {
			this.arrowView = arrowView;
	}

	@Override
	public final void run() {
		// Reads arrowGray when it runs, not when it was posted.
		int color = Color.rgb(GameEnded.arrowGray, GameEnded.arrowGray,
				GameEnded.arrowGray);
		arrowView.setColorFilter(color);
	}
}
