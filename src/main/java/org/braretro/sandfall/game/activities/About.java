/*
 * Runs the About screen: it shows the attribution and Facebook buttons, unlocks an achievement on
 * open, and watches raw touches. Every touch first goes through dispatchTouchEvent. A down inside
 * the attribution button is turned into a click on it, and any other touch is checked against a
 * hidden screen region before the views get it. A shared preference flag, set when the secret
 * picture opens and cleared in onPause, stops that region from firing again until the screen
 * pauses.
 */
package org.braretro.sandfall.game.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageButton;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.AchievementReporter;
import org.braretro.sandfall.game.utils.Prefs;
import org.braretro.sandfall.game.utils.ScreenMetrics;

public class About extends Activity {

	/**
	 * Kept as a field because dispatchTouchEvent reads its position and size on every touch.
	 */
	private Button attributionButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		attributionButton = (Button) findViewById(R.id.attribution);
		attributionButton.setOnClickListener(new AttributionDialogListener(
				this));

		ImageButton facebookButton = (ImageButton) findViewById(R.id.facebook_button);
		facebookButton.setOnClickListener(new FacebookLinkClickListener(this));

		// Unlocked on every onCreate, so reopening or rotating the screen reports the unlock
		// again.
		AchievementReporter.unlock(R.string.about_achievement);
	}

	/**
	 * Only a down strictly inside the attribution button's bounds clicks it; everything else goes
	 * to the hidden-region check and then on to the views. The screen is full-screen, so window
	 * and layout coordinates agree.
	 */
	@Override
	public boolean dispatchTouchEvent(final MotionEvent e) {
		float x = e.getX();
		float y = e.getY();
		float bx = attributionButton.getX();
		float by = attributionButton.getY();
		float bw = attributionButton.getWidth();
		float bh = attributionButton.getHeight();

		if (x > bx && x < bx + bw && y > by && y < by + bh
				&& e.getAction() == MotionEvent.ACTION_DOWN) {
			attributionButton.callOnClick();
		} else {
			handleMinePictureTouch(e);
			return super.dispatchTouchEvent(e);
		}
		return true;
	}

	/**
	 * Returns an intent that opens the Facebook app if the given package can be looked up,
	 * otherwise the web page. Any exception from the lookup, such as the package not being found,
	 * selects the web URL.
	 */
	public static Intent getFacebookIntent(Context context) {
		try {
			context.getPackageManager().getPackageInfo("org.braretro.game.activities", 0);
			return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/0000000000000000"));
		} catch (Exception e) {
			return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExamplePage"));
		}
	}

	/**
	 * Gets touches that no view used, so handleMinePictureTouch can run here for a down it already
	 * saw in dispatchTouchEvent; the preference flag stops a second launch.
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent e) {
		handleMinePictureTouch(e);
		return true;
	}

	// A touch in the hidden screen region opens the secret picture once
	private void handleMinePictureTouch(final MotionEvent e) {
		// The region is the right two thirds of the width and the top third of the sand height,
		// above a small lower bound; with a width of 1080, x must be over 360.
		if (!Prefs.getFlag(getString(R.string.in_mine_picture), false)
				&& e.getActionMasked() == MotionEvent.ACTION_DOWN
				&& e.getX() > ScreenMetrics.getWidth() / 3
				&& e.getY() > ScreenMetrics.getSandHeight() / 1920 / 385
				&& e.getX() < ScreenMetrics.getWidth()
				&& e.getY() < ScreenMetrics.getSandHeight() / 3) {
			AchievementReporter.unlock(R.string.good_friend_achievement);
			// The flag is set and committed before the activity starts, so a second check of the
			// same touch finds it already set.
			Prefs.setFlag(getString(R.string.in_mine_picture), true);
			Prefs.commit();
			Intent intent = new Intent(this, MinePicture.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Also runs when MinePicture opens on top of this screen, so the picture can be triggered
		// again after coming back.
		Prefs.setFlag(getString(R.string.in_mine_picture), false);
		Prefs.commit();
	}
}
