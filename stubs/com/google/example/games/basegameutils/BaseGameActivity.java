// Stand-in for the games helper's base activity (BaseGameUtils) in this project (not the real
// library): it makes a GameHelper for this activity and hands the stop on to it; connecting is
// left to the activity.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.os.Bundle;

/**
 * Unlike the library, activity results are not passed to the helper.
 */
public abstract class BaseGameActivity extends Activity implements GameHelper.GameHelperListener {
	protected GameHelper mHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHelper = new GameHelper(this);
		mHelper.setup(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		mHelper.onStop();
	}

	public GameHelper getGameHelper() {
		return mHelper;
	}
}
