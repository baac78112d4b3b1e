/*
 * Runs one round of a sand-falling picture quiz. onCreate resets the static round state from Prefs
 * and starts or restarts a SandThread whose SandLogic is shared with GameView. buildLayout then
 * places the game view and the ad, and through loadBackground and showAnswers adds the round image
 * and four answer buttons. Touches either pour sand through gameThread.addSandAt or, after a tap
 * in the top-right corner, stamp a bridge into the world. advanceToNextImage rebuilds the layout,
 * increments imageNo and either ends the game or schedules a state check, while static fields let
 * other classes and the static playFeedback share this state.
 */
package org.braretro.sandfall.game.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.ScreenMetrics;
import org.braretro.sandfall.simulation.SandLogic;
import org.braretro.sandfall.simulation.SandThread;
import org.braretro.sandfall.game.utils.AchievementReporter;
import org.braretro.sandfall.game.utils.AnswerTypes;
import org.braretro.sandfall.game.utils.ImageCatalog;
import org.braretro.sandfall.game.utils.Log;
import org.braretro.sandfall.game.utils.MiscUtils;
import org.braretro.sandfall.game.utils.Prefs;
import org.braretro.sandfall.game.utils.ScoreSubmitter;
import org.braretro.sandfall.views.AnswerTextView;
import org.braretro.sandfall.views.FontFitTextView;
import org.braretro.sandfall.views.GameView;

public class TheGame extends Activity
{
	/**
	 * World being simulated
	 */
	public static SandLogic world;

	/**
	 * Main game loop
	 */
	public static SandThread gameThread;

	/**
	 * Used to render the simulation
	 */
	public static GameView gameView;
	
	/**
	 * Last touch position, overwritten on every event that onTouchEvent receives.
	 */
	private float touchX = 0;
	private float touchY = 0;
	
	private LinearLayout rootLayout;
	private LinearLayout gameFrame;
	/**
	 * 0 means idle, 1 means a corner tap has armed bridge placement, and 2 means sand is being
	 * poured; every ACTION_UP sets it back to 0.
	 */
	private short touchMode = 0;
	/**
	 * Set by loadBackground to whether an image was decoded; onCreate adds the corner bridge and
	 * shows start messages only when it is true.
	 */
	private boolean imageReady;
	public boolean ready;
	/**
	 * Created only on the first play of image 0; stopGame and the walkthrough tap cancel the
	 * pending task.
	 */
	private Handler timeoutHandler;
	private Runnable timeoutTask;
	public static boolean feedbackShowing;
	
	public static MediaPlayer soundPlayer;
	/**
	 * Set when a tap after a finished round restarts it, and cleared by advanceToNextImage.
	 */
	boolean restartedByTap=false;
	/**
	 * True from onCreate until playFeedback first plays a clip; restartRound stops the player only
	 * once this is false.
	 */
	private static boolean silenced;
	/**
	 * Starts at 5 in onCreate, and playFeedback lowers it only for type 2; the "lives" preference
	 * is decremented alongside it.
	 */
	private static int lives;
	
	/**
	 * Used to make short wait at the beginning of the round
	 */
	private int warmupTaps;
	/**
	 * Set when a bridge is committed on release; advanceToNextImage reads it with nearBridge for
	 * an achievement and then clears both.
	 */
	boolean bridgePlaced;
	/**
	 * Read from the "random ad at" preference, which defaults to 11.
	 */
	public static int randomAdInterval;
	/**
	 * Counts bridges committed since onCreate; reaching 3 unlocks the big consumer achievement.
	 */
	public static int bridgesUsed = 0;
	/**
	 * While true, showAnswers shuffles and saves the decoys and button slots; once it is false
	 * they are read back, so a rebuilt round shows the same buttons.
	 */
	private static boolean newRound;
	private static boolean answersShown;
	/**
	 * The image that appendAttribution credits, copied from imageNo just before the increment.
	 */
	public static int lastImageNo;
	boolean activityAlive;
	Handler feedbackHandler;
	private Handler mainHandler;
	/**
	 * Context for the static playFeedback, so onCreate must run before any feedback is played.
	 */
	private static TheGame instance;
	private static boolean regenerateNoticeShown = false;
	public static boolean roundPaused;
	public static boolean roundStarted;
	/**
	 * Index into ImageCatalog, persisted as "imageNo"; onCreate overwrites the static default with
	 * the stored value.
	 */
	public static int imageNo;
	
	/**
	 * The round image scaled to the sand area and transposed by loadBackground.
	 */
	public static Bitmap backgroundBitmap;

	/**
	 * Guards loadBackground so the image and answers are built once; playFeedback clears it so the
	 * next round can rebuild them.
	 */
	private static boolean viewsReady;
	/**
	 * Last drag position while placing a bridge, saved as xForBridge and yForBridge on release.
	 */
	private float bridgeX;

	private float bridgeY;
	public static boolean playerTouched;
	public static boolean messageShowing;
	public static boolean interactive;
	public static boolean theDrawIsRunning, paused;
	public static int progress;
	/**
	 * Set when a touch lands within the saved bridge band, and cleared after each image.
	 */
	private boolean nearBridge;

	/**
	 * answerOne always carries the expected answer's text, and the other three carry decoys.
	 */
	FontFitTextView answerOne;
	private FontFitTextView answerThree;
	private FontFitTextView answerTwo;
	private FontFitTextView answerFour;
	/**
	 * One slot per button in answer order: 0 and 1 are left and right of the upper row, and 2 and
	 * 3 are left and right of the lower row.
	 */
	private int[] buttonPositions;
	
	static{
		imageNo = -1; // imageNo is 0 - 7 if we haven't started playing the new game. 
	}

