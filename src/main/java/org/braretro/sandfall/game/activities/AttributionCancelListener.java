/*
 * Finishes the owner's GameEnded activity when the attribution list dialog is cancelled, for
 * example by the back key.
 */
package org.braretro.sandfall.game.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

final class AttributionCancelListener implements OnCancelListener {

	private GameEndedAttributionListener owner;

	AttributionCancelListener(GameEndedAttributionListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		owner.activity.finish();
	}
}
