/*
 * Opens the source URL of an image picked from the GameEnded attribution list in a viewer
 * activity. That activity is started for a result whose request code is the current pager page.
 */
package org.braretro.sandfall.game.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;

import java.util.List;
import java.util.Map;

import org.braretro.sandfall.game.utils.Prefs;

final class AttributionItemClickListener implements OnClickListener {

	private GameEndedAttributionListener owner;
	private Map<Integer, String> urls;
	private List<String> names;

	AttributionItemClickListener(GameEndedAttributionListener owner, Map<Integer, String> clickedOrder,
			List<String> names) {
		this.owner = owner;
		this.urls = clickedOrder;
		this.names = names;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Set first, so it is already set even when the lookup below throws.
		owner.activity.pendingResult = true;
		
		// which is the tapped row position, and the map was filled with the same positions as
		// names, so tapping row 0 gives urls.get(0).
		String url = urls.get(which);
		// A null URL ends in a RuntimeException whose message carries the map, the names, the
		// position and the stored games-played count (-1 when that count is absent).
		if (url == null) {
			int totalGamesPlayed = Prefs.getInt("total games played", -1);
			throw new RuntimeException("clickedOrder: " + urls + ", names: " + names
					+ ", which: " + which + ", totalGamesPlayed: "
					+ totalGamesPlayed);
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// The current page index becomes the request code, which ties the result back to the page
		// that was showing.
		int pagerIndex = owner.activity.viewPager.getCurrentItem();
		owner.activity.startActivityForResult(intent, pagerIndex);	
	}
}
