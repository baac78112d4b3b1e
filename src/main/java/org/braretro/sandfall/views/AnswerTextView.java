/*
 * Draws the answer screen for the last shown image: a verdict in the left half of the screen, and
 * the image's name, plus its country when one is known, in the right half. onDraw picks the
 * verdict text and color from GameView.feedbackType, then calls drawAnswer. drawAnswer gets the
 * line split and font size from MiscUtils.findBestSplit and passes them to drawLines. The verdict
 * must be drawn first, because drawLines records its text size in lastTextSize, and that value
 * caps the size of the name drawn after it.
 */
package org.braretro.sandfall.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.util.Map;
import java.util.TreeMap;

import org.braretro.sandfall.R;
import org.braretro.sandfall.game.activities.TheGame;
import org.braretro.sandfall.game.utils.AnswerTypes;
import org.braretro.sandfall.game.utils.ImageCatalog;
import org.braretro.sandfall.game.utils.MiscUtils;
import org.braretro.sandfall.game.utils.ScreenMetrics;

public final class AnswerTextView extends View {
    private final Paint paint = new Paint();
    /**
     * Starts at Integer.MAX_VALUE so the first verdict is not capped; afterwards it holds the size
     * of the last verdict drawn.
     */
    private float lastTextSize = Integer.MAX_VALUE;
    private int viewWidth;
    private int viewHeight;

    public AnswerTextView(Context context) {
        super(context);
        this.paint.reset();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float widthFactor;
        String title;
        this.paint.reset();
        this.viewWidth = ScreenMetrics.getWidth();
        this.viewHeight = ScreenMetrics.getAnswerHeight();
        // Type 1 is the good verdict; any other value draws the bad one, which may use 99% of the
        // half width instead of 85%.
        if (GameView.feedbackType == 1) {
            widthFactor = 0.85f;
            title = getContext().getString(R.string.good) + "!";
            this.paint.setColor(Color.GREEN);
        } else {
            title = getContext().getString(R.string.bad) + "...";
            this.paint.setColor(Color.RED);
            widthFactor = 0.99f;
        }
        drawAnswer(canvas, AnswerTypes.AnswerKind.GOOD_OR_BAD_ANSWER, title, widthFactor * ScreenMetrics.getWidth() / 2.0f);
        // The catalog entry is a .jpg file name; with the extension dropped and underscores turned
        // into spaces, it is looked up for the shown name and for the country, which is null when
        // none is known.
        String nameWithoutExtension = ImageCatalog.getImageAt(Integer.valueOf(TheGame.lastImageNo)).replace(".jpg", "");
        String correctAnswer = ImageCatalog.toResourceName(nameWithoutExtension.replace("_", " "));
        String country = ImageCatalog.getCountry(nameWithoutExtension.replace("_", " "));
        this.paint.setColor(Color.WHITE);
        if (country != null) {
            // The country goes on a second line after the \r\n separator.
            drawAnswer(canvas, AnswerTypes.AnswerKind.NAME_OF_IMAGE_WITH_PLACE, correctAnswer + "\r\n" + country, 0.99f * ScreenMetrics.getWidth() / 2.0f);
        } else {
            drawAnswer(canvas, AnswerTypes.AnswerKind.NAME_OF_IMAGE_WITHOUT_PLACE, correctAnswer, 0.99f * ScreenMetrics.getWidth() / 2.0f);
        }
    }

    private void drawAnswer(Canvas canvas, AnswerTypes.AnswerKind kind, String title, float width) {
        String longestLine = title.split(" ")[0];
        TreeMap<Integer, String> split = new TreeMap<>();
        // findBestSplit fills split with the lines and returns a font size for them, bounded by
        // the given width and 90% of the answer height; drawLines reads keys 0 to split.size()-1.
        int size = MiscUtils.findBestSplit(title, (int) width, (int) (0.9d * ScreenMetrics.getAnswerHeight()), split);
        String[] lines = title.split("\r\n");
        String[] words = lines[0].split(" ");
        String current = "";
        for (int i = 0; i < words.length; i++) {
            if (MiscUtils.measureText(current + (words.length == 1 ? "" : " " + words[i]), size).x <= ((int) ((ScreenMetrics.getWidth() / 2) * 0.9d))) {
                if (current.isEmpty()) {
                    current = words[i];
                } else {
                    current = current + " " + words[i];
                }
            } else {
                if (current.length() > longestLine.length()) {
                    longestLine = current;
                }
                current = words[i];
            }
        }
        String auxLongestLine2 = "";
        if (lines.length > 1) {
            String[] words2 = lines[1].split(" ");
            String current2 = "";
            for (int i2 = 0; i2 < words2.length; i2++) {
                if (MiscUtils.measureText(current2 + (words2.length == 1 ? "" : " " + words2[i2]), size).x <= ((int) ((ScreenMetrics.getWidth() / 2) * 0.9d))) {
                    if (current2.isEmpty()) {
                        current2 = words2[i2];
                    } else {
                        current2 = current2 + " " + words2[i2];
                    }
                } else {
                    if (current2.length() > longestLine.length()) {
                        longestLine = current2;
                    }
                    current2 = words2[i2];
                }
            }
            auxLongestLine2 = current2;
        }
        if (kind != AnswerTypes.AnswerKind.GOOD_OR_BAD_ANSWER) {
            auxLongestLine2.length();
            longestLine.length();
        }
        // Growth is capped at 20% over the last verdict size: with size 40 and lastTextSize 30,
        // the text is drawn at min(39, 36) = 36.
        int textSize = (int) Math.min(size - 1, this.lastTextSize * 1.2d);
        this.paint.setTextSize(textSize);
        drawLines(textSize, kind, split, canvas);
    }

    private void drawLines(int size, AnswerTypes.AnswerKind kind, Map<Integer, String> split, Canvas canvas) {
        Rect bounds;
        switch (kind) {
            case GOOD_OR_BAD_ANSWER:
                for (int i = 0; i < split.size(); i++) {
                    bounds = new Rect();
                    // Each verdict line is centered in the left half; subtracting exactCenterY
                    // puts the middle of the glyph bounds at half the view height.
                    int textWidth = MiscUtils.measureText(split.get(i), size).x;
                    int freeWidth = (this.viewWidth / 2) - textWidth;
                    this.paint.getTextBounds(split.get(i), 0, split.get(i).length(), bounds);
                    canvas.drawText(split.get(i), freeWidth / 2, (this.viewHeight / 2) - bounds.exactCenterY(), this.paint);
                    this.lastTextSize = this.paint.getTextSize();
                }
                return;
            case NAME_OF_IMAGE_WITH_PLACE:
            case NAME_OF_IMAGE_WITHOUT_PLACE:
                for (int i2 = 0; i2 < split.size(); i2++) {
                    bounds = new Rect();
                    // Each name line gets an equal band of the height, and the baseline centers
                    // its bounds in band i. With height 200 and two lines, the bands are 100 tall
                    // and the boxes center at 50 and 150.
                    int lineHeight = this.viewHeight / split.size();
                    int textWidth = MiscUtils.measureText(split.get(i2), size).x;
                    int freeWidth = (this.viewWidth / 2) - textWidth;
                    this.paint.getTextBounds(split.get(i2), 0, split.get(i2).length(), bounds);
                    // x centers the line in the right half, moved 5 px left.
                    canvas.drawText(split.get(i2), ((this.viewWidth / 2) + (freeWidth / 2)) - 5, (((lineHeight * ((i2 * 2) + 1)) - bounds.height()) / 2) + bounds.height() - bounds.bottom, this.paint);
                }
                return;
            default:
                return;
        }
    }
}
