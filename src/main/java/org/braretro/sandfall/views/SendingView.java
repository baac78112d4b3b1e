/*
 * Animates a sending or cancelling screen. It shows the label chosen by
 * SharingInFacebookActivity.sharingEnabled, followed by zero to three cycling dots, and, when
 * katanaInstalled is false, a rotating arrow to its left. onDraw draws the arrow, then the label,
 * then calls drawDots, and ends with invalidate so that frames follow one another continuously.
 * Any exception is logged and rethrown as a RuntimeException.
 */
package org.braretro.sandfall.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.activities.SharingInFacebookActivity;
import org.braretro.sandfall.game.utils.MiscUtils;
import org.braretro.sandfall.game.utils.ScreenMetrics;

public final class SendingView extends View {
    /**
     * These positions are computed once when the class is loaded, so ScreenMetrics must already
     * hold the screen size by then; a 640 px wide screen gives textXWithoutArrow 80 and textX 160.
     */
    private static final int textXWithoutArrow = ScreenMetrics.getWidth() / 8;
    private static final int textYWithoutArrow = (int) (ScreenMetrics.getHeight() / 9.17d);
    private static final int textX = ScreenMetrics.getWidth() / 4;
    private static final int textY = ScreenMetrics.getHeight() / 15;
    private static final int leftMargin = ScreenMetrics.getWidth() / 8;
    private static final int topMargin = (int) (ScreenMetrics.getWidth() / 56.9d);
    private static final int arrowWidth = (int) (ScreenMetrics.getWidth() / 6.4d);
    private static final int arrowHeight = (int) (ScreenMetrics.getHeight() / 11.38d);
    private final Paint textPaint = new Paint();
    private final Context context;
    private int textLeft;
    private int textTop;
    private Bitmap arrowBitmap;
    private long lastDotsTime = 0;
    private int arrowRotation = 0;
    private int dotCount = 0;
    private String dotsText = "";

    public SendingView(Context ctx) {
        super(ctx);
        this.context = ctx;
        this.arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.round_arrow);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        try {
            if (!SharingInFacebookActivity.katanaInstalled) {
                Bitmap unscaledArrow = this.arrowBitmap;
                int originalWidth = unscaledArrow.getWidth();
                int originalHeight = unscaledArrow.getHeight();
                Matrix matrix = new Matrix();
                // Rescales the arrow to arrowWidth by arrowHeight and recycles the previous
                // bitmap; after the first frame the bitmap is already that size, so the scale is
                // 1.
                matrix.postScale((float) arrowWidth / originalWidth, (float) arrowHeight / originalHeight);
                Bitmap scaledBitmap = Bitmap.createBitmap(unscaledArrow, 0, 0, originalWidth, originalHeight, matrix, false);
                unscaledArrow.recycle();
                this.arrowBitmap = scaledBitmap;
                // The rectangle runs from the scaled margins to the bitmap's width and height, and
                // only its center is used. On a 640 by 1136 screen, left 48 and right 100 give x
                // 74, and top 9 and bottom 99 give y 54.
                Rect bounds = new Rect((int) (leftMargin * 0.6d), (int) (topMargin * 0.82d), this.arrowBitmap.getWidth(), this.arrowBitmap.getHeight());
                Matrix rotateMatrix = new Matrix();
                float centerX = bounds.exactCenterX();
                float centerY = bounds.exactCenterY();
                // Rotate the arrow around its own center, then move it to the target position.
                rotateMatrix.postTranslate(-(this.arrowBitmap.getWidth() / 2), -(this.arrowBitmap.getHeight() / 2));
                rotateMatrix.postRotate(this.arrowRotation);
                rotateMatrix.postTranslate(centerX, centerY);
                canvas.drawBitmap(this.arrowBitmap, rotateMatrix, null);
            }
            // Reset to 30 every frame because drawDots leaves the paint at 60.
            this.textPaint.setTextSize(30.0f);
            this.textPaint.setColor(Color.DKGRAY);
            this.textLeft = 0;
            this.textTop = 0;
            if (SharingInFacebookActivity.katanaInstalled) {
                this.textLeft = textXWithoutArrow;
                this.textTop = textYWithoutArrow;
            } else {
                this.textLeft = textX;
                this.textTop = textY;
            }
            if (SharingInFacebookActivity.sharingEnabled) {
                canvas.drawText(this.context.getString(R.string.sending), this.textLeft, this.textTop, this.textPaint);
            } else {
                canvas.drawText(getContext().getString(R.string.cancelling), this.textLeft, this.textTop, this.textPaint);
            }
            drawDots(canvas, 30);
            invalidate();
            // The next frame draws the arrow 28 degrees further round.
            this.arrowRotation += 28;
        } catch (Exception e) {
            MiscUtils.logException(e);
            throw new RuntimeException(e);
        }
    }

    private void drawDots(Canvas canvas, int textSize) {
        // The dots start just past the label, which is measured at size 30, plus the width of one
        // dot at size 60, less 2 px.
        int wSending = MiscUtils.measureText(getContext().getString(SharingInFacebookActivity.sharingEnabled ? R.string.sending : R.string.cancelling), 30).x;
        int wSingleDot = MiscUtils.measureText(".", 60).x;
        String str = "";
        this.textPaint.setTextSize(60.0f);
        // Within 250 ms of the last change, the same dots are redrawn, so the count advances at
        // most four times a second.
        if (System.currentTimeMillis() - this.lastDotsTime < 250) {
            canvas.drawText(this.dotsText, (this.textLeft - 2) + wSending + wSingleDot, this.textTop, this.textPaint);
            return;
        }
        // The count cycles 1, 2, 3, 0, so a frame with no dots appears between runs.
        this.dotCount = (this.dotCount + 1) % 4;
        for (int i = 0; i < this.dotCount; i++) {
            str = str + ".";
        }
        canvas.drawText(str, (this.textLeft - 2) + wSending + wSingleDot, this.textTop, this.textPaint);
        this.lastDotsTime = System.currentTimeMillis();
        this.dotsText = str;
    }
}
