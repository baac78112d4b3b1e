/*
 * Callback that, when result.b() is false, passes the purchase and
 * BillingManager.purchaseFinishedListener on to billingHelper.a.
 */
package org.braretro.sandfall.game.utils;

final class ConsumeFinishedListener implements com.a.a.a.a.d.b
{
	@Override
	public final void a(com.a.a.a.a.i result, com.a.a.a.a.j purchase)
	{
		if (!result.b())
		{
			Log.logDebug("ready to consume");
			BillingManager.billingHelper.a(purchase, BillingManager.purchaseFinishedListener);
		}
	}
}
