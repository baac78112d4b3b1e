/*
 * Handles a tap on an answer. While the "can_click" flag is set, it paints answerOne with the
 * good-answer background and queues StageScoreRunnable on the game's feedback handler. Otherwise
 * it shows the game's click-on-screen hint.
 */
package org.braretro.sandfall.game.activities;

import android.view.View;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.MiscUtils;
import org.braretro.sandfall.game.utils.Prefs;

final class AnswerClickListener implements View.OnClickListener {
	final TheGame game;
	final int imageIndex;

	AnswerClickListener(final TheGame context, final int imageIndex) {
		this.game = context;
		this.imageIndex = imageIndex;
	}

	@Override
	public final void onClick(final View v) {
		try {
			if (Prefs.getFlag("can_click", false)) {
				game.answerOne.setBackground(game.getResources()
						.getDrawable(R.drawable.good_answer_button));
				// The 500 ms delay lets the green background show before scoring runs.
				game.feedbackHandler.postDelayed(new StageScoreRunnable(this), 500L);
			} else {
				TheGame.showClickOnScreenMessage(game);
			}
		} catch (Exception eLog) {
			MiscUtils.logException(eLog);
			throw new RuntimeException(eLog);
		}
	}
}
