// Stand-in for the Facebook SDK's profile in this project (not the real library): the profile of
// the user the login stand-in logged in; null while logged out.
package com.facebook;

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

	/** The login makes its profile current, so there is nothing more to fetch. */
	public static void fetchProfileForCurrentAccessToken() {
	}

	public String getFirstName() {
		return firstName;
	}
}
