/*
 * Retries from Main by setting skipReset, so the flag is in place when resetGame runs. Errors are
 * logged and rethrown.
 */
package org.braretro.sandfall.game.activities;

import android.view.View;
import android.view.View.OnClickListener;

import org.braretro.sandfall.game.utils.MiscUtils;

final class MainRetryListener implements OnClickListener {
	private Main activity;

	MainRetryListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		try{
		activity.skipReset = true;
		activity.resetGame();
		}catch (Exception e) { MiscUtils.logException(e); throw new RuntimeException(e);}
	}
}
