/*
 * Draws a small red dot in a view's overlay as a badge. The radius is 4 dp and the bounds are a
 * square twice that size. The attach methods record the dot's centre relative to the view, and
 * draw paints the circle there.
 */
package free.video.song.player.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

import com.dorvirix.common.base.BaseApp;
import com.dorvirix.common.utils.DisplayUtil;

public class BadgePointDrawable extends ShapeDrawable {

    private int offsetX;
    private int offsetY;
    private Paint mPaint;
    private int radius;

    public BadgePointDrawable() {
        mPaint = getPaint();
        mPaint.setColor(Color.RED);

        radius = DisplayUtil.dp2px(BaseApp.getInstance(), 4);
        setBounds(0, 0, radius * 2, radius * 2);
    }

    public void attachToView(View v) {
        // Posting waits until the view is laid out, so the width and height are real; a 300 px
        // wide view at density 1 puts the centre at x 262.
        v.post(()  -> {
            offsetX = v.getWidth() - DisplayUtil.dp2px(BaseApp.getInstance(), 38);
            offsetY = v.getHeight() / 2 - DisplayUtil.dp2px(BaseApp.getInstance(), 6);
            v.getOverlay().add(this);
        });
    }

    public void attachToView(View v, int type) {
        v.post(()  -> {
            offsetX = v.getWidth() - DisplayUtil.dp2px(BaseApp.getInstance(), 4);
            offsetY = v.getHeight() / 2 - DisplayUtil.dp2px(BaseApp.getInstance(), 8);
            v.getOverlay().add(this);
        });
    }

    public void detachFromView(View v) {
        v.getOverlay().remove(this);
    }

    @Override
    public void draw(Canvas canvas) {
        // The centre comes from the offsets set in attachToView, not from the bounds.
        canvas.drawCircle(offsetX, offsetY, radius, mPaint);
    }
}
