/*
 * Builds a link post about the player's latest stage score and publishes it through the Facebook
 * share API on whichever thread runs it. It first waits up to about four seconds for a signed-in
 * profile, asking the SDK once a second to fetch one, so that a first name can open the
 * description. The score and level come from preferences, and the text and links come from the
 * callback activity's resources. The outcome goes to a FacebookShareResultCallback built around
 * this runnable.
 */
package org.braretro.sandfall.game.activities;

import android.net.Uri;

import com.facebook.Profile;
import com.facebook.share.ShareApi;
import com.facebook.share.model.ShareLinkContent;

import java.text.DecimalFormat;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.Log;
import org.braretro.sandfall.game.utils.Prefs;

/**
 * Shares game result's score to facebook.
 *
 */
final class FacebookShareRunnable implements Runnable {
	FacebookShareCallback callback;

	FacebookShareRunnable(FacebookShareCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		final long start = System.currentTimeMillis();
		if (Profile.getCurrentProfile() == null) {
			Log.logDebug("facebook name is null, waiting...");
		}
		// Stops once a profile exists or 4000 ms have passed; with 1000 ms sleeps that allows
		// about four fetch requests.
		while (Profile.getCurrentProfile() == null && System.currentTimeMillis() - start < 4000) {
			try {
				Profile.fetchProfileForCurrentAccessToken();
				Thread.sleep(1000); // sleep for 1 second
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		long facebookScore = Prefs.getLong("score for this stage for facebook", 0);
		// This is still null if the wait ran out; the name is then empty and the other score
		// phrase is used.
		Profile profile = Profile.getCurrentProfile();
		// Set before sharing. FacebookShareResultCallback clears it on cancel or error but leaves it
		// set on success.
		SharingInFacebookActivity.sharingEnabled = true;
		Log.logDebug("before ShareLinkContent");
		ShareLinkContent.Builder contentBuilder = new ShareLinkContent.Builder().setContentUrl(Uri.parse(callback.activity.getString(R.string.link_to_the_game_for_facebook)));
		String userName = profile == null ? "" : profile.getFirstName();
		// The score is grouped by thousands in the default locale, e.g. 1234567 becomes 1,234,567.
		String message = " "
			+ (profile == null ? callback.activity.getString(R.string.he_has_the_score_of) : callback.activity.getString(R.string.has_the_score_of))
			+ new DecimalFormat("#,###").format(facebookScore) + " on level " + Prefs.getString("curr game for facebook", "Pick the Place") + "! "
			+ callback.activity.getString(R.string.can_you_beat_him_download_drop_sand_and_guess_to_find_out);

		contentBuilder.setContentTitle(callback.activity.getString(R.string.app_name));
		contentBuilder.setContentDescription(userName + message);

		contentBuilder.setImageUrl(Uri.parse(callback.activity.getString(R.string.url_of_facebook_picture)));
		Log.logDebug("after ShareLinkContent, before ShareApi");
		ShareApi.share(contentBuilder.build(), new FacebookShareResultCallback(this));
	}
}
