package org.braretro.sandfall.game.activities;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.MiscUtils;
import org.braretro.sandfall.game.utils.Prefs;

final class WrongAnswerClickListener implements OnClickListener {
	final TheGame game;

	WrongAnswerClickListener(TheGame game) {
		this.game = game;
	}

	@Override
	public final void onClick(View view) {
		// A wrong answer only counts while "can_click" is set.
		try {
			boolean canClick = Prefs.getFlag("can_click", false);
			if (canClick) {
				@SuppressWarnings("deprecation")
				Drawable wrongButton = game.getResources().getDrawable(R.drawable.wrong_answer_button);
				view.setBackground(wrongButton);
				// The handler runs the advance after 500; the runnable checks "can_click" again at
				// that point.
				DelayedRoundAdvanceRunnable advanceRunnable = new DelayedRoundAdvanceRunnable(this);
				game.spareHandler.postDelayed(advanceRunnable, 500);
			} else {
				TheGame.showClickOnScreenMessage(game);
			}
		} catch (Exception e) {getClass().toString(); MiscUtils.logException(e);}
	}
}
