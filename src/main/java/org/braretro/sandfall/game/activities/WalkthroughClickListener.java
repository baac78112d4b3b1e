/*
 * Handles the walkthrough's next button. On the first page of the normal walkthrough, it relabels
 * the button and jumps ahead. Otherwise it may end the walkthrough.
 */
package org.braretro.sandfall.game.activities;

import android.view.View;
import android.view.View.OnClickListener;

import org.braretro.sandfall.R;

final class WalkthroughClickListener implements OnClickListener {
	private WalkthroughActivity activity;

	WalkthroughClickListener(WalkthroughActivity walkthroughActivity) {
		this.activity = walkthroughActivity;
	}

	@Override
	public final void onClick(View arg0) {
		if (activity.viewPager.getCurrentItem() == 0
				&& !WalkthroughActivity.isStonehenge) {
			WalkthroughActivity.nextButton.setText(R.string.start_playing);
			// Moves to index 2 with a smooth scroll, skipping index 1.
			activity.viewPager.setCurrentItem(2, true);
		}
		else if (WalkthroughActivity.isStonehenge 
				&& 2000 < (System.currentTimeMillis() - activity.helpStartTime) 
				|| activity.helpStartTime == 0) {
			// Because && binds tighter than ||, this runs when isStonehenge holds and more than
			// 2000 ms have passed since helpStartTime. It also runs whenever helpStartTime is 0.
			activity.backPressed = true;
			activity.finish();
		}
	}
}
