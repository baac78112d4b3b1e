/*
 * Loads a banner ad into Main's shared ad view each time it runs, unless the stored "paid" flag is
 * set; the flag defaults to false, so ads load until it is stored.
 */
package org.braretro.sandfall.game.activities;

import com.google.android.gms.ads.AdRequest;

import org.braretro.sandfall.game.utils.Log;
import org.braretro.sandfall.game.utils.Prefs;

final class AdShowTask implements Runnable {
	private AdRequest adRequest;
	
	AdShowTask(final TheGame theGame, final AdRequest request) {
		adRequest = request;
	}

	@Override
	public final void run() {
		// When no flag has been stored, the user is treated as not paid.
		if (!Prefs.getFlag("paid", false)) {
			Log.verify();
			Log.verify();
			Main.adsView.loadAd(adRequest);
		}
	}
}
