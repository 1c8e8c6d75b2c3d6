/*
 * Landscape placement for a float view: it stores and reads the float point under horizontal keys,
 * setting maxWidth to the longer screen side and maxHeight to the shorter.
 */
package free.video.song.ytbplayer.manager.floatwindows;

import android.graphics.Point;

import free.video.song.ytbplayer.util.DevUtil;

public class HorizontalRect extends BaseRect {
    @Override
    protected void setFloatPoint(int gravity, int offset) {
        spUtil.setHorizontalFloatPoint(gravity, offset);
    }

    @Override
    int[] getFloatPoint() {
        Point point = DevUtil.getScreenSize();

        maxWidth = Math.max(point.x, point.y);
        maxHeight = Math.min(point.x, point.y);
        return spUtil.getHorizontalFloatPoint();
    }

    @Override
    int[] getDefaultFloatPoint() {
        // Uses maxHeight from getFloatPoint, so the default sits at half the short side only after
        // getFloatPoint has run.
        return new int[]{3, maxHeight / 2};
    }
}
