/*
 * Click handler that starts a bridge purchase through Shopping.buyBridges for the
 * two_fifty_bridges product, passing its price from BillingManager.prices and two string
 * resources.
 */
package org.braretro.sandfall.game.activities;

import android.view.View;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.BillingManager;

final class TwoFiftyBridgesClickListener implements View.OnClickListener {

	private Shopping shopping;

	TwoFiftyBridgesClickListener(Shopping shopping) {
		this.shopping = shopping;
	}

	@Override
	public final void onClick(View v) {
		// The key two_fifty_bridges selects the price and is also passed as the product id, while
		// the labels come from the two-hundred-and-fifty string resources.
		Shopping.buyBridges(shopping, BillingManager.prices.get("two_fifty_bridges"), shopping.getString(R.string.two_hundred_and_fifty),
				"two_fifty_bridges", shopping.getString(R.string.two_hundred_and_fifty_bridges));
	}

}
