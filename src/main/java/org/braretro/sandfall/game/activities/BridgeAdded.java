/*
 * Shows a full-screen reward screen: a RewardView with a thanks button laid over it, and the game
 * round marked as paused while it is shown. The button is placed by hand from ScreenMetrics rather
 * than by layout rules. Its click goes to BridgeAddedClickListener.
 */
package org.braretro.sandfall.game.activities;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.ScreenMetrics;
import org.braretro.sandfall.views.RewardView;

public class BridgeAdded extends Activity {

	private RewardView rewardView;
	private Button thanksButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getAssets();
		rewardView = new RewardView(this);
		rewardView.setId(12);
		RelativeLayout rl = new RelativeLayout(this);
		rl.addView(rewardView);

		thanksButton = new Button(this);
		thanksButton.setText(R.string.thanks);
		thanksButton.setTextColor(Color.rgb(255, 255, 85));
		rl.addView(thanksButton);

		@SuppressWarnings("deprecation")
		Drawable buttonDrawable = getResources().getDrawable(
				R.drawable.bluebuttonshape);
		thanksButton.setBackground(buttonDrawable);
		thanksButton.setTextColor(Color.WHITE);
		// Centers the button, which is set to 100 pixels wide below; with a width of 1080, x is
		// 490.
		thanksButton.setX((ScreenMetrics.getWidth() / 2) - 50);
		// getHeight is still 0 before the first layout, so y comes out as sandHeight * 802 / 900;
		// with a sand height of 900, y is 802.
		thanksButton.setY(ScreenMetrics.getSandHeight() * 802 / 900
				+ thanksButton.getHeight());
		thanksButton.setWidth(100);
		setContentView(rl);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// These static flags tell TheGame that no round is running and that it is paused while
		// this screen is up.
		TheGame.roundStarted = false;
		TheGame.roundPaused = true;
		thanksButton.setOnClickListener(new BridgeAddedClickListener(this));
	}
}
