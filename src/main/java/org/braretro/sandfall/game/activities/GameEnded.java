/*
 * Runs the results screen shown when a round ends: a pager of the round's images with one dot per
 * page, the place name of the visible page, each image's score with their sum, and buttons for the
 * menu, sharing and image attribution. onCreate loads an interstitial ad, adds the stage's draw
 * score once to an encrypted running total, checks achievements, submits scores and starts an
 * ArrowBlinkThread. Back calls leaveGame, and saveRoundStats, which runs at most once per
 * instance, moves preferences on to the next level. Statics of TheGame, Main and SandGameActivity
 * are reset here.
 */
package org.braretro.sandfall.game.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DecimalFormat;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.AchievementReporter;
import org.braretro.sandfall.game.utils.ImageCatalog;
import org.braretro.sandfall.game.utils.Log;
import org.braretro.sandfall.game.utils.MiscUtils;
import org.braretro.sandfall.game.utils.AnswerTypes;
import org.braretro.sandfall.game.utils.Prefs;
import org.braretro.sandfall.game.utils.ScoreSubmitter;
import org.braretro.sandfall.game.utils.ScreenMetrics;

public class GameEnded extends Activity{
	/**
	 * Page the pager opens on; it is static so onActivityResult can set it before starting a new
	 * GameEnded, whose onCreate reads it.
	 */
	private static int startPage=0;
	ViewPager viewPager;
	/**
	 * Page count given to the adapter; it is refreshed from ImageCatalog at the end of onCreate.
	 */
	public static int imageCount = ImageCatalog.getImageCount();
	static int arrowGray=0;
	private TextView scoreText;
	/**
	 * Sum of the nonzero image scores, filled by showImageScores and printed by each page the
	 * adapter builds.
	 */
	private long totalScore=0;
	private InterstitialAd interstitialAd;
	/**
	 * When true, the next onActivityResult clears it and reopens this screen on the page given by
	 * the request code.
	 */
	boolean pendingResult=false;
	/**
	 * Guards saveRoundStats so that the several exit paths calling it save the round only once.
	 */
	private boolean roundSaved=false;
	/**
	 * Set once the scroll view reaches its end and the down arrow has been removed.
	 */
	boolean scrolledToBottom=false;
	private Button menuButton;
	private Button facebookButton;
	private Button attributionButton;
	private Thread backgroundThread;
	/**
	 * Image view of the page the adapter built last; with a ViewPager this can be a neighbour of
	 * the visible page.
	 */
	private static ImageView currentImageView;
	private static String currentGame;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		SandGameActivity.resultsShown=false;
		super.onCreate(savedInstanceState);
		Log.verify();

		// Reset on each creation; while it is true, onPause skips the finished-game and ad paths.
		sharingStarted = false;
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
		interstitialAd.setAdListener(new GameEndedAdListener());
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice("YOUR_TEST_DEVICE_ID").build();
		// The ad loads asynchronously. onPause and leaveGame show it only if isLoaded, and the
		// listener's close and load-failure callbacks start the launch activity.
		interstitialAd.loadAd(adRequest);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The layout is inflated before the level name is set below, where slashes are dropped and
		// %20 becomes a space, e.g. /New%20York shows as New York.
		setContentView(R.layout.game_ended_activity);
		((TextView)findViewById(R.id.in_level_name)).setText(getString(R.string.in_the_game) +
				" " + Prefs.getString("curr game", "Pick the Place").replace("/", "").replace("%20", " "));

		viewPager = (ViewPager) (findViewById(R.id.view_pager_for_game_ended));
		viewPager.setAdapter(new ResultsPagerAdapter());
		viewPager.setOnPageChangeListener(new PageChangeListener());
		viewPager.setCurrentItem(startPage);
		// page indicator ids start at 40
		buildPageIndicators(40 + startPage);

		scoreText = ((TextView) (findViewById(R.id.how_many_poins_per_image)));

		showPlaceName(startPage);

