/*
 * Keeps the Settings volume icon in step with the seek bar by calling updateVolumeIcon on each
 * touch start, progress change and touch stop.
 */
package org.braretro.sandfall.game.activities;

import android.widget.SeekBar;

import org.braretro.sandfall.game.utils.Log;

final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

	private Settings settings;

	VolumeSeekListener(Settings settings) {
		this.settings = settings;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// Logs only when the drag ends, not on each step.
		Log.logDebug("Volume: " + seekBar.getProgress());
		this.settings.updateVolumeIcon(seekBar);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		this.settings.updateVolumeIcon(seekBar);
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
	                                    boolean fromUser) {
		// fromUser is ignored, so changes made in code refresh the icon too.
		this.settings.updateVolumeIcon(seekBar);
	}
}