	/**
	 * Shows the "click on screen" message
	 */
	static void showClickOnScreenMessage(TheGame game) {
		// The static ShowMessage fields are filled in before the activity is started. The y value
		// is a third of the sand height plus 30, so a sand height of 720 gives 270.
		ShowMessage.messageText = game.getString(R.string.click_on_screen);
		ShowMessage.messageHeight = 60;
		ShowMessage.messageY = (ScreenMetrics.getSandHeight() / 3) + 30;
		ShowMessage.messageX = 7;
		ShowMessage.messageDismissed = false;
		ShowMessage.showMessage = true;
		game.startActivity(new Intent(game, ShowMessage.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState)	{
		// Any failure during setup is logged and then rethrown as a RuntimeException.
		try {
			super.onCreate(savedInstanceState);

			SandGameActivity.slideOverlay = false;
			// Set first, because playFeedback uses it as the MediaPlayer context.
			instance = this;
			touchX = 0;
			touchY = 0;
			lives = 5;
			roundStarted = false;
			bridgeX = bridgeY = 0;

			touchMode = 0;
			warmupTaps = 2;
			feedbackShowing = false;
			silenced = true;
			restartedByTap = false;
			newRound = true;

			activityAlive = true;
			interactive = true;
			bridgesUsed = 0;

			lastImageNo = 0;
			answersShown = false;

			mainHandler = new Handler();
			feedbackHandler = new Handler();
			regenerateNoticeShown = false;

			// The stored index replaces the static initializer's -1, defaulting to 0 on a new
			// game.
			imageNo = Prefs.getInt("imageNo", 0);
			randomAdInterval = Prefs.getInt("random ad at", 11);

			// First game ever..
			if (Prefs.getFlag("first run", true)) {

				playerTouched = false;
				Prefs.setFlag("first run", false);
				Prefs.commit();

			}
			Log.verify();
			// Image 0 means a fresh game, so the perfect-round flag and the stage score start
			// over.
			if (imageNo == 0) {
				Log.verify();
				Prefs.setFlag("perfect round", true);
				ScoreSubmitter.stageScore = 0;
			}

		

			Prefs.setFlag("show bridges", true);
			Prefs.commit();
			// Reset bridges
			if (!Prefs.getFlag("resumed", true)) {
				Prefs.setFlag("touched", false);
				Prefs.putInt("num of bridges", Prefs.getInt("bridges_quantity", 5));
			}

			Prefs.setFlag("ROUND ENDED", false);
			Prefs.setFlag("infinite level", false);
			Prefs.commit();
			viewsReady = false;

				// Without a prior touch, a new GameView and thread are built. Otherwise the
				// existing gameView is detached from its old parent and a new thread carries over
				// the old thread's logic, so the world survives.
				if (!playerTouched) {

					// Initialize our widget that displays the world
					int viewWidth = ScreenMetrics.getWidth();
					gameView = new GameView(this, viewWidth);

					// The previous thread is interrupted before the new one replaces the static
					// reference.
					if (gameThread != null) // If we have a game thread..
						gameThread.interrupt(); // ..destroy it.

					// Start simulation
					gameThread = new SandThread(gameView);
					world = gameThread.getLogic(); // Grab reference to the same
													// world logic object the thread uses
					gameView.setBuffer(world);
					gameThread.start();
					Log.verify();

				} else {
					ViewGroup parent = (ViewGroup) gameView.getParent();
					parent.removeView(gameView);
					if (gameThread.isAlive() == true)
						gameThread.interrupt();

					restartGameThread();

				}

			// Implementing the sand falling speed...
			world.fallDistance = Prefs.getInt("falling speed", 2);

			// buildLayout also runs loadBackground, which sets imageReady for the checks below.
			buildLayout();

			if (imageReady) {

				// This is just to add the already stored bridge
				try {
					// Draws the bridge icon into the top-right corner at x = width − 52, which is
					// 428 on a 480-wide screen.
					addBridge(ScreenMetrics.getWidth() - 50 - 2, 0, 25, 50,
							R.raw.bridge);
				} catch (Exception e) {
					MiscUtils.logException(e);
					throw new RuntimeException(e);
				}

				// If we've just started the game...
				if (imageNo == 0
						&& Prefs.getFloat("games_played", 0) == 0) {
					// On the very first play, FirstPlayMessageTask fires after 10 seconds unless
					// stopGame or the walkthrough tap removes it first.
					timeoutTask = new FirstPlayMessageTask(this);

					timeoutHandler = new Handler();
					timeoutHandler.postDelayed(timeoutTask, 10000);
				}
				// Regenerate bridges.
				else if (imageNo == 0
						&& Prefs.getFloat("games_played", 0) == 1
						&& !regenerateNoticeShown) {
					regenerateNoticeShown = true;

					messageShowing = true;
					ShowMessage.messageText = getString(R.string.bridges_are_regenerating);
					ShowMessage.messageHeight = 40;
					ShowMessage.messageDismissed = false;
					ShowMessage.showMessage = true;

					ShowMessage.messageY = (ScreenMetrics.getSandHeight() / 5) + 30;
					ShowMessage.messageX = 8;

					startActivity(new Intent(this, ShowMessage.class));

				}

				// ----------Level 3s Message----------:
				else if (imageNo == 3
						&& Prefs.getFloat("games_played", 0) == 0) {

				} else {

					// In every other case that reaches here, DailyBridgeTask runs on its own
					// thread; image 3 on a first play starts nothing, because loadBackground shows
					// its notice instead.
					new Thread(new DailyBridgeTask(this))
							.start();
				}
				Prefs.commit();

			}
			// Set only after setup finishes without an exception.
			ready = true;
			
		} catch (Exception e2) {
			MiscUtils.logException(e2);
			throw new RuntimeException(e2);
		}
		
	}

	private void buildLayout()	{


		try
		{
			// The frame is sized to the full width by the sand height; the answer rows and the ad
			// are appended below it later in rootLayout.
			gameFrame = new LinearLayout(this);
			gameFrame.setBackgroundColor(0xC0);
			gameFrame.addView(gameView, new LinearLayout.LayoutParams(
					ScreenMetrics.getWidth(), ScreenMetrics.getSandHeight()));

			rootLayout = new LinearLayout(this);
			rootLayout.setOrientation(LinearLayout.VERTICAL);
			rootLayout.addView(gameFrame,
					ScreenMetrics.getWidth(),
					ScreenMetrics.getSandHeight());
			ViewGroup parent = ((ViewGroup) rootLayout.getParent());

			if (parent != null)
				parent.removeView(rootLayout);

			// The content view is set before setupAd and loadBackground, because showAnswers
			// appends its rows to rootLayout.
			this.setContentView(rootLayout);

			// Add the ad
			setupAd();

			// Load the image of the current round
			loadBackground();

		} catch (Exception e2) {
			MiscUtils.logException(e2);
			throw new RuntimeException(e2);
		}
	}

	private void setupAd() {

		// The shared Main.adsView is built only while it is null. finishRoundWithDelay nulls it,
		// so the next onResume builds a fresh one, and the ad is loaded through AdShowTask wrapped
		// in UiThreadRunnable on a new thread.
		if (Main.adsView == null) {

			Main.adsView = new AdView(this);
			Main.adsView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            Main.adsView.setAdSize(AdSize.BANNER);

            AdRequest adRequest = new AdRequest.Builder().build();

			AdShowTask loadAdTask = new AdShowTask(this, adRequest);

			Thread shower = new Thread(new UiThreadRunnable(this,
					loadAdTask));
			shower.start();

		}
	}

	/**
	 * Loads the background image for the current round
	 */
	private void loadBackground()
	{
		try
		{
			// This is skipped while viewsReady is true, so repeated calls in one round do not
			// rebuild the answers.
			if (!viewsReady)
			{
			if (!Prefs.getFlag("resumed", true))
				Prefs.setFlag("can_click", false);
			
			Prefs.commit();
			interactive = true;

			boolean loaded = false;
			// Breaking out of this block when the catalog has no image left skips decoding and
			// leaves loaded false.
			loadImage:
			{
			InputStream imgStream;

			// This is the startOfGames so we know the path of the image...
			if (Prefs.getFlag("first time ever", true))
			{
				// Fix path name
				String imgName = getImageResourceName();
				
				if (imgName == null)
				{
					// There are non left.
					Log.verify();
					this.startActivity(new Intent(this, GameEnded.class));
					finish();
					
					break loadImage;
				}
				
				Log.verify();

				// The raw resource is looked up by its name, and its id is stored per image under
				// "imageno for drawing".
				int id = getResources().getIdentifier(imgName, "raw", getPackageName()); 
				imgStream = getResources().openRawResource(id);
				
				Prefs.putInt("imageno for drawing" + imageNo, id);

			}
			else // Game play...
			{			
				Log.verify();
				Log.verify();
				Log.verify();

				String imgPath = Prefs.getString("path image "
						+ imageNo, "");
				imgStream = new FileInputStream(imgPath);

			}
			
			backgroundBitmap = BitmapFactory.decodeStream(imgStream);
			imgStream.close();

			Log.verify();
			Log.verify();

			// The image is first scaled to the sand area without filtering.
			backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap,
					ScreenMetrics.getWidth(),
					ScreenMetrics.getSandHeight(), false);

			// Rotate it by 270 degrees
			Matrix transpose = new Matrix();
			
			// preScale applies the mirror before the 270° rotation, and together they transpose
			// the image. A point (x, y) goes to (y, x), so a 480×600 bitmap comes out 600×480.
			transpose.postRotate(270);
			transpose.preScale(-1, 1);	// Mirror horizontally
			
			// Re-generate it
			backgroundBitmap = Bitmap.createBitmap(backgroundBitmap, 0, 0, backgroundBitmap.getWidth(),
					backgroundBitmap.getHeight(), transpose, true);

			Log.verify();

			// A round the player has already touched keeps its current world instead of reloading
			// the image.
			if (!playerTouched) {
				world.loadImage();
				Log.verify();
			}
			
			Prefs.commit();
			loaded = true;
			}
			imageReady = loaded;
			
			if (imageReady) {
				showAnswers();
				
				// The simulation is unpaused only after the answers are in place.
				gameThread.setPaused(false);
				viewsReady = true;
				
				// level 3 limit message 
				if (imageNo == 3
						&& Prefs.getFloat("games_played", 0) == 0 && !limitNoticeShown) {

					if (!limitNoticeShown) {
						messageShowing = true;

						limitNoticeShown = true;
						ShowMessage.messageText = getString(R.string.bridges_are_limitiec_notice);

						ShowMessage.messageHeight = 35;
						ShowMessage.messageY = (ScreenMetrics.getSandHeight() / 3) - 45;
						ShowMessage.messageX = 11;
						ShowMessage.messageDismissed = true;
						ShowMessage.showMessage = true;
						this.startActivity(new Intent(this,
								ShowMessage.class));
					}

				}
			}
			else
				Log.verify();
			}
			
			// Memory stats are logged whether or not the image was rebuilt.
			MiscUtils.logMemoryStats();
			
		} catch(Exception e) {
			MiscUtils.logException(e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns the catalog name at imageNo with ".jpg" removed, or null when that index has no
	 * image, which loadBackground treats as the end of the game.
	 */
	private static String getImageResourceName() {

		Log.verify();
		
		String rawResourceName;
		
		String imgName = ImageCatalog
				.getImageAt(imageNo); //Get the image src

		if (imgName != null) {
			Log.verify();
			
			rawResourceName = imgName.replace(".jpg", "");
													
		} else
			rawResourceName = null;
		
		return rawResourceName;
	}

	/**
	 * Adds a bridge at the specified location
	 */
	private void addBridge(int x, int y, int width, int height, int resId) {
		
		InputStream imgStream;
		imgStream = getResources().openRawResource(resId);

		try {
			// Dimension its new size and rotate it
			Bitmap newBridgeBitmap = Bitmap.createScaledBitmap(
					BitmapFactory.decodeStream(imgStream), 25, 50, false);
			imgStream.close();

			Matrix matrix = new Matrix();
			matrix.postRotate(270f);

			// Re-generate it
			newBridgeBitmap = Bitmap.createBitmap(newBridgeBitmap, 0, 0,
					newBridgeBitmap.getWidth(), newBridgeBitmap.getHeight(),
					matrix, true);

			world.loadBitmap(newBridgeBitmap, x, 0, true);

		} catch (Exception e) {

			MiscUtils.logException(e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Fills decoys with three entries of arr at distinct random indices below
	 * ImageCatalog.getImageCount(). arr needs at least that many entries, and at least three of
	 * them must differ from correctAnswer, or a retry loop never ends.
	 */
	private static void pickDecoys( String correctAnswer, List<String> arr, String[] decoys) {

		// this is to define the decoys for the answer
		int i1 = new Random().nextInt(ImageCatalog
				.getImageCount());

		int i2 = new Random().nextInt(ImageCatalog
				.getImageCount());

		int i3 = new Random().nextInt(ImageCatalog
				.getImageCount());

		// Pick valid decoys (so they don't feat the answer nor repeat themselves)
		while (arr.get(i1).equals(correctAnswer))
			i1 = new Random().nextInt(ImageCatalog
					.getImageCount());

		// Each later index also has to differ from the indices already chosen.
		while (i2 == i1 || arr.get(i2).equals(correctAnswer))
			i2 = new Random().nextInt(ImageCatalog
					.getImageCount());

		while (i3 == i1 || i3 == i2 || arr.get(i3).equals(correctAnswer))
			i3 = new Random().nextInt(ImageCatalog
					.getImageCount());

		// The decoys' names
		decoys[0] = arr.get(i1);
		decoys[1] = arr.get(i2);
		decoys[2] = arr.get(i3);

		// Each name is cleaned in turn: "%20" becomes a space, then everything from the first "."
		// is cut, then everything from "@@@", then everything from "---". For example
		// "Big%20Ben@@@x.jpg" becomes "Big Ben@@@x" and then "Big Ben".
		decoys[0] = decoys[0].replace("%20", " ");
		decoys[1] = decoys[1].replace("%20", " ");
		decoys[2] = decoys[2].replace("%20", " ");
		
		if (decoys[0].contains("."))
			decoys[0] = decoys[0].substring(0, decoys[0].indexOf("."));
		
		if (decoys[1].contains("."))
			decoys[1] = decoys[1].substring(0, decoys[1].indexOf("."));
		
		if (decoys[2].contains("."))
			decoys[2] = decoys[2].substring(0, decoys[2].indexOf("."));
		
		if (decoys[0].contains("@@@"))
			decoys[0] = decoys[0].substring(0, decoys[0].indexOf("@@@"));
		
		if (decoys[1].contains("@@@"))
			decoys[1] = decoys[1].substring(0, decoys[1].indexOf("@@@"));
		
		if (decoys[2].contains("@@@"))
			decoys[2] = decoys[2].substring(0, decoys[2].indexOf("@@@"));
		
		if (decoys[0].contains("---"))
			decoys[0] = decoys[0].substring(0, decoys[0].indexOf("---"));
		
		if (decoys[1].contains("---"))
			decoys[1] = decoys[1].substring(0, decoys[1].indexOf("---"));
		
		if (decoys[2].contains("---"))
			decoys[2] = decoys[2].substring(0, decoys[2].indexOf("---"));
	}

	/**
	 * Show answers for the current round
	 */
	private void showAnswers()	{
		answersShown = true;
		
		Log.verify();

		// These two param objects are shared by every button and only set left or right alignment
		// within a row.
		RelativeLayout.LayoutParams rightSide = new RelativeLayout.LayoutParams(
				ScreenMetrics.getButtonWidth(),
				ScreenMetrics.getButtonHeight());

		RelativeLayout.LayoutParams leftSide = new RelativeLayout.LayoutParams(
				ScreenMetrics.getButtonWidth(),
				ScreenMetrics.getButtonHeight());

		rightSide.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		leftSide.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			
		// Create buttons
		answerOne = new FontFitTextView(this);
		answerTwo = new FontFitTextView(this);
		answerThree = new FontFitTextView(this);
		answerFour = new FontFitTextView(this);

		RelativeLayout relativeLayout1 = new RelativeLayout(this);
		RelativeLayout relativeLayout2 = new RelativeLayout(this);
		
		answerOne.setBackground(getResources().getDrawable(
				R.drawable.regular_answer_button));
		answerTwo.setBackground(getResources().getDrawable(
				R.drawable.regular_answer_button));
		answerThree.setBackground(getResources().getDrawable(
				R.drawable.regular_answer_button));
		answerFour.setBackground(getResources().getDrawable(
				R.drawable.regular_answer_button));
		
		styleAnswer(answerOne);
		styleAnswer(answerTwo);
		styleAnswer(answerThree);
		styleAnswer(answerFour);
		
		// Combine buttons into rows
		relativeLayout1.setBackgroundColor(getResources().getColor(R.color.regular_answer_background));
			
		relativeLayout2.setBackgroundColor(getResources().getColor(R.color.regular_answer_background));
		
		// tableRow2 holds relativeLayout1 and is added to rootLayout first, so relativeLayout1 is
		// the upper row.
		TableRow tableRow2 = new TableRow(this);
		tableRow2.addView(relativeLayout1);
		TableRow tableRow1 = new TableRow(this);
		tableRow1.addView(relativeLayout2);

		// ---------Setting the decoy answers---------
		String rawResourceName = null;
		String placeName;
		String[] decoyArr;
		
			// Check if it's the first time user play
			if (Prefs.getFlag("first time ever", true)) {
				rawResourceName = getImageResourceName();
				
				// Format it to nicer name
				rawResourceName = rawResourceName.replace("_", " ");
				
				if (ImageCatalog.pickDistractors(rawResourceName, imageNo) == null)
				Log.verify();
				
				decoyArr = ImageCatalog.pickDistractors(rawResourceName, imageNo);
				placeName = ImageCatalog.toResourceName(rawResourceName);
				Prefs.putString("place name " + imageNo, placeName);
				
			} else {

				// On later plays the decoys come from the stored "imagesOfLevel" set. The stored
				// image name is cut at "---" and "%20" becomes a space, so "Big%20Ben---x" becomes
				// "Big Ben".
				Set<String> levelImages = Prefs.getStringSet("imagesOfLevel", null);
				decoyArr = new String[3];
				String resName = Prefs.getString("Image Name " + imageNo, "");
				List levelImageList = new ArrayList(levelImages);
				
				pickDecoys(resName, levelImageList, decoyArr);

				placeName = resName;
				
				if (placeName.contains("---"))
					placeName = placeName.substring(0, placeName.indexOf("---"));
				
				placeName = placeName.replace("%20", " ");
				// The spaced place name, as the first play has it, for the country lookup below
				rawResourceName = placeName;
				Prefs.putString("place name " + imageNo, placeName);
				
			}

		// Holds the decoy indices 0, 1 and 2, which choose the decoy text for the last three
		// buttons.
		List<Integer> decoyOrder = new ArrayList<Integer>();

		for (int i = 0; i < decoyArr.length; i++)
			decoyOrder.add(i);

		// decoyOrder holds the decoy indices 0 to 2. It is shuffled only when resumed is false.
		if (!Prefs.getFlag("resumed", true))
			Collections.shuffle(decoyOrder);

		String answerToShow;
		
		// -- Setting the answerToShow in case of "Which Country"
		if (Prefs.getString("curr game", "").equals("Where is it"))
			answerToShow = ImageCatalog.getCountry(rawResourceName);
		else
			answerToShow = placeName;

		// A fresh round saves its decoys and their order; a rebuild of the same round reads them
		// back so the buttons keep the same text.
		if (newRound) {
			// -----saving the decoys if it's a newRound-----
			Prefs.putStringSet("the decoys", new LinkedHashSet<String>(
					Arrays.asList(decoyArr)));
			Prefs.putIntArray("order of answers",
					decoyOrder.toArray(new Integer[0]));

		} else {

			// restoring decoys if it isn't newRound
			decoyArr = Prefs.getStringSet("the decoys",
					null).toArray(new String[0]);
			decoyOrder = Arrays.asList(Prefs.getIntArray("order of answers"));
		}

		// The shuffled LAYOUT3_2 array becomes the slot list and is saved, so a rebuild keeps the
		// same arrangement.
		if (newRound) {
			MiscUtils.shuffle(AnswerTypes.LAYOUT3_2);
			buttonPositions = AnswerTypes.LAYOUT3_2;

			// Preference that saves the postions of the buttons for this level
			Prefs.putIntArray("bottons of level",
					MiscUtils.boxInts(AnswerTypes.LAYOUT3_2));

		} else {

			// -----------RETRIVING THE PREVIOUSLY SAVED
			// positions----------
			buttonPositions = MiscUtils.unboxInts(Prefs
					.getIntArray("bottons of level"));

		}
		Log.verify();

		// -----------Adding the buttons to their respective parents----------
		// ----------- according to the positions --------

		// The first place in the array is for the correct answer
		if (buttonPositions[0] == 0) {
			relativeLayout1.addView(answerOne, leftSide);
		}

		else if (buttonPositions[0] == 1) {
			relativeLayout1.addView(answerOne, rightSide);
		}

		else if (buttonPositions[0] == 2) {
			relativeLayout2.addView(answerOne, leftSide);
		}

		else if (buttonPositions[0] == 3) {
			relativeLayout2.addView(answerOne, rightSide);
		}
		// The other three buttons are placed the same way; a value outside 0 to 3 leaves a button
		// unattached.
		if (buttonPositions[1] == 0) {
			relativeLayout1.addView(answerTwo, leftSide);
		}

		else if (buttonPositions[1] == 1) {
			relativeLayout1.addView(answerTwo, rightSide);
		}

		else if (buttonPositions[1] == 2) {
			relativeLayout2.addView(answerTwo, leftSide);
		}

		else if (buttonPositions[1] == 3) {
			relativeLayout2.addView(answerTwo, rightSide);
		}

		if (buttonPositions[2] == 0) {
			relativeLayout1.addView(answerThree, leftSide);
		}

		else if (buttonPositions[2] == 1) {
			relativeLayout1.addView(answerThree, rightSide);
		}

		else if (buttonPositions[2] == 2) {
			relativeLayout2.addView(answerThree, leftSide);
		}

		else if (buttonPositions[2] == 3) {
			relativeLayout2.addView(answerThree, rightSide);
		}

		if (buttonPositions[3] == 0) {
			relativeLayout1.addView(answerFour, leftSide);
		}

		else if (buttonPositions[3] == 1) {
			relativeLayout1.addView(answerFour, rightSide);
		}

		else if (buttonPositions[3] == 2) {
			relativeLayout2.addView(answerFour, leftSide);
		}

		else if (buttonPositions[3] == 3) {
			relativeLayout2.addView(answerFour, rightSide);
		}

		// ------PUTTING THE ANSWERS' TEXT TO THE BUTTONS -----------
		if (Prefs.getString("curr game", "").equals("Where is it")) {
			answerOne.setText(ImageCatalog.getCountry(rawResourceName));
		} else
			answerOne.setText(placeName);

		// Put the decoys here
		answerTwo.setText(decoyArr[decoyOrder.get(0)]);
		answerThree.setText(decoyArr[decoyOrder.get(1)]);
		answerFour.setText(decoyArr[decoyOrder.get(2)]);

		// Get the smallest size of font
		float smallestSize;

		// Every button gets the smallest of the four fitted sizes, so all the text is the same
		// size.
		smallestSize = Math.min(answerOne.computeFitSize(),
				answerTwo.computeFitSize());
		smallestSize = Math.min(smallestSize, answerThree.computeFitSize());
		smallestSize = Math.min(smallestSize, answerFour.computeFitSize());
		answerOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallestSize);
		answerTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallestSize);
		answerThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallestSize);
		answerFour.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallestSize);
		
		// CACHING--------
		newRound = false;
		// ---------------

		answerOne.setOnClickListener(answerOne.getText().equals(answerToShow) ?
				createCorrectListener(imageNo) : createWrongListener());
		answerTwo.setOnClickListener(answerTwo.getText().equals(answerToShow) ?
				createCorrectListener(imageNo) : createWrongListener());
		answerThree.setOnClickListener(answerThree.getText().equals(answerToShow) ?
				createCorrectListener(imageNo) : createWrongListener());
		answerFour.setOnClickListener(answerFour.getText().equals(answerToShow) ?
				createCorrectListener(imageNo) : createWrongListener());

		// The ground strip sits directly under the game frame, followed by the upper row, the
		// lower row and, when ads are shown, the ad.
		ImageView groundView = new ImageView(this);
		
		groundView.setBackground(getResources().getDrawable(R.drawable.marios_ground));		
		groundView.setLayoutParams(new LinearLayout.LayoutParams(
				ScreenMetrics.getWidth(), ScreenMetrics.getGroundHeight()));

		rootLayout.addView(groundView);
		rootLayout.addView(tableRow2);
		rootLayout.addView(tableRow1);
		
		// A view can have only one parent, so the shared ad is detached before it is added again.
		ViewGroup parent = ((ViewGroup) Main.adsView.getParent());
		if (parent != null)
			parent.removeView(Main.adsView);

		if (MiscUtils.shouldShowAds())
			rootLayout.addView(Main.adsView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, ScreenMetrics.getAdHeight()));

		Log.verify();
	}
	
	private static void styleAnswer(TextView answerView) {
		answerView.setTextColor(Color.BLACK);
		answerView.setTypeface(null, Typeface.NORMAL);
		answerView.setShadowLayer(1, 1, 1, Color.WHITE);
	}

	/**
	 * Type 1 plays the clapping clip and any other value plays the wrong-answer clip; only type 2
	 * costs a life. Clearing viewsReady lets the next loadBackground rebuild the round.
	 */
	public static void playFeedback(int type) {	
		answersShown = false;

		feedbackShowing = true;
		
		viewsReady = false;
		
		// The last answer's player is released before it is replaced.
		if (soundPlayer != null)
			soundPlayer.release();
		soundPlayer = MediaPlayer.create(instance, type == 1 ? R.raw.hands_clapping_too_long : R.raw.wrong_answer);
		silenced = false;

		Prefs.setFlag("can_click", false);
		Prefs.remove("time_passed");
		Prefs.commit();

		float volumePercent = Prefs.getFloat("volume", 100.0f);

		// The volume is 1 − ln(100 − p) / ln(100). p = 100 would take ln 0, so it is lowered to
		// 99, which gives exactly 1. p = 50 gives about 0.15, and p = 0 gives 0.
		if (volumePercent == 100) 
			volumePercent--;
		
		float vol = 1.0f - (float) Math.log(100 - volumePercent) / (float) Math.log(100); 
		soundPlayer.setVolume( vol, vol);
		
		// ------Play Sound-------
		soundPlayer.start();
		Log.verify();
		// ---------

		GameView.feedbackType = type;

		// Lose a life if there is feedback, hands Clapping excluded...
		if (type == 2) {

			lives--;
			Prefs.putInt("lives", Prefs.getInt("lives", 5) - 1);
		}
		
		Prefs.commit();
	}
	

	
	private View.OnClickListener createCorrectListener(final int imageIndex)
	{
		return new AnswerClickListener(this, imageIndex);
	}	
	
	private View.OnClickListener createWrongListener()
	{
		return new WrongAnswerClickListener(this);
	}




	/**
	 * Shows the ad at the bottom when ads are on and blocks interaction. It then drops the
	 * Main.adsView reference so setupAd builds a new one, and posts DelayedGameEndRunnable with
	 * the given delay.
	 */
	private void finishRoundWithDelay(int delay)
	{
		Prefs.setFlag("show bridges", false);
		playerTouched = false;

		LinearLayout parentOfAd = ((LinearLayout) Main.adsView.getParent());
		
		// Make sure ad is visible
		if (MiscUtils.shouldShowAds()) {
			if (parentOfAd != null)
				parentOfAd.removeView(Main.adsView);

			rootLayout.addView(Main.adsView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, ScreenMetrics.getAdHeight()));
		}

		Prefs.commit();

		interactive = false;
		
		Main.adsView = null;

		mainHandler.post(new DelayedGameEndRunnable(this, delay));
	}
	
	/**
	 * Records the finished image before incrementing. It then rebuilds the layout with a new
	 * frame, an AnswerTextView and the ad, resets the world, and persists the new index.
	 */
	public final void advanceToNextImage() {
		
		lastImageNo = imageNo; // Used in appendAttribution
		imageNo++;
		newRound = true;
		
		gameFrame = new LinearLayout(this);
		gameFrame.setBackgroundColor(0xC0);
		rootLayout.setBackgroundColor(0x780);
		
		LinearLayout parent = ((LinearLayout) gameView.getParent());
		
		if (parent != null)
			parent.removeView(gameView);
		
		gameFrame.addView(gameView, new LinearLayout.LayoutParams(ScreenMetrics.getWidth(), ScreenMetrics.getSandHeight()));
		
		Log.verify();
		// Clearing the root removes the previous answer rows and the ground strip.
		rootLayout.removeAllViews();
		rootLayout.addView(gameFrame, ScreenMetrics.getWidth(), ScreenMetrics.getSandHeight());
		
		// The answer view gets the height left under the game frame: getHeight() - getSandHeight(), less
		// getAdHeight() when ads show, which is the height the ad view is given.
		int belowFrameHeight = (ScreenMetrics.getHeight() - ScreenMetrics.getSandHeight());
		int answerViewHeight = MiscUtils.shouldShowAds() ? belowFrameHeight - ScreenMetrics.getAdHeight() : belowFrameHeight;
		rootLayout.addView(new AnswerTextView(this), ScreenMetrics.getWidth(), answerViewHeight);
		
		Log.verify();
		
		// restoreOriginal is called on the world before the new index is saved.
		world.restoreOriginal();
		Prefs.putInt("imageNo", imageNo);
		Prefs.commit();
		
		roundStarted = true;

		Log.verify();
		

		Log.verify();
		playerTouched = false;
		
		Prefs.putBoolean("touched", false);
		// With resumed false, the next onCreate refills bridges and the next showAnswers shuffles
		// the decoys.
		Prefs.setFlag("resumed", false);

		Prefs.remove("xForBridge");
		Prefs.commit();
		
		Log.verify();
		
		// The achievement needs a bridge placed in this image without any touch landing near it.
		if (bridgePlaced && !nearBridge )
			AchievementReporter.unlock(R.string.no_consumer_achievement);
		
		bridgePlaced = false;
		nearBridge = false;
		
		// The game ends when the index reaches the catalog size, for example 8 after image 7 of 8,
		// or when an infinite level has no lives left.
		if (imageNo == ImageCatalog.getImageCount())
		{
			appendAttribution();
			finishRoundWithDelay(2000);
			
		}
		else if (Prefs.getFlag("infinite level", false) && Prefs.getInt("lives", 5) == 0)
		{
			appendAttribution();
			finishRoundWithDelay(2000);
		}
		else
		{
			
			// Add the ad
			if (Main.adsView != null)
			{
				ViewGroup parentOfAdView = ((ViewGroup)Main.adsView.getParent());
				if (parentOfAdView != null)
					parentOfAdView.removeView(Main.adsView);
			}
				
			// Add it to our view
			if (MiscUtils.shouldShowAds())
				rootLayout.addView(Main.adsView, ScreenMetrics.getWidth(),
						ScreenMetrics.getAdHeight());
			
			// Updates image attribute for the view
			appendAttribution();
			
			restartedByTap = false;

			// Interaction stays off until the state check runs 2.5 seconds later.
			GameStateCheckRunnable activityChecker = new GameStateCheckRunnable(this);	
			
			interactive = false;
			
			mainHandler.postDelayed(activityChecker, 2500);
			
		}
	}

	/**
	 * Appends the credited image's name, with ".jpg" removed, underscores turned into spaces and a
	 * comma added, to "images attribution". "big_ben.jpg" adds "big ben,", and any failure is
	 * rethrown with both values.
	 */
	private static void appendAttribution() {
		// Update the credit
		String ia = Prefs.getString("images attribution", "");

		try {
			ia += ImageCatalog.getImageAt(lastImageNo).replace(
					".jpg", "").replace("_", " ");
			
			if (ia != null)
				ia += ",";

			Prefs.putString("images attribution", ia);
			
		} catch (Exception e) {
			throw new RuntimeException("imagesAttribution: " + ia + ", imageNoToShowInView:" + lastImageNo);
		}
	}

	/**
	 * Called when player taps on the screen to start the next round
	 */
	final void restartRound() {
		
		feedbackShowing = false;
		
		Log.verify();
		
		
		Log.verify();

		// On a first play, image 2 opens the walkthrough with the isStonehenge flag set and
		// finishes this activity.
		if (imageNo == 2 && Prefs.getFloat("games_played", 0) == 0) {
			Log.verify();
			
			WalkthroughActivity.isStonehenge = true;
			Prefs.setFlag("inBridgesHelp", true);
			
			Prefs.commit();

			Intent intent = new Intent(this, WalkthroughActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			
			startActivity(intent);
			this.finish();

		}
		
		((LinearLayout) gameFrame.getParent())
				.removeView(gameFrame);
		Log.verify();
		rootLayout.removeAllViews();
		

		LinearLayout parent = ((LinearLayout) gameView
				.getParent());
		if (parent != null)
			parent.removeView(gameView);

		gameFrame.addView(gameView, new LinearLayout.LayoutParams(
				ScreenMetrics.getWidth(),
				ScreenMetrics.getSandHeight()));
		rootLayout.addView(gameFrame, ScreenMetrics.getWidth(),
				ScreenMetrics.getSandHeight());

		Log.verify();

		Log.verify();
		
		loadBackground();
		addBridge(ScreenMetrics.getWidth() - 50 - 2, 0, 25, 50, R.raw.bridge);
		
		roundStarted = false;
		
		Log.verify();
		
		if (!silenced && soundPlayer != null && soundPlayer.isPlaying())
			soundPlayer.stop();

	}
	
	/**
	 * gameThread must already exist, because its logic is carried into the new thread; world is
	 * then pointed at the new thread's logic.
	 */
	private static void restartGameThread() {

		if (gameThread != null) {
			gameThread.interrupt(); // ..destroy it.
		}
		
		gameThread = new SandThread(gameThread.getLogic(), gameView);
		gameThread.start();
		world = gameThread.getLogic();
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// A thread that has stopped is replaced before the event is handled.
		if (gameThread.isAlive() == false)
			restartGameThread();
		
		touchX = event.getX();
		touchY = event.getY();
		
		// Only touches within the first getSandHeight() pixels, the height given to the game frame, enable
		// clicks.
		if (touchY <= ScreenMetrics.getSandHeight()) {
			
			
			Prefs.setFlag("can_click", true);
			Prefs.setFlag("clicked", true);
		}
		
		// After a finished round, a tap restarts it and sets warmupTaps to 0. The next two touch
		// events only count up, and from the third one touches are game input again. Since
		// onCreate starts the count at 2, input works right away.
		if (roundStarted && warmupTaps == 2 && !Prefs.getFlag("inBridgesHelp",false)) {
			
			restartedByTap = true;
			warmupTaps = 0;
			
			restartRound();
			
		} else if (warmupTaps < 2) {
			warmupTaps++;
		} else {

			GameView.flagged = false;
			
			// Generic touch for any round, before round started or not
			Prefs.putBoolean("touched", true);
			Prefs.commit();
			
			playerTouched = true;
			
			// A release ends the gesture: it either opens the walkthrough or commits an armed
			// bridge.
			if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				
				
				// Tapping the question area on the very first play opens the walkthrough
				if (Prefs.getFloat("games_played", 0) == 0 && imageNo == 0
						&& touchX > GameView.questionX
						&& touchX < GameView.questionRight
						&& touchY > GameView.questionY
						&& touchY < GameView.questionBaseY) {

					Prefs.setFlag("return to main", true);
					Prefs.commit();
					
					// The pending first-play message is cancelled before the walkthrough opens.
					timeoutHandler.removeCallbacks(timeoutTask);
					
					Intent intent = new Intent(this, WalkthroughActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					
					this.startActivity(intent);
				}

				else if (touchMode == 1 && (touchX < (ScreenMetrics.getWidth() - 50) || touchY > 25)
						&&
						
						Prefs.getInt("bridges_quantity", 5) > 0)
				{
					Prefs.putFloat("xForBridge", bridgeX);
					Prefs.putFloat("yForBridge", bridgeY);
					
					if (!(imageNo == 2 && Prefs.getFloat("games_played", 0) == 0))
						Prefs.putInt("bridges_quantity", Prefs.getInt("bridges_quantity", 5) - 1);

					Log.verify();
					
					bridgePlaced = true;
					++bridgesUsed;
					
					Prefs.putInt("havent used a bridge", 0);
					Prefs.commit();
					
					// The world's changed-index list is emptied once the bridge is committed.
					world.changedIndices.clear();
					if (bridgesUsed >= 3)
						AchievementReporter.unlock(R.string.big_consumer_achievement);

				}
				
				// Every release disarms placement, whether or not a bridge was committed.
				touchMode = 0;
			}

			// If touch has started
			else
			{

				// Marks the touch as near the last bridge when it is within 55 px (25 + 30) either
				// side of the saved xForBridge and above yForBridge. With no saved bridge the
				// defaults give a lower bound of the screen width - 55 and an upper bound of 55 - the width.
				// That range is empty for any width above 55, so nearBridge stays false.
				if (touchX > Prefs.getFloat("xForBridge", ScreenMetrics.getWidth()) - 25 - 30
						&& touchX < Prefs.getFloat("xForBridge", -1 * ScreenMetrics.getWidth())
								+ 25 + 30 && touchY < Prefs.getFloat("yForBridge", ScreenMetrics.getHeight()) )
					nearBridge = true;

				// This corner, right of the screen width - 50 and above y 25, is where addBridge draws its
				// bridge. The very first touch there only clears is_first_touch, and later touches
				// arm bridge placement (touchMode 1).
				if (touchX > ScreenMetrics.getWidth() - 50 && touchY < 25) {
					
					if (Prefs.getFlag("is_first_touch", true)) {
						Prefs.setFlag("is_first_touch", false);
						Prefs.commit();
						
					} else if (touchMode == 0)
					{
						touchMode = 1;
					}

				}

				else if (touchMode == 1
						&& Prefs.getInt("bridges_quantity", 5) > 0) {

					BitmapFactory.decodeStream(getResources().openRawResource(
							R.raw.bridge));
					
					bridgeX = touchX;
				
					bridgeY = touchY;
					
					// buttonWidth half to place bridge in the middle
					int x = (int) touchX - 25;
					int y = (int) touchY;
					
					// Scale it to 50 x 100
					Bitmap newBridgeBitmap = Bitmap.createScaledBitmap(
							BitmapFactory.decodeStream(getResources()
									.openRawResource(R.raw.bridge)), 50, 100,
							false);

					Matrix matrix = new Matrix();
					matrix.postRotate(270f);
					
					// Re-generate it
					newBridgeBitmap = Bitmap.createBitmap(newBridgeBitmap, 0, 0,
							newBridgeBitmap.getWidth(),
							newBridgeBitmap.getHeight(), matrix, true);
					
					Bitmap bridge = BitmapFactory.decodeResource(getResources(),
							R.drawable.bridge);
					
					world.placeBitmap(x, y, bridge);
					
				}

				else if (touchMode != 1) {

					// Any other touch pours sand at each pointer, so two fingers make two
					// addSandAt calls; nothing is added while the primary touch is in the bridge
					// corner.
					touchMode = 2;
					try {

						if (((touchX > ScreenMetrics.getWidth() - 50) && (touchY < 25)) == false) {
							int pointerCount = event.getPointerCount();
							for (int i = 0; i < pointerCount; ++i) {
								
								gameThread.addSandAt(event.getX(i), event.getY(i));
								
							}
						}
						
					} catch (Exception e) {
						MiscUtils.logException(e);
						throw new RuntimeException(e);
					}
				}
			}
		}

		// Every event is consumed.
		return true;
	}

	@Override
	public void onDestroy()
	{
		Log.verify();
		super.onDestroy();
		
		// The thread and the ad are stopped even if finish was never called.
		stopGame();
		Main.paused = false;
		
		Log.verify();
	}
	
	@Override
	public void onBackPressed() {
		Log.verify();
		super.onBackPressed();
		finish();
	}

	@Override
	public void finish() {
		Log.verify();
		activityAlive = false;
		
		// Marks the activity as no longer alive and stops the simulation and the timers before the
		// activity closes.
		stopGame();
		
		super.finish();
		
	}
	
	/**
	 * Pauses the shared ad, then pauses and interrupts the simulation thread and cancels the
	 * first-play message; each step is skipped when its object is null.
	 */
	private void stopGame() {
		if (Main.adsView != null)
			Main.adsView.pause();
		
		Log.verify();
		
		if (gameThread != null) {
			gameThread.setPaused(true);
			gameThread.interrupt();
			Log.verify();
		}
		
		if (timeoutHandler != null && timeoutTask != null)
			timeoutHandler.removeCallbacks(timeoutTask);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		// The shared ad is resumed if it exists, or rebuilt after finishRoundWithDelay has dropped
		// it.
		if (Main.adsView != null)
			Main.adsView.resume();
		else
			setupAd();
		
		Log.verify();
		
		// -------Data saving-------
		Prefs.putInt("num of bridges", Prefs.getInt("bridges_quantity", 5));

		if (gameThread != null)
			gameThread.setPaused(false);
		
		if (Prefs.getFlag("inBridgesHelp", true)) {

			Prefs.setFlag("inBridgesHelp", false);
		}
		
		// On image 2, BridgeHelpRunnable runs after 4 seconds.
		if (imageNo == 2) {
			
			mainHandler.postDelayed(new BridgeHelpRunnable(this), 4000);
		}
	}

	/**
	 * Set when the image 3 limit notice is shown; nothing in this class sets it back to false.
	 */
	public static boolean limitNoticeShown = false;

}
