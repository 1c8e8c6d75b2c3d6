/*
 * Text view that draws a moving gradient pill behind its text. Its first size change calls init,
 * which makes a horizontal gradient spanning the current width with mirrored tiling and starts a
 * 5000 ms animator looping a value from 0 to 2. Every animation frame invalidates the view, and
 * onDraw offsets the shader by that value times the width while keeping the rounded rectangle in
 * place. The animator stops on detach and starts again on attach.
 */
package com.dorvirix.billing.vo;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BgTextView extends AppCompatTextView {

    private Paint paint;
    /**
     * Current gradient offset in widths, between 0 and 2.
     */
    private float animatedValue;
    private ValueAnimator valueAnimator;

    public BgTextView(Context context) {
        super(context);
    }

    public BgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BgTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void init() {
        int color_start = 0xff9C82FF;
        int color_center = 0xff695CFF;
        int color_end = 0xff4648FE;
        int color_end_start_transition = 0xff577AFE;
        int color_start_end_transition = 0xff6FD3F9;

        int[] colors = new int[]{
                color_start, color_center, color_end, color_end_start_transition,
                color_start_end_transition
        };

        float[] stops = new float[colors.length];
        // Five colours make a step of 0.25, so the stops fall at 0, 0.25, 0.5, 0.75 and 1.
        float step = 1.0f / (colors.length - 1);
        for (int i = 0; i < stops.length; i++) {
            stops[i] = i * step;
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Bound to the width at the moment init runs; a later resize does not rebuild it because
        // paint is already set.
        LinearGradient shader = new LinearGradient(0, 0, getWidth(), 0, colors, stops,
                Shader.TileMode.MIRROR);
        paint.setShader(shader);

        // With mirrored tiling the pattern period is two widths, so a 0-to-2 sweep ends where it
        // began and the loop stays seamless.
        valueAnimator = ValueAnimator.ofFloat(0.0f, 2.0f);
        valueAnimator.setDuration(5000);
        valueAnimator.addUpdateListener(animation -> {
            animatedValue = (float) animation.getAnimatedValue();
            invalidate();
        });
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.start();
    }

    @Override protected void onDraw(Canvas canvas) {
        if (this.paint != null) {
            int width = getWidth();
            int height = getHeight();
            canvas.save();
            // Example: width 200 and value 1.5 move the canvas 300px left and draw the shape at
            // x=300, so it appears at the view's origin with the gradient shifted.
            float offsetX = width * animatedValue;
            canvas.translate(-offsetX, 0);
            // Uses half the width as the corner radius.
            canvas.drawRoundRect(offsetX, 0, offsetX + width, height, width / 2f, width / 2f, paint);
            canvas.restore();
        }
        // Called last so the text appears above the painted background.
        super.onDraw(canvas);
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // init needs a non-zero width, so it waits for the first size change and runs only once.
        if (this.paint == null) {
            init();
        }
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (valueAnimator != null && valueAnimator.isRunning()) {
            // Halts the infinite repeat once the view leaves the window.
            valueAnimator.end();
        }
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes on re-attach; the animator stays null until init has run.
        if (valueAnimator != null && !valueAnimator.isStarted()) {
            valueAnimator.start();
        }
    }
}
