/*
 * Opens SelectLevel and checks its title. Before any game it is the practice round label, which
 * slides twice during setup, then TheGame starts and the screen finishes with its animator
 * stopped; after games are played it is the level title.
 */
package org.braretro.sandfall.game.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.widget.TextView;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.ImageCatalog;
import org.braretro.sandfall.game.utils.Prefs;
import org.braretro.sandfall.game.utils.ScreenMetrics;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectLevelTest {
	@Before
	public void setUp() throws Exception {
		BehindTheKey.launch();
	}

	@Test
	public void practiceRoundTitleSlidesTwiceThenTheGameOpens() {
		// Clock taken before setup, so the time the slide used can be measured.
		long start = SystemClock.uptimeMillis();
		// the looper runs the slide's frames until StartGameRunnable stops it
		SelectLevel select = Robolectric.buildActivity(SelectLevel.class).setup().get();
		TextView title = (TextView) select.findViewById(R.id.play);
		assertEquals(select.getString(R.string.practice_round), title.getText().toString());
		// The title is laid out at least 80% of the screen width.
		assertTrue(title.getMeasuredWidth() >= ScreenMetrics.getWidth() * 8 / 10);

		Intent game = shadowOf(select).getNextStartedActivity();
		assertEquals(TheGame.class.getName(), game.getComponent().getClassName());
		// setup alone moved the clock, because the looper ran the slide's frames.
		assertTrue("two passes of 2 s", SystemClock.uptimeMillis() - start >= 4000);
		assertTrue(select.isFinishing());
		assertTrue(!select.animator.isRunning());
	}

	@Test
	public void afterTheFirstGameTheTitleIsTheLevels() {
		// With two games played, the title is getLevelTitle(2).
		Prefs.putFloat("games_played", 2);
		Prefs.commit();
		SelectLevel select = Robolectric.buildActivity(SelectLevel.class).setup().get();
		assertEquals(ImageCatalog.getLevelTitle(2), ((TextView) select.findViewById(R.id.play)).getText().toString());
	}
}
