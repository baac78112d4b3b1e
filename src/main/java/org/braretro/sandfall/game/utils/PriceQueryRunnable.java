/*
 * Background task that asks the billing service for details of the skus in the request bundle. It
 * copies each returned productId and its price into BillingManager.prices, then marks the manager
 * ready.
 */
package org.braretro.sandfall.game.utils;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class PriceQueryRunnable implements Runnable
{
	private final Bundle requestBundle;

	PriceQueryRunnable(Bundle requestBundle)
	{
		this.requestBundle = requestBundle;
	}

	@Override
	public final void run()
	{
		try
		{
			Bundle skuDetails = BillingManager.billingService.getSkuDetails(3, "org.braretro.game.activities", "inapp", requestBundle);

			// Only response code 0 reads the details list. Any other code still falls through and
			// sets isReady with no new prices.
			if(skuDetails.getInt("RESPONSE_CODE") == 0)
			{
				ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");

				for(String thisResponse : responseList)
				{
					// A malformed entry is skipped without stopping the rest of the list.
					try
					{
						JSONObject object = new JSONObject(thisResponse);
						String sku = object.getString("productId");
						String price = object.getString("price");
						BillingManager.prices.put(sku, price);
					}
					catch(JSONException e)
					{
						e.printStackTrace();
					}
				}
			}

			Log.logDebug("Done getting prices");

			BillingManager.isReady = true;
		}
		catch(RemoteException e)
		{
			Log.logDebug(e.toString());
		}
	}
}
