// Stand-in for the Facebook SDK's share API in this project (not the real library): nothing is
// posted; a logged-in user's share is kept in lastShared. As with the SDK, the result comes back on
// the main thread, whichever thread shares.
package com.facebook.share;

import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.share.model.ShareLinkContent;

public final class ShareApi {
	/** The last content shared. */
	public static ShareLinkContent lastShared;

	public static void share(ShareLinkContent content, FacebookCallback<ShareLinkContent> callback) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (Profile.getCurrentProfile() == null) {
				callback.onError(new FacebookException("Not logged in"));
				return;
			}
			lastShared = content;
			// The SDK's callback gets a Sharer.Result, not the content shared.
			callback.onSuccess(content);
		});
	}
}
