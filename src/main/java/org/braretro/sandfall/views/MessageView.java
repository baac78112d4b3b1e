/*
 * Draws the current ShowMessage text over the score in a brown font, wrapped into centered lines,
 * and, once the message is dismissed, a small blinking arrow. The text size, starting baseline and
 * line-spacing divisor all come from static fields of ShowMessage, which must hold non-null text
 * before a draw. The view invalidates itself every frame while ShowMessage.showMessage is true,
 * and this drives both the wrapping redraw and the arrow fade.
 */
package org.braretro.sandfall.views;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.activities.ShowMessage;
import org.braretro.sandfall.game.utils.ScreenMetrics;

public final class MessageView extends View {
    private Paint paint = new Paint();
    private AssetManager assets;
    private boolean firstFrame = true;
    private Bitmap arrowSource;
    private Bitmap arrowCopy;
    private int arrowFade = 0;
    private Context context;

    public MessageView(Context context, AssetManager assets) {
        super(context);
        this.assets = assets;
        this.context = context;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        this.paint.reset();
        GameView.drawScore(canvas, this.paint);
        this.paint.setTypeface(Typeface.createFromAsset(this.assets, "Arialnb.otf"));
        this.paint.setColor(Color.rgb(175, 77, 0));
        String suff = "";
        int textSize = ShowMessage.messageHeight;
        String text = ShowMessage.messageText;
        int verticalDisplacement = ShowMessage.messageY;
        int div = ShowMessage.messageX;
        this.paint.setTextSize(textSize);
        this.paint.setStrokeWidth(3.0f);
        Rect rect = new Rect();
        this.paint.getTextBounds(text, 0, text.length(), rect);
        // Wrap the message word by word into centered lines that fit the screen width; a word
        // wider than the screen gets a line of its own.
        while (rect.right + 10 > ScreenMetrics.getWidth() && text.contains(" ")) {
            while (rect.right + 10 > ScreenMetrics.getWidth() && text.contains(" ")) {
                // Moves the last word, with its leading space, to the front of suff; substring(1)
                // below drops that space.
                suff = text.substring(text.lastIndexOf(" ")) + suff;
                text = text.substring(0, text.lastIndexOf(" "));
                this.paint.getTextBounds(text, 0, text.length(), rect);
            }
            canvas.drawText(text, (ScreenMetrics.getWidth() - rect.right) / 2, verticalDisplacement, this.paint);
            // Lines step by getSandHeight() / messageX in integer math: a sand height of 600 and a
            // divisor of 10 give 60 px, and a divisor of 0 throws ArithmeticException.
            verticalDisplacement += ScreenMetrics.getSandHeight() / div;
            text = suff.substring(1);
            suff = "";
            this.paint.getTextBounds(text, 0, text.length(), rect);
        }
        canvas.drawText(text, (ScreenMetrics.getWidth() - rect.right) / 2, verticalDisplacement, this.paint);
        if (ShowMessage.messageDismissed) {
            // The arrow is decoded once; a mutable ARGB_8888 copy is needed because fadeArrow
            // rewrites its pixels.
            if (this.firstFrame) {
                this.arrowSource = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.arrow);
                this.arrowCopy = this.arrowSource.copy(Bitmap.Config.ARGB_8888, true);
                this.firstFrame = false;
            }
            // The arrow always lands in the same 20 by 20 px box, whatever the screen size.
            canvas.drawBitmap(this.arrowCopy, null, new Rect(253, 40, 273, 60), this.paint);
            fadeArrow(this.arrowCopy);
        }
        if (ShowMessage.showMessage) {
            invalidate();
        }
    }

    // Recolors every non-transparent pixel of the arrow with the next grey level.
    private void fadeArrow(Bitmap bitmap) {
        // The grey level cycles through 55, 110, 165 and 220, then 275 wraps to 0, one step per
        // frame.
        this.arrowFade += 55;
        this.arrowFade = this.arrowFade > 245 ? 0 : this.arrowFade;
        int color = Color.rgb(this.arrowFade, this.arrowFade, this.arrowFade);
        Set<String> colors = new HashSet<>();
        for (int i = 0; i < BitmapFactory.decodeResource(this.context.getResources(), R.drawable.arrow).getWidth(); i++) {
            for (int j = 0; j < bitmap.getHeight(); j++) {
                int pixel = bitmap.getPixel(i, j);
                colors.add(pixel + ": (" + i + ", " + j + ")");
            }
        }
        for (int ii = 0; ii < bitmap.getWidth(); ii++) {
            for (int ij = 0; ij < bitmap.getHeight(); ij++) {
                int pixel2 = bitmap.getPixel(ii, ij);
                // Only pixels whose ARGB value is exactly 0 are kept; recolored pixels are opaque
                // grey, so the whole arrow shape is recolored again on the next frame.
                if (pixel2 != 0) {
                    bitmap.setPixel(ii, ij, color);
                } else {
                    System.out.println();
                }
            }
        }
    }
}
