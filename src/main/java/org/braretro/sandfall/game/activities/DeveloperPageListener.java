package org.braretro.sandfall.game.activities;

import android.view.View;
import android.view.View.OnClickListener;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.AchievementReporter;

/**Unlocks the "more games" achievement and opens the developer page in the store.*/
final class DeveloperPageListener implements OnClickListener{
	private Main activity;
	
	DeveloperPageListener(Main activity){
		this.activity=activity;
	}

	@Override
	public final void onClick(View arg0) {
		// The achievement is reported before the link opens. When not signed in, it is queued in
		// Prefs rather than dropped.
		AchievementReporter.unlock(R.string.more_games_achievement);
		Main.openStoreLink(activity, "market://developer?id=ExampleStudio", "https://play.google.com/store/apps/developer?id=ExampleStudio");    }
}
