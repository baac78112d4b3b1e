/*
 * Click handler that starts a bridge purchase through Shopping.buyBridges for the five_bridges
 * product, passing its price from BillingManager.prices and two string resources.
 */
package org.braretro.sandfall.game.activities;

import android.view.View;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.BillingManager;

final class FiveBridgesClickListener implements View.OnClickListener {

	private Shopping shopping;

	FiveBridgesClickListener(Shopping shopping) {
		this.shopping = shopping;
	}

	@Override
	public final void onClick(View v) {
		// The key five_bridges selects the price and is also passed as the product id, so the two
		// always match.
		Shopping.buyBridges(shopping, BillingManager.prices.get("five_bridges"), shopping.getString(R.string.five), "five_bridges", shopping
				.getString(R.string.five_bridges));
	}
}
