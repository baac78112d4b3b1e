/*
 * Static helpers for the game: array shuffling and boxing, string resource lookup, text measuring,
 * and a font-fitting search that tries each single line break. There are also ad-timing and device
 * checks, recursive delete, preference and memory logging, and looping colour animations on a text
 * view. The two animator fields always hold the animators made by the latest blinkColors call.
 * findBestSplit builds on measureText, and getKey builds on AesCrypto.
 */
package org.braretro.sandfall.game.utils;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Debug;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

import org.braretro.sandfall.game.activities.TheGame;

public final class MiscUtils
{
	/**
	 * Replaced on each blinkColors call; this class never stops the earlier animators.
	 */
	public static ValueAnimator blinkColorAnimator;
	public static ValueAnimator textColorAnimator;

	private static String encodedKey = "F1DtEmU4ukLYGEfTFPXXp7apgGKSns3GHq6fBdIYInw-SLFe5x21ul3qC1B3SnBlcmgCnNpiqzVj_RVTVfylEuCSMKkWhHXgeyKs4CQjjU28yonRx5l4axJdjvWRrzDx8sua5hnokABDK06Zq_Nxxcn5GlYsKkebGXuLgXYtMyK3II6CPnbNz5vy49Elz_CjOE97CPthneqd7eqB5FW5xd78RfxtosxzCWZlQHGVIhjuW9KfPlWB57e7fManIskEmkgNlWba5Y0kOiB1q-pKS96e5opMMf4gV-X1oUJoDecNWnvI4GpNT5FrZbG0GAfm3eKwZVdkqVM6wWSVHF946EHqabjYQ0UGCLXo5r69OuxIDm5vR0Qxo67cvswfw3H5cQSlhZRF5CtDj0knVfYBqjgW-BJQwIItqLHpXLtvq40lZRcOe87nFMAWYFr1kJ6DeyO7QnNHlMOoQ6r6yO7comK4nM_-2ehqC-UXammU6SVI9Nyr_fI4bbUGXIlV01g6MI39_H-PnDeYhqWxv8n0QA==";
	public static final Random random = new Random();
	public static boolean enabled = true;

	public static void logException(Throwable throwable)
	{
		Log.logExceptionWithFlag(throwable, false);
	}

	public static void shuffle(int[] array)
	{
		// Walks from the last slot down, swapping each slot with a random index from 0 to i, so
		// every ordering is equally likely. Arrays of length 0 or 1 are left unchanged.
		for (int i = array.length - 1; i > 0; i--)
		{
			int index = random.nextInt(i + 1);

			int temp = array[index];
			array[index] = array[i];
			array[i] = temp;
		}
	}

	/**
	 * Decrypts encodedKey fresh on every call; BillingManager passes the result to the billing
	 * helper.
	 */
	public static String getKey()
	{
		return AesCrypto.decryptWithPassphrase(encodedKey);
	}

	public static String getStringResource(Context context, String resource)
	{
		String pName = context.getPackageName();

		int resourceId = context.getResources().getIdentifier(resource, "string", pName);
		// getIdentifier returns 0 for an unknown name. That case is only logged here, and
		// getString is still called with 0, which the resources lookup rejects with a
		// NotFoundException.
		if(resourceId == 0)
			Log.logDebug("null name : "+resource);

		return context.getString(resourceId);
	}

	public static boolean shouldShowAds()
	{
		// Ads show only when the paid flag is unset, enabled is true and imageNo reaches
		// randomAdInterval, or one image later while feedback is showing. For example, with an
		// interval of 4, ads show at image 4, or at image 5 with feedback on.
		return !Prefs.getFlag("paid", false) && enabled && (TheGame.feedbackShowing ? TheGame.imageNo == TheGame.randomAdInterval + 1 : TheGame.imageNo == TheGame.randomAdInterval);
	}

