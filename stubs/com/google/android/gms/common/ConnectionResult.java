// Stand-in for the Google Play services connection result in this project (not the real library).
package com.google.android.gms.common;

public final class ConnectionResult {
	/** Sign-in could not reach the network. */
	public static final int NETWORK_ERROR = 7;

	private final int errorCode;

	public ConnectionResult(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
