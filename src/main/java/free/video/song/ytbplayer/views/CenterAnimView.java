/*
 * Draws a decorative animation: three concentric ovals inset from the view's edges, the middle one
 * dashed; a small dot that travels around the middle oval once every 18 seconds; and a filled disc
 * at the center with a fading radial glow. Geometry is rebuilt in onSizeChanged from the current
 * width and height. The animator moves the dot and invalidates, and onDraw paints ovals, dot, disc
 * and glow in that order with one shared Paint. The animation is paused on detach and resumed on
 * attach.
 */
package free.video.song.ytbplayer.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import free.video.song.ytbplayer.util.Util;

/**
 * 多条圆形曲线（部分为虚线）
 * 一个实心点沿着指定曲线周期性位移
 * 中心点显示径向渐变阴影
 */
public class CenterAnimView extends View {

    private RadialGradient radialGradient;

    public CenterAnimView(Context context) {
        super(context);
        init();
    }

    public CenterAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CenterAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(Util.dp2pxF(1));
        paint.setColor(Color.YELLOW);
        paint.setStrokeCap(Paint.Cap.ROUND);

        paint.setTextAlign(Paint.Align.CENTER);

        float dash = Util.dp2pxF(4);
        dashPathEffect = new DashPathEffect(new float[]{dash, dash}, 0);
    }

    private ValueAnimator animator;
    private PathMeasure pathMeasure;
    private final float[] position = new float[2];
    // 实心点沿着 animPaths[1] 移动；
    private AnimPoint movePoint;

    private AnimPoint centerPoint;
    private AnimPath[] animPaths;

    private Paint paint;
    private DashPathEffect dashPathEffect;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The loop leaves the last oval's path effect on the shared paint; index 2 is even and
        // therefore undashed, so the dot and disc drawn next are not dashed.
        if (animPaths != null) {
            for (AnimPath animPath : animPaths) {
                animPath.draw(canvas, paint);
            }
        }

        if (movePoint != null) {
            movePoint.draw(canvas, paint);
        }
        if (centerPoint == null) {
            return;
        }
        centerPoint.draw(canvas, paint);
        //画渐变阴影
        paint.setShader(radialGradient);
        canvas.drawCircle(centerPoint.x, centerPoint.y, centerPoint.radius * 1.5f, paint);
        paint.setShader(null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //根据长宽初始化 中心点 和三条曲线的起始值；
        float padding = Util.dp2pxF(12);
        float r = Util.dp2pxF(32);
        //计算步长，
        float stepX = (w - 2 * (padding + r)) / 2;
        // Each step is half the space between the outer inset and the edge of the center disc; for
        // example, width 300 with padding 12 and r 32 in pixels gives stepX = (300 - 88) / 2 =
        // 106.
        float stepY = (h - 2 * (padding + r)) / 2;

        float cx = w * 0.5f;
        float cy = h * 0.5f;
        radialGradient = new RadialGradient(cx, cy, r * 1.5f, new int[]{0x70f20000, 0x00000000}, new float[]{0, 1}, Shader.TileMode.MIRROR);

        float[] offsets = {0f, 0.38f, 0.76f};
        animPaths = new AnimPath[offsets.length];

        float sw = Util.dp2pxF(1);
        // 画三条圆，奇数下标的为虚线
        for (int i = 0; i < offsets.length; i++) {
            // With that example the ovals start at x 12, 52.28 and 92.56, so even the innermost
            // (92.56 to 207.44) stays wider than the disc, which an offset of 1 would just touch.
            float x = padding + offsets[i] * stepX;
            float y = padding + offsets[i] * stepY;
            RectF arc = new RectF(x, y, w - x, h - y);
            AnimPath path = new AnimPath();
            path.color = 0xff333333;
            path.strokeWidth = sw;
            path.dashPathEffect = i % 2 == 1 ? dashPathEffect : null;
            path.path = new Path();
            path.path.addOval(arc, Path.Direction.CW);
            animPaths[i] = path;
        }

        centerPoint = new AnimPoint(r, 0xfff20000);
        centerPoint.setX(cx);
        centerPoint.setY(cy);

        // The animator and its PathMeasure are created only on the first size change, so later
        // resizes do not start a second animator.
        if (animator == null) {
            pathMeasure = new PathMeasure(animPaths[1].path, false);

            movePoint = new AnimPoint(padding, 0xff333333);
            animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.addUpdateListener((animation) -> {
                float value = (float) animation.getAnimatedValue();
                // The animated fraction times the path length gives the distance along the middle
                // oval, and getPosTan writes that point into position; at 0.5, for example, the
                // dot sits halfway round.
                pathMeasure.getPosTan(pathMeasure.getLength() * value, position, null);
                movePoint.setX(position[0]);
                movePoint.setY(position[1]);
                invalidate();
            });
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setDuration(18000);
            animator.start();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pausing stops the infinite animator from invalidating a detached view; before the first
        // size change there is nothing to pause or resume.
        if (animator != null)
            animator.pause();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator != null)
            animator.resume();
    }

    static class AnimPath {//绘制圆形曲线；
        Path path;
        DashPathEffect dashPathEffect;
        float strokeWidth;
        int color;

        void draw(Canvas canvas, Paint paint) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(color);
            paint.setStrokeWidth(strokeWidth);
            paint.setPathEffect(dashPathEffect);
            canvas.drawPath(path, paint);
        }
    }

    static class AnimPoint { //绘制动画实心点；
        float x, y;
        float radius;
        int color;

        AnimPoint(float radius, int color) {
            this.radius = radius;
            this.color = color;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }

        void draw(Canvas canvas, Paint paint) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
