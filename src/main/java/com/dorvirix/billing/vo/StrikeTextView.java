/*
 * Text view that draws a diagonal line across its text, from 22% down the left edge to 22% above
 * the bottom at the right edge.
 */
package com.dorvirix.billing.vo;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class StrikeTextView extends AppCompatTextView {

    public StrikeTextView(Context context) {
        super(context);
        init();
    }

    public StrikeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StrikeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float strikeOffset = 0.22F;
        // Drawn after super so it lies over the text, using the text paint and its colour;
        // example: height 100 runs from (0, 22) to (width, 78).
        canvas.drawLine(0, getHeight() * strikeOffset, getWidth(), getHeight() - (getHeight() * strikeOffset), getPaint());
    }

    private void init() {

    }
}
