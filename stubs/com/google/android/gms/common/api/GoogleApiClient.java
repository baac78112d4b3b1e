// Stand-in for the Google Play services client in this project (not the real library): sign-in is
// local. connect() starts connecting; on the main looper it then connects and tells the callbacks,
// or, without an active network, fails with ConnectionResult.NETWORK_ERROR.
package com.google.android.gms.common.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	private final Context context;
	private final ConnectionCallbacks callbacks;
	private final OnConnectionFailedListener failedListener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean connecting, connected;

	/**
	 * The real GoogleApiClient is abstract and is built with GoogleApiClient.Builder, not through
	 * a public constructor.
	 */
	public GoogleApiClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
		this.context = context;
		this.callbacks = callbacks;
		this.failedListener = failedListener;
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isConnecting() {
		return connecting;
	}

	public void connect() {
		if (connecting || connected)
			return;
		connecting = true;
		handler.post(() -> {
			if (!connecting)
				return;
			connecting = false;
			NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if (network != null && network.isConnected()) {
				connected = true;
				callbacks.onConnected(null);
			} else {
				failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.NETWORK_ERROR));
			}
		});
	}

	public void disconnect() {
		connecting = false;
		connected = false;
	}
}
