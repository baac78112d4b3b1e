package org.braretro.sandfall.game.activities;

import android.view.View;

import org.braretro.sandfall.game.utils.Prefs;

final class FastSpeedListener implements View.OnClickListener {
	FastSpeedListener(final Shopping shopping) {
	}

	@Override
	public final void onClick(final View v) {
		// Acts only when a faster speed is stored: clears the other two radios and goes back to 2.
		if (Prefs.getInt("falling speed", 2) != 2) {
			Shopping.fasterRadio.setChecked(false);
			Shopping.reallyFastRadio.setChecked(false);
    		Prefs.putInt("falling speed", 2);
    		Prefs.commit();
    	}
	}
}
