/*
 * Positive button of the purchase dialog. It sets the cancelled flag and passes the sku, the
 * activity and consumeFinishedListener to billingHelper.a.
 */
package org.braretro.sandfall.game.utils;

import android.app.Activity;
import android.content.DialogInterface;

final class PurchaseClickListener implements DialogInterface.OnClickListener
{
	private final Activity activity;
	private final String sku;

	PurchaseClickListener(Activity activity, String sku)
	{
		this.activity = activity;
		this.sku = sku;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Set before the helper call, so any failure reported afterwards shows the cancelled
		// dialog; showPurchaseResult clears the flag again.
		BillingManager.purchaseCancelled = true;

		BillingManager.billingHelper.a(activity, sku, 10001, BillingManager.consumeFinishedListener, "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
	}
}
