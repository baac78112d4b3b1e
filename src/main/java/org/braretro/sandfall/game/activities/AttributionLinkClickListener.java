/*
 * Opens the URL mapped to the tapped row of the attribution list built by
 * AttributionDialogListener, starting a viewer activity from About.
 */
package org.braretro.sandfall.game.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;

final class AttributionLinkClickListener implements OnClickListener {

	private AttributionDialogListener owner;
	private final Map<Integer, String> urls;

	AttributionLinkClickListener(AttributionDialogListener owner,
			Map<Integer, String> clickedOrder) {
		this.owner = owner;
		this.urls = clickedOrder;
	}

	@Override
	public final void onClick(DialogInterface arg0, int which) {
		// which is the row position, and row i was mapped to the i-th entry's value, so each name
		// lines up with its URL.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urls.get(which)));
		owner.about.startActivity(intent);
	}
}
