// Stand-in for the Facebook SDK's share API in this project (not the real library): nothing is
// posted; a logged-in user's share is kept in lastShared.
package com.facebook.share;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.share.model.ShareLinkContent;

public final class ShareApi {
	/** The last content shared. */
	public static ShareLinkContent lastShared;

	public static void share(ShareLinkContent content, FacebookCallback<ShareLinkContent> callback) {
		if (LoginManager.loggedInFirstName == null) {
			callback.onError(new FacebookException("Not logged in"));
			return;
		}
		lastShared = content;
		callback.onSuccess(content);
	}
}
