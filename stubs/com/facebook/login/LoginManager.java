// Stand-in for the Facebook SDK's login in this project (not the real library): the login screen is
// an activity the stand-in names (LOGIN_ACTION, REQUEST_CODE); its result, handed to the
// CallbackManager, logs the user in (RESULT_OK, first name in EXTRA_FIRST_NAME), cancels or fails.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
	public static final String LOGIN_ACTION = "com.facebook.login.LOGIN";
	public static final String EXTRA_PERMISSIONS = "permissions", EXTRA_FIRST_NAME = "first_name";
	public static final int REQUEST_CODE = 0xface;
	private static final LoginManager instance = new LoginManager();

	public static LoginManager getInstance() {
		return instance;
	}

	public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
		if (!FacebookSdk.isInitialized())
			throw new FacebookException("sdkInitialize has not been called");
		// The SDK rejects read permissions passed to this call; here any are sent on.
		activity.startActivityForResult(new Intent(LOGIN_ACTION).putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions)), REQUEST_CODE);
	}

	/**
	 * The SDK's callback receives a LoginResult; here it gets the new current Profile.
	 */
	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Profile> callback) {
		callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
			if (resultCode == Activity.RESULT_OK) {
				String firstName = data == null ? null : data.getStringExtra(EXTRA_FIRST_NAME);
				Profile.setCurrentProfile(new Profile(firstName == null ? "" : firstName));
				callback.onSuccess(Profile.getCurrentProfile());
			} else if (resultCode == Activity.RESULT_CANCELED) {
				callback.onCancel();
			} else {
				callback.onError(new FacebookException("Login failed with result code " + resultCode));
			}
		});
	}
}
