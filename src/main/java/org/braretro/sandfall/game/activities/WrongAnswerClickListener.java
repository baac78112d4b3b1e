/*
 * Handles a tap on a wrong answer. While clicks are allowed, it sets the wrong-answer background
 * and posts DelayedRoundAdvanceRunnable on feedbackHandler after 500 ms. Otherwise it shows the
 * click-on-screen message. Exceptions are only logged.
 */
package org.braretro.sandfall.game.activities;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.MiscUtils;
import org.braretro.sandfall.game.utils.Prefs;

final class WrongAnswerClickListener implements OnClickListener {
	/**
	 * DelayedRoundAdvanceRunnable reads this field to advance the game.
	 */
	final TheGame game;

	WrongAnswerClickListener(TheGame game) {
		this.game = game;
	}

	@Override
	public final void onClick(View view) {
		try {
			if (Prefs.getFlag("can_click", false)) {
				@SuppressWarnings("deprecation")
				Drawable wrongButton = game.getResources().getDrawable(R.drawable.wrong_answer_button);
				view.setBackground(wrongButton);
				// can_click is checked again when the runnable runs.
				game.feedbackHandler.postDelayed(new DelayedRoundAdvanceRunnable(this), 500);
			} else {
				TheGame.showClickOnScreenMessage(game);
			}
		} catch (Exception e) {MiscUtils.logException(e);}
	}
}
