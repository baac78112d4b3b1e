/*
 * Shows the About screen's attribution dialog with one row per ImageUrls.levelIconUrls entry. A
 * position-to-URL map goes to AttributionLinkClickListener, so a tapped row opens its own URL.
 */
package org.braretro.sandfall.game.activities;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.ImageUrls;

final class AttributionDialogListener implements OnClickListener {
	About about;

	AttributionDialogListener(About about) {
		this.about = about;
	}

	@Override
	public final void onClick(View arg0) {
		AlertDialog.Builder builder = new AlertDialog.Builder(about);
		builder.setTitle(R.string.attribution);
		List<String> names = new ArrayList<String>();
		final Map<Integer, String> clickedOrder = new HashMap<Integer, String>();
		// i is the row position, and names and clickedOrder are filled in the same iteration, so
		// row i shows key i and maps to that key's value. The row order is whatever the entrySet
		// iteration yields.
		int i = 0;
		for (Entry<String, String> entry : ImageUrls.levelIconUrls.entrySet()) {
			names.add(entry.getKey());
			clickedOrder.put(i, entry.getValue());
			i++;
		}
		// The empty array only supplies the element type; toArray allocates an array of the right
		// size.
		builder.setItems(names.toArray(new String[] {}),
				new AttributionLinkClickListener(this, clickedOrder));
		builder.create().show();
	}
}
