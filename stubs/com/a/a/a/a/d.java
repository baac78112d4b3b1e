// Stand-in for the in-app billing helper (IabHelper) in this project (not the real library): it
// answers unpaid. Only a test's own call to grantNextPurchase() makes one purchase flow succeed.
package com.a.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Unlike the library's helper, no call here checks that setup has finished.
 */
public class d {
	/** Consume finished. */
	public interface a_2 {
		void a(j purchase, i result);
	}

	/** Purchase finished. */
	public interface b {
		void a(i result, j purchase);
	}

	/** Setup finished. */
	public interface c {
		void a(i result);
	}

	private static boolean grantNext;
	private final List<j> owned = new ArrayList<>();

	/** The key would check the store's signatures; the stand-in receives none. */
	public d(Context context, String key) {
	}

	/** Test-only: the next purchase flow answers a purchase of its sku. */
	public static void grantNextPurchase() {
		grantNext = true;
	}

	/** Starts setup; it always succeeds. */
	public void a(c listener) {
		listener.a(new i(i.OK, "Setup successful"));
	}

	/** Consumes an owned purchase; without a purchase there is nothing to answer. */
	public void a(j purchase, a_2 listener) {
		// The library consumes on a worker thread and answers later; here the listener is called
		// at once.
		if (purchase != null)
			listener.a(purchase, owned.remove(purchase) ? new i(i.OK, "Consumed") : new i(i.ERROR, "Not owned"));
	}

	/** Runs a purchase flow: unpaid unless a test granted it. */
	public void a(Activity activity, String sku, int requestCode, b listener, String payload) {
		if (!grantNext) {
			listener.a(new i(i.ERROR, "Not paid"), null);
			return;
		}
		grantNext = false;
		j purchase = new j(sku, "{\"productId\":\"" + sku + "\",\"developerPayload\":\"" + payload + "\",\"purchaseToken\":\"" + UUID.randomUUID() + "\"}");
		owned.add(purchase);
		listener.a(new i(i.OK, "Purchased"), purchase);
	}

	/** A purchase flow answers at once and starts no activity, so no result is ever its own. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
