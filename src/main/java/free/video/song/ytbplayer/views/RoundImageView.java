/*
 * Clips an image view to a rounded rectangle with a 6 dp corner radius, and builds the clip path
 * again whenever the view's size changes.
 */
package free.video.song.ytbplayer.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import free.video.song.ytbplayer.util.Util;

/**
 * An ImageView drawn inside a rounded rectangle. Subclasses draw over the same srcRectF with the
 * same roundRadius.
 */
public class RoundImageView extends AppCompatImageView {
    protected final RectF srcRectF = new RectF();
    protected float roundRadius;
    private final Path clipPath = new Path();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        roundRadius = Util.dp2px(6);
    }

    /**
     * The path uses roundRadius as it is at this point, so a new radius only takes effect on the
     * next size change. For a 100 by 60 px view, the clip is the rect from 0,0 to 100,60 with
     * rounded corners.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        srcRectF.set(0, 0, w, h);
        clipPath.reset();
        clipPath.addRoundRect(srcRectF, roundRadius, roundRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore limit the clip to the image itself, so anything drawn after
        // super.onDraw returns is not clipped by it.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
