/*
 * Volume screen. onCreate fills a seek bar from the stored "volume" preference, shows the matching
 * icon, and hands this activity to VolumeSeekListener, CloseClickListener and
 * SaveAndCloseClickListener. Those listeners can reach saveVolume and updateVolumeIcon.
 */
package org.braretro.sandfall.game.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.Prefs;

public class Settings extends Activity {
	/** seek bar for dragging to set volume */
    private SeekBar volumeBar;

    @Override
    public void onCreate(Bundle savedState) {
    	super.onCreate(savedState);
	    
	    setContentView(R.layout.settings);
	    setTitle(R.string.settings);
	    
        volumeBar = (SeekBar) findViewById(R.id.volumeProgress);
        Button okButton = (Button) findViewById(R.id.ok);
        Button cancel = (Button) findViewById(R.id.cancel);
        // Places cancel 10 px right of OK's right edge, using OK's position and width as they
        // stand while onCreate runs.
        cancel.setLeft(okButton.getLeft() + okButton.getWidth() + 10);
        // Volume is stored as a float with a default of 100 and is cut to int; 42.0 gives progress
        // 42.
        volumeBar.setProgress((int) Prefs.getFloat("volume", 100));

        // setProgress ran before the listener was attached, so the first icon is set here
        // directly.
        updateVolumeIcon(volumeBar);
        volumeBar
        .setOnSeekBarChangeListener(new VolumeSeekListener(this));
        
        cancel.setOnClickListener(new CloseClickListener(this));
        okButton.setOnClickListener(new SaveAndCloseClickListener(this));
    }

    /**
     * Writes the progress as a float and commits at once; progress 60 stores 60.0.
     */
    protected final void saveVolume() {
        Prefs.putFloat("volume", (float) volumeBar.getProgress());
        Prefs.commit();
    }

    /**
     * updates image of volume indicator based on how far the volume was
     * reduced/increased
     * 
     * @param seekBar
     *            seek / progress bar
     */
    final void updateVolumeIcon(final SeekBar seekBar) {
        ImageView iView = (ImageView) findViewById(R.id.volumeImage);
        int progress = seekBar.getProgress();
        // Bands: 75 and up full volume, 50–74 volume2, 25–49 volume3, 1–24 volume4, 0 mute.
        // Progress 30 shows volume3.
        if (progress >= 75) {
        	iView.setImageDrawable(getResources().getDrawable(R.drawable.volume));
        } else if (progress >= 50) {
        	iView.setImageDrawable(getResources().getDrawable(R.drawable.volume2));
        } else if (progress >= 25) {
        	iView.setImageDrawable(getResources().getDrawable(R.drawable.volume3));
        } else if (progress > 0) {
        	iView.setImageDrawable(getResources().getDrawable(R.drawable.volume4));
        } else {
        	iView.setImageDrawable(getResources().getDrawable(R.drawable.mute));
        }
    }

}
