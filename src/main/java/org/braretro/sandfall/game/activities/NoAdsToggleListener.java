/*
 * Reacts to the no-ads switch. If no-ads is not active, it sets up billing, marks a purchase
 * pending and started, and waits for billing to be ready. It then shows a purchase dialog with the
 * stored price, or the purchase result when no price is known. noAdsActive is cleared on every
 * change.
 */
package org.braretro.sandfall.game.activities;

import android.widget.CompoundButton;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.BillingManager;

final class NoAdsToggleListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {
	private Main activity;

	NoAdsToggleListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		if (!BillingManager.noAdsActive) {
			BillingManager.initBillingHelper(activity);
			BillingManager.setupConsumeListener();
			BillingManager.noAdsPending = true;
			BillingManager.purchaseStarted = true;
			BillingManager.setupPurchaseListeners(activity);
			while (!BillingManager.isReady) {
				// busy-wait until billing is ready
			}
			// A missing "no_ads" price skips the dialog and goes straight to showPurchaseResult.
			if (BillingManager.prices.get("no_ads") == null) {
				BillingManager.showPurchaseResult("no_ads", activity);
			} else {
				// The message is the no_ads_just text, then the price, then "!".
				BillingManager.showPurchaseDialog(
					activity.getString(R.string.no_ads_just)
							+ BillingManager.prices
									.get("no_ads")
							+ "!", "no_ads", activity
							.getString(R.string.no_ads), activity);
			}
		}
		// Runs on every change, so unless other code sets it again, the next toggle takes the
		// purchase path.
		BillingManager.noAdsActive = false;
	}
}