		menuButton = (Button) findViewById(R.id.menu_button_for_game_ended);
		facebookButton = (Button) findViewById(R.id.facebook_button_for_game_ended);
		attributionButton = (Button) findViewById(R.id.images_attribution);
		menuButton.setOnClickListener(new GameEndedButtonListener(this));
		facebookButton.setOnClickListener(new FacebookShareClickListener(this));
		attributionButton.setOnClickListener(new GameEndedAttributionListener(this));

		// Runs on the round's first creation of this screen only (not again when it is recreated or
		// reopened): the stage's draw score is added to the encrypted running total, e.g. 120,000 +
		// 35,000 = 155,000. saveRoundStats clears the mark with the stage score.
		currentGame = Prefs.getString("curr game", "Pick the Place");
		// Read here only for the scorer achievement check further down.
		long stageScore = Prefs.getEncryptedLong("stage score of " + currentGame, 0, true);
		long scoreForDraw=Prefs.getLong("score for this stage", 0);

		/* calculating total score for all levels */
		if (!Prefs.getFlag("stage added to total", false)) {
			long totalScoreForDraw= Prefs.getEncryptedLong(AnswerTypes.encryptedScoreKey,0, true);
			Prefs.putEncryptedLong(AnswerTypes.encryptedScoreKey,scoreForDraw+ totalScoreForDraw, true);
			Prefs.setFlag("stage added to total", true);
		}
		Log.verify();

		Log.verify();
		Log.verify();
		Log.verify();

		// A stage score of at least 80,000 counts toward the scorer achievement. The counter
		// starts at 1, and the first qualifying stage raises it to 2. The next qualifying stage
		// finds 2 and unlocks the achievement, and every later one reaches that branch again
		// because the counter stays at 2.
		if ( stageScore >= 80000) {
			int numOfStagesForScorer= Prefs.getInt("num of stages for scorer", 1);
			Log.verify();
			if (numOfStagesForScorer<2) {
				Prefs.putInt("num of stages for scorer", Prefs.getInt("num of stages for scorer", 1)+1);
			} else if (numOfStagesForScorer==2) {
				AchievementReporter.unlock(R.string.scorer_achievement);
			}
		}

		// A perfect round unlocks the thinker achievement and adds one step to each of the two
		// larger thinker achievements.
		if (Prefs.getFlag("perfect round",false)) {
			AchievementReporter.unlock(R.string.thinker_achievement);
			AchievementReporter.increment(R.string.good_thinker_achievement ,1);
			AchievementReporter.increment(R.string.exceptional_thinker_achievement ,1);
		} else {
			Log.verify();
		}
		Prefs.commit();

		// Fills totalScore, which each page built by ResultsPagerAdapter prints into scoreText.
		showImageScores();

		try {
			// Any exception from submission is caught and dropped, so setup continues.
			ScoreSubmitter.submitScores(Prefs.getString("curr game", "Pick the Place"));
		} catch (Exception e) {
		}

