// Stand-in for the Splunk Mint crash reporter in this project (not the real library): nothing is
// sent; reports are kept here, and a flush moves the pending ones to sent.
package com.splunk.mint;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Mint {
	/** The key of the started session; null before a session starts. */
	public static String sessionKey;
	public static final List<String> pending = new ArrayList<>(), sent = new ArrayList<>();
	public static final Map<String, String> extraData = new HashMap<>();

	public static void initAndStartSession(Context context, String apiKey) {
		sessionKey = apiKey;
	}

	public static void logExceptionMessage(String key, String value, Exception exception) {
		pending.add(key + value + "\n" + android.util.Log.getStackTraceString(exception));
	}

	public static void flush() {
		sent.addAll(pending);
		pending.clear();
	}

	public static void clearExtraData() {
		extraData.clear();
	}
}
