/*
 * Turns the outcome of a Facebook share into game state, then hands control back through the
 * callback held by the FacebookShareRunnable it was built with. Success adds bridges and reports
 * the share achievement. Cancel and error instead switch off the static
 * SharingInFacebookActivity.sharingEnabled.
 */
package org.braretro.sandfall.game.activities;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.AchievementReporter;
import org.braretro.sandfall.game.utils.Log;
import org.braretro.sandfall.game.utils.Prefs;

final class FacebookShareResultCallback implements FacebookCallback {
	/**
	 * task.callback is read when the outcome arrives, not when this object is built.
	 */
	private FacebookShareRunnable task;
	
	FacebookShareResultCallback(FacebookShareRunnable task) {
		this.task = task;
	}

	@Override
	public final void onSuccess(Object result) {
		Log.logDebug("facebook succeeded");
		// A successful share adds 2 bridges to the stored count, which defaults to 5 when unset,
		// so 5 becomes 7. Every outcome ends in relaunchApp.
		Prefs.putInt("bridges_quantity", Prefs.getInt("bridges_quantity", 5) + 2);
		AchievementReporter.unlock(R.string.share_on_facebook_achievement);
		Log.logDebug("facebook shared");
		task.callback.relaunchApp();
	}

	@Override
	public final void onCancel() {
		Log.logDebug("facebook canceled");
		// Success never clears sharingEnabled; only cancel and error do.
		SharingInFacebookActivity.sharingEnabled = false;
		task.callback.relaunchApp();
	}

	@Override
	public final void onError(FacebookException error) {
		Log.logDebug("facebook error");
		SharingInFacebookActivity.sharingEnabled = false;
		task.callback.relaunchApp();
	}
}
