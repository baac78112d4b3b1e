/*
 * Finishes the Shopping activity it was given whenever the view it listens to is clicked.
 */
package org.braretro.sandfall.game.activities;

import android.view.View;

final class ShoppingCloseClickListener implements View.OnClickListener {
	private Shopping shopping;

	ShoppingCloseClickListener(Shopping shopping) {
		this.shopping = shopping;
	}

	@Override
	public final void onClick(final View view) {
		shopping.finish();
	}
}
