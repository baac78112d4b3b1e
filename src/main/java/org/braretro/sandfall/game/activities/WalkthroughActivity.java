package org.braretro.sandfall.game.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.ImageCatalog;
import org.braretro.sandfall.game.utils.Log;
import org.braretro.sandfall.game.utils.MiscUtils;
import org.braretro.sandfall.game.utils.Prefs;
import org.braretro.sandfall.game.utils.ScreenMetrics;

/**
 * generates the help/how to play view for stonehenge or the full screen before the game starts
 */
public class WalkthroughActivity extends Activity {
	public static int introBackground;
	/** background of the second page outside Stonehenge */
	public static int tutorialBackground;
	public static int unusedBackground;
	/** background of the only page of the Stonehenge help */
	public static int helpBackground;
	public static int endBackground;
	/** image of the first page outside Stonehenge */
	public static int firstPageDrawable;
	public static int lastPageDrawable;
	/** animation of the current page's background */
	public static AnimationDrawable pageAnimation;
	/** next/continue button */
	static Button nextButton = null;
	/** true when the single-page Stonehenge help is shown */
	public static boolean isStonehenge = false;
	/** height of the next button as a fraction of the display height */
	private final float nextButtonHeight = (float) (ScreenMetrics.getHeight() / 8.5);

	ViewPager viewPager;
	/** view pager image view */
	private static ImageView pageImage;
	/** dot marking the current page */
	private ImageView coloredDot;
	/** dot marking the other page */
	private ImageView emptyDot;

	/**
	 * Set each time a Stonehenge page is inflated; 0 until then.
	 */
	long helpStartTime = 0;

	/**
	 * true when the back button is pressed, so the help popup is explicitly
	 * closed
	 */
	protected boolean backPressed = false;

	@Override
	protected void onCreate(final Bundle bundle) {
		super.onCreate(bundle);

		setContentView(R.layout.walkthrough_activity);

		viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(new HelpPagerAdapter());
		viewPager.setOnPageChangeListener(new PageChangeListener());

		nextButton = (Button) findViewById(R.id.next_button);
		nextButton.setHeight((int) nextButtonHeight);

		nextButton.setOnClickListener(new WalkthroughClickListener(this));
		ActionBar.LayoutParams params = new ActionBar.LayoutParams((ScreenMetrics
				.getWidth() / 18), (ScreenMetrics.getWidth() / 18));

		emptyDot = new ImageView(this);
		emptyDot.setBackgroundResource(R.drawable.not_colored);
		// With a screen width of 1600, x = 800 - 10 = 790, and the coloured dot sits 20 px further left at
		// 770.
		int x = ScreenMetrics.getWidth() / 2 - ScreenMetrics
				.getWidth() / 160;
		emptyDot.setX(x);
		emptyDot.setY(2);

		coloredDot = new ImageView(this);
		coloredDot.setBackgroundResource(R.drawable.colored);
		coloredDot.setX(ScreenMetrics.getWidth() / 2 - 20
				- ScreenMetrics.getWidth() / 160);
		coloredDot.setY(2);
		coloredDot.setId(123);

		emptyDot.setLayoutParams(params);
		coloredDot.setLayoutParams(params);

		// only show gray/red dots that are used to indicate shown slides
		if (!(Prefs.getInt("imageNo", 0) == 2 && Prefs.getFlag(
				"first time ever", true))) {
			((RelativeLayout) findViewById(R.id.walkthrough_layout))
					.addView(emptyDot);
			((RelativeLayout) findViewById(R.id.walkthrough_layout))
					.addView(coloredDot);
		}

		Prefs.putString("curr game", ImageCatalog.getLevelTitle(0.0F));
		Prefs.commit();
		Log.logDebug("isStonehenge? " + isStonehenge);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Marked as shown on destroy, however the walkthrough was left.
		Prefs.setFlag("showedTheTutorial", true);
		Prefs.commit();

		// The static views would keep this destroyed activity alive.
		nextButton = null;
		pageImage = null;
		pageAnimation = null;

		Runtime.getRuntime().gc();
	}

	@Override
	public void onPause() {
		super.onPause();

		Log.logDebug("in onPause");
		// Only a close by back or the button routes on and finishes; home or the screen going
		// off leaves the walkthrough as it is.
		if (!backPressed) {
			return;
		}

		// when closed with back outside the bridges help, go to the main menu,
		// the game or the level selection; otherwise return to the game
		if (backPressed && Prefs.getFlag("not in bridges help", true)) {
			Log.logDebug("canClose");
			Intent myIntent = null;
			if (Prefs.getFlag("not in bridges help", true)) {
				Log.logDebug("in not in bridges help");
				// A launch intent with CLEAR_TOP returns to the app's entry activity and drops the
				// activities above it.
				if (Prefs.getFlag("return to main", false)) {
					Context context = getBaseContext();
					PackageManager pm = context.getPackageManager();
					myIntent = pm.getLaunchIntentForPackage(context
							.getPackageName());
					myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				} else if (Prefs.getFloat("games_played", 0) == 0) {
					myIntent = new Intent(this, TheGame.class);
					myIntent.putExtra("calling class", getClass().getName());
				} else {
					myIntent = new Intent(this, SelectLevel.class);
				}
				startActivity(myIntent);
			}
		} else {
			// return to the game
			Intent myIntent = new Intent(this, TheGame.class);
			startActivity(myIntent);
		}
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// Set before super, which finishes the activity and so leads to onPause reading the flag.
		backPressed = true;
		super.onBackPressed();
	}

