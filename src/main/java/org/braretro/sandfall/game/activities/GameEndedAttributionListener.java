/*
 * Shows the GameEnded attribution dialog built from the comma-separated image codes stored under
 * "images attribution". Rows map to URLs by position, and AttributionItemClickListener opens the
 * picked one. Opening the dialog also unlocks the attribution achievement, and cancelling it
 * finishes the activity.
 */
package org.braretro.sandfall.game.activities;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.AchievementReporter;
import org.braretro.sandfall.game.utils.ImageCatalog;
import org.braretro.sandfall.game.utils.ImageUrls;
import org.braretro.sandfall.game.utils.Log;
import org.braretro.sandfall.game.utils.Prefs;

final class GameEndedAttributionListener implements OnClickListener {
	/**
	 * AttributionItemClickListener and AttributionCancelListener reach the activity through this
	 * field.
	 */
	final GameEnded activity;

	GameEndedAttributionListener(GameEnded gameEnded) {
		this.activity = gameEnded;
	}
	
	@Override
	public final void onClick(View v) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		final List<String> names = new ArrayList<String>();
		final Map<Integer, String> clickedOrder = new HashMap<Integer, String>();
		
		int i = 0;
		// The stored value is split on commas, so "a,b" yields two rows, a at position 0 and b at
		// position 1.
		String[] codes = Prefs.getString("images attribution", new String()).split(",");
		for (String code : Arrays.asList(codes)) {
			// Each row shows the code's resource name, while the map keeps the code's URL under
			// the same position.
			names.add(ImageCatalog.toResourceName(code));
			clickedOrder.put(i, ImageUrls.itemImageUrls.get(code));
			i+=1;
		}
		builder.setItems(names.toArray(new String[]{}), 
				new AttributionItemClickListener(this, clickedOrder, names));

		Log.verify();

		// Unlocked every time the dialog is opened, before it is shown.
		AchievementReporter.unlock(R.string.attribution_lover_achievement);

		builder.setOnCancelListener(new AttributionCancelListener(this));
		builder.create().show();
	}
}
