/*
 * Handles a tap on the faster falling-speed choice. While the stored falling speed (2 if unset) is
 * below 3, it marks the billing dialog as shown and starts the purchase of fasterfallingspeed at
 * its listed price through Shopping.buySpeed. At 3 or above it only unchecks the faster radio
 * button.
 */
package org.braretro.sandfall.game.activities;

import android.view.View;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.BillingManager;
import org.braretro.sandfall.game.utils.Log;
import org.braretro.sandfall.game.utils.Prefs;

final class FasterSpeedClickListener implements View.OnClickListener {
	private Shopping shopping;

	FasterSpeedClickListener(Shopping shopping) {
		this.shopping = shopping;
	}

	@Override
	public final void onClick(final View view) {
		Log.logDebug("current speed: " + Prefs.getInt("falling speed", 2));
		if (Prefs.getInt("falling speed", 2) < 3) {
			BillingManager.dialogShown = true;
			Shopping.buySpeed(shopping, BillingManager.prices.get("fasterfallingspeed"), shopping.getString(R.string.faster), "fasterfallingspeed", shopping.getString(R.string.faster_capital));
		} else {
			Shopping.fasterRadio.setChecked(false);
		}
	}
}
