/*
 * Shows an alert titled shopping with the show_seriousness message. Its yes button has a listener
 * that does nothing, so a tap only closes the alert.
 */
package org.braretro.sandfall.game.activities;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import org.braretro.sandfall.R;

final class ShoppingDialogClickListener implements OnClickListener {
	private Main activity;

	ShoppingDialogClickListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		new AlertDialog.Builder(activity)
		.setTitle(R.string.shopping)
		.setMessage(R.string.show_seriousness)
		.setPositiveButton(android.R.string.yes, new NoOpDialogClickListener(this))
		.setIcon(android.R.drawable.ic_dialog_alert)
		.show();
	}
}
