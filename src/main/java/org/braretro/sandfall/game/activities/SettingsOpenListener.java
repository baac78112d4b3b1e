/*
 * Click handler that starts the Settings activity from the given Main activity and logs, through
 * MiscUtils.logException, any exception the start throws, so the click never propagates it.
 */
package org.braretro.sandfall.game.activities;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import org.braretro.sandfall.game.utils.MiscUtils;

final class SettingsOpenListener implements OnClickListener{
	private Main activity;
	
	SettingsOpenListener(Main activity){
		this.activity=activity;
	}

	@Override
	public final void onClick(View arg0) {
		try{
			activity.startActivity(new Intent(activity, Settings.class));
		}catch(Exception e){
			MiscUtils.logException(e);
		}
	}
}
