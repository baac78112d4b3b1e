/*
 * Sets a TextView's font to the largest pixel size whose text fits both the width and height it is
 * given, unless a caller has set a size. fitText takes the smaller result of two binary searches,
 * fitWidth and fitHeight, and applies it through super.setTextSize so that sizeSet stays false.
 * The public setTextSize overrides set sizeSet, which turns fitting off for good. Text longer than
 * 13 characters is expected to wrap, so only its first half plus one character is measured.
 */
package org.braretro.sandfall.views;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.braretro.sandfall.game.utils.ScreenMetrics;

public class FontFitTextView extends TextView {
    private TextPaint paint;
    private boolean sizeSet = false;

    public FontFitTextView(Context context) {
        super(context);
        initPaint();
    }

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        this.paint = new TextPaint();
        this.paint.set(getPaint());
    }

    private void fitText(String text, int width, int height) {
        if (width > 0) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(fitWidth(text.length() > 13 ? text.substring(0, (text.length() / 2) + 1) : text, width), fitHeight(text, height)));
            setGravity(Gravity.CENTER);
        }
    }

    /**
     * Returns the fitted size for the button dimensions from ScreenMetrics, not for this view's
     * own size, and does not apply it.
     */
    public final float computeFitSize() {
        String text = getText().toString();
        int width = ScreenMetrics.getButtonWidth();
        int height = ScreenMetrics.getButtonHeight();
        return Math.min(fitWidth(text.length() > 13 ? text.substring(0, (text.length() / 2) + 1) : text, width), fitHeight(text, height));
    }

    // Binary search for the largest text size whose width stays below the free space.
    private float fitWidth(String text, int width) {
        int freeSpace = (width - getPaddingLeft()) - getPaddingRight();
        // Copies the view's current paint so that typeface and style match what is drawn.
        this.paint.set(getPaint());
        int targetWidth = freeSpace - 5;
        float hi = 100.0f;
        float lo = 2.0f;
        // Searches sizes between 2 and 100 until the gap is at most 1; lo is always a size that
        // fit or the floor of 2, so text that fits at no size gets 2.
        while (hi - lo > 1.0f) {
            float size = (hi + lo) / 2.0f;
            this.paint.setTextSize(size);
            if (this.paint.measureText(text) >= targetWidth) {
                hi = size;
            } else {
                lo = size;
            }
        }
        return lo;
    }

    private float fitHeight(String text, int height) {
        int textLength = text.length();
        String shortText = textLength > 13 ? text.substring(0, (text.length() / 2) + 1) : text;
        int freeSpace = (height - getPaddingTop()) - getPaddingBottom();
        int targetHeight = freeSpace - 5;
        float lo = 2.0f;
        this.paint.set(getPaint());
        float hi = 100.0f;
        while (hi - lo > 1.0f) {
            float size = (hi + lo) / 2.0f;
            Rect rect = new Rect();
            this.paint.setTextSize(size);
            this.paint.getTextBounds(getText().toString(), 0, getText().length(), rect);
            // The height is taken from a 1000 px wide layout of the measured text.
            StaticLayout layout = new StaticLayout(shortText, this.paint, 1000, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            if (layout.getHeight() >= targetHeight) {
                hi = size;
            } else {
                lo = size;
            }
        }
        // Long text gets half the fitted height size, leaving room for two lines: 41 becomes 20.
        return (int) (textLength > 13 ? ((int) lo) >> 1 : lo);
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        this.sizeSet = true;
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        this.sizeSet = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!this.sizeSet) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            int realHeight = getMeasuredHeight();
            fitText(getText().toString(), width, height);
            // Keeps the height that super measured and takes the full width the parent offers.
            setMeasuredDimension(width, realHeight);
        }
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onTextChanged(CharSequence charSequence, int start, int lengthBefore, int lengthAfter) {
        if (!this.sizeSet) {
            fitText(charSequence.toString(), getWidth(), getHeight());
        }
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Refits only when the width changes.
        if (w != oldw && !this.sizeSet) {
            fitText(getText().toString(), w, h);
        }
        setGravity(Gravity.CENTER);
    }
}
