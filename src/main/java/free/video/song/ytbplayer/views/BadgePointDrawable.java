/*
 * Draws a red filled circle, 4 dp in radius, on a host view's overlay, centered at offsets from
 * the view's right edge and vertical middle instead of at its own bounds; detachFromView removes
 * it from the overlay.
 */
package free.video.song.ytbplayer.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

import androidx.annotation.NonNull;

import free.video.song.ytbplayer.util.Util;

public class BadgePointDrawable extends ShapeDrawable {
    private int radius;
    private int offsetX;
    private int offsetY;

    private Paint mPaint;

    public BadgePointDrawable() {
        mPaint = getPaint();
        mPaint.setColor(Color.RED);
        radius = Util.dp2px(4);
        setBounds(0, 0, radius * 2, radius * 2);
    }

    public void attachToView(View v) {
        // Posted so the size is read later, after layout; taking each dp as one pixel, a 300 by
        // 100 view puts the circle's center at (262, 44).
        v.post(() -> {
            offsetX = v.getWidth() - Util.dp2px(38);
            offsetY = v.getHeight() / 2 - Util.dp2px(6);
            v.getOverlay().add(BadgePointDrawable.this);
        });
    }

    public void attachToView(View v, int gravity) {
        v.post(() -> {
            offsetX = v.getWidth() - Util.dp2px(4);
            offsetY = v.getHeight() / 2 - Util.dp2px(8);
            v.getOverlay().add(BadgePointDrawable.this);
        });
    }

    public void detachFromView(View v) {
        v.getOverlay().remove(this);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawCircle(offsetX, offsetY, radius, mPaint);
    }
}
