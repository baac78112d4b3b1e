/*
 * Draws the daily reward message in brown 60 px text, wrapped word by word into lines centered
 * across the screen. The first baseline sits at the sand height divided by 2.4, and each following
 * line is lower by the sand height divided by 7.5; with a sand height of 720, that is 300 px, then
 * steps of 96 px. The typeface is loaded from assets on every draw.
 */
package org.braretro.sandfall.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.utils.Log;
import org.braretro.sandfall.game.utils.ScreenMetrics;

public final class RewardView extends View {
    private Context context;
    private Paint paint = new Paint();

    public RewardView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        this.paint.reset();
        Typeface typeface = loadTypeface(this.context, "Arialnb.otf");
        this.paint.setTypeface(typeface);
        this.paint.setColor(Color.rgb(175, 77, 0));
        String text = getContext().getString(R.string.your_daily_reward_is_here_get_a_free_bridge);
        int y = (int) (ScreenMetrics.getSandHeight() / 2.4d);
        this.paint.setTextSize(60.0f);
        this.paint.setStrokeWidth(3.0f);
        String suff = "";
        Rect rect = new Rect();
        this.paint.getTextBounds(text, 0, text.length(), rect);
        // Wrap the text word by word into centered lines that fit the screen width.
        while (rect.right + 10 > ScreenMetrics.getWidth()) {
            while (rect.right + 10 > ScreenMetrics.getWidth()) {
                // Moves the last word, leading space included, to the front of suff; substring(1)
                // later strips the space.
                suff = new StringBuilder(String.valueOf(text.substring(text.lastIndexOf(" ")))).append(suff).toString();
                text = text.substring(0, text.lastIndexOf(" "));
                this.paint.getTextBounds(text, 0, text.length(), rect);
            }
            canvas.drawText(text, (ScreenMetrics.getWidth() - rect.right) / 2, y, this.paint);
            y = (int) (y + ScreenMetrics.getSandHeight() / 7.5f);
            text = suff.substring(1);
            suff = "";
            this.paint.getTextBounds(text, 0, text.length(), rect);
        }
        canvas.drawText(text, (ScreenMetrics.getWidth() - rect.right) / 2, y, this.paint);
    }

    /**
     * Falls back to Typeface.DEFAULT and logs the reason if the asset cannot be loaded, so a
     * missing font still yields a usable typeface.
     */
    private static Typeface loadTypeface(Context context, String fileName) {
        Typeface font;
        try {
            font = Typeface.createFromAsset(context.getAssets(), fileName);
        } catch (Exception e) {
            Log.logDebug("Could not get typeface '" + fileName + "' because " + e.getMessage());
            font = Typeface.DEFAULT;
        }
        return font;
    }
}
