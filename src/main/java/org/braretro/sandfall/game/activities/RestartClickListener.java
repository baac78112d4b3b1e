/*
 * Restarts the app from GameFinished by starting the package's launch intent with CLEAR_TOP, then
 * finishing the current activity.
 */
package org.braretro.sandfall.game.activities;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class RestartClickListener implements OnClickListener {

	private GameFinished activity;

	RestartClickListener(GameFinished gameFinished) {
		this.activity = gameFinished;
	}
	
	@Override
	public final void onClick(View v) {
		Intent mStartActivity = activity.getBaseContext()
				.getPackageManager()
				.getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
		// CLEAR_TOP closes the activities above an existing instance of the launch activity
		// instead of stacking a new one on top.
		mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(mStartActivity);
		activity.finish();
	}
}
