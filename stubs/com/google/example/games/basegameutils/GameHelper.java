// Stand-in for the games helper (BaseGameUtils) in this project (not the real library): it signs
// in through the local GoogleApiClient stand-in and tells its listeners how sign-in went.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	public static class SignInFailureReason {
		private final int serviceErrorCode;

		SignInFailureReason(int serviceErrorCode) {
			this.serviceErrorCode = serviceErrorCode;
		}

		public int getServiceErrorCode() {
			return serviceErrorCode;
		}

		@Override
		public String toString() {
			return "SignInFailureReason(serviceErrorCode: " + serviceErrorCode + ")";
		}
	}

	private final GoogleApiClient client;
	private final List<GameHelperListener> listeners = new ArrayList<>();
	private SignInFailureReason signInError;

	/** The client reports to the activity when it takes the client's callbacks, else to this helper. */
	public GameHelper(Activity activity) {
		client = new GoogleApiClient(activity,
				activity instanceof GoogleApiClient.ConnectionCallbacks ? (GoogleApiClient.ConnectionCallbacks) activity : this,
				activity instanceof GoogleApiClient.OnConnectionFailedListener ? (GoogleApiClient.OnConnectionFailedListener) activity : this);
	}

	public void setup(GameHelperListener listener) {
		listeners.add(listener);
	}

	public GoogleApiClient getApiClient() {
		return client;
	}

	public boolean isSignedIn() {
		return client.isConnected();
	}

	public boolean isConnecting() {
		return client.isConnecting();
	}

	/** Connects (a sign-in the user started, if userInitiated) and answers whether it is connected now. */
	public boolean connect(boolean userInitiated) {
		client.connect();
		return client.isConnected();
	}

	public boolean hasSignInError() {
		return signInError != null;
	}

	public SignInFailureReason getSignInError() {
		return signInError;
	}

	public void signOut() {
		// The library's signOut also signs out of games before it disconnects, but here the client
		// only disconnects.
		client.disconnect();
	}

	/** Finishes a sign-in whose client is already connected. */
	public void succeedSignIn() {
		if (client.isConnected())
			notifyListeners(true);
	}

	public void beginUserInitiatedSignIn() {
		// This only connects, while the library's helper also offers a way to resolve an earlier
		// failure.
		connect(true);
	}

	public void reconnectClient() {
		client.disconnect();
		client.connect();
	}

	void onStop() {
		client.disconnect();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		signInError = null;
		notifyListeners(true);
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// Every failure is reported at once here, while the library's helper may first try to
		// resolve it.
		signInError = new SignInFailureReason(result.getErrorCode());
		notifyListeners(false);
	}

	/** A lost connection leaves the player signed out. */
	@Override
	public void onConnectionSuspended(int cause) {
		client.disconnect();
		notifyListeners(false);
	}

	private void notifyListeners(boolean signedIn) {
		for (GameHelperListener listener : new ArrayList<>(listeners)) {
			if (signedIn)
				listener.onSignInSucceeded();
			else
				listener.onSignInFailed();
		}
	}
}
