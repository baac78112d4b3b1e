// Stand-in for the Facebook SDK's set-up in this project (not the real library): there is no
// server, so initialising only marks the SDK ready; a login needs it.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
	private static boolean initialized;

	/**
	 * The context is unused here.
	 */
	public static void sdkInitialize(Context context) {
		initialized = true;
	}

	public static boolean isInitialized() {
		return initialized;
	}
}
