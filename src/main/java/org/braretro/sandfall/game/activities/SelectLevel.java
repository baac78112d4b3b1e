/*
 * Level intro screen that shows the next level's title (or the practice-round label when no games
 * have been played), sized to fill 80% of the screen width. The title slides left and right
 * forever through a margin animator. After twice the animation duration, a delayed
 * StartGameRunnable moves on. On allowed devices the duration shrinks from 2000 ms to 10 ms, so
 * the screen passes almost at once.
 */
package org.braretro.sandfall.game.activities;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.ImageCatalog;
import org.braretro.sandfall.game.utils.Log;
import org.braretro.sandfall.game.utils.MiscUtils;
import org.braretro.sandfall.game.utils.Prefs;
import org.braretro.sandfall.game.utils.ScreenMetrics;

public class SelectLevel extends Activity {
	/**
	 * Length of one slide in milliseconds; onCreate sets it to 10 on allowed devices.
	 */
	private int animationDuration = 2000;
	ObjectAnimator animator;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Clears the shared stop flag while this screen is shown.
		SandGameActivity.shouldStop = false;

		this.setContentView(R.layout.level);

		if (MiscUtils.isDeviceAllowed())
			animationDuration = 10;

		TextView levelTitle = (TextView) this.findViewById(org.braretro.sandfall.R.id.play);

		// Starting size in sp; the loop below raises it one step at a time.
		int textSize = 7;

		Log.logDebug("Games played: "
				+ Prefs.getFloat("games_played", 0));

		if (Prefs.getFloat("games_played", 0) == 0)
			levelTitle.setText(org.braretro.sandfall.R.string.practice_round);

		else
			levelTitle.setText(ImageCatalog.getLevelTitle(Prefs.getFloat(
					"games_played", 0)));

		levelTitle.setTextSize(7);
		levelTitle.measure(0,0);

		// grow the title until it fills 80% of the screen width
		while (levelTitle.getMeasuredWidth() < ScreenMetrics.getWidth() * 8 / 10) {
			textSize++;
			levelTitle.setTextSize(textSize);
			levelTitle.measure(0,0);
		}

		// Slides the left margin from 0 to the screen width minus the title width. The far end of the slide
		// is offset by exactly the title's width.
		animator = ObjectAnimator.ofInt(new ButtonAnimatorHelper(levelTitle),
				"marginLeft", 0,
				ScreenMetrics.getWidth() - levelTitle.getMeasuredWidth());
		// With REVERSE and INFINITE repeats, each repeat runs the slide back the other way, so the
		// title keeps moving between both edges.
		animator.setDuration(animationDuration);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setRepeatMode(ValueAnimator.REVERSE);
		animator.setInterpolator(new LinearInterpolator());
		animator.start();
		// animationDuration << 1 doubles the delay: 2000 ms gives 4000 ms, one slide out and one
		// slide back, before the next screen.
		handler.postDelayed(advanceRunnable, animationDuration << 1);
	}


	/**
	 * Created when the field is set up, on the thread that builds the activity; the delayed
	 * runnable is run by that thread's looper.
	 */
	private Handler handler = new Handler();
	private Runnable advanceRunnable = new StartGameRunnable(this);

	/**
	 * Target for the animator: ObjectAnimator finds setMarginLeft from the property name
	 * "marginLeft".
	 */
	public class ButtonAnimatorHelper {
		private TextView view;

		public ButtonAnimatorHelper(TextView v) {
			view = v;
		}

		public void setMarginLeft(int margin) {
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view
					.getLayoutParams();
			// The layout params are set again so the view is laid out with the new margin.
			layoutParams.leftMargin = margin;
			view.setLayoutParams(layoutParams);
		}

	}
}
