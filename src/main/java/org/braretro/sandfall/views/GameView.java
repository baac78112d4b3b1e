package org.braretro.sandfall.views;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.activities.TheGame;
import org.braretro.sandfall.game.utils.ImageCatalog;
import org.braretro.sandfall.game.utils.Log;
import org.braretro.sandfall.game.utils.MiscUtils;
import org.braretro.sandfall.game.utils.Prefs;
import org.braretro.sandfall.game.utils.ScreenMetrics;
import org.braretro.sandfall.simulation.SandLogic;

/**
 * 
 * The GameView class which draws the sand animation, the moving bridge
 * animation and the score texts of the game
 *
 */
public final class GameView extends View {

	/** The static reference to the game instance */
	private static TheGame game;

	/** The paint helper object used for all drawing */
	private Paint paint = new Paint();

	/** The text size for drawing the question mark */
	private int questionTextSize = 35;

	/** The time of the last question mark size change */
	private long lastFrameTime = System.currentTimeMillis();
	
	/** The total score */
	private static long totalScore = 0;

	/** The simulation supplying the pixel colors of the current image */
	private SandLogic buffer;

	/** The elapsed milliseconds counted while the screen is touched */
	public static long elapsedMillis = 1;

	/** The width in pixels of the bridge background */
	private static int bridgeWidth;

	/** The pixel count of the buffer size */
	private static int pixelCount;

	/** The x axis position of the moving bridge */
	private int bridgeX = 0;

	/** The size in pixels of the text displayed on the bridge */
	private int textSize = 33;

	/** The number of frames for the moving bridge */
	private int framesLeft = 15;

	/** the step in pixels for the moving bridge */
	private int stepY = 0;

	/** The horizontal step for the moving bridge */
	private int stepX = 0;

	/** The row stride of the buffer */
	private static int stride;

	public static boolean flagged;

	/** The statically accessible x position of the question */
	public static float questionX;
	
	/** The statically accessible right edge of the question */
	public static float questionRight;

	/** The statically accessible top y position of the question */
	public static float questionY;

	/** The base y value of the question */
	public static float questionBaseY;

	/** The total number of images in the application */
	private static int imageCount;

	public static int feedbackType;

	/** The y axis position of the moving bridge */
	private int bridgeY = 0;

