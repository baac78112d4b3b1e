/*
 * Click handler that finishes the Shopping activity it was built with.
 */
package org.braretro.sandfall.game.activities;

import android.view.View;

final class ShoppingCloseListener implements View.OnClickListener {

	private Shopping shopping;

	ShoppingCloseListener(Shopping shopping) {
		this.shopping = shopping;
	}

	@Override
	public final void onClick(View v) {
		shopping.finish();
	}

}
