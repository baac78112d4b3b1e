// Stand-in for the games helper's base activity (BaseGameUtils) in this project (not the real
// library): it makes a GameHelper for this activity and hands the stop on to it; connecting is
// left to the activity.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseGameActivity extends Activity implements GameHelper.GameHelperListener {
	protected GameHelper a;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a = new GameHelper(this);
		a.setup(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		a.onStop();
	}

	public GameHelper getGameHelper() {
		return a;
	}
}
