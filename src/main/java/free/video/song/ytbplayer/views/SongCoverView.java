/*
 * Shows a song's cover image and, while the song is the active one, covers it with a filled
 * rounded backdrop and three centred vertical bars whose heights pulse. setPlayState drives a
 * looping ValueAnimator through start, pause and stop. The animator's own value is ignored: each
 * tick only advances the shared phase arrays and redraws. onLayout derives the bar positions and
 * sizes that onDraw reads. The attach and detach callbacks end the animator while the view is off
 * screen and restart it if the view is still active and playing.
 */
package free.video.song.ytbplayer.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.util.Util;

public class SongCoverView extends RoundImageView {
    private Paint mPaint;
    private int backgroundColor;
    private int activeColor;
    private boolean active;
    private boolean playing;
    private ValueAnimator valueAnimator;

    /**
     * Bar geometry set in onLayout: mBaseX holds each bar's x, mBaseY the vertical centre, and
     * mMaxY the largest half-height.
     */
    float[] mBaseX = new float[3];
    float mBaseY;
    float mMaxY;
    /**
     * mBaseYProgress holds a phase per bar in [0, 2) that grows each tick. mYProgress folds it
     * into a 0..1..0 triangle that scales the bar height. The starting phases 0.333, 0.666 and
     * 0.999 keep the three bars out of step.
     */
    float[] mYProgress = new float[3];
    float[] mBaseYProgress = new float[3];

    public SongCoverView(Context context) {
        super(context);
        init();
    }

    public SongCoverView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SongCoverView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(Util.dp2px(4));
        activeColor = getResources().getColor(R.color.color_cover_playing);
        backgroundColor = getResources().getColor(R.color.color_cover_bg);
        mBaseYProgress[0] = 0.333f;
        mBaseYProgress[1] = 0.666f;
        mBaseYProgress[2] = 0.999f;
        // Copied so the first frame, before any tick, already shows staggered heights.
        System.arraycopy(mBaseYProgress, 0, mYProgress, 0, mBaseYProgress.length);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        // A null image falls back to the local-song icon so the cover is never blank.
        if (drawable == null) setImageResource(R.drawable.ic_local_song);
        else super.setImageDrawable(drawable);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (bm == null) setImageResource(R.drawable.ic_local_song);
        else super.setImageBitmap(bm);
    }

    public void setPlayState(boolean active, boolean playing) {
        // Repeated calls with the same state return early, so calling this on every update does
        // not restart or re-pause the animator.
        if (active == this.active && this.playing == playing) return;
        this.active = active;
        this.playing = playing;
        // Active and playing animates. Active but paused freezes the bars at their current
        // heights, which onDraw still draws. Inactive ends the animator, and onDraw hides the
        // bars.
        if (active) {
            if (playing) start();
            else pause();
        } else {
            stop();
        }
    }

    private void start() {
        // Created lazily on the first start and reused; later calls only start or resume it.
        if (valueAnimator == null) {
            valueAnimator = new ValueAnimator();
            valueAnimator.setFloatValues(0, 1);
            valueAnimator.setDuration(500);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(animation -> {
                for (int i = 0; i < 3; i++) {
                    // Each tick advances a phase by 0.03 regardless of frame time and wraps it at
                    // 2. Values above 1 mirror down: for example, 0.999 becomes 1.029 and is drawn
                    // as 2 - 1.029 = 0.971, so the bar shrinks after peaking.
                    float value = (mBaseYProgress[i] + 0.03f) % 2;
                    mBaseYProgress[i] = value;
                    mYProgress[i] = value > 1 ? 2 - value : value;
                }
                invalidate();
            });
            // The 0-to-1 value is never read; the infinite repeat only keeps update ticks coming.
            valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
            valueAnimator.setRepeatCount(-1);
        }
        // An ended animator reports not started, so after stop() or a detach this starts it
        // afresh. A paused one resumes and keeps its phases.
        if (!valueAnimator.isStarted()) valueAnimator.start();
        else if (valueAnimator.isPaused()) valueAnimator.resume();
    }

    private void pause() {
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.pause();
        }
    }

    private void stop() {
        if (valueAnimator != null) {
            // The phases are not reset, so a later start continues from the bars' current heights.
            valueAnimator.end();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw so the backdrop and bars sit over the cover image, using the
        // parent's srcRectF and roundRadius.
        if (active) {
            mPaint.setColor(backgroundColor);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(srcRectF, roundRadius, roundRadius, mPaint);
            mPaint.setColor(activeColor);
            mPaint.setStyle(Paint.Style.STROKE);
            for (int i = 0; i < 3; i++) {
                float y = mMaxY * mYProgress[i];
                // Each bar extends y above and below the centre, so its length is 2 * mMaxY *
                // progress.
                canvas.drawLine(mBaseX[i], mBaseY + y, mBaseX[i], mBaseY - y, mPaint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int space = Util.dp2px(5);
        int len = mBaseYProgress.length;
        float lineWidth = mPaint.getStrokeWidth();
        // Centres the group of bars, which are space + lineWidth apart. For example, width 100,
        // space 10 and stroke 8 give a start of 32 and bars at 32, 50 and 68 around the middle,
        // 50.
        float axisX = (right - left - (len - 1) * (space + lineWidth)) / 2;
        for (int i = 0; i < len; i++) {
            mBaseX[i] = axisX + i * (space + lineWidth);
        }
        mBaseY = (bottom - top) * 0.5f;
        // A half-height of at most 28% makes a full bar at most 56% of the view height, before the
        // round caps are added.
        mMaxY = (bottom - top) * 0.28f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the animation so it does not keep ticking while off screen.
        stop();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the animation that detach ended, since setPlayState would ignore an unchanged
        // state.
        if (active && playing) start();
    }
}
