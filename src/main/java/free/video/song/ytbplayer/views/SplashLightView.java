/*
 * Draws two copies of an arrow drawable side by side and makes each one fade in and out
 * continuously, out of step with the other. An endlessly repeating ValueAnimator, started on
 * attach and ended on detach, serves only as a frame tick. Its update listener advances a counter
 * per arrow, turns the counter into an alpha, and redraws.
 */
package free.video.song.ytbplayer.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.util.Util;

public class SplashLightView extends View {
    private Drawable arrow;
    private int itemCount;
    private int[] alphaValues;
    private int[] alphaMarks;
    private float itemMargin;
    private ValueAnimator animator;

    public SplashLightView(Context context) {
        super(context);
        init();
    }

    public SplashLightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SplashLightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        arrow = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_arrow_right, null);
        arrow.setBounds(0, 0, Util.dp2px(8), Util.dp2px(18));
        animator = new ValueAnimator();
        // The animated int range is never read; the listener keeps its own counters instead.
        animator.setIntValues(256 / 8, 255);
        animator.setDuration(2000);
        animator.setRepeatCount(-1);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(animation -> {
            for (int i = 0; i < itemCount; i++) {
                // Counters step by 2 per tick and wrap at 510. Up to 255 a counter is the alpha
                // itself; above that it mirrors down, so 300 gives 510 - 300 = 210. Alpha
                // therefore rises to 255 and falls back to 0.
                int mark = (alphaMarks[i] + 2) % (120 * 4 + 30);
                alphaMarks[i] = mark;
                alphaValues[i] = mark > 255 ? 120 * 4 + 30 - mark : mark;
            }
            invalidate();
        });
        itemMargin = Util.dp2px(8);
        itemCount = 2;
        alphaValues = new int[itemCount];
        // Starting counters of 32 and 128 offset the two arrows' fades. The listener reads these
        // arrays only after start, so creating them after the listener is registered works.
        alphaMarks = new int[]{256 / 8, 256 / 8 * 4};
        System.arraycopy(alphaMarks, 0, alphaValues, 0, alphaMarks.length);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < itemCount; i++) {
            canvas.save();
            // Each arrow is shifted right by itemMargin times its index, measured from the view's
            // top-left corner.
            canvas.translate(0 + i * itemMargin, 0);
            arrow.setAlpha(alphaValues[i]);
            arrow.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator != null) animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) animator.end();
    }
}
