/*
 * Opens the About screen when the main screen's About control is clicked.
 */
package org.braretro.sandfall.game.activities;

import android.content.Intent;
import android.view.View;

final class AboutClickListener implements View.OnClickListener {

	private Main mainActivity;

	AboutClickListener(Main mainActivity) {
		this.mainActivity = mainActivity;

	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(mainActivity, About.class);
		mainActivity.startActivity(intent);
	}
}
