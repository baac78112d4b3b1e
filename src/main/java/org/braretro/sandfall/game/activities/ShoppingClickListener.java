/*
 * Opens the Shopping screen when the main screen's shopping control is clicked.
 */
package org.braretro.sandfall.game.activities;

import android.content.Intent;
import android.view.View;

final class ShoppingClickListener implements View.OnClickListener {

	private Main mainActivity;

	ShoppingClickListener(Main mainActivity) {
		this.mainActivity = mainActivity;

	}

	@Override
	public final void onClick(View v) {

		Intent intent = new Intent(mainActivity, Shopping.class);
		mainActivity.startActivity(intent);
	}
}