	public static <T> T[] concatArrays(T[] a, T[] b)
	{
		// A null a returns b itself, not a copy. Otherwise the new array takes a's component type,
		// so every element of b must fit that type.
		if(a == null)
			return b;

		int aLen = a.length;
		int bLen = b.length;

		@SuppressWarnings("unchecked")
		T[] c = (T[]) Array.newInstance(a.getClass().getComponentType(), aLen + bLen);

		System.arraycopy(a, 0, c, 0, aLen);
		System.arraycopy(b, 0, c, aLen, bLen);

		return c;
	}

	public static String getCallerClassName(int level)
	{
		// Frame 0 is this method, 1 is its caller and 2 is the caller's caller. A level beyond the
		// stack depth throws ArrayIndexOutOfBoundsException.
		StackTraceElement[] stElements = new Exception().getStackTrace();
		return stElements[level].getClassName();
	}


	public static boolean isDeviceAllowed()
	{
		String id = Build.SERIAL;
		String model = Build.MODEL;
		String device = Build.DEVICE;
		String hardware = Build.HARDWARE;
		String manufacturer = Build.MANUFACTURER;
		String productName = Build.PRODUCT;
		String hardwareBoard = Build.BOARD;

		// a single known test device
		if(id.equals("ce051605c0cda31104") && model.equals("SM-G930F") && device.equals("herolte") && hardware.equals("samsungexynos8890") &&
				manufacturer.equals("samsung") && productName.equals("heroltexx") && hardwareBoard.equals("universal8890"))
			return AnswerTypes.allowTestDevices;

		// A model that contains any of the listed names is accepted only while
		// AnswerTypes.allowTestDevices is true. The exact-match branch above returns that same
		// flag.
		return (model.contains("Regular debug Galaxy") || model.contains("Google Play with") || model.contains("Google Nexus 7") || model.contains("Regular debug Galaxy S5 - 4.4.4")) && AnswerTypes.allowTestDevices;
	}

	public static boolean deleteRecursive(File dir)
	{
		// Children are deleted depth-first, and the walk stops at the first failed delete, leaving
		// the rest in place. A plain file skips the loop and goes straight to its own delete.
		if (dir != null && dir.isDirectory())
		{
			String[] children = dir.list();

			for (int i = 0; i < children.length; i++)
			{
				boolean success = deleteRecursive(new File(dir, children[i]));

				if (!success)
					return false;
			}
		}

		return dir.delete();
	}

	@SuppressWarnings("unchecked")
	public static void logPreferences()
	{
		// Each value is read back through typed getters in this order: Boolean, Float, Int, Long,
		// String, StringSet. The first getter that does not throw sets the logged type, so each
		// log line reads as a put call that would recreate that entry.
		Map<String, ?> allEntries = Prefs.getAll();

		for(Map.Entry<String, ?> entry : allEntries.entrySet())
		{
			try
			{
				boolean flag = Prefs.getFlag(entry.getKey(), false);
				logPreference(entry.getKey(), flag, "Boolean");
			}
			catch(ClassCastException ex1)
			{
				try
				{
					float value = Prefs.getFloat(entry.getKey(), 0.0f);
					logPreference(entry.getKey(), value, "Float");
				}
				catch(ClassCastException ex2)
				{
					try
					{
						int value = Prefs.getInt(entry.getKey(), 0);
						logPreference(entry.getKey(), value, "Int");
					}
					catch(Exception ex3)
					{
						try
						{
							long value = Prefs.getLong(entry.getKey(), 0l);
							logPreference(entry.getKey(), value, "Long");
						}
						catch(Exception ex4)
						{
							try
							{
								String value = Prefs.getString(entry.getKey(), "");
								logPreference(entry.getKey(), value, "String");
							}
							catch(Exception ex5)
							{
								try
								{
									Set<String> value = Prefs.getStringSet(entry.getKey(), new HashSet<String>());
									logPreference(entry.getKey(), value, "StringSet");
								}
								catch(Exception ex6)
								{
									Log.logDebug("weierd bug in EditorAndPrefs");
								}
							}
						}
					}
				}
			}
		}
	}

