/*
 * Checks the volume screen: it loads the stored volume into the seek bar, stores the bar only on
 * OK, keeps the stored value on cancel, and picks its icon from the bar's value. open() writes the
 * volume before building the activity, and icon() reads back the resource the icon was created
 * from.
 */
package org.braretro.sandfall.game.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.SeekBar;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.Prefs;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private Settings settings;
	private SeekBar bar;

	@Before
	public void setUp() throws Exception {
		BehindTheKey.launch();
	}

	/**
	 * Written and committed before building so the screen reads it when created.
	 */
	private void open(float stored) {
		Prefs.putFloat("volume", stored);
		Prefs.commit();
		settings = Robolectric.buildActivity(Settings.class).setup().get();
		bar = (SeekBar) settings.findViewById(R.id.volumeProgress);
	}

	private int icon() {
		// The resource id the drawable was created from identifies which icon is shown.
		return shadowOf(((ImageView) settings.findViewById(R.id.volumeImage)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void okStoresTheMovedBar() {
		open(40);
		assertEquals(40, bar.getProgress());
		// Moved in code, with no touch, and the change is still seen by OK.
		bar.setProgress(80);
		settings.findViewById(R.id.ok).performClick();
		assertEquals(80f, Prefs.getFloat("volume", -1), 0);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void cancelKeepsTheStoredVolume() {
		open(40);
		bar.setProgress(10);
		settings.findViewById(R.id.cancel).performClick();
		assertEquals(40f, Prefs.getFloat("volume", -1), 0);
		assertTrue(settings.isFinishing());
	}

	@Test
	public void theIconFollowsTheBarInBands() {
		open(60);
		assertEquals(R.drawable.volume2, icon());
		// Pairs on both sides of each change: 75 gives the full icon, 74 (and the opening 60)
		// volume2, 49 volume3, 24 and 1 volume4, and only 0 mute.
		int[][] bands = { { 75, R.drawable.volume }, { 74, R.drawable.volume2 }, { 49, R.drawable.volume3 },
				{ 24, R.drawable.volume4 }, { 1, R.drawable.volume4 }, { 0, R.drawable.mute } };
		for (int[] band : bands) {
			bar.setProgress(band[0]);
			assertEquals("at " + band[0], band[1], icon());
		}
	}
}
