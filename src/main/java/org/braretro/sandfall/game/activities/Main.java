/*
 * Main menu activity: onCreate prepares logging, the preferences editor and, on devices that are
 * not allowed, a Mint session, while setUp wires the menu once its views exist. setUp binds the
 * billing service, seeds first-run bridges, installs a crash handler and attaches click listeners
 * whose choice depends on the paid flag, games played and whether the device is allowed. Static
 * fields (play, playClickListener, googlePlayButtonId) let replacePlayButton swap the Play view
 * later, so setUp must run before it. onResume and onPause start and interrupt a sand-dropping
 * thread, and resetGame wipes app data and preferences before relaunching.
 */
package org.braretro.sandfall.game.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.splunk.mint.Mint;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.AnswerTypes;
import org.braretro.sandfall.game.utils.BillingManager;
import org.braretro.sandfall.game.utils.CrashReporter;
import org.braretro.sandfall.game.utils.ImageCatalog;
import org.braretro.sandfall.game.utils.Log;
import org.braretro.sandfall.game.utils.MiscUtils;
import org.braretro.sandfall.game.utils.Prefs;
import org.braretro.sandfall.game.utils.ScreenMetrics;
import org.braretro.sandfall.simulation.SandLogic;
import org.braretro.sandfall.views.FontFitTextView;

public class Main extends SandGameActivity {

	private SandLogic sandLogic;
	/**
	 * Worker that runs sandDropper; onResume creates a new one each time because a Java Thread
	 * cannot be started twice.
	 */
	private Thread sandDropThread;

	public static AdView adsView;

	/**
	 * Assigned in setUp; this group and adsText are detached from the layout when the paid flag is
	 * set.
	 */
	public static RadioGroup adsOnOffGroup;

	public static View adsText;

	public static RadioButton radioOff;
	public static RadioButton radioOn;

	/**
	 * Created in setUp and attached again by replacePlayButton to each replacement Play view.
	 */
	private static View.OnClickListener playClickListener;

	/**
	 * Generated at runtime in setUp; replacePlayButton places the new Play view above the view
	 * with this id.
	 */
	private static int googlePlayButtonId;
	private Context context;
	private Runnable sandDropper;

	public int requestedScreen;

	/**
	 * When true, resetGame also sets AnswerTypes.keepAnswers to false.
	 */
	protected boolean skipReset = false;

	/**
	 * Current Play or Resume view; replacePlayButton swaps it for a new instance and updates this
	 * field.
	 */
	static FontFitTextView play;

	/**
	 * Opens the leaderboards screen with request code 5002, the code onActivityResult checks for a
	 * reconnect-required result.
	 */
	static void showLeaderboards(Main main) {
		main.startActivityForResult(
				Games.Leaderboards.getAllLeaderboardsIntent(main.getGameHelper().getApiClient()), 5002);
	}

	/**
	 * Opens the achievements screen with request code 5001.
	 */
	static void showAchievements(Main main) {
		main.startActivityForResult(
				Games.Achievements.getAchievementsIntent(main.getGameHelper().getApiClient()), 5001);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			Log.verify();

		} catch (Exception e) {
			// A failure in the first verify is logged and rethrown unchecked, which stops the
			// activity from being created.
			MiscUtils.logException(e);
			throw new RuntimeException(e);
		}

		Log.verify();

		c_3 = null;

		// The editor is assigned before super.onCreate, so it is already set when the base class's
		// onCreate runs.
		prefsEditor = Prefs.getEditor();

		super.onCreate(savedInstanceState);