	/**
	 * Constructs a GameView object
	 * 
	 * @param game an instance of the game object
	 * @param stride the row stride of the buffer
	 */
	public GameView(TheGame game, int stride) {
		super(game);

		// game and stride are static, so the most recently constructed view sets them for all.
		// drawScore and scaleForDensity need a view to have been constructed first.
		this.game = game;
		this.stride = stride;
		setId(1);
		computePositions();

		// reset stored values
		Prefs.putBoolean("touched", false);
		// These keys are cleared so that timing starts fresh for this view.
		Prefs.remove("time_passed");
		Prefs.remove("time_millies");
		Prefs.commit();

		// restore from stored values
		totalScore = Prefs.getEncryptedLong("total score for draw", 0, true);
		elapsedMillis = 0;
		imageCount = ImageCatalog.getImageCount();
		// The bitmap is decoded only to read its width.
		bridgeWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.bridge).getWidth();
	}

	// Implements onDraw to do custom drawing.
	@Override
	public final void onDraw(Canvas canvas) {

		// check if a buffer has been set
		if (buffer != null) {

			// The paint is shared with drawScore and keeps its settings between frames, such as
			// the centered alignment set below. Resetting it here makes each frame start from
			// defaults.
			paint.reset();

			// render the sand animation!
			try {
				canvas.drawBitmap(buffer.getColorArray(), 0, stride, 0, 0,
						ScreenMetrics.getWidth(), buffer.getColorArray().length / stride,
						false, null);
			} catch (Exception e) {
				// reallocate the color array on failure
				buffer.colorArray = new int[(ScreenMetrics.getWidth() * (ScreenMetrics.getHeight()
						- (ScreenMetrics.getButtonHeight() << 1) - ScreenMetrics.getGroundHeight()))];
				Log.logDebug("in exception on onDraw");
				canvas.drawBitmap(buffer.getColorArray(), 0, stride, 0, 0,
						ScreenMetrics.getWidth(), ScreenMetrics.getSandHeight(), false, null);
			}

			if (TheGame.roundStarted) {
				// update totalScore
				imageCount = ImageCatalog.getImageCount();
				// The total score is re-read every frame while the round is started, so stored
				// changes show immediately.
				totalScore = Prefs.getEncryptedLong("total score for draw", 0, true);
				Prefs.remove("time_millies");
				Prefs.commit();

				// reset best score
				SandLogic.bestScore = 0;
			}

			if (Prefs.getFloat("games_played", 0) == 0 && TheGame.imageNo == 0) {

				paint.setColor(Color.BLUE);

				paint.setTextSize(questionTextSize);
				float offset = (float) (((float) (ScreenMetrics.getWidth() - 50 - 2)) * 0.95);
				Point measure = MiscUtils.measureText("?", questionTextSize);
				canvas.drawText("?", offset - measure.x, (float) 62.5, paint);

				questionX = offset - measure.x;
				questionRight = offset;
				questionY = (float) (62.5) - measure.y;
				questionBaseY = (float) 62.5;

				// The question mark pulses one size step per 80 ms or more. It is drawn at sizes
				// 35 to 45, and when it reaches 46 it is set back to 35.
				if ((System.currentTimeMillis() - lastFrameTime) > 80) {
					questionTextSize += 1;
					lastFrameTime = System.currentTimeMillis();
				}

				if (questionTextSize > 45)
					questionTextSize = 35;
			}

			paint.setColor(Color.BLACK);

			// animate a moving bridge when one has been added
			if (Prefs.getFlag("added_moving_bridge", false)) {

				// The bridge moves for 15 frames by stepX and stepY per frame. The text shrinks by
				// 1 per frame, from 33, but is never drawn below 23.
				if (framesLeft > 0) {
					canvas.drawBitmap(BitmapFactory.decodeResource(
							getResources(), R.drawable.bridge), bridgeX,
							bridgeY, paint);

					paint.setTextSize(textSize < 23 ? 23 : textSize);
					textSize -= 1;
					canvas.drawText(
							String.valueOf(Prefs.getInt("bridges_quantity", 5) + 1),
							bridgeX, bridgeY, paint);

					bridgeX += stepX;
					bridgeY -= stepY;

					framesLeft -= 1;
				} else {
					// reset variables if animation has ended
					framesLeft = 15;
					textSize = 33;
					// Must follow the reset of framesLeft to 15, because computePositions divides
					// by framesLeft and would divide by zero at 0.
					computePositions();
					Prefs.putInt("bridges_quantity",
									Prefs.getInt("bridges_quantity", 5) + 1);
					Prefs.putInt("num of bridges",
									Prefs.getInt("bridges_quantity", 5) + 1);
					Prefs.setFlag("added_moving_bridge", false);
					Prefs.commit();
				}
			}
			int bridgeQuantity = Prefs.getInt("bridges_quantity", 5);
			int numOfBridges = Prefs.getInt("num of bridges", 5);

			// display cumulative number of bridges
			paint.setTextSize(16);
			Rect textMeasure = new Rect();
			paint.getTextBounds(bridgeQuantity + " / " + numOfBridges, 0,
					(bridgeQuantity + " / " + numOfBridges).length(),
					textMeasure);

			if (Prefs.getFlag("show bridges", false))
				canvas.drawText(bridgeQuantity + " / " + numOfBridges,
						ScreenMetrics.getWidth() - textMeasure.width() - 5,
						textMeasure.height() + 31, paint);

			paint.setTextSize(scaleForDensity(20));

			// Timing is frozen while a started round shows a message.
			if (!(TheGame.roundStarted && TheGame.messageShowing)) {

				// measure up total elapsed time
				if (Prefs.getBoolean("touched", false)) {
					// The first frame after a touch adds nothing, because the default for
					// time_passed is the current time. Later frames add the time since the
					// previously stored frame.
					elapsedMillis += (System.currentTimeMillis())
							- Prefs.getLong("time_passed",
									System.currentTimeMillis());
					Prefs.putLong("time_passed", System.currentTimeMillis());
					Prefs.putLong("time_of_q", elapsedMillis);
					Prefs.commit();
				} else {
					// Elapsed time only accumulates while touched and is discarded otherwise.
					elapsedMillis = 0;
				}
			}

			// display score text
			if (TheGame.interactive) {
				pixelCount = buffer.colorArray.length;
				drawScore(canvas, paint);
			}

			paint.setColor(getResources().getColor(android.R.color.black));
			paint.setTextAlign(Paint.Align.CENTER);
		}
	}

	/**
	 * Draws the image score, the image counter and the total score
	 * 
	 * @param canvas the reference to canvas
	 * @param paint the reference to paint
	 */
	public static void drawScore(Canvas canvas, Paint paint) {

		paint.setTextSize(scaleForDensity(20));

		// update image and total scores
		long scaledScore = ((elapsedMillis / 5000) * 5);
		// Integer arithmetic throughout: with pixelCount 1000 and bestScore 400, 400 * 75 / 1000 =
		// 30, giving (100 - 30) * 100 = 7000. pixelCount must be nonzero, and onDraw sets it from
		// the buffer just before calling this.
		long scoreValue = (100 - ((SandLogic.bestScore * 75) / pixelCount)) * 100;

		// score has a minimum of 4000
		if ((scoreValue - (scaledScore * 50)) > 4000)
			scoreValue -= (scaledScore * 50);
		else
			scoreValue = 4000;

		String scoreMessage = game.getString(R.string.this_pictue_score) + " "
				+ scoreValue;
		String imageCountMessage = game.getString(R.string.image)
				+ (TheGame.imageNo + 1) + " / " + imageCount;

		// baseline taken from the current text size
		int baseY = (int) paint.getTextSize();

		// The font starts at 1 and grows until both texts together reach the width left of the
		// bridge. If even size 1 is wider than that, it stays at 1.
		int fontSize = 1;
		paint.setTextSize(fontSize);

		// grow the font until the texts fill the width left of the bridge
		while (paint.measureText(imageCountMessage + scoreMessage) < (ScreenMetrics
				.getWidth() - bridgeWidth - 10)) {
			fontSize += 1;
			paint.setTextSize(fontSize);
		}

		// baseY still comes from the size set before the loop, so the baseline does not follow the
		// grown font.
		canvas.drawText(scoreMessage, 0, baseY, paint);
		canvas.drawText(imageCountMessage, paint.measureText(scoreMessage)
				+ 10, baseY, paint);

		canvas.drawText(
				game.getString(R.string.total_score) + " " + totalScore, 0,
				(ScreenMetrics.getHeight() / 28) + baseY, paint);
	}

	/**
	 * Resets the coordinates of the moving bridge animation
	 */
	private void computePositions() {
		// compute moving bridge starting coordinates
		bridgeY = (ScreenMetrics.getSandHeight() / 2) - 70;
		bridgeX = (ScreenMetrics.getWidth() / 2)
				- (BitmapFactory.decodeResource(getResources(),
						R.drawable.bridge).getWidth() / 2);

		stepY = (((ScreenMetrics.getSandHeight() / 2) - (int) ((5.0) * (ScreenMetrics
				.getSandHeight() / 36.2))) / framesLeft);

		// Example: a stride of 480 gives (240 - 14) / 15 = 15 pixels per frame.
		stepX = ((stride / 2) - 14) / framesLeft;
	}

	/**
	 * Scales a text size for the application UI
	 * 
	 * @param textSize the size used when the density is not listed
	 * @return the text size for the screen density
	 */
	private static float scaleForDensity(float textSize) {
		// For the listed densities the argument is ignored and a fixed size is returned. The
		// argument is used only for densities not listed.
		DisplayMetrics outMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) game
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(outMetrics);
		float scaledSize = textSize;

		switch (outMetrics.densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			scaledSize = 15;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			scaledSize = 15;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			scaledSize = 30;
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			scaledSize = 40;
			break;
		case DisplayMetrics.DENSITY_XXHIGH:
			scaledSize = 60;
			break;
		case DisplayMetrics.DENSITY_XXXHIGH:
			scaledSize = 80;
			break;
		default:
			break;
		}

		return scaledSize;
	}

	/**
	 * Sets the buffer for the view's sand animation
	 * 
	 * @param buffer the simulation supplying the pixel colors
	 */
	public final void setBuffer(SandLogic buffer) {
		this.buffer = buffer;
	}
}
