/*
 * Checks the crash path end to end under a Process shadow whose killProcess throws ProcessEnded,
 * so the handler's work up to the kill can be inspected while the test keeps running.
 * CrashReporter is installed as Main.setUp would install it, and an exception is pushed through
 * the default handler. The previous handler is restored, and then the Mint report and the relaunch
 * intent are read.
 */
package org.braretro.sandfall.game.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Process;

import com.splunk.mint.Mint;

import org.braretro.game.activities.MainOfPickThePlace;
import org.braretro.sandfall.game.utils.CrashReporter;
import org.braretro.sandfall.game.utils.MiscUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

/** An uncaught exception is reported to Mint and the app relaunches. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CrashReporterTest.ProcessEnds.class)
public class CrashReporterTest {
	/** Killing its own process ends the program here, so the System.exit after it is not reached. */
	static final class ProcessEnded extends RuntimeException {
	}

	@Implements(Process.class)
	public static class ProcessEnds extends ShadowProcess {
		@Implementation
		protected static void killProcess(int pid) {
			throw new ProcessEnded();
		}
	}

	@Test
	public void uncaughtExceptionIsReportedToMintAndTheAppRelaunches() throws Exception {
		// Nulled first, so a non-null key afterwards proves that launching started the session.
		Mint.sessionKey = null;
		MainOfPickThePlace main = BehindTheKey.launch();
		assertNotNull("Main started the session", Mint.sessionKey);
		// Emptied so that the only report left in sent is the crash's.
		Mint.sent.clear();

		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		try {
			// as Main.setUp installs it after the billing key
			if (!MiscUtils.isDeviceAllowed() && !(before instanceof CrashReporter))
				Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(main));
			assertThrows(ProcessEnded.class, () -> Thread.getDefaultUncaughtExceptionHandler()
					.uncaughtException(Thread.currentThread(), new IllegalStateException("sand in the gears")));
		} finally {
			// Restored in finally so later tests in the same run do not send their own failures
			// through this reporter.
			Thread.setDefaultUncaughtExceptionHandler(before);
		}

		assertEquals(1, Mint.sent.size());
		// One sent report and nothing pending means the report went out before the kill rather
		// than being queued.
		assertTrue(Mint.pending.isEmpty());
		String report = Mint.sent.get(0);
		assertTrue(report, report.startsWith("Stacktrace: DEVICE INFORMATION: "));
		assertTrue(report, report.contains("/Model: " + Build.MODEL) && report.contains("FIRMWARE: "));
		assertTrue(report, report.contains("sand in the gears"));

		Intent relaunch = shadowOf(main).getNextStartedActivity();
		assertEquals(MainOfPickThePlace.class.getName(), relaunch.getComponent().getClassName());
		assertTrue(report.contains(relaunch.getStringExtra("error")));
		assertTrue(relaunch.getStringExtra("error").contains("DATE AND TIME: "));
	}
}
