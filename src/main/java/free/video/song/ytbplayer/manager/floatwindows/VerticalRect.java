/*
 * Portrait placement for a float view: it stores and reads the float point under vertical keys,
 * and sets its bounds from the screen size.
 */
package free.video.song.ytbplayer.manager.floatwindows;

import android.graphics.Point;

import free.video.song.ytbplayer.util.DevUtil;

public class VerticalRect extends BaseRect {
    @Override
    protected void setFloatPoint(int gravity, int offset) {
        spUtil.setVerticalFloatPoint(gravity, offset);
    }

    @Override
    int[] getFloatPoint() {
        Point point = DevUtil.getScreenSize();
        // Takes the width and height as reported, while HorizontalRect sorts them into the long
        // and short sides.
        maxWidth = point.x;
        maxHeight = point.y;
        return spUtil.getVerticalFloatPoint();
    }

    @Override
    int[] getDefaultFloatPoint() {
        // Uses maxHeight from getFloatPoint; with an 1920-pixel height the default offset is 960.
        return new int[]{1, maxHeight / 2};
    }
}
