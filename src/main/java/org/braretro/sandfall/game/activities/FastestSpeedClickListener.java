/*
 * Handles a tap on the fastest falling-speed choice. While the stored falling speed (2 if unset)
 * is below 4, it marks the billing dialog as shown and starts the purchase of fastestfallingspeed
 * at its listed price through Shopping.buySpeed. At 4 or above it only unchecks the really-fast
 * radio button.
 */
package org.braretro.sandfall.game.activities;

import android.view.View;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.BillingManager;
import org.braretro.sandfall.game.utils.Log;
import org.braretro.sandfall.game.utils.Prefs;

final class FastestSpeedClickListener implements View.OnClickListener {
	private Shopping shopping;

	FastestSpeedClickListener(Shopping shopping) {
		this.shopping = shopping;
	}

	@Override
	public final void onClick(final View view) {
		Log.logDebug("current speed: " + Prefs.getInt("falling speed", 2));
		if (Prefs.getInt("falling speed", 2) < 4) {
			BillingManager.dialogShown = true;
			Shopping.buySpeed(shopping, BillingManager.prices.get("fastestfallingspeed"), shopping.getString(R.string.the_fastest), "fastestfallingspeed", shopping.getString(R.string.fastest));
		} else {
			Shopping.reallyFastRadio.setChecked(false);
		}
	}
}
