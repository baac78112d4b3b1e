/*
 * Full-screen activity with no title bar that shows the mine_picture layout. Any touch clears the
 * "in mine picture" flag, commits it and closes the screen, and onPause clears the flag too, so
 * leaving in any other way resets it.
 */
package org.braretro.sandfall.game.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.Prefs;

public class MinePicture extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to be called before the content view is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.mine_picture);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		Prefs.setFlag("in mine picture", false);
		Prefs.commit();
		this.finish();
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();

		Prefs.setFlag("in mine picture", false);
		Prefs.commit();

	}

}
