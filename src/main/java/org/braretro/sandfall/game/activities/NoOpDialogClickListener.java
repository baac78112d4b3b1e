/*
 * Does nothing on click, so the shopping dialog's yes button only closes the dialog.
 */
package org.braretro.sandfall.game.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class NoOpDialogClickListener implements OnClickListener {
	
	NoOpDialogClickListener(ShoppingDialogClickListener owner) {
		// nop
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// nop
	}
}