		// The Mint session starts only when MiscUtils.isDeviceAllowed returns false.
		if (!MiscUtils.isDeviceAllowed())
			Mint.initAndStartSession(Main.this, "YOUR_MINT_API_KEY");

	}

	@Override
	public void onStart() {
		super.onStart();
		Log.verify();

		// Reconnect only while signedIn is still true; SandGameActivity.onSignInFailed() clears it
		// after one of the listed sign-in errors.
		if (!getGameHelper().getApiClient().isConnected()
				&& SandGameActivity.signedIn)
			getGameHelper().getApiClient().connect();
	
	}

	/**
	 * Static flag: onResume sets it to false and onPause sets it to true.
	 */
	public static boolean paused = false;

	/**
	 * Stores the context, sand logic and dropper that onResume uses later. Every view is found
	 * with findViewById and cast, so the content view with these ids must already be set.
	 */
	public final void setUp(Context context, SandLogic sandLogic, Runnable sandDropper) {

		this.context = context;
		this.sandLogic = sandLogic;

		this.sandDropper = sandDropper;

		Log.verify();

		Log.verify();
		
		// Explicit bind to the Play Store billing service; setPackage limits the intent to that
		// package, and onDestroy unbinds the same connection.
		Intent billingintent = new Intent(
				"com.android.vending.billing.InAppBillingService.BIND");
		billingintent.setPackage("com.android.vending");

		bindService(billingintent,
				BillingManager.serviceConnection, Context.BIND_AUTO_CREATE);
		
		new BillingManager(this);

		// Once the game_done flag is stored, the Play button shows the finished label.
		if (Prefs.getFlag(this.getString(org.braretro.sandfall.R.string.game_done),
				false))
			((Button) this.findViewById(org.braretro.sandfall.R.id.play))
					.setText(org.braretro.sandfall.R.string.game_finished);

		adsOnOffGroup = (RadioGroup) this.findViewById(R.id.ads_on_off);
		adsText = this.findViewById(R.id.adsText);
		radioOff = (RadioButton) this.findViewById(R.id.radio0);
		radioOn = (RadioButton) this.findViewById(R.id.radio1);
		checkPreferences();

		ScreenMetrics.update(this);

		// A first launch grants 5 bridges; the flag is cleared just after, so later launches keep
		// the stored count.
		if (Prefs.getFlag("is_first_time", true)) {

			Prefs.putInt("bridges_quantity", 5);

		}

		Prefs.setFlag("is_first_time", false);

		try {

			Log.verify();

			// Devices that are not allowed get a CrashReporter as the default handler, but only
			// when the current handler is not one already, so repeated setUp calls do not replace
			// it.
			if (!MiscUtils.isDeviceAllowed())
				if (Thread.getDefaultUncaughtExceptionHandler() == null
						|| !(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter)) {
					CrashReporter bugReporter = new CrashReporter(
							this.context);

					Thread.setDefaultUncaughtExceptionHandler(bugReporter);

					Log.verify();
				}

			// Paid users have the ads on/off group and its label removed from their parent.
			if (Prefs.getFlag("paid", false)) {
				ViewGroup adsParent = ((ViewGroup) adsOnOffGroup.getParent());
				adsParent.removeView(adsOnOffGroup);
				adsParent.removeView(adsText);
			}

			play = (FontFitTextView) this.findViewById(org.braretro.sandfall.R.id.play);

			Button reset = (Button) this.findViewById(org.braretro.sandfall.R.id.reset);
			FontFitTextView more_games_button = (FontFitTextView) this
					.findViewById(org.braretro.sandfall.R.id.more_games);

			Button googlePlay = (Button) this.findViewById(org.braretro.sandfall.R.id.googlePlay);

			Button showGameFinished = (Button) this
					.findViewById(org.braretro.sandfall.R.id.showGameFinished);

			Button makeARealPlayer = (Button) this
					.findViewById(org.braretro.sandfall.R.id.makeARealPlayer);

			ImageButton about = (ImageButton) this.findViewById(R.id.about);
			ImageButton settings_open = (ImageButton) this
					.findViewById(R.id.settings);

			ImageButton shopping_icon = (ImageButton) this
					.findViewById(R.id.shopping_cart_icon);

			ImageButton noPurchase = (ImageButton) this
					.findViewById(R.id.no_purchase);
			((TextView) adsText).setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);

			playClickListener = new MainPlayClickListener(this);

			// Reset, game-finished and retry buttons work only on allowed devices; on others they
			// are removed from their RelativeLayout parents.
			if (MiscUtils.isDeviceAllowed()) {
				reset.setOnClickListener(new MainButtonListener(this));
				showGameFinished
						.setOnClickListener(new OpenGameFinishedListener(this));
				makeARealPlayer.setOnClickListener(new MainRetryListener(this));
			} else {
				((RelativeLayout) reset.getParent()).removeView(reset);
				((RelativeLayout) showGameFinished.getParent())
						.removeView(showGameFinished);
				((RelativeLayout) makeARealPlayer.getParent())
						.removeView(makeARealPlayer);
			}

			play.setOnClickListener(playClickListener);

			// The fresh id is stored so replacePlayButton can anchor against this button with
			// RelativeLayout.ABOVE.
			googlePlayButtonId = View.generateViewId();
			googlePlay.setId(googlePlayButtonId);
			googlePlay
					.setOnClickListener(new LeaderboardPopupClickListener(this));

			more_games_button
					.setOnClickListener(new DeveloperPageListener(this));
			settings_open.setOnClickListener(new SettingsOpenListener(this));
			about.setOnClickListener(new AboutClickListener(this));

			// From three games played on, noPurchase is removed and the cart icon opens the shop;
			// before that, noPurchase opens a dialog instead.
			if (Prefs.getFloat("games_played", 0) >= 3) {

				RelativeLayout noPurchaseParent = (RelativeLayout) noPurchase
						.getParent();
				noPurchaseParent.removeView(noPurchase);

				shopping_icon
						.setOnClickListener(new ShoppingClickListener(this));

			} else

				noPurchase.setOnClickListener(new ShoppingDialogClickListener(
						this));

			if (radioOn != null)
				radioOn.setOnCheckedChangeListener(new NoAdsToggleListener(
						this));

			// Starts MiscUtils.blinkColors on the Play view with 7000 and the two colours
			// rgb(0,162,232) and rgb(255,93,23).
			MiscUtils.blinkColors(7000, play,
					Color.rgb(0, 0xa2, 0xe8), Color.rgb(0xff, 0x5d,
							0x17));

		} catch (Exception e) {
			MiscUtils.logException(e);
			throw new RuntimeException(e);
		}

		// Set only after every step above succeeds, because any exception is rethrown before
		// reaching this line.
		currentInstance = this;

	}

	/**
	 * Converts every stored key and value to a string; a failure on one entry, such as a null
	 * value, is caught inside the loop, so the other keys are still checked. On allowed devices,
	 * ImageCatalog.verifyPlaceCountries runs afterwards.
	 */
	private static void checkPreferences() {

		Map<String, ?> allPrefs = Prefs.getAll();

		for (String key : allPrefs.keySet())
			try {
				key.length();
				allPrefs.get(key).toString().length();
			} catch (Exception e) {
				Log.verify();
			}

		Log.verify();

		if (MiscUtils.isDeviceAllowed()) {
			ImageCatalog.verifyPlaceCountries();
			
			Log.verify();
		}
	}

	/**
	 * Prefers the Play Store app: it scans the activities that resolve the view intent, and at the
	 * first one from com.android.vending it pins the intent to that component and starts it in a
	 * new task. If none matches, the web link is opened with a plain view intent.
	 */
	public static void openStoreLink(Context context, String appLink,
			String webBrowserLink) {
		Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appLink));

		boolean marketFound = false;

		// find all applications able to handle our rateIntent
		final List<ResolveInfo> otherApps = context.getPackageManager()
				.queryIntentActivities(rateIntent, 0);
		for (ResolveInfo otherApp : otherApps) {
			// look for Google Play application
			if (otherApp.activityInfo.applicationInfo.packageName
					.equals("com.android.vending")) {

				ActivityInfo otherAppActivity = otherApp.activityInfo;
				ComponentName componentName = new ComponentName(
						otherAppActivity.applicationInfo.packageName,
						otherAppActivity.name);
				// make sure it does NOT open in the stack of your activity
				rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// task reparenting if needed
				rateIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				// this make sure only the Google Play app is allowed to
				// intercept the intent
				rateIntent.setComponent(componentName);
				context.startActivity(rateIntent);
				marketFound = true;
				break;

			}
		}

		// if GP not present on device, open web browser
		if (!marketFound) {
			Intent webIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(webBrowserLink));
			context.startActivity(webIntent);
		}
	}

	/**
	 * Requires setUp to have run, since it needs a non-null play and googlePlayButtonId. It builds
	 * a 150x50 px view with the same id and text, puts it above the Google Play button in the old
	 * parent and restarts the blink.
	 */
	public static void replacePlayButton(Context context, Resources resources) {
		if (play == null) {

			// Index 0 is this method, so the message holds it and its three nearest callers.
			StackTraceElement[] stackTrace = new Exception().getStackTrace();

			String trace = stackTrace[0] + " - " + stackTrace[1] + " - " + stackTrace[2]
					+ " - " + stackTrace[3];
			throw new RuntimeException("Play is null: " + trace);

		}

		FontFitTextView newPlay = new FontFitTextView(context);
		// Reusing the id keeps findViewById(R.id.play) in onResume finding the new view.
		newPlay.setId(play.getId());
		int[] dimens = { 150, 50 };
		newPlay.setWidth(dimens[0]);
		newPlay.setHeight(dimens[1]);
		newPlay.setBackground(resources
				.getDrawable(org.braretro.sandfall.R.drawable.lightbluebuttonshape));
		newPlay.setText(play.getText());
		newPlay.setTextColor(Color.rgb(0xff, 0xff, 0x37));
		newPlay.setGravity(Gravity.CENTER);

		LayoutParams params = new LayoutParams(dimens[0], dimens[1]);
		params.addRule(RelativeLayout.ABOVE, googlePlayButtonId);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.topMargin = 10;

		RelativeLayout playParent = (RelativeLayout) play.getParent();

		// The old view is removed before the new one is added, so the parent never holds two views
		// with the same id.
		playParent.removeView(play);
		playParent.addView(newPlay, params);
		newPlay.setOnClickListener(playClickListener);

		// The field now points at the new view, so the next call replaces this one.
		play = newPlay;

		MiscUtils.blinkColors(7000, Main.play,
				Color.rgb(0, 0xa2, 0xe8), Color.rgb(0xff, 0x5d,
						0x17));
	}

	public static boolean keepSignedIn = true;

	/**
	 * True only when games_played equals the number of level images and ROUND ENDED is set. For
	 * example, with 10 images, 10.0 games and the flag set it returns true; with 9.0 games it
	 * returns false.
	 */
	protected static boolean isGameFinished() {
		return Prefs.getFloat("games_played", 0) == ImageCatalog.levelImages
				.size() && Prefs.getFlag("ROUND ENDED", false);
	}

	/**
	 * Signs out, deletes app data, resets static game state and preferences, then relaunches the
	 * app from its launch intent and replaces the Play button. Any failure is logged and rethrown
	 * unchecked.
	 */
	protected final void resetGame() {

		try {

			WalkthroughActivity.isStonehenge = false;

			this.getGameHelper().signOut();

			File cache = getCacheDir();
			// The parent of the cache directory is the app's data directory, so each entry in it
			// except lib is deleted recursively, the cache included.
			File appDir = new File(cache.getParent());
			if (appDir.exists()) {
				String[] children = appDir.list();
				for (String s : children) {
					if (!s.equals("lib")) {
						MiscUtils.deleteRecursive(new File(appDir, s));
					}
				}
			}

			Log.verify();

			TheGame.progress = 0;
			TheGame.playerTouched = false;
			TheGame.limitNoticeShown = false;
			// Preferences are cleared and committed first, then the defaults (volume 100, random
			// ad at 1) are written and committed again, so the defaults survive the wipe.
			Prefs.clear();
			Prefs.commit();
			SandLogic.score = 0;
			SandLogic.bestScore = 0;
			Prefs.remove("first run");
			Prefs.putFloat("volume", 100f);
			Prefs.putInt("random ad at", 1);
			Prefs.commit();

			if (skipReset)
				AnswerTypes.keepAnswers = false;

			// restart the app from its launcher activity
			Intent launchIntent = getBaseContext().getPackageManager()
					.getLaunchIntentForPackage(getBaseContext().getPackageName());
			// CLEAR_TOP finishes activities above the launcher activity if it is already in the
			// task.
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(launchIntent);

			replacePlayButton(this, this.getResources());

		} catch (Exception e) {
			MiscUtils.logException(e);
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void onResume() {

		// Looked up by id each time, so it finds a Play view that replacePlayButton put in place,
		// since that view keeps the same id.
		FontFitTextView play = (FontFitTextView) this
				.findViewById(org.braretro.sandfall.R.id.play);

		Log.verify();

		// Shows Resume and sets the resumed flag when the game is not finished and some progress
		// exists (imageNo not 0, or touched true); otherwise the label is Play.
		if (!isGameFinished()
				&& (Prefs.getInt("imageNo", 0) != 0 || Prefs
						.getBoolean("touched", false))) {

			play.setText(org.braretro.sandfall.R.string.resume);
			Prefs.setFlag("resumed", true);
		} else

			play.setText(org.braretro.sandfall.R.string.play);

		if (TheGame.gameThread != null) {
			TheGame.gameThread.setPaused(false);
		}

		Log.verify();
		
		paused = false;

		// The sand animation runs only when setUp supplied a dropper; colours are cleared first so
		// each resume starts with fresh sand.
		if (this.sandDropper != null) {

			this.sandLogic.clearColors();

			this.sandDropThread = new Thread(sandDropper);
			this.sandDropThread.start();

			Log.verify();
		}

		// Stops both blink animators when the blink animator is still running.
		if (MiscUtils.blinkColorAnimator != null
				&& MiscUtils.blinkColorAnimator.isRunning()) {
			MiscUtils.blinkColorAnimator.end();
			MiscUtils.textColorAnimator.end();
		}

		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;

		// Interrupts the worker started in onResume so the sand drop stops while the activity is
		// in the background.
		this.sandDropThread.interrupt();
	}

	@Override
	protected void onStop() {
		// Writes the shared static shouldStop as the opposite of keepSignedIn before the base
		// class's onStop runs.
		shouldStop = !keepSignedIn;
		if (shouldStop)
			Log.verify();

		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unbinds the connection that setUp bound, only when it is not null.
		if (BillingManager.serviceConnection != null)
			unbindService(BillingManager.serviceConnection);

		Log.verify();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.verify();

		super.onActivityResult(requestCode, resultCode, data);

		// The no-ads purchase is recorded only when a purchase was started and marked completed.
		// purchaseStarted is then cleared on every result, so a later unrelated result cannot
		// record it again.
		if (BillingManager.purchaseStarted && BillingManager.purchaseCompleted) {
			BillingManager.markNoAdsPurchased();
			BillingManager.purchaseCompleted = true;
		}

		BillingManager.purchaseStarted = false;

		// Every result is also passed to the billing helper, whatever its request code.
		BillingManager.billingHelper.handleActivityResult(requestCode, resultCode, data);
		// After a reconnect-required result from the leaderboards screen (5002), the client reconnects.
		if (requestCode == 5002
				&& resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED)
			mHelper.reconnectClient();

	}
}