	private static void logPreference(String key, Object value, String type)
	{
		Log.logDebug("EditorAndPrefs.put"+type+"(\""+key+"\", \""+value+"\");");
	}

	public static Point measureText(String text, int fontSize)
	{
		// get the bounds for the text
		Rect bounds = new Rect();
		Paint paint = new Paint();
		paint.setTextSize(fontSize);
		paint.getTextBounds(text, 0, text.length(), bounds);

		// Rect width and height are already ints, so the ceil calls return them unchanged.
		return new Point((int) Math.ceil(bounds.width()), (int) Math.ceil(bounds.height()));
	}

	/**
	 * Tries the text whole and with each single space turned into a line break. For each try, it
	 * grows the font for every line until that line reaches the width or its share of the height.
	 * It keeps in parts, keyed by line index, the lines of the try with the largest smallest-line
	 * font, and returns that font minus one. If no try beats 0, parts is left untouched and -1 is
	 * returned.
	 */
	public static int findBestSplit(String inputText, int parWidth, int parHeight, Map<Integer, String> parts)
	{
		Map<Integer, String> partsCopy = new TreeMap<Integer, String>();
		Point size = new Point();

		int font = 0;
		int maxFont = 0;

		for(String s : generateSplits(inputText))
		{
			int lastFont = Integer.MAX_VALUE;
			int c = 0;

			String[] parts2 = s.split("\r\n");
			partsCopy.clear();

			for(String p : parts2)
			{
				font = 0;
				size = new Point();

				// Each line gets parHeight divided by the line count. size starts at 0,0, so at
				// least one measurement runs, and when the loop ends font is one past the size
				// that first reached a limit.
				while(size.x < parWidth && size.y < parHeight / parts2.length)
				{
					size = measureText(p, font);
					font++;
				}

				// lastFont keeps the limit of the tightest line, less two. The whole split is only
				// as large as its smallest line allows.
				if(font < lastFont)
					lastFont = font - 2;

				partsCopy.put(c, p);

				c++;
			}

			if(lastFont > maxFont)
			{
				maxFont = lastFont;
				parts.clear();
				parts.putAll(partsCopy);
			}
		}

		measureText(parts.toString(), font);
		return maxFont - 1;
	}

	private static Set<String> generateSplits(String text)
	{
		Set<String> result = new HashSet<String>();

		// For n words, i runs from 0 to n, so r covers 0 to n-1 and then 0 again. An r of 0 keeps
		// the text whole; an r of k breaks at the k-th space. The set drops the repeated whole
		// text, so "a b c" yields three strings.
		for(int i = 0; i < text.split(" ").length + 1; i++)
		{
			int r = i % text.split(" ").length;

			if(r != -1 && r != 0)
				result.add(replaceNthSeparator(r, text, " ", "\r\n"));
			else
				result.add(text);
		}

		return result;
	}

	private static String replaceNthSeparator(int n, String text, String separator, String replacement)
	{
		int point = 0;

		// Each search starts one past the previous hit, so the loop ends on the n-th separator.
		// For example, n=2 in "a b c" finds 1, then 3, giving "a b\r\nc".
		for(int i = 0; i < n; i++)
			point = text.indexOf(separator, ++point);

		// Exactly one character is cut at point, so this only works when the separator is one
		// character long.
		return text.substring(0, point) + replacement + text.substring(point + 1);
	}

