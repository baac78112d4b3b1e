package org.braretro.sandfall.game.utils;

import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Facade for the SharedPreferences
 */
public class Prefs {
	/**
	 * init must set both before any get or put. All puts are staged in this one shared editor.
	 */
	private static SharedPreferences prefs;
	private static SharedPreferences.Editor editor = null;

	/**
	 * Does the minimum initialization required for the big "getInt"-like
	 * - methods.
	 *
	 * @param pref the SharedPreferences object
	 */
	public static void init(SharedPreferences pref) {
		// Only the first SharedPreferences passed is kept; later init calls reuse it.
		if (prefs == null) {
			prefs = pref;
		}

		if (editor == null) {
			editor = prefs.edit();
		}
		
		try{
			// On first run a key is created and stored. Later runs rebuild AesCrypto.secretKey
			// from the stored string, so both paths must turn the same string into the same bytes.
			boolean isFirstRun = getBoolean("is first run", true);
			
			if (isFirstRun) {
				SecureRandom sr = new SecureRandom();
				KeyGenerator kg = KeyGenerator.getInstance("AES");
				kg.init(256, sr);
				SecretKey sk = kg.generateKey();
				putStringRaw("level", new String(sk.getEncoded()), false);
				// Sixteen ASCII characters encode to 16 UTF-8 bytes, which is a 128-bit AES key. Each
				// is a printable character drawn from sr, so the stored string reads back the same.
				char[] keyChars = new char[16];
				for (int i = 0; i < keyChars.length; i++)
					keyChars[i] = (char) ('!' + sr.nextInt(94));
				String savedKey = new String(keyChars);

				/*the key used by AesCrypto, saved so later runs can restore it */
				AesCrypto.secretKey = new SecretKeySpec(savedKey.getBytes("UTF-8"), "AES");
				putStringRaw(AnswerTypes.encodedKey, savedKey, false);
				putBoolean("is first run", false);
				// Committed here so the key is on disk before any encrypted value can be written
				// with it.
				commit();
				Log.verify();
				
			} else {
				String foundKey = getString(AnswerTypes.encodedKey, "");
				Log.verify();
		
				AesCrypto.secretKey = new SecretKeySpec(foundKey.getBytes("UTF-8"), "AES");
			}
			
		} catch(Exception e) {
			Prefs.class.toString();
			MiscUtils.logException(e);
		}
		// The cipher is initialized on both paths, including after an exception above.
		AesCrypto.initCipher();
	}

	// BOOLEANS
	/**
	 * Gets a boolean flag
	 *
	 * @param pref	 the preference name
	 * @param defValue default value
	 * @return boolean
	 */
	public static boolean getFlag(String pref, boolean defValue) {
		return getBoolean(pref, defValue);
	}

	/**
	 *
	 * @param key	the preference name
	 * @param defValue default value
	 * @return boolean
	 */
	public static boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	/**
	 *
	 * saved a boolean flag
	 *
	 * @param pref	the preference name
	 * @param value the value
	 */
	public static void setFlag(String pref, boolean value) {
		putBoolean(pref, value);
	}

