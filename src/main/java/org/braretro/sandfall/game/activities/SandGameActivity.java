/*
 * Base activity for the game screens on top of BaseGameActivity. It registers an
 * AchievementReporter with the game helper, passes GoogleApiClient callbacks to that helper, and
 * logs lifecycle calls. Its static signedIn flag holds the sign-in result: success sets it, and
 * chosen sign-in error codes clear it, which Main.onStart checks before reconnecting. It also
 * holds static flags shared across screens, such as shouldStop, which Main and SelectLevel write.
 */
package org.braretro.sandfall.game.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.util.ArrayList;
import java.util.List;

import org.braretro.sandfall.game.utils.AchievementReporter;
import org.braretro.sandfall.game.utils.Log;
import org.braretro.sandfall.game.utils.MiscUtils;

public class SandGameActivity extends BaseGameActivity implements
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Set by Main.setUp once its setup has finished.
	 */
	public static SandGameActivity currentInstance;
	
    /**
     * Starts as true, so the first Main.onStart may connect; onSignInSucceeded sets it to true and
     * onSignInFailed clears it.
     */
    public static boolean signedIn = true;

	/**
	 * shouldStop is written by Main.onStop and cleared by SelectLevel.onCreate.
	 */
	public static boolean shouldStop, slideOverlay, resultsShown;
	protected Object c_3;
	protected SharedPreferences.Editor prefsEditor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helper is set up after super.onCreate, with an AchievementReporter as its listener.
		getGameHelper().setup(new AchievementReporter());
	}

	@Override
	public void onStart() {
		Log.logDebug("onStart called in "
				+ MiscUtils.getCallerClassName(1));

		super.onStart();

		Log.logDebug("onStart finished in "
				+ MiscUtils.getCallerClassName(1));

	}

	@Override
	protected void onStop() {
		Log.logDebug("onStop called in " + MiscUtils.getCallerClassName(1));

		// Only logs when the player is not signed in; the stop then goes ahead as usual.
		if (!this.getGameHelper().isSignedIn()) {
			Log.logDebug("don't init the leaderbpard");
		}

		super.onStop();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.logDebug("onActivityResult(): requestCode: " + requestCode
				+ " resultCode: " + resultCode + " data: " + data);

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Clears signedIn when the error code is in this list, which stops Main.onStart from
	 * reconnecting automatically. The code stays -1 when getGameHelper().hasSignInError() is false, so no error keeps
	 * signedIn unchanged.
	 */
	@Override
	public final void onSignInFailed() {
		Log.logDebug("onSignInFailed()");

		// error codes after which automatic sign-in is not attempted again
		List<Integer> failReasons = new ArrayList<Integer>();
		failReasons.add(5);
		failReasons.add(11);
		failReasons.add(3);
		failReasons.add(9);
		failReasons.add(1);

		int errorReason = -1;

		if (getGameHelper().hasSignInError())
			errorReason = getGameHelper().getSignInError().getServiceErrorCode();

		// For example, service error code 4 is not in the list, so signedIn keeps its value and
		// the next Main.onStart may reconnect.
		if (failReasons.contains(errorReason))
			signedIn = false;

		if (getGameHelper().hasSignInError()) {

			Log.logDebug("show the fail reason");

			String reason = getGameHelper().getSignInError().toString();

			Log.logDebug("fail reason: " + reason);

		} else {

			Log.logDebug("no error to show");

		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

		Log.logDebug("starting onConnectionFailed");

		// Connection events go to the game helper, which handles the sign-in flow.
		this.getGameHelper().onConnectionFailed(connectionResult);
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		Log.logDebug("starting onConnected");

		this.getGameHelper().onConnected(connectionHint);

	}

	@Override
	public void onConnectionSuspended(int cause) {
		Log.logDebug("starting onConnectionSuspended");

		this.getGameHelper().onConnectionSuspended(cause);
	}

	@Override
	public final void onSignInSucceeded() {

		Log.logDebug("In SandGameActivity onSignSucceeded");

		// Lets Main.onStart reconnect automatically again after an earlier sign-in failure cleared
		// the flag.
		signedIn = true;
	}

}