		backgroundThread = new ArrowBlinkThread(this);
		backgroundThread.start();
		imageCount = ImageCatalog.getImageCount();
	}

	/**
	 * Shows the stored name for the page index, or an empty string when none is stored, and
	 * registers a PlaceNameLayoutListener on the view.
	 */
	private void showPlaceName(int index) {
		((TextView) findViewById(R.id.place_name)).setText(
				Prefs.getString("place name " + index, ""));
		findViewById(R.id.place_name).getViewTreeObserver().addOnGlobalLayoutListener(new PlaceNameLayoutListener(this));

	}

	/**
	 * Draws one dot per image below the pager, with view ids from 40 upward, and then marks the
	 * dot whose id is index as selected. Dot size is the screen width divided by 76.8, e.g. 10 px
	 * square on a 768 px wide screen.
	 */
	private void buildPageIndicators(int index) {
		Drawable indicatorImage;
		ImageView button;
		View foundButton;
		int picId = getResources().getIdentifier("drawable/not_selected_image", null, getPackageName());
		indicatorImage = getResources().getDrawable(picId);
		RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams((int)(ScreenMetrics.getWidth()/76.8),
				(int)(ScreenMetrics.getWidth()/76.8));
		buttonLayoutParams.addRule(RelativeLayout.BELOW, R.id.view_pager_for_game_ended);
		int imageButtonId = 40;

		for(int i = (ImageCatalog.getImageCount() * -1) /2; i < ((ImageCatalog.getImageCount() + 1) / 2); i++) {
			button = new ImageView(this);
			button.setImageDrawable(indicatorImage);
			// One LayoutParams object is shared by every dot, so all dots get the same size, rule
			// and margins.
			buttonLayoutParams.setMargins(0, 5, 0, 5);
			// Dots sit 9 px apart around the screen centre. For 5 images i runs from -2 to 2
			// (offsets -18 to 18 px). For 4 images it runs from -2 to 1, so an even count leans
			// left.
			button.setX((ScreenMetrics.getWidth() / 2) + (i * 9));

			button.setLayoutParams(buttonLayoutParams);
			button.setId(imageButtonId);
			// Removing any view that already holds this id lets a rebuild on page change replace
			// the old dot instead of adding a second one.
			foundButton = findViewById(imageButtonId);
			if(foundButton != null)
				((RelativeLayout)foundButton.getParent()).removeView(foundButton);
			imageButtonId++;
			((RelativeLayout)findViewById(R.id.layout_of_bottom_blue_layout)).addView(button);
		}

		picId = getResources().getIdentifier("drawable/selected_image", null, getPackageName());
		indicatorImage = getResources().getDrawable(picId);
		// index must be one of the ids just set, from 40 to 39 plus the image count, for
		// findViewById to find a dot.
		button = (ImageView) findViewById(index);
		button.setImageDrawable(indicatorImage);
	}

	/**
	 * For each image with a nonzero score stored under image<i>, it writes the grouped score in
	 * black on the button named question_score_number_<i+1> and adds the score to totalScore. Zero
	 * scores leave their button untouched. It is called once per onCreate, so the sum starts from
	 * 0 each time.
	 */
	private void showImageScores() {
		String score;
		Button button;
		for (int i = 0; i < ImageCatalog.getImageCount(); i++) {
			long scoreL = Prefs.getLong("image" + i, 0);
			score = new DecimalFormat("#,###").format(scoreL);
			Log.verify();
			if (scoreL != 0) {
				try {

					final Field field = R.id.class.getDeclaredField
							("question_score_number_" +
									(i+1));
					// The view id is looked up by name through reflection on R.id, because the
					// button number is computed from the loop index.
					button = (Button) findViewById(field.getInt(null));  
					button.setText(score);
					// The score is added only after its button is found and updated, so a missing
					// id field leaves that score out of the total.
					totalScore += scoreL;
					button.setTextColor(Color.BLACK);
				} catch (Exception e) {
					MiscUtils.logException(e);
				}
			}

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Round bookkeeping happens only when the activity is finishing, not on a pause that
		// returns to it.
		if (this.isFinishing()) {
			saveRoundStats();
			// saveRoundStats has just raised this counter, so the check sees the value after this
			// round.
			if(Prefs.getInt("havent used a bridge", 0) == 3)
				AchievementReporter.unlock(R.string.jumper_achievement);
			Main.keepSignedIn = false;
			TheGame.bridgesUsed = 0;
			if (!sharingStarted) {
				// saveRoundStats has already counted this round, so with 10 level images, for
				// example, the tenth round's exit reaches GameFinished. Paid players who are not
				// on the last level take neither branch.
				if (Prefs.getFloat("games_played", 0) == ImageCatalog.levelImages.size()) {
					Intent intent = new Intent(this, GameFinished.class);
					startActivity(intent);
					this.finish();
				} else if (!Prefs.getFlag("paid", false)) {
					if (interstitialAd.isLoaded()) { // if ad is loaded
						interstitialAd.show();
					} else {
						finish();
					}
				}
			}
			// Stops the arrow blink thread whichever branch ran.
			backgroundThread.interrupt();
		}
	}

	@Override
	public void onBackPressed() {
		// Runs the default back handling first, then leaveGame's ad or restart path.
		super.onBackPressed();
		leaveGame();
	}

	@Override
	public void finish() {
		// Starts the app's launch activity with CLEAR_TOP; this override does not call
		// Activity.finish.
		Intent intent = getBaseContext().getPackageManager()
				.getLaunchIntentForPackage(getBaseContext().getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	boolean sharingStarted;

	/**
	 * Closing the ad and failing to load it both send the player to the launch activity; the other
	 * callbacks only call Log.verify.
	 */
	final class GameEndedAdListener extends AdListener {

		private GameEnded activity = GameEnded.this;

		@Override
		public final void onAdClosed() {
			Log.verify();
			final Intent intent = activity.getBaseContext().getPackageManager()
					.getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		}

		@Override
		public final void onAdFailedToLoad(int errorCode) {
			Log.verify();
			Log.verify();
			final Intent intent = activity.getBaseContext().getPackageManager()
					.getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		}

		@Override
		public final void onAdLeftApplication() {
			Log.verify();
		}

		@Override
		public final void onAdLoaded() {
			Log.verify();
		}

		@Override
		public final void onAdOpened() {
			Log.verify();
		}
	}

	final class PageChangeListener implements ViewPager.OnPageChangeListener {
		
		private GameEnded activity = GameEnded.this;

		@Override
		public final void onPageScrolled(int page, float offset) {
			// Once a drag is more than 70% of the way to the page beside, the pager moves there with
			// animation.
			if (offset > 0.7 && activity.viewPager.getCurrentItem() < page) {
				activity.viewPager.setCurrentItem(page+1, true);
			} else if (offset < 0.3 && activity.viewPager.getCurrentItem() > page) {
				activity.viewPager.setCurrentItem(page, true);
			}
		}

		@Override
		public final void onPageSelected(int pageNumberToSelect) {
			activity.showPlaceName(pageNumberToSelect);
			activity.buildPageIndicators(40 + pageNumberToSelect);
		}
	}

	final class ResultsPagerAdapter extends PagerAdapter {
		private GameEnded activity = GameEnded.this;

		@Override
		public final boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by their own root view, which is the object instantiateItem returns.
			return (view == object);

		}

		@Override
		public final int getCount() {
			return imageCount;
		}

		/**
		 * On the first run, the image comes from a drawable id stored per position. Otherwise it
		 * is decoded from the stored file path, which is then closed, and scaled to the display size.
		 * A missing or unreadable file is logged and rethrown as a RuntimeException.
		 */
		@Override
		public final Object instantiateItem(View container, int position) {
			final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View view = inflater.inflate(R.layout.game_ended_single_view, null);
			RelativeLayout.LayoutParams buttonLayoutParams;

			buttonLayoutParams = new RelativeLayout.LayoutParams(ScreenMetrics.getWidth(), ScreenMetrics.getHeight());
			// This overwrites the shared static each time a page is built.
			currentImageView = (ImageView)view.findViewById(R.id.image_view_for_game_ended);
			if (Prefs.getFlag("first time ever", true)) { // if it is the first time ever running the game
				currentImageView.setBackgroundResource(Prefs.getInt("imageno for drawing" + position, 0));
			} else {
				Bitmap imageBitmap = null;
				try {
					FileInputStream imageStream = new FileInputStream(
									Prefs.getString("path image " + position, ""));
					// The image is decoded at full size and stretched to the screen's width and
					// height without filtering.
					imageBitmap = Bitmap.createScaledBitmap(
							BitmapFactory.decodeStream(imageStream),
									ScreenMetrics.getWidth(),
									ScreenMetrics.getHeight(), false);
					imageStream.close();
					Matrix imageRotateMatrix = new Matrix();
					imageRotateMatrix.postRotate(0);
					imageBitmap = Bitmap.createBitmap(imageBitmap, 0, 0,  imageBitmap.getWidth(),
							imageBitmap.getHeight(), imageRotateMatrix, true);
					currentImageView.setBackground(new BitmapDrawable(activity.getResources(), imageBitmap));
				} catch (IOException e) {
					MiscUtils.logException(e);
					throw new RuntimeException(e);
				}
			}
			currentImageView.setLayoutParams(buttonLayoutParams);

			// The pager container is resized on every page build to 1/1.6 of the screen width by
			// half of it, e.g. 480 by 384 px on a 768 px wide screen. It sits below match_images,
			// centred, with a 10 px top margin.
			buttonLayoutParams = new RelativeLayout.LayoutParams((int)(ScreenMetrics.getWidth() / 1.6),
					ScreenMetrics.getWidth() / 2);
			buttonLayoutParams.addRule(RelativeLayout.BELOW, R.id.match_images);
			buttonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			buttonLayoutParams.setMargins(0, 10, 0, 0);

			container.setLayoutParams(buttonLayoutParams);
			// Rewrites the total each time a page is built.
			scoreText.setText(activity.getString(R.string.score) + new DecimalFormat("#,###").format(totalScore));
			((ViewPager) container).addView(view, 0);
			return view;

		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page view that instantiateItem returned for this position.
			container.removeView((View) object);
		}
	}

	/**
	 * Runs on every touch. When the scroll view's child height equals its visible height plus
	 * scrollY, e.g. 2000 = 1200 + 800, the down arrow is removed. Otherwise the arrow is
	 * repositioned to follow the scroll.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		ImageView arrowDown = ((ImageView) findViewById(R.id.arrow_down));
		int totalHeight = ((ScrollView) findViewById(R.id.game_ended_layout)).getChildAt(0).getHeight();
		int scrollY = ((ScrollView) findViewById(R.id.game_ended_layout)).getScrollY();
		if (totalHeight == (((ScrollView) findViewById(R.id.game_ended_layout)).getMeasuredHeight() + scrollY)) {
			if (arrowDown != null) {
				((RelativeLayout) arrowDown.getParent()).removeView(arrowDown);
				scrolledToBottom = true;
			}
		} else {
			if (arrowDown != null) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(30, 60);
				float value = (findViewById(R.id.layout_of_middle_score_green)).getY();
				value += (((ScrollView) findViewById(R.id.game_ended_layout)).getY());
				value += (findViewById(R.id.layout_of_score_yellow)).getY();
				value += (findViewById(R.id.layout_of_end_game_texts)).getY();
				value += (findViewById(R.id.level_name_layout)).getY();
				// converting 5 dp to px
				int fiveDp = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
				// The arrow sits 3.5 times 5 dp above the summed Y positions plus the scroll
				// offset, e.g. 35 px higher at a density of 2, and 5 dp from the left.
				value= (float) (value + ((ScrollView) findViewById(R.id.game_ended_layout)).getScrollY() - fiveDp * 3.5);
				layoutParams.setMargins(fiveDp, (int) value, 0, 0);
				arrowDown.setLayoutParams(layoutParams);
			}
		}
		// Touches are always passed on, so the arrow handling never consumes them.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * An unpaid player with a loaded ad has the round saved and then sees the ad, whose listener
	 * restarts the app once it closes. An unpaid player without a loaded ad goes straight to the
	 * overridden finish. A paid player gets the launch activity, the save and then finish. Only
	 * the loaded-ad and paid paths call saveRoundStats here.
	 */
	final void leaveGame() {
		if (!Prefs.getFlag("paid", false)) {
			if (interstitialAd.isLoaded()) { // if ad is loaded
				saveRoundStats();
				interstitialAd.show();
			} else {
				finish();
			}
		} else {
			Intent mStartActivity = getBaseContext().getPackageManager()
					.getLaunchIntentForPackage(getBaseContext().getPackageName());
			mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mStartActivity);
			saveRoundStats();
			finish();
		}
	}

	/**
	 * Saves the round once per results screen, whichever exit calls it first: it increments the
	 * games, rounds and bridge counters and advances "curr game". It clears per-round keys,
	 * promotes the "new" image set and names to current, and resets TheGame's static state.
	 */
	protected final void saveRoundStats() {
		if (roundSaved)
			return;
		roundSaved = true;
		// This must run before curr game is advanced below, because the key is built from the
		// current game name.
		Prefs.remove("stage score of " + Prefs.getString("curr game", "Pick the Place"));
		Prefs.remove("score for this stage");
		Prefs.remove("stage added to total");
		Prefs.remove("first run");
		Prefs.remove("images attribution");
		Prefs.removeEncrypted("total score for draw", true);
		Prefs.remove("score for this stage");
		Prefs.remove("score for this stage");
		Prefs.putInt("imageNo", 0);
		Prefs.putInt("total games played", Prefs.getInt("total games played", 0) + 1);
		// onPause reads this counter right after the save; reaching 3 unlocks the jumper
		// achievement.
		Prefs.putInt("havent used a bridge", Prefs.getInt("havent used a bridge", 0) + 1);
		// The level's next image set replaces the current one; if no new set was stored, the
		// default null is written.
		Prefs.putStringSet("imagesOfLevel", Prefs.getStringSet("imagesOfLevel new", null));
		Prefs.putBoolean("touched", false);
		for(int i = 0; i < ImageCatalog.getImageCount(); i++) {
			// Names saved under Image Name new<i> become the current names; a missing one becomes
			// an empty string.
			Prefs.putString("Image Name " + i, Prefs.getString("Image Name new" + i, ""));
			Prefs.remove("image" + i);
		}
		for(int i = 0; i < ImageCatalog.getImageCount(); i++)
			Prefs.remove("image"+i);
		int number_of_the_loop = 0;
		while(Prefs.getLong("image" + number_of_the_loop, -1) != -1) {
			Prefs.remove("image" + Prefs.getInt("imageNo", 0));
			number_of_the_loop++;
		}
		number_of_the_loop = 0;
		// Removes drawing ids from index 0 upward and stops at the first missing index, so a gap
		// leaves later ids in place.
		while(Prefs.getInt("imageno for drawing" + number_of_the_loop, -1) != -1) {
			Prefs.remove("imageno for drawing" + number_of_the_loop);
			number_of_the_loop++;
		}

		Prefs.commit();

		TheGame.roundPaused = false;
		TheGame.interactive = true;
		TheGame.backgroundBitmap = null;
		TheGame.soundPlayer = null;
		TheGame.theDrawIsRunning = false;
		TheGame.gameView = null;
		TheGame.gameThread = null;
		TheGame.paused = false;
		TheGame.imageNo = 0;
		// The played count is stored as a float, and its new value selects the next level's title,
		// e.g. 3 after the third round.
		float gamesPlayedNumber = Prefs.getFloat("games_played", 0) + 1;
		Prefs.putFloat("games_played", gamesPlayedNumber);
		Prefs.putString("curr game", ImageCatalog.getLevelTitle(gamesPlayedNumber));
		Prefs.setFlag("ROUND ENDED", true);
		Prefs.setFlag("show games played", true);

		// Reaching two played rounds unlocks the finisher achievement.
		if (gamesPlayedNumber == 2) {
			AchievementReporter.unlock(R.string.finisher_achievement);
		}
		Prefs.commit();
		Log.verify();
		Log.verify();
		Log.verify();
		Log.verify();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code doubles as the start page, e.g. 3 opens the new screen on the fourth
		// image. When no result is awaited, the call does nothing.
		if (pendingResult) {
			pendingResult=false;
			startPage = requestCode;
			final Intent intent = new Intent(this, GameEnded.class);

			startActivity(intent);
		}
	}
}
