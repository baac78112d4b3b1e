/*
 * Connects the billing service to BillingManager. On connect it stores the interface and starts
 * the price query; on disconnect it sets the field to null, so later users of the field see null.
 */
package org.braretro.sandfall.game.utils;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

final class BillingServiceConnection implements ServiceConnection
{
	@Override
	public final void onServiceDisconnected(ComponentName name)
	{
		BillingManager.billingService = null;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service)
	{
		BillingManager.billingService = IInAppBillingService.Stub.asInterface(service);

		Log.logDebug("started purchase thread");

		// The query only builds a bundle and starts a thread; anything thrown while doing so is
		// logged rather than thrown out of the connection callback.
		try
		{
			BillingManager.queryItemDetails();
		}
		catch(Exception ex)
		{
			Log.logExceptionWithFlag(ex, false);
		}
	}
}
