/*
 * Store screen for falling speeds and bridge packs. onCreate binds the Play billing service
 * through BillingManager's shared connection and wires three speed radios and six bridge buttons
 * to their listeners. It then checks the radio for the stored "falling speed". The radios are
 * static, so listeners such as FastSpeedListener change them without a reference to this activity.
 * buyBridges and buySpeed set up BillingManager, wait until it is ready and show a purchase
 * dialog. onActivityResult passes the result to BillingManager's helper, and onDestroy undoes the
 * binding.
 */
package org.braretro.sandfall.game.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.BillingManager;
import org.braretro.sandfall.game.utils.Log;
import org.braretro.sandfall.game.utils.Prefs;

public class Shopping extends Activity {
	/** falling speed options */
	public static RadioButton fastRadio, fasterRadio, reallyFastRadio;
	/** bridge purchase buttons */
	private Button fiveBridgesButton, twentyBridgesButton, fiftyBridgesButton, 
			hundredBridgesButton, twoFiftyBridgesButton, fiveHundredBridgesButton;
	/** billing helper */
	private com.a.a.a.a.d billingHelper;
	
	@Override
    public void onCreate(final Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
        setContentView(R.layout.shopping);
        setTitle(R.string.store);
        
        // setPackage limits the intent to the Play Store's billing service. BIND_AUTO_CREATE
        // starts the service if it is not running.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");  
        serviceIntent.setPackage("com.android.vending");  
        bindService(serviceIntent, BillingManager.serviceConnection, BIND_AUTO_CREATE);  
        
        Button okButton = (Button) findViewById(R.id.ok);
        Button cancel = (Button) findViewById(R.id.cancel);

        okButton.setOnClickListener(new ShoppingCloseClickListener(this));
        
        cancel.setOnClickListener(new ShoppingCloseListener(this));
        fastRadio = (RadioButton) findViewById(R.id.fast);
        fasterRadio = (RadioButton) findViewById(R.id.faster);
        reallyFastRadio = (RadioButton) findViewById(R.id.really_fast);
        fiveBridgesButton = (Button) findViewById(R.id.five_bridges);
        twentyBridgesButton = (Button) findViewById(R.id.twenty_bridges);
        fiftyBridgesButton = (Button) findViewById(R.id.fifty_bridges);
        hundredBridgesButton = (Button) findViewById(R.id.hundred_bridges);
        twoFiftyBridgesButton = (Button) findViewById(R.id.two_fifty_bridges);
        fiveHundredBridgesButton = (Button) findViewById(R.id.five_hundred_bridges);
        
        Log.logDebug("size: " + fiveHundredBridgesButton.getMeasuredWidth());
        
        // Each radio gets its own listener, which stores its speed value and unchecks the others.
        Shopping.fastRadio.setOnClickListener(new FastSpeedListener(this));
        Shopping.fasterRadio.setOnClickListener(new FasterSpeedClickListener(this));
        Shopping.reallyFastRadio.setOnClickListener(new FastestSpeedClickListener(this));
        
        fiveBridgesButton.setWidth(10);
        
        fiveBridgesButton.setOnClickListener(new FiveBridgesClickListener(this));
        twentyBridgesButton.setOnClickListener(new TwentyBridgesClickListener(this));
        fiftyBridgesButton.setOnClickListener(new FiftyBridgesClickListener(this));
        hundredBridgesButton.setOnClickListener(new HundredBridgesClickListener(this));
        twoFiftyBridgesButton.setOnClickListener(new TwoFiftyBridgesClickListener(this));
        fiveHundredBridgesButton.setOnClickListener(new FiveHundredBridgesClickListener(this));
        
        // Stored values 2, 3 and 4 check fast, faster and really fast; any other value leaves the
        // radios as the layout set them.
        if (Prefs.getInt("falling speed", 2) == 2) {
        	Shopping.fastRadio.setChecked(true);
        	Shopping.fasterRadio.setChecked(false);
        	Shopping.reallyFastRadio.setChecked(false);
        } else if (Prefs.getInt("falling speed", 2) == 3) {
        	Shopping.fastRadio.setChecked(false);
        	Shopping.fasterRadio.setChecked(true);
        	Shopping.reallyFastRadio.setChecked(false);
        } else if (Prefs.getInt("falling speed", 2) == 4) {
        	Shopping.fastRadio.setChecked(false);
        	Shopping.fasterRadio.setChecked(false);
        	Shopping.reallyFastRadio.setChecked(true);
        }
	}

	/** connects to billing, waits for it to be ready and asks to buy bridges */
	static void buyBridges(final Shopping shopping, final String price, final String amount,
			final String sku, final String title) {
		// All three setup calls run on every purchase before the wait below.
		BillingManager.initBillingHelper(shopping);
		BillingManager.setupConsumeListener();
		BillingManager.setupPurchaseListeners(shopping);
		// Spins on the calling thread until isReady is true; nothing after it runs until
		// then.
		while (!BillingManager.isReady) {}
		// With a null price, no dialog is built; the purchase result is reported with null
		// instead.
		if (price == null) {
			BillingManager.showPurchaseResult(price, shopping);
		} else {
			// The prompt is the "want" text, the amount, the "bridges only" text, the price and
			// "!"; amount "20" and price "$1.99" put "20" and "$1.99" in those places.
			BillingManager.showPurchaseDialog(shopping.getString(R.string.want) + amount
					+ shopping.getString(R.string._bridges_only) + price + "!", sku, title, shopping);
		}
	}

	/** connects to billing, waits for it to be ready and asks to buy a falling speed */
	static void buySpeed(final Shopping shopping, final String price, final String speed,
			final String sku, final String title) {
		BillingManager.initBillingHelper(shopping);
		BillingManager.setupConsumeListener();
		BillingManager.setupPurchaseListeners(shopping);
		// The same busy wait as in buyBridges, so the speed dialog appears only after isReady
		// turns true.
		while (!BillingManager.isReady) {}
		BillingManager.showPurchaseDialog(shopping.getString(R.string.want_to_drop_sand) + speed
				+ shopping.getString(R.string.only) + price + "!", sku, title, shopping);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unbinds only when the shared connection exists; the binding was made in onCreate.
		if (BillingManager.serviceConnection != null) {
			unbindService(BillingManager.serviceConnection);  
		}
        
        billingHelper = null;
	}
	
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.logDebug("Speed purchase canceled");
		// Only after a dialog was shown while normal speed is active are the radios reset to the
		// saved speed, so exactly the stored value's radio stays checked.
		if (BillingManager.dialogShown && BillingManager.normalSpeedActive) {
			int fallingSpeed = Prefs.getInt("falling speed", 2);
			Shopping.fastRadio.setChecked(fallingSpeed == 2);
			Shopping.fasterRadio.setChecked(fallingSpeed == 3);
			Shopping.reallyFastRadio.setChecked(fallingSpeed == 4);
			BillingManager.normalSpeedActive = true;
		}

		// Cleared on every result, so the next result starts with no dialog recorded.
		BillingManager.dialogShown = false;
		// Every result, billing or not, goes to BillingManager's shared helper.
		BillingManager.billingHelper.handleActivityResult(requestCode, resultCode, data);
	}
}
