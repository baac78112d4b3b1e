/*
 * Holds the in-app purchase state as static fields that the listener classes in this package read
 * and write, and runs the purchase flow. The constructor clears isReady and builds the helper.
 * Once the billing service connects, queryItemDetails starts a background thread that fills
 * prices. showPurchaseDialog offers a purchase only for a sku that has a price. Otherwise, and
 * whenever a purchase fails, showPurchaseResult shows an error or cancelled dialog, and its button
 * resyncs the ad and speed controls.
 */
package org.braretro.sandfall.game.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.activities.Main;

public final class BillingManager
{
	public static IInAppBillingService billingService;
	public static com.a.a.a.a.d billingHelper;
	public static ServiceConnection serviceConnection = new BillingServiceConnection();
	/**
	 * isReady is cleared by the constructor and set true by whichever finishes first: the price
	 * query thread or the helper setup callback.
	 */
	public static boolean isReady, dialogShown = false, adsEnabled = true, normalSpeedActive = true, speedUpgradeAvailable;
	public static boolean noAdsActive = false, noAdsPending = false;
	/**
	 * Maps each sku to its display price. The price query thread writes it and the dialog code
	 * reads it; a missing key means no price came back for that sku.
	 */
	public static Map<String, String> prices = new HashMap<String, String>();
	public static com.a.a.a.a.d.a_2 purchaseFinishedListener;
	public static com.a.a.a.a.d.b consumeFinishedListener;
	static boolean purchaseCancelled = false;

	public static void queryItemDetails()
	{
		ArrayList<String> skuList = new ArrayList<String>();
		skuList.add("no_ads");
		skuList.add("fasterfallingspeed");
		skuList.add("fastestfallingspeed");
		skuList.add("five_bridges");
		skuList.add("twenty_bridges");
		skuList.add("fifty_bridges");
		skuList.add("hundred_bridges");
		skuList.add("two_fifty_bridges");
		skuList.add("five_hundred_bridges");

		Bundle query = new Bundle();
		query.putStringArrayList("ITEM_ID_LIST", skuList);

		// getSkuDetails is a blocking remote call, so it runs on its own thread and not on the
		// caller's.
		new Thread(new PriceQueryRunnable(query)).start();
	}

	public BillingManager(Activity activity)
	{
		isReady = false;

		initBillingHelper(activity);
	}

	public static void markNoAdsPurchased()
	{
		noAdsActive = true;
		Main.radioOff.setChecked(true);
		Main.radioOn.setChecked(false);
	}

	public static void showPurchaseDialog(String price, final String sku, String alias, final Activity activity)
	{
		// A sku with no fetched price goes straight to the result dialog instead of the purchase
		// prompt. This includes every sku while prices are still loading.
		if(prices.get(sku) == null)
		{
			showPurchaseResult(sku, activity);
		}
		else
		{
			new AlertDialog.Builder(activity).setTitle(alias).setMessage(price)
					.setPositiveButton(android.R.string.yes, new PurchaseClickListener(activity, sku)).setNegativeButton(android.R.string.no, new RefreshCheckboxesListener(sku))
					.setIcon(android.R.drawable.ic_dialog_alert).show();
		}
	}

	public static void setupPurchaseListeners(final Activity activity)
	{
		Log.logDebug("in base updatePurchases");

		purchaseFinishedListener = new PurchaseFinishedListener(activity);

		consumeFinishedListener = new PurchaseResultListener(activity);
	}

	public static void initBillingHelper(Activity activity)
	{
		billingHelper = new com.a.a.a.a.d(activity, MiscUtils.getKey());

		billingHelper.a(new SetupFinishedListener());
	}

	public static void setupConsumeListener()
	{
		consumeFinishedListener = new ConsumeFinishedListener();
	}

	public static boolean purchaseStarted = false;
	public static boolean purchaseCompleted;

	public static void showPurchaseResult(String containerText, Activity activity)
	{
		// PurchaseClickListener sets purchaseCancelled when the user confirms a purchase, so a
		// failure after that confirmation shows the cancelled text; any other failure shows the
		// generic error.
		if(!purchaseCancelled)
		{
			new AlertDialog.Builder(activity).setTitle(R.string.error).setMessage(R.string.an_error_occured)
					.setPositiveButton(android.R.string.yes, new RestoreCheckboxesListener(containerText)).show();
		}
		else
		{
			new AlertDialog.Builder(activity).setTitle(R.string.purchase_cancelled).setMessage(R.string.you_have_cancelled_your_purchase)
					.setPositiveButton(android.R.string.yes, new CancelPurchaseListener(containerText)).show();
		}

		// Reset after every dialog, so the next failure starts from the error case again.
		purchaseCancelled = false;
	}
}
