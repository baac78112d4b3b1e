/*
 * Callback passed to the purchase call. It always forwards the purchase and
 * purchaseFinishedListener to billingHelper.a, and also shows the result dialog when result.b() is
 * true.
 */
package org.braretro.sandfall.game.utils;

import android.app.Activity;

final class PurchaseResultListener implements com.a.a.a.a.d.b
{
	private final Activity activity;

	PurchaseResultListener(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void a(com.a.a.a.a.i result, com.a.a.a.a.j purchase)
	{
		Log.logDebug("in OnIabPurchaseFinishedListener");

		BillingManager.billingHelper.a(purchase, BillingManager.purchaseFinishedListener);

		if(result.b())
		{
			BillingManager.showPurchaseResult("", activity);
		}
	}
}
