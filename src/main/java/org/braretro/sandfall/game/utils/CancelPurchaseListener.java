/*
 * Button handler for the cancelled-purchase dialog. It reapplies the no-ads choice and sets the
 * speed radios from the stored falling speed.
 */
package org.braretro.sandfall.game.utils;

import android.content.DialogInterface;

import org.braretro.sandfall.game.activities.Shopping;

final class CancelPurchaseListener implements DialogInterface.OnClickListener
{
	private final String sku;

	CancelPurchaseListener(String sku)
	{
		this.sku = sku;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// A pending no-ads purchase also counts here, because a failed purchase reports its dialog
		// with an empty sku.
		if(sku.equals("no_ads") || BillingManager.noAdsPending)
		{
			BillingManager.markNoAdsPurchased();
			BillingManager.noAdsPending = false;
		}

		// The Shopping radios are null until that screen has built them. A stored speed of 2, 3 or
		// 4 checks exactly one radio; any other value leaves all three unchecked.
		if(Shopping.fastRadio != null)
		{
			int speed = Prefs.getInt("falling speed", 2);

			Shopping.fastRadio.setChecked(speed == 2);
			Shopping.fasterRadio.setChecked(speed == 3);
			Shopping.reallyFastRadio.setChecked(speed == 4);
		}
	}
}
