/*
 * Robolectric tests of Prefs over the PickThePlace preferences: encrypted values must survive a
 * restart, and int arrays must come back as stored. start() imitates an app start: it clears
 * Prefs' static prefs and editor fields by reflection and drops AesCrypto's key from memory, then
 * calls Prefs.init on the same stored preferences. Only what was written to that SharedPreferences
 * object therefore carries over. Each test calls Prefs.commit() after its puts and before it reads
 * the stored file or restarts.
 */
package org.braretro.sandfall.game.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {
	/**
	 * Outlives every start(), so what it holds is all that a new start finds.
	 */
	private SharedPreferences stored;

	/** A start of the app: Prefs.init on the stored preferences, with no key in memory. */
	private void start() {
		// Both are cleared so that Prefs.init sets them up again from stored, as on a fresh start.
		ReflectionHelpers.setStaticField(Prefs.class, "prefs", null);
		ReflectionHelpers.setStaticField(Prefs.class, "editor", null);
		// With no key in memory, init must read it from stored, or make one when nothing is
		// stored.
		AesCrypto.secretKey = null;
		Prefs.init(stored);
	}

	@Before
	public void setUp() {
		// Robolectric hands each test empty preferences, so this first start() is a first run.
		stored = RuntimeEnvironment.getApplication().getSharedPreferences("PickThePlace", Context.MODE_PRIVATE);
		start();
	}

	@Test
	public void encryptedLongsOutliveARestartThroughTheStoredKey() {
		String key = stored.getString(AnswerTypes.encodedKey, null);
		assertEquals(16, key.length()); // the first run stored its key
		// init records under "is first run" that the first run is over.
		assertFalse(stored.getBoolean("is first run", true));
		Prefs.putEncryptedLong("stage score of Planets", 155000, true);
		Prefs.putLong("plain", 7);
		Prefs.commit();
		// Neither the entry's name nor its value written as text may show in the file, so both are
		// hidden.
		assertFalse(stored.getAll().containsKey("stage score of Planets"));
		assertFalse(stored.getAll().containsValue("155000"));

		// After the restart the key can only come from the file, so reading 155000 back proves it
		// was kept and used again.
		start();
		assertEquals(key, stored.getString(AnswerTypes.encodedKey, null)); // kept, not made again
		assertEquals(155000, Prefs.getEncryptedLong("stage score of Planets", 0, true));
		// A missing encrypted entry answers whatever default is passed, 0 or 5.
		assertEquals(0, Prefs.getEncryptedLong("never stored", 0, true));
		assertEquals(5, Prefs.getEncryptedLong("never stored", 5, true));
		assertEquals(7, Prefs.getLong("plain", 0));
		// Given the same flag, removeEncrypted finds the hidden name; once committed, reads fall
		// back to the default.
		Prefs.removeEncrypted("stage score of Planets", true);
		Prefs.commit();
		assertEquals(0, Prefs.getEncryptedLong("stage score of Planets", 0, true));
	}

	@Test
	public void intArraysRoundTrip() {
		// An array that was never stored reads as null, not as an empty array.
		assertNull(Prefs.getIntArray("order"));
		// Order is kept: 3, 0, 2 comes back in that order.
		Prefs.putIntArray("order", new Integer[] { 3, 0, 2 });
		Prefs.commit();
		assertArrayEquals(new Integer[] { 3, 0, 2 }, Prefs.getIntArray("order"));
	}
}
