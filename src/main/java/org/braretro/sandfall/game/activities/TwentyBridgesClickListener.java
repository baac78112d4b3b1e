/*
 * Click handler that starts a bridge purchase through Shopping.buyBridges for the twenty_bridges
 * product, passing its price from BillingManager.prices and two string resources.
 */
package org.braretro.sandfall.game.activities;

import android.view.View;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.BillingManager;

final class TwentyBridgesClickListener implements View.OnClickListener {

	private Shopping shopping;

	TwentyBridgesClickListener(Shopping shopping) {
		this.shopping = shopping;
	}

	@Override
	public final void onClick(View v) {
		// The key twenty_bridges selects the price and is also passed as the product id, so the
		// two always match.
		Shopping.buyBridges(shopping, BillingManager.prices.get("twenty_bridges"), shopping.getString(R.string.twenty),
				"twenty_bridges", shopping.getString(R.string.twenty_bridges));
	}

}