	/**
	 *
	 * Saves a boolean flag
	 *
	 * @param key   the preference name
	 * @param value the value
	 */
	public static void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
	}

	// LONGS
	/**
	 * @param key	the preference name
	 * @param defValue default value
	 * @return long
	 */
	public static long getLong(String key, long defValue) {
		return getEncryptedLong(key, defValue, false);
	}

	/**
	 * @param key	the preference name
	 * @param defValue default value
	 * @param encrypt should the data be encrypted
	 * @return long
	 */
	public static long getEncryptedLong(String key, long defValue, boolean encrypt) {
		long val = 0;
		if (encrypt) {
			Log.verify();
			// Encrypted entries live under the first 16 characters of the encrypted name. Get, put
			// and removeEncrypted must derive that key the same way.
			key = AesCrypto.encrypt(key).substring(0, 16);
			Log.verify();
			Log.verify();
			Log.verify();
			Log.verify();
			String stored = prefs.getString(key, null);
			Log.verify();
			// A missing key returns defValue. A stored "0" is read without decrypting.
			val = stored == null ? defValue : Long.valueOf(stored.equals("0") ? "0" : AesCrypto.decrypt(stored));
		} else{
			// Plain longs and encrypted strings are stored differently, so one key must always be
			// read in the mode it was written.
			val = prefs.getLong(key, defValue);
		}
		
		return val;
	}

	/**
	 * @param key   the preference name
	 * @param value the value
	 */
	public static void putLong(String key, long value) {
		putEncryptedLong(key, value, false);
	}

	/**
	 *
	 * @param key   the preference name
	 * @param value value
	 * @param encrypt should the save happen in the presence of encryption
	 */
	public static void putEncryptedLong(String key, long value, boolean encrypt) {
		if (encrypt) {
			key = AesCrypto.encrypt(key).substring(0, 16);
			// The value is stored as encrypted decimal text; 42 is encrypted as "42".
			String valueStr = AesCrypto.encrypt(String.valueOf(value));
			
			Log.verify();
			
			editor.putString(key, valueStr);
		} else{
				editor.putLong(key, value);
		}
	}

	// FLOATS
	/**
	 *
	 * @param key   the preference name
	 * @param defValue default value returned
	 * @return float
	 */
	public static float getFloat(String key, float defValue) {
		return prefs.getFloat(key, defValue);
	}

	/**
	 * @param key   the preference name
	 * @param value the value
	 */
	public static void putFloat(String key, float value) {
		editor.putFloat(key, value);
	}

	// INTEGERS
	/**
	 * @param key   the preference name
	 * @param defValue default value
	 * @return integer
	 */
	public static int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	/**
	 * @param key   the preference name
	 * @param value the value
	 */
	public static void putInt(String key, int value) {
		editor.putInt(key, value);
	}

	// STRING
	/**
	 * @param key   the preference name
	 * @param defValue default value
	 * @return the saved string
	 */
	public static String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	/**
	 * @param key   the preference name
	 * @param value the value
	 */
	public static void putString(String key, String value) {
		putStringRaw(key, value, false);
	}

	/**
	 *
	 * @param key   the preference name
	 * @param value the value
	 * @param isEncrypted unused
	 */
	private static void putStringRaw(String key, String value, boolean isEncrypted) {
		editor.putString(key, value);
	}

	/**
	 *
	 * @param key   the preference name
	 * @param defValue returned set if the key is not found
	 * @return	 the saved set
	 */
	public static Set<String> getStringSet(String key, Set<String> defValue) {
		return prefs.getStringSet(key, defValue);
	}

	/**
	 * @param key   the preference name
	 * @param value the value
	 */
	public static void putStringSet(String key, Set<String> value) {
		editor.putStringSet(key, value);
	}

	/**
	 * This method should be called after all the preferences have been processed
	 */
	public static void commit() {
		// Puts, clear and remove are only staged in the editor. Nothing persists until this
		// synchronous commit runs.
		editor.commit();
	}

	/**
	 * This removes all the saved preferences 
	 */
	public static void clear() {
		editor.clear();
	}

	/**
	 * @param key preference to remove
	 */
	public static void remove(String key) {
		editor.remove(key);
	}

	/**
	 * @return all entries of the SharedPreferences
	 */
	public static Map<String,?> getAll(){
		return prefs.getAll();
	}

	/**
	 * @return the editor which handles the preferences
	 */
	public static SharedPreferences.Editor getEditor(){
		return editor;
	}

	/**
	 * remove an encrypted value
	 * 
	 * @param key the key
	 * @param useEncryption unused
	 */
	public static void removeEncrypted(String key, boolean useEncryption){
		key = AesCrypto.encrypt(key).substring(0, 16);
		remove(key);
	}

	/**
	 * Loading int array with Prefs.getInt
	 * 
	 * @param name the preference name
	 * @return array saved or null if none saved
	 */
	public static Integer[] getIntArray(String name){
		// An array is stored as "name length" plus "name - i". A length of -1 means nothing was
		// saved, and a missing element reads as -1.
		int size=Prefs.getInt(name+" length", -1);
		Integer[] ret=null;
		if(size!=-1){
			ret=new Integer[size];
			for(int i=0;i<size;i++)
				ret[i]=getInt(name+" - "+i, -1);
		}
		return ret;
	}

	/**
	 * @param name the preference name
	 * @param arr the array
	 */
	public static void putIntArray(String name, Integer[] arr){
		// For "scores" = {5, 7}, this writes "scores length"=2, "scores - 0"=5 and "scores - 1"=7.
		// Nothing is committed, and a null element fails on unboxing.
		int size=arr.length;
		Prefs.putInt(name+" length", size);
		for(int i=0;i<size;i++)
			Prefs.putInt(name+" - "+i, arr[i]);

	}
}
