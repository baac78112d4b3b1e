/*
 * Click handler that starts a bridge purchase through Shopping.buyBridges for the hundred_bridges
 * product, passing its price from BillingManager.prices and two string resources.
 */
package org.braretro.sandfall.game.activities;

import android.view.View;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.BillingManager;

final class HundredBridgesClickListener implements View.OnClickListener {

	private Shopping shopping;

	HundredBridgesClickListener(Shopping shopping) {
		this.shopping = shopping;
	}

	@Override
	public final void onClick(View v) {
		// The key hundred_bridges selects the price and is also passed as the product id, so they
		// always agree.
		Shopping.buyBridges(shopping, BillingManager.prices.get("hundred_bridges"), shopping.getString(R.string.hundred),
				"hundred_bridges", shopping.getString(R.string.hundred_bridges));
	}

}
