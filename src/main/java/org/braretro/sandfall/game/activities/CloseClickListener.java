/*
 * Closes the Settings screen without saving, unlike SaveAndCloseClickListener.
 */
package org.braretro.sandfall.game.activities;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	private Settings settings;

	CloseClickListener(Settings settings) {
		this.settings = settings;
	}

	@Override
	public final void onClick(View v) {
		settings.finish();
	}
}