	/** This is the adapter responsible for inflating the custom views */
	final class HelpPagerAdapter extends android.support.v4.view.PagerAdapter {
		/** the owning activity */
		private WalkthroughActivity activity;

		HelpPagerAdapter() {
			super();
			activity = WalkthroughActivity.this;
			@SuppressWarnings("unused")
			int displayHeight = ScreenMetrics.getHeight();
			int displayWidth = ScreenMetrics.getWidth();
			@SuppressWarnings("unused")
			int pageHeight = ScreenMetrics.getWidth() / 2;
			@SuppressWarnings("unused")
			int pageWidth = ScreenMetrics.getWidth() / 2;
			@SuppressWarnings("unused")
			int desiredImageHeight = (int) (displayWidth / 1.88);
			@SuppressWarnings("unused")
			int desiredImageWidth = ScreenMetrics.getWidth();
			@SuppressWarnings("unused")
			float nextButtonHeight = (float) (ScreenMetrics.getHeight() / 8.5);
		}

		@Override
		public final int getCount() {
			// Returns 2 outside Stonehenge and 1 inside; the positions handled below match these
			// counts.
			if (!isStonehenge) {
				return 2;
			}
			return 1;
		}

		@Override
		public final boolean isViewFromObject(final View view, final Object object) {
			// The identity check works because the inflate method returns the page view itself as
			// its key.
			return (view == object);
		}

		/* inflates the page at the given position */
		@Override
		@SuppressWarnings("deprecation")
		public final Object instantiateItem(final View vPager, final int vPosition) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View v = inflater.inflate(R.layout.walkthrough_single_view, null);
			// Static and overwritten on each inflate, so it refers to the most recently inflated
			// page, not necessarily the visible one.
			WalkthroughActivity.pageImage = (ImageView) v
					.findViewById(R.id.image_view);

			if (!isStonehenge) {
				switch (vPosition) {
				/** 1st slide page opened */
				case 0:
					WalkthroughActivity.pageImage.setImageDrawable(activity
							.getResources()
							.getDrawable(firstPageDrawable));
					// The image_view background must be an AnimationDrawable or null, or this cast
					// throws.
					pageAnimation = (AnimationDrawable) WalkthroughActivity.pageImage
							.getBackground();
					MiscUtils.blink(2000, WalkthroughActivity.nextButton);
					break;
				/** 2nd slide Page Opened */
				case 1:
					WalkthroughActivity.pageImage
							.setBackgroundResource(tutorialBackground);
					pageAnimation = (AnimationDrawable) WalkthroughActivity.pageImage
							.getBackground();
					break;
				default:
					break;
				}
			} else {
				activity.helpStartTime = System.currentTimeMillis();
				switch (vPosition) {
				/** 1st slide page opened */
				case 0:
					WalkthroughActivity.nextButton
							.setText(R.string.continue_playing);
					WalkthroughActivity.nextButton
							.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (nextButton.getTextSize() * 0.8));
					WalkthroughActivity.pageImage
							.setBackgroundResource(helpBackground);
					// Clearing this flag sends a later back press in onPause to the branch that
					// returns to the game.
					Prefs.setFlag("not in bridges help", false);
					Prefs.commit();
					AnimationDrawable frameAnimation = (AnimationDrawable) WalkthroughActivity.pageImage
							.getBackground();
					frameAnimation.start();
					MiscUtils.blink(10000, WalkthroughActivity.nextButton);
					break;
				default:
					break;
				}
			}
			((ViewPager) vPager).addView(v, 0);
			return v;
		}

		/* removes the page view from the pager */
		@Override
		public final void destroyItem(final ViewGroup container, final int position,
				final Object object) {
			container.removeView((View) object);
		}

	}

	/** moves the page dots and updates the next button when the page changes */
	final class PageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * the walkthrough activity that corresponds to the view pager instance
		 */
		private WalkthroughActivity activity;

		PageChangeListener() {
			activity = WalkthroughActivity.this;
		}

		@Override
		public final void onPageScrolled(final int position, final float positionOffset) {
		}

		@Override
		public final void onPageSelected(final int position) {
			switch (position) {
			/** first page selected */
			case 0:
				// Page 0 puts the coloured dot on the left; page 1 swaps the two dots.
				int x = ScreenMetrics.getWidth() / 2 - ScreenMetrics
						.getWidth() / 160;
				activity.emptyDot.setX(x);
				activity.coloredDot.setX(ScreenMetrics.getWidth() / 2
						- 20 - ScreenMetrics.getWidth() / 160);
				WalkthroughActivity.nextButton.setText(activity
						.getString(R.string.next) + "!");

				// pageAnimation comes from the most recently inflated page, set in the adapter.
				WalkthroughActivity.pageAnimation.stop();
				break;
			/** second page selected */
			case 1:
				int x1 = ScreenMetrics.getWidth() / 2 - ScreenMetrics
						.getWidth() / 160;
				activity.coloredDot.setX(x1);
				activity.emptyDot.setX(ScreenMetrics.getWidth() / 2 - 20
						- ScreenMetrics.getWidth() / 160);
				WalkthroughActivity.pageAnimation.start();
				WalkthroughActivity.nextButton.setText(R.string.start_playing);
				activity.viewPager.setCurrentItem(2, true);

				// Ends the animators from the previous blink before starting a 5500 ms one.
				MiscUtils.blinkColorAnimator.end();
				MiscUtils.textColorAnimator.end();
				MiscUtils.blink(5500, WalkthroughActivity.nextButton);
				break;
			default:
				break;
			}
		}
	}
}
