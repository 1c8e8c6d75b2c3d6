/*
 * Draws a row of star drawables, filled up to the current progress and outlined for the rest, and
 * lets the user set the progress by touching or dragging. init loads both drawables, fixes the
 * count at 5 and sets a starting gap. onMeasure picks the gap within a dp range and adjusts width
 * or height to fit, then onSizeChanged takes the view height as the item width. onDraw and
 * onTouchEvent both step from item to item by item width plus gap.
 */
package com.mibezo.ratelib.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.mibezo.ratelib.R;

public class XRatingBar extends View {
    private Drawable mSelectedDrawable;
    private Drawable mBorderDrawable;
    private int itemWidth;
    private int progress;
    private int count;
    private int itemMargin;
    private OnRatingBarChangeListener onRatingBarChangeListener;

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener onRatingBarChangeListener) {
        this.onRatingBarChangeListener = onRatingBarChangeListener;
    }

    public XRatingBar(Context context) {
        super(context);
        init(context);
    }

    public XRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    float dp2pxF(Resources res, float dpVal) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, res.getDisplayMetrics());
    }

    private void init(Context context) {
        Resources resources = context.getResources();
        mSelectedDrawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_indicator_star_progress, null);
        mBorderDrawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_indicator_star_background, null);
        count = 5;
        itemMargin = (int) dp2pxF(resources, 18.0f);
    }

    /**
     * Not clamped: a value above count draws that many filled stars and no outlines, and a
     * negative value draws only outlines.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int desired_width_item = 0;
        int desired_margin = 0;
        int new_height = 0;
        int new_width = 0;

        Resources resources = getResources();
        desired_width_item = (int) dp2pxF(resources, 36.0f);
        int min_margin = (int) dp2pxF(resources, 12.0f);
        int max_margin = (int) dp2pxF(resources, 24.0f);

        new_width = getMeasuredWidth();
        // Spreads the free width over the count - 1 gaps. At density 1 with no padding, a width of
        // 300 gives (300 - 180) / 4 = 30, which is above the 24 maximum.
        desired_margin = (new_width - getPaddingStart() - getPaddingEnd() - count * desired_width_item) / (count - 1);

        if (desired_margin < min_margin) {
            // Margins would be too small: keep the width and shrink the items instead
            desired_margin = min_margin;
            // Keeps the given width and shrinks the items instead. A width of 200 gives a 5 gap,
            // raised to 12, so the items are (200 - 48) / 5 = 30 and the requested height is 31.
            int item_width = getMeasuredWidth() - getPaddingStart() - getPaddingEnd() - ((count - 1) * desired_margin);
            item_width /= count;
            new_height = View.resolveSizeAndState(item_width + 1, heightMeasureSpec, 0);
        } else if (desired_margin > max_margin) {
            // Margins would be too large: cap them and shrink the width to fit
            desired_margin = max_margin;
            new_width = count * desired_width_item
                    + (count - 1) * desired_margin
                    + getPaddingStart() + getPaddingEnd();
            new_width = View.resolveSizeAndState(new_width, widthMeasureSpec, 0);
            // Uses the item size directly, without resolving it against the height spec.
            new_height = desired_width_item;
        } else {
            new_width = getMeasuredWidth();
            new_height = View.resolveSizeAndState(desired_width_item, heightMeasureSpec, 0);
        }

        // Stored for onDraw and onTouchEvent, which both use it as part of the step between items.
        itemMargin = desired_margin;
        setMeasuredDimension(new_width, new_height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < progress; i++) {
            canvas.save();
            // Shifts the canvas one step per item, because both drawables are bounded at the
            // origin.
            canvas.translate(i * (itemWidth + itemMargin), 0);
            mSelectedDrawable.draw(canvas);
            canvas.restore();
        }
        for (int i = progress; i < count; i++) {
            canvas.save();
            canvas.translate(i * (itemWidth + itemMargin), 0);
            mBorderDrawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Items are squares as wide as the view is tall, so the measured height sets the item
        // size.
        itemWidth = h;
        mSelectedDrawable.setBounds(0, 0, h, h);
        mBorderDrawable.setBounds(0, 0, itemWidth, h);
        this.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int totalItemSize = itemWidth + itemMargin;
                // The fractional part of the step count rounds up past 0.2. With a step of 60, x =
                // 75 gives 1.25, which becomes 2, while x = 65 gives about 1.08, which stays 1.
                // The result is then clamped to 0 through count.
                float touch_x = (int) event.getX();
                float new_touch = touch_x / totalItemSize;
                int new_progress;
                float remain = new_touch % 1;
                if (remain > 0.2f) {
                    new_touch += 1f;
                }
                new_progress = (int) new_touch;
                new_progress = Math.max(0, Math.min(count, new_progress));
                // The listener is called only when the value changes, so a drag within one item
                // does not repeat the callback.
                if (progress != new_progress) {
                    setProgress(new_progress);
                    if (onRatingBarChangeListener != null) {
                        onRatingBarChangeListener.onRatingChanged(progress, true);
                    }
                }
                break;
            // On release the current progress is always reported with fromUser false, even if it
            // did not change.
            case MotionEvent.ACTION_UP:
                if (onRatingBarChangeListener != null) {
                    onRatingBarChangeListener.onRatingChanged(progress, false);
                }
                break;
        }
        super.onTouchEvent(event);
        // Returning true keeps the move and up events coming after the down event.
        return true;
    }

    public interface OnRatingBarChangeListener {
        void onRatingChanged(int rating, boolean fromUser);
    }
}