	public static void logMemoryStats()
	{
		Debug.MemoryInfo memInfo = new Debug.MemoryInfo();
		Debug.getMemoryInfo(memInfo);

		long nativeHeap = Debug.getNativeHeapAllocatedSize();
		long nativeFree = Debug.getNativeHeapFreeSize();
		long pss = Debug.getPss();
		long totalPrivateMemory = memInfo.getTotalPrivateDirty();
		long totalPss = memInfo.getTotalPss();
		long totalSharedDirty = memInfo.getTotalSharedDirty();

		Log.logDebug("nativeHeap: "+new DecimalFormat("#,###").format(nativeHeap)+", nativeFree: "+new DecimalFormat("#,###").format(nativeFree)+", pss: "+
						new DecimalFormat("#,###").format(pss)+", totalPrivateMemory: "+new DecimalFormat("#,###").format(totalPrivateMemory)+
						", totalPss: "+new DecimalFormat("#,###").format(totalPss)+", totalSharedDirty: "+new DecimalFormat("#,###").format(totalSharedDirty));

		// Differences are taken against the values saved by the previous call. On the first call
		// the stored defaults are 0, so the differences equal the raw figures.
		Log.logDebug("Diff in nativeHeap: "+new DecimalFormat("#,###").format(nativeHeap - Prefs.getLong("nativeHeap", 0l))+", Diff in nativeFree: "+new DecimalFormat("#,###").format(nativeFree - Prefs.getLong("nativeFree", 0l))+
					", Diff in pss: "+new DecimalFormat("#,###").format(pss - Prefs.getLong("pss", 0l))+", Diff in totalPrivateMemory: "+new DecimalFormat("#,###").format(totalPrivateMemory - Prefs.getLong("totalPrivateMemory", 0l))+
					", Diff in totalPss: "+new DecimalFormat("#,###").format(totalPss - Prefs.getLong("totalPss", 0l))+", Diff in totalSharedDirty: "+new DecimalFormat("#,###").format(totalSharedDirty - Prefs.getLong("totalSharedDirty", 0l)));

		// Saved and committed so that the next call reports the change since this one.
		Prefs.putLong("nativeHeap", nativeHeap);
		Prefs.putLong("nativeFree", nativeFree);
		Prefs.putLong("pss", pss);
		Prefs.putLong("totalPrivateMemory", totalPrivateMemory);
		Prefs.putLong("totalPss", totalPss);
		Prefs.putLong("totalSharedDirty", totalSharedDirty);

		Prefs.commit();
	}

	public static Integer[] boxInts(int[] intArray)
	{
		Integer[] intObjArray = new Integer[intArray.length];

		for(int i = 0; i < intArray.length; i++)
		{
			intObjArray[i] = intArray[i];
		}

		return intObjArray;
	}

	public static int[] unboxInts(Integer[] intArray)
	{
		int[] intObjArray = new int[intArray.length];

		for(int i = 0; i < intArray.length; i++)
		{
			// A null element throws NullPointerException when unboxed.
			intObjArray[i] = intArray[i];
		}

		return intObjArray;
	}

	public static void blink(int startAfterMilliseconds, final TextView button)
	{
		// Uses a fixed pair of ARGB colours for background and text.
		blinkColors(startAfterMilliseconds, button, 0xFF0000FF, 0xFFFFFF00);
	}

	private static void startAnimator(ValueAnimator animator, int startTime)
	{
		// Each 3000 ms run goes from colour 1 to colour 2 and back. REVERSE with INFINITE repeats
		// it until cancelled. ArgbEvaluator blends each channel separately; plain int
		// interpolation would mix the packed channels.
		animator.setDuration(3000);
		animator.setStartDelay(startTime);
		animator.setEvaluator(new ArgbEvaluator());
		animator.setRepeatMode(ValueAnimator.REVERSE);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.start();
	}

	public static void blinkColors(int startAfterMilliseconds, final TextView textView, int backgroundColor1, int backgroundColor2)
	{
		blinkColorAnimator = ObjectAnimator.ofInt(textView, "backgroundColor", backgroundColor1, backgroundColor2, backgroundColor1);
		// Text colour runs the same pair in the opposite phase, so at each end of the cycle the
		// text and background show different colours.
		textColorAnimator = ObjectAnimator.ofInt(textView, "textColor", backgroundColor2, backgroundColor1, backgroundColor2);

		startAnimator(blinkColorAnimator, startAfterMilliseconds);
		startAnimator(textColorAnimator, startAfterMilliseconds);
		Log.logDebug("blink button called");
	}
}
