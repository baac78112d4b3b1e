/*
 * Handles the result of a Facebook share. A success hands off to FacebookShareRunnable on a new
 * thread. A cancel or error clears the static sharingEnabled flag and then relaunches the app.
 * relaunchApp finishes the sharing activity and shows the custom toast only while sharingEnabled
 * is still set. It then restarts the app's launch activity with CLEAR_TOP.
 */
package org.braretro.sandfall.game.activities;

import android.content.Intent;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.braretro.sandfall.game.utils.Log;

final class FacebookShareCallback implements
		FacebookCallback {


	SharingInFacebookActivity activity;

	FacebookShareCallback(final SharingInFacebookActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		// The runnable gets this callback, so it can reach the activity and relaunchApp.
		new Thread(new FacebookShareRunnable(this)).start();
	}

    @Override
    public final void onCancel() {
        Log.logDebug("facebook cancel 2");
        // Cleared before relaunchApp so the success toast is skipped.
        SharingInFacebookActivity.sharingEnabled = false;
        relaunchApp();
    }

    @Override
    public final void onError(FacebookException e) {
        Log.logDebug("facebook error 2");
        SharingInFacebookActivity.sharingEnabled = false;
        relaunchApp();
    }

	final void relaunchApp() {
		Log.logDebug("facebook close");
		activity.finish();

		if (SharingInFacebookActivity.sharingEnabled) {
			SharingInFacebookActivity.showCustomToast(activity);
		}

		Intent launchIntent = activity.getBaseContext().getPackageManager()
				.getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
		// CLEAR_TOP brings back an existing launch activity, removing the activities above it,
		// instead of stacking a new one on top.
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(launchIntent);
	}
}
