/*
 * Records that the moving bridge was added, closes BridgeAdded and starts TheGame. The intent
 * names this listener's class as the caller.
 */
package org.braretro.sandfall.game.activities;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import org.braretro.sandfall.game.utils.Prefs;

final class BridgeAddedClickListener implements OnClickListener {
	private BridgeAdded activity;

	BridgeAddedClickListener(BridgeAdded bridgeAdded) {
		activity = bridgeAdded;
	}

	@Override
	public final void onClick(View v) {
		Prefs.setFlag("added_moving_bridge", true);
		// Committed before the activity switch, so the flag is stored before TheGame starts.
		Prefs.commit();
		activity.finish();
		Intent launchGameIntent = new Intent(activity, TheGame.class);
		launchGameIntent.putExtra("calling class", getClass().getName());
		activity.startActivity(launchGameIntent);
	}
}
