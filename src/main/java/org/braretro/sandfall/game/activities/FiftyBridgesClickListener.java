/*
 * Click handler that starts a bridge purchase through Shopping.buyBridges for the fifty_bridges
 * product, passing its price from BillingManager.prices and two string resources.
 */
package org.braretro.sandfall.game.activities;

import android.view.View;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.BillingManager;

final class FiftyBridgesClickListener implements View.OnClickListener {

	private Shopping shopping;

	FiftyBridgesClickListener(Shopping shopping) {
		this.shopping = shopping;
	}

	@Override
	public final void onClick(View v) {
		// The same key, fifty_bridges, picks the price and is passed as the product id, so both
		// stay in step.
		Shopping.buyBridges(shopping, BillingManager.prices.get("fifty_bridges"), shopping.getString(R.string.fifty),
				"fifty_bridges", shopping.getString(R.string.fifty_bridges));
	}

}
