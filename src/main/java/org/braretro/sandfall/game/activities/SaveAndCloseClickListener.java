/*
 * Saves the volume on Settings, then closes the screen.
 */
package org.braretro.sandfall.game.activities;

import android.view.View;

final class SaveAndCloseClickListener implements View.OnClickListener {

	private Settings settings;

	SaveAndCloseClickListener(Settings settings) {
		this.settings = settings;
	}

	@Override
	public final void onClick(final View v) {
		// Saved before finish so the value is stored before the screen goes away.
		this.settings.saveVolume();
		this.settings.finish();
	}
}
