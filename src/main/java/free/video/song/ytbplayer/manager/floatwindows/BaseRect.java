/*
 * Holds the overlay window's layout params and the geometry for docking the window to a screen
 * edge. The constructor places the window from getFloatPoint, or from getDefaultFloatPoint when
 * that is null. getTargetDockPoint picks the nearest edge for a dropped window, and dockTo passes
 * that choice to the subclass.
 */
package free.video.song.ytbplayer.manager.floatwindows;

import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import free.video.song.ytbplayer.util.DevUtil;
import free.video.song.ytbplayer.util.SPUtil;

public abstract class BaseRect {
    public static final int TOP = 0;
    public static final int RIGHT = 1;
    public static final int BOTTOM = 2;
    public static final int LEFT = 3;
    /**
     * With the gravity set in the constructor, x and y are offsets from the top-left corner.
     */
    WindowManager.LayoutParams layoutParams;
    protected SPUtil spUtil;
    protected int maxWidth;
    protected int maxHeight;
    int dockGravity;

    /**
     * Changes only the params; the window moves once the caller pushes them, as FloatView.upView
     * does.
     */
    void moveTo(int x, int y) {
        layoutParams.x = x;
        layoutParams.y = y;
    }

    /**
     * Both return {side, distance}, where side is TOP, RIGHT, BOTTOM or LEFT.
     */
    abstract int[] getDefaultFloatPoint();

    abstract int[] getFloatPoint();

    protected abstract void setFloatPoint(int gravity, int distance);

    public BaseRect() {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.format = PixelFormat.RGBA_8888;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = 2038;
        } else {
            layoutParams.type = 2003;
        }
        // Not focusable and not touch-modal, so key input and touches outside the window go to the
        // windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        spUtil = new SPUtil(DevUtil.getContext());
        // This call comes from the constructor, so any subclass overrides it reaches run before
        // the subclass's own field initializers and constructor body.
        setup();
    }

    private void setup() {
        int[] point = getFloatPoint();
        if (point == null) {
            point = getDefaultFloatPoint();
        }
        dockGravity = point[0];
        int distance = point[1];
        // An unknown side matches no case and leaves the window at 0,0.
        switch (dockGravity) {
            case TOP:
                layoutParams.x = distance;
                layoutParams.y = 0;
                break;
            case RIGHT:
                layoutParams.x = maxWidth;
                layoutParams.y = distance;
                break;
            case BOTTOM:
                layoutParams.x = distance;
                layoutParams.y = maxHeight;
                break;
            case LEFT:
                layoutParams.x = 0;
                layoutParams.y = distance;
                break;
        }
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    void dockTo(int gravity, int distance) {
        dockGravity = gravity;
        setFloatPoint(gravity, distance);
    }

    /**
     * Picks the edge with the smallest gap, with ties going to the earlier of TOP, RIGHT, BOTTOM,
     * LEFT. For a 1080x1920 area and a 150x150 window at 900,500, the gaps are 500, 30, 1270 and
     * 900, so RIGHT wins with x 930, y 500 and offset 500.
     */
    DockPoint getTargetDockPoint(int wmInx, int wmIny, int width, int height) {
        DockPoint dockPoint = new DockPoint();
        int[] gravitys = {TOP, RIGHT, BOTTOM, LEFT};
        int[] distance = new int[]{wmIny, maxWidth - wmInx - width, maxHeight - wmIny - height, wmInx};
        int winnerSide = 0;
        int winnerDistance = distance[winnerSide];
        for (int i = 1; i < distance.length; i++) {
            int tempDistance = distance[i];
            if (tempDistance < winnerDistance) {
                winnerSide = i;
                winnerDistance = tempDistance;
            }
        }
        switch (gravitys[winnerSide]) {
            case TOP:
                dockPoint.g = TOP;
                // offset is the position along the chosen edge: x for TOP and BOTTOM, y for LEFT
                // and RIGHT.
                dockPoint.offset = wmInx;
                dockPoint.x = wmInx;
                dockPoint.y = 0;
                break;
            case RIGHT:
                dockPoint.g = RIGHT;
                dockPoint.offset = wmIny;
                dockPoint.x = maxWidth - width;
                dockPoint.y = wmIny;
                break;
            case BOTTOM:
                dockPoint.g = BOTTOM;
                dockPoint.offset = wmInx;
                dockPoint.x = wmInx;
                dockPoint.y = maxHeight - height;
                break;
            case LEFT:
                dockPoint.g = LEFT;
                dockPoint.offset = wmIny;
                dockPoint.x = 0;
                dockPoint.y = wmIny;
                break;
        }
        return dockPoint;
    }

}
