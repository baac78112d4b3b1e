/*
 * Shows the closing screen that GameEnded opens after the last level; on creation it unlocks the
 * game-finished achievement and wires its menu button to a RestartClickListener.
 */
package org.braretro.sandfall.game.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.AchievementReporter;

public class GameFinished extends Activity {
	private Button menuButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_finished);
        AchievementReporter.unlock(R.string.game_finished_achievement);
        menuButton = (Button) findViewById(R.id.menu_button_for_game_finished);
        menuButton.setOnClickListener(new RestartClickListener(this));
	}
}
