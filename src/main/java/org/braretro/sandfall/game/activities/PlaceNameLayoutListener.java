/*
 * After each global layout, resizes GameEnded's place-name text so its height fits its line count.
 * The text stays full screen width and below the place description.
 */
package org.braretro.sandfall.game.activities;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.ScreenMetrics;

final class PlaceNameLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private GameEnded activity;

	PlaceNameLayoutListener(GameEnded activity) {
		this.activity = activity;
	}

	@Override
	public final void onGlobalLayout() {
		TextView tv = (TextView) activity.findViewById(R.id.place_name);
		int numberOfLines = tv.getLineCount();
		// Height is 50 per line, minus 20 per extra line, plus a fiftieth of the screen height: 2
		// lines on a 1000-pixel screen give 100 - 20 + 20 = 100.
		LayoutParams layoutParams = new LayoutParams(
				ScreenMetrics.getWidth(),
				50 * numberOfLines - 20 * (numberOfLines-1) + ScreenMetrics.getHeight()/50);
		// The new params replace the old ones, so the BELOW rule has to be set again here.
		layoutParams.addRule(RelativeLayout.BELOW, R.id.place_desc);
		activity.findViewById(R.id.place_name).setLayoutParams(layoutParams);
	}
}
