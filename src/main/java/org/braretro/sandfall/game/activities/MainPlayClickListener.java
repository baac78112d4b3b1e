/*
 * Handles Main's play button: it swaps the button, sets the sign-in and pause flags, and restarts
 * the button's blink. It then routes to one of four screens. Without the tutorial seen it goes to
 * WalkthroughActivity, and a finished game goes to GameFinished. A fresh game with no stored
 * progress goes to SelectLevel, and anything else resumes TheGame.
 */
package org.braretro.sandfall.game.activities;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.Random;

import org.braretro.sandfall.game.utils.Log;
import org.braretro.sandfall.game.utils.MiscUtils;
import org.braretro.sandfall.game.utils.Prefs;
import org.braretro.sandfall.game.utils.ScreenMetrics;

final class MainPlayClickListener implements OnClickListener {
	private Main activity;

	MainPlayClickListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		Main.replacePlayButton(activity, activity.getResources());
		Main.keepSignedIn = true;
		Main.paused = true;
		Prefs.setFlag("try to login", true);
		// Running animators are ended first so the new blink starts from a stopped state.
		if (MiscUtils.blinkColorAnimator.isRunning()) {
			MiscUtils.blinkColorAnimator.end();
			MiscUtils.textColorAnimator.end();
		}
		MiscUtils.blink(Integer.MAX_VALUE, Main.play);
		// Any exception while routing is logged and rethrown wrapped in a RuntimeException.
		try{
		if (!Prefs.getFlag("showedTheTutorial", false)) {
			Log.verify();
			MiscUtils.enabled = true;
			Intent showTutorial = new Intent(activity, WalkthroughActivity.class);
			activity.startActivity(showTutorial);
		} else if (activity.isGameFinished()) {
			Intent callGameFinishedActivity = new Intent(activity, GameFinished.class);
			activity.startActivity(callGameFinishedActivity);
		} else if (TheGame.imageNo <= 0
				&& Prefs.getInt("imageNo", 0) == 0
				&& !Prefs.getBoolean("touched", false)) {
			// nextInt(8) returns 0 to 7, so the stored ad position is 1 to 8.
			int randomAdAt = new Random().nextInt(8) + 1;
			Prefs.remove("first run");
			Prefs.putInt("random ad at", randomAdAt);
			MiscUtils.enabled = true;
			// Committed before SelectLevel starts, so the new game's values are already stored.
			Prefs.commit();
			ScreenMetrics.newGameStarted = true;
			Log.verify();
			Intent showSelectLevel = new Intent(activity, SelectLevel.class);
			activity.startActivity(showSelectLevel);
		} else {
			// The resumed flag is committed before TheGame starts, and the intent names Main's
			// class as the caller.
			Prefs.setFlag("resumed", true);
			Prefs.commit();
			Intent resumeGameActivity = new Intent(activity, TheGame.class);
			resumeGameActivity.putExtra("calling class", activity.getClass().getName());
			activity.startActivity(resumeGameActivity);
		}
		}catch (Exception e) { MiscUtils.logException(e); throw new RuntimeException(e);}
	}
}
