/*
 * Draws the sand grid of the bound SandThread's SandLogic onto the canvas on each redraw. bind
 * must run before the first onDraw. It stores the logic and the thread in static fields, which
 * every instance shares, and enables drawing. A failed draw is logged with size diagnostics and
 * swallowed, so that frame is skipped instead of crashing the UI.
 */
package org.braretro.game.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import org.braretro.sandfall.game.utils.Log;
import org.braretro.sandfall.game.utils.ScreenMetrics;
import org.braretro.sandfall.simulation.SandLogic;
import org.braretro.sandfall.simulation.SandThread;

public class DropSandAndGuessView extends View {
    private static SandThread sandThread;
    private static SandLogic logic;

	public DropSandAndGuessView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	public final void bind(SandLogic logic, Context context, SandThread sandThread) {
		DropSandAndGuessView.logic = logic;
		DropSandAndGuessView.sandThread = sandThread;

		setId(1);
		setWillNotDraw(false);
	}

	@Override
	public void onDraw(Canvas canvas) {
		int screenWidth = ScreenMetrics.getWidth();
		int screenHeight = ScreenMetrics.getMenuSandHeight();
		// Start index of the last drawn row. With width 480 and height 200 it is 199 × 480 =
		// 95,520, so drawing needs colorArray.length of at least 96,000.
		int lastScanline = (screenHeight - 1) * screenWidth;

		int[] colorArray = sandThread.getLogic().getColorArray();
		int colorArrayLength = colorArray.length;
		// Same bounds drawBitmap needs, computed before the draw so the catch block can log them.
		boolean arrayTooShort = 0 + screenWidth > colorArrayLength || lastScanline < 0 || lastScanline + screenWidth > colorArrayLength;

		try {
			// Reads height rows of width ints from offset 0 with stride width and no alpha. An
			// array that is too short makes this call throw.
			canvas.drawBitmap(colorArray, 0, screenWidth, 0, 0, screenWidth, screenHeight, false, null);
		} catch (Exception e) {
			Log.logDebug("secondCheck: " + arrayTooShort + " secondCheck: " + (0 + screenWidth > colorArrayLength || lastScanline < 0 || lastScanline + screenWidth > colorArrayLength));
			if (logic == null)
				Log.logDebug("login is null");
			if (ScreenMetrics.getWidth() + lastScanline > sandThread.getLogic().getColorArray().length) {
				Log.logDebug("lastScanline + screenWidth > creator.getLogic().getColorArray().length");
				Log.logDebug("lastScanline: " + lastScanline);
				Log.logDebug("screenWidth: " + ScreenMetrics.getWidth() + " screenHieght: " + ScreenMetrics.getSandHeight());
				Log.logDebug("logic.getColorArray().length: " + sandThread.getLogic().getColorArray().length);
			}
			if (ScreenMetrics.getWidth() > sandThread.getLogic().getColorArray().length) {
				Log.logDebug("screenWidth < creator.getLogic().getColorArray().length");
				Log.logDebug("screenWidth: " + ScreenMetrics.getWidth());
				Log.logDebug("logic.getColorArray().length: " + sandThread.getLogic().getColorArray().length);
			}
			Log.logExceptionWithFlag(e, false);
			Log.logDebug("Hash in view: " + logic.getColorArray().hashCode());
			Log.logDebug("lastScanline: " + lastScanline + ", len: " + logic.getColorArray().length);
		}
	}
}
