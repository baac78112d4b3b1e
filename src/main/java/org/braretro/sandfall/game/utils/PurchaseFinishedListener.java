/*
 * Applies a successful purchase according to its sku. Speed upgrades set the Shopping radios and
 * the stored falling speed, bridge packs add to the stored bridge count, and no-ads sets the paid
 * flag and removes the ad controls from Main. All changes are committed once at the end. A failed
 * result shows the result dialog with an empty sku.
 */
package org.braretro.sandfall.game.utils;

import android.app.Activity;
import android.view.ViewGroup;

import org.braretro.sandfall.game.activities.Main;
import org.braretro.sandfall.game.activities.Shopping;

final class PurchaseFinishedListener implements com.a.a.a.a.d.a_2
{
	private final Activity activity;

	PurchaseFinishedListener(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void a(com.a.a.a.a.j purchase, com.a.a.a.a.i result)
	{
		Log.logDebug("ended purchase");

		if(result.a())
		{
			Log.logDebug("success");
			Log.logWtf(purchase.b());

			// The stored speeds 3 and 4 are the same values the dialog listeners map back to
			// fasterRadio and reallyFastRadio. The Shopping radios must already exist when this
			// runs.
			if(purchase.a().equals("fasterfallingspeed"))
			{
				Shopping.fastRadio.setChecked(false);
				Shopping.fasterRadio.setChecked(true);
				Shopping.reallyFastRadio.setChecked(false);
				BillingManager.normalSpeedActive = false;
				Prefs.putInt("falling speed", 3);
			}
			else if(purchase.a().equals("fastestfallingspeed"))
			{
				Shopping.fastRadio.setChecked(false);
				Shopping.fasterRadio.setChecked(false);
				Shopping.reallyFastRadio.setChecked(true);
				BillingManager.normalSpeedActive = false;
				BillingManager.speedUpgradeAvailable = false;
				Prefs.putInt("falling speed", 4);
			}
			else if(purchase.a().equals("five_bridges"))
			{
				// An unset count starts from 5, so the first five-pack gives 10.
				Prefs.putInt("bridges_quantity", Prefs.getInt("bridges_quantity", 5) + 5);
			}
			else if(purchase.a().equals("twenty_bridges"))
			{
				Prefs.putInt("bridges_quantity", Prefs.getInt("bridges_quantity", 5) + 20);
			}
			else if(purchase.a().equals("fifty_bridges"))
			{
				Log.logDebug("in fifty bridges");

				Prefs.putInt("bridges_quantity", Prefs.getInt("bridges_quantity", 5) + 50);
			}
			else if(purchase.a().equals("hundred_bridges"))
			{
				Prefs.putInt("bridges_quantity", Prefs.getInt("bridges_quantity", 5) + 100);
			}
			else if(purchase.a().equals("two_fifty_bridges"))
			{
				Prefs.putInt("bridges_quantity", Prefs.getInt("bridges_quantity", 5) + 250);
			}
			else if(purchase.a().equals("five_hundred_bridges"))
			{
				Prefs.putInt("bridges_quantity", Prefs.getInt("bridges_quantity", 5) + 500);
			}
			else if(purchase.a().equals("no_ads"))
			{
				// The parent is looked up once from adsOnOffGroup and used for both removals, so
				// adsText must have the same parent.
				BillingManager.noAdsPending = false;
				BillingManager.adsEnabled = false;
				Prefs.setFlag("paid", true);
				ViewGroup vg = (ViewGroup)Main.adsOnOffGroup.getParent();
				vg.removeView(Main.adsOnOffGroup);
				vg.removeView(Main.adsText);
			}

			// A single commit covers whichever branch ran; an unmatched sku writes nothing new.
			Prefs.commit();

			Log.logDebug("commited");
		}
		else
		{
			Log.logDebug("error");

			// With an empty sku, the dialog's button restores no-ads only if noAdsPending is set.
			BillingManager.showPurchaseResult("", activity);
		}
	}
}
