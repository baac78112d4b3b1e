/*
 * Starts GameFinished from Main on a tap. Any exception while starting it is logged and rethrown
 * wrapped in a RuntimeException.
 */
package org.braretro.sandfall.game.activities;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import org.braretro.sandfall.game.utils.MiscUtils;

final class OpenGameFinishedListener implements OnClickListener {
	private Main activity;

	OpenGameFinishedListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		try{
		Intent openGameFinished = new Intent(activity, GameFinished.class);
		activity.startActivity(openGameFinished);
		}catch (Exception e) { MiscUtils.logException(e); throw new RuntimeException(e);}
	}
}
