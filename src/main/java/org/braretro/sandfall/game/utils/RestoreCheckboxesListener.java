/*
 * Button of the error dialog. It restores no-ads when that sku or a pending no-ads purchase is
 * involved, then resets the speed radios from the stored falling speed.
 */
package org.braretro.sandfall.game.utils;

import android.content.DialogInterface;

import org.braretro.sandfall.game.activities.Shopping;

final class RestoreCheckboxesListener implements DialogInterface.OnClickListener
{
	private final String sku;

	RestoreCheckboxesListener(String sku)
	{
		this.sku = sku;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Calling equals on the constant accepts a null sku without throwing.
		if("no_ads".equals(sku) || BillingManager.noAdsPending)
		{
			BillingManager.noAdsActive = true;
			BillingManager.markNoAdsPurchased();
			BillingManager.noAdsPending = false;
		}

		// Skipped while the Shopping screen has not built its radios yet.
		if(Shopping.fastRadio != null)
		{
			int speed = Prefs.getInt("falling speed", 2);

			Shopping.fastRadio.setChecked(speed == 2);
			Shopping.fasterRadio.setChecked(speed == 3);
			Shopping.reallyFastRadio.setChecked(speed == 4);
		}
	}
}
