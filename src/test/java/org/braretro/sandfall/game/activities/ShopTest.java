/*
 * Exercises the shop's speed and bridge purchases and the menu's no-ads radio. Every purchase
 * click first throws from MiscUtils.getKey; stopsAtTheKey checks that. choose and chooseNoAds then
 * do the rest of the work by hand: a new billing helper, the consume and purchase listeners, then
 * the purchase dialog or result, which answer() clicks through. setUp clears BillingManager's
 * static prices and flags, since they outlast each test, and the checks read Prefs and Shopping's
 * static radios.
 */
package org.braretro.sandfall.game.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;

import org.braretro.game.activities.MainOfPickThePlace;
import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.BillingManager;
import org.braretro.sandfall.game.utils.Prefs;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The shop and the no-ads radio, through the billing stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	private MainOfPickThePlace main;
	private Shopping shop;

	@Before
	public void setUp() throws Exception {
		main = BehindTheKey.launch();
		BillingManager.prices.clear();
		BillingManager.noAdsActive = BillingManager.noAdsPending = false;
		// a granted purchase leaves this set (it only clears on a shown result)
		Field cancelled = BillingManager.class.getDeclaredField("purchaseCancelled");
		cancelled.setAccessible(true);
		cancelled.set(null, false);
		shop = Robolectric.buildActivity(Shopping.class).setup().get();
	}

	/** Every purchase choice sets up billing first, and that stops at the billing key. */
	private static void stopsAtTheKey(View choice) {
		try {
			choice.performClick();
		} catch (RuntimeException stop) {
			StringWriter trace = new StringWriter();
			stop.printStackTrace(new PrintWriter(trace));
			// The stack trace text must name MiscUtils.getKey, so a throw from anywhere else
			// fails.
			assertTrue(trace.toString(), trace.toString().contains("MiscUtils.getKey"));
			return;
		}
		// Reached only when the click did not throw.
		fail("the choice passed the billing key");
	}

	/** What buySpeed/buyBridges would have done after the key, up to the dialog. */
	private void choose(View choice, String sku, String message) {
		stopsAtTheKey(choice);
		BillingManager.billingHelper = new com.a.a.a.a.d(shop, null);
		BillingManager.setupConsumeListener();
		BillingManager.setupPurchaseListeners(shop);
		// The message is text + price + "!", e.g. "Want to drop sand faster only " + "$1" + "!".
		BillingManager.showPurchaseDialog(message + BillingManager.prices.get(sku) + "!", sku, sku, shop);
	}

	private static AlertDialog answer(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling runs the posted work, so any dialog a click opens is the latest.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void assertRadios(boolean fast, boolean faster, boolean fastest) {
		assertEquals(fast, Shopping.fastRadio.isChecked());
		assertEquals(faster, Shopping.fasterRadio.isChecked());
		assertEquals(fastest, Shopping.reallyFastRadio.isChecked());
	}

	@Test
	public void unpaidSpeedGrantsNothingAndPutsTheRadiosBack() {
		BillingManager.prices.put("fasterfallingspeed", "$1");
		choose(Shopping.fasterRadio, "fasterfallingspeed", shop.getString(R.string.want_to_drop_sand)
				+ shop.getString(R.string.faster) + shop.getString(R.string.only));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Want to drop sand faster only $1!", shadowOf(confirm).getMessage());
		// The chosen radio is already checked while the dialog waits.
		assertRadios(false, true, false);

		AlertDialog cancelled = answer(confirm, DialogInterface.BUTTON_POSITIVE);
		assertEquals(shop.getString(R.string.purchase_cancelled), shadowOf(cancelled).getTitle());
		answer(cancelled, DialogInterface.BUTTON_POSITIVE);
		// The default 2 shows that no speed was stored.
		assertEquals(2, Prefs.getInt("falling speed", 2));
		assertRadios(true, false, false);
	}

	@Test
	public void grantedPurchasesAreStored() {
		BillingManager.prices.put("fastestfallingspeed", "$2");
		BillingManager.prices.put("twenty_bridges", "$3");
		choose(Shopping.reallyFastRadio, "fastestfallingspeed", "fastest ");
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		com.a.a.a.a.d.grantNextPurchase();
		// No further dialog follows the granted confirm.
		assertEquals(confirm, answer(confirm, DialogInterface.BUTTON_POSITIVE));
		// The fastest speed is stored as 4; the faster one is 3, as radiosFollowTheStoredSpeed
		// shows.
		assertEquals(4, Prefs.getInt("falling speed", 2));
		assertRadios(false, false, true);

		choose(shop.findViewById(R.id.twenty_bridges), "twenty_bridges", "20 bridges ");
		com.a.a.a.a.d.grantNextPurchase();
		answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		// Twenty bridges on the default 5 make 25.
		assertEquals(25, Prefs.getInt("bridges_quantity", 5));
	}

	@Test
	public void withoutAPriceTheErrorDialogPutsTheRadiosBackAndNoOnTheConfirmToo() throws Exception {
		// the wait for billing ends: the stand-in service answers, listing no price
		shadowOf(Looper.getMainLooper()).idle();
		// Polls up to 500 × 10 ms, about 5 s, for billing to become ready.
		for (int i = 0; i < 500 && !BillingManager.isReady; i++)
			Thread.sleep(10);
		assertTrue(BillingManager.isReady);
		assertTrue(BillingManager.prices.isEmpty());

		// With no price listed, the error dialog opens instead of the confirm.
		choose(Shopping.fasterRadio, "fasterfallingspeed", "faster ");
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(shop.getString(R.string.error), shadowOf(error).getTitle());
		answer(error, DialogInterface.BUTTON_POSITIVE);
		assertRadios(true, false, false);

		BillingManager.prices.put("fastestfallingspeed", "$2");
		choose(Shopping.reallyFastRadio, "fastestfallingspeed", "fastest ");
		// Refusing the confirm also puts the radios back.
		answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertRadios(true, false, false);
	}

	@Test
	public void radiosFollowTheStoredSpeed() {
		Prefs.putInt("falling speed", 3);
		Prefs.commit();
		shop = Robolectric.buildActivity(Shopping.class).setup().get();
		assertRadios(false, true, false);

		// a result after a speed dialog puts them back to the stored speed
		Shopping.reallyFastRadio.setChecked(true);
		// Flags as a speed dialog leaves them, so the result below goes down the speed path.
		BillingManager.dialogShown = BillingManager.normalSpeedActive = true;
		BillingManager.billingHelper = new com.a.a.a.a.d(shop, null);
		// The canceled result checks the stored speed 3 again, which is the faster radio.
		shop.onActivityResult(10001, Activity.RESULT_CANCELED, null);
		assertRadios(false, true, false);

		// the speed already bought is not sold again: no billing, and its radio is cleared
		Shopping.fasterRadio.performClick();
		assertRadios(false, false, false);

		// the fast radio goes back to the normal speed
		Shopping.fastRadio.performClick();
		assertEquals(2, Prefs.getInt("falling speed", 2));
		assertRadios(true, false, false);
	}

	/** The no-ads radio, wired as Main.setUp would have, then what NoAdsToggleListener does after the key. */
	private void chooseNoAds(boolean granted) {
		// Cleared on each call, since the second call follows a first one.
		BillingManager.noAdsActive = false;
		// Main's static fields are wired from the launcher's layout.
		Main.adsOnOffGroup = (RadioGroup) main.findViewById(R.id.ads_on_off);
		Main.adsText = main.findViewById(R.id.adsText);
		Main.radioOff = (RadioButton) main.findViewById(R.id.radio0);
		Main.radioOn = (RadioButton) main.findViewById(R.id.radio1);
		Main.radioOn.setOnCheckedChangeListener(new NoAdsToggleListener(main));
		stopsAtTheKey(Main.radioOn);
		BillingManager.billingHelper = new com.a.a.a.a.d(main, null);
		BillingManager.setupConsumeListener();
		// Flags as NoAdsToggleListener leaves them before billing.
		BillingManager.noAdsPending = BillingManager.purchaseStarted = true;
		BillingManager.setupPurchaseListeners(main);
		// With no price listed, the result is shown at once; otherwise the confirm dialog opens.
		if (BillingManager.prices.get("no_ads") == null)
			BillingManager.showPurchaseResult("no_ads", main);
		else
			BillingManager.showPurchaseDialog(main.getString(R.string.no_ads_just) + BillingManager.prices.get("no_ads")
					+ "!", "no_ads", main.getString(R.string.no_ads), main);
		if (granted)
			com.a.a.a.a.d.grantNextPurchase();
		answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void noAdsRadioOnTheMenu() throws Exception {
		// unpaid, with no price listed: the ads radio is back on
		chooseNoAds(false);
		assertTrue(Main.radioOff.isChecked());
		assertFalse(Main.radioOn.isChecked());
		assertFalse(Prefs.getFlag("paid", false));

		// granted on a new menu: no-ads is paid and the ads radios leave the menu
		main = BehindTheKey.launch();
		BillingManager.prices.put("no_ads", "$4");
		chooseNoAds(true);
		assertTrue(Prefs.getFlag("paid", false));
		// A null parent shows the view was removed from the menu.
		assertNull(Main.adsOnOffGroup.getParent());
		assertNull(Main.adsText.getParent());
	}
}
