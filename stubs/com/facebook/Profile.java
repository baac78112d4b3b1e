// Stand-in for the Facebook SDK's profile in this project (not the real library): the profile of
// the user the login stand-in logged in.
package com.facebook;

import com.facebook.login.LoginManager;

public final class Profile {
	private static Profile current;

	private final String firstName;

	public Profile(String firstName) {
		this.firstName = firstName;
	}

	public static Profile getCurrentProfile() {
		return current;
	}

	public static void setCurrentProfile(Profile profile) {
		current = profile;
	}

	/** Makes the logged-in user's profile current again. */
	public static void fetchProfileForCurrentAccessToken() {
		if (LoginManager.loggedInFirstName != null)
			current = new Profile(LoginManager.loggedInFirstName);
	}

	public String getFirstName() {
		return firstName;
	}
}
