package org.braretro.sandfall.game.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import java.util.Arrays;
import java.util.List;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.Log;
import org.braretro.sandfall.views.SendingView;

/**
 * logs in to Facebook with publish permissions while showing a sending view
 */
public class SharingInFacebookActivity extends Activity {
	/** true if the Facebook app is installed on the device and false if not */
	public static boolean katanaInstalled;
	public static boolean sharingEnabled = true;
	/** facebook callback thing */
	private CallbackManager callbackManager;
	/** captain of logging in and posting to facebook */
	private LoginManager loginManager;

    @Override
    protected void onCreate(final Bundle savedState) {
    	super.onCreate(savedState);
    	// A non-null bundle means the activity is being recreated after onSaveInstanceState, so it
    	// is finished.
    	if (savedState != null) {
    		Log.logDebug("facebook state exists so onCreate finishes the game");
    		finish();
    		return;
    	}
    	
    	//initialize the SDK
    	FacebookSdk.sdkInitialize(getApplicationContext());
    	
    	//callback for registration
    	callbackManager = CallbackManager.Factory.create();
    	
    	// The permission list holds the single value of FACEBOOK_PERMISSION.
    	List<String> permissions = Arrays.asList(getString(R.string.FACEBOOK_PERMISSION));
    	loginManager = LoginManager.getInstance();
	    loginManager.logInWithPublishPermissions(this, permissions);

	    // Checked only after the login request has been issued.
	    katanaInstalled = isPackageInstalled("com.facebook.katana", this.getPackageManager());

	    SendingView sendingView = new SendingView(this);
	    RelativeLayout layout = new RelativeLayout(this);
	    layout.addView(sendingView, 240, 70);
	    setContentView(layout);
	    
	    loginManager.registerCallback(callbackManager, new FacebookShareCallback(this));
	 }

	/**
	 * @param packageName app's package name
	 * @param packageManager the package manager to query
	 * @return true if the specified app is installed on the device
	 */
	private static boolean isPackageInstalled(final String packageName,
			final PackageManager packageManager) {
		boolean found = true;
		try {
			// Only whether the lookup throws matters; the returned info is not read.
			packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			found = false;
		}
		return found;
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Must be forwarded so the callback registered in onCreate receives the login result.
		callbackManager.onActivityResult(requestCode, resultCode, data);
		Log.logDebug("facebook onActivityResult");
	}

	/** shows the custom toast layout centered vertically */
	static void showCustomToast(final SharingInFacebookActivity activity) {
		// Inflated with this activity's toast_custom view as the parent.
		View layout = activity.getLayoutInflater()
				.inflate(R.layout.custom_toast,
				(ViewGroup) activity.findViewById(R.id.toast_custom));
		Toast toast = new Toast(activity.getApplicationContext());
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}
	
	@Override
	public void onSaveInstanceState(final Bundle outState) {
		Log.logDebug("facebook onSaveInstanceState");
		// Marker so savedState is non-null on recreation, which onCreate checks before doing
		// anything else.
		outState.putString("destroyed", "not null");
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onRestoreInstanceState(final Bundle savedState) {
		super.onRestoreInstanceState(savedState);
		// Restoring state also ends the activity, so a recreated instance never carries on with
		// sharing.
		Log.logDebug("facebook state exists so finishing the game");
		finish();
	}
}
