/*
 * Checks what the launcher leaves behind when its creation stops: the kept exception's printed
 * trace must name MiscUtils.getKey. The work done before the stop must already be in place: the
 * static sand view and logic, the level-0 title, a positive start time and the play button.
 */
package org.braretro.sandfall.game.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.braretro.game.activities.MainOfPickThePlace;
import org.braretro.sandfall.game.utils.ImageCatalog;
import org.braretro.sandfall.game.utils.Prefs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launcherRunsItsSetupAndStopsAtTheBillingKey() throws Exception {
		MainOfPickThePlace main = BehindTheKey.launch();

		assertNotNull("the launcher stops", BehindTheKey.stop);
		StringWriter trace = new StringWriter();
		BehindTheKey.stop.printStackTrace(new PrintWriter(trace));
		// The whole trace is the failure message, so a wrong stop shows where it came from.
		assertTrue(trace.toString(), trace.toString().contains("MiscUtils.getKey"));

		assertNotNull(MainOfPickThePlace.sandView);
		assertNotNull(MainOfPickThePlace.logic);
		assertEquals("Pick the Place", ImageCatalog.getLevelTitle(0));
		assertTrue(Prefs.getLong("time of start", -1) > 0);
		assertNotNull(main.findViewById(org.braretro.sandfall.R.id.play));
	}
}
