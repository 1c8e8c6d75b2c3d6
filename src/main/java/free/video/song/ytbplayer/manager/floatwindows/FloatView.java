/*
 * Hosts an OpenAbleViewGroup in an overlay window. The window can be dragged, snaps to the nearest
 * edge when dropped, and opens for a fixed time when tapped. Geometry lives in a BaseRect chosen
 * by orientation, and upView pushes its params once attachToWindow has stored a WindowManager. A
 * drag past the touch slop moves the window; releasing after a drag animates the dock, and a tap
 * opens the view until dockTask sets STATE_NONE.
 */
package free.video.song.ytbplayer.manager.floatwindows;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import free.video.song.ytbplayer.util.DevUtil;
import free.video.song.ytbplayer.util.LogUtil;
import free.video.song.ytbplayer.util.Util;
import free.video.song.ytbplayer.views.OpenAbleViewGroup;

public class FloatView implements View.OnTouchListener {

    /**
     * Milliseconds a tapped view stays open before dockTask closes it.
     */
    final int HOLD_OPEN_DURATION = 2500;

    static final int STATE_NONE = 0;
    static final int STATE_TOUCHING = 1;
    static final int STATE_DOCKING = 2;
    static final int STATE_OPENED = 3;

    private WindowManager windowManager;
    private int state;
    private OpenAbleViewGroup view;
    private BaseRect rect;
    private ValueAnimator animator;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Docking speed in pixels per second, converted from 600 dp.
     */
    private float animSpeed;
    private float touchDownX;
    private float touchDownY;
    /**
     * Window position at ACTION_DOWN; a drag adds the pointer offset to it.
     */
    private int lpDownX;
    private int lpDownY;
    private float mTouchSlop;
    private int rotation;
    /**
     * Requested size, kept here so that a new rect built after rotation gets it again.
     */
    private int width;
    private int height;

    private Runnable dockTask = new Runnable() {
        @Override
        public void run() {
            setState(STATE_NONE);
        }
    };

    public FloatView(OpenAbleViewGroup view, int orientation) {
        this.view = view;
        view.setOnTouchListener(this);
        animSpeed = Util.dp2pxF(600);
        ViewConfiguration configuration = ViewConfiguration.get(DevUtil.getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        rotation = orientation;
        width = WindowManager.LayoutParams.WRAP_CONTENT;
        height = WindowManager.LayoutParams.WRAP_CONTENT;
        resetRotationRect();
    }

    public void setWidth(int width) {
        this.width = width;
        rect.layoutParams.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
        rect.layoutParams.height = height;
    }

    /**
     * A fresh rect takes its start position from its own float point, not from the current window
     * position.
     */
    private void resetRotationRect() {
        if (rotation == Configuration.ORIENTATION_LANDSCAPE) {
            rect = new HorizontalRect();
        } else {
            rect = new VerticalRect();
        }
        rect.layoutParams.width = width;
        rect.layoutParams.height = height;
    }

    void configurationChanged(int newRotation) {
        // Integer halving groups 0 with 1, so with Configuration's values a portrait (1) to
        // landscape (2) change rebuilds the rect, while undefined (0) to portrait (1) does not.
        if (rotation / 2 == newRotation / 2) {
            return;
        }
        rotation = newRotation;
        resetRotationRect();
        upView();
    }

    /**
     * Does nothing if this object already holds a WindowManager or the view already has a window.
     * windowManager is stored before addView and cleared again if addView throws.
     */
    void attachToWindow(WindowManager windowManager) {
        if (windowManager != null && this.windowManager == null) {
            if (view.getWindowToken() == null) {
                this.windowManager = windowManager;
                try {
                    windowManager.addView(view, rect.layoutParams);
                    setState(STATE_NONE);
                    LogUtil.e("attachToWindow x=" + rect.layoutParams.x + ", y=" + rect.layoutParams.y);
                } catch (Exception e) {
                    this.windowManager = null;
                    e.printStackTrace();
                }
            }
        }
    }

    void detach() {
        if (windowManager != null) {
            windowManager.removeView(view);
            rect.layoutParams.token = null;
            windowManager = null;
        }
        handler.removeCallbacks(dockTask);
    }

    public View getView() {
        return view;
    }

    /**
     * This is the measured view size, which docking uses because width and height may be
     * WRAP_CONTENT.
     */
    int getWidth() {
        return view.getWidth();
    }

    int getHeight() {
        return view.getHeight();
    }

    int getState() {
        return state;
    }

    /**
     * Any state other than STATE_OPENED calls unOpen and turns interception on. The layout is
     * pushed on every call.
     */
    void setState(int state) {
        this.state = state;
        if (state == STATE_OPENED) {
            view.setInterceptTouchEvent(false);
            view.open();
        } else {
            view.setInterceptTouchEvent(true);
            view.unOpen();
        }
        upView();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.e("ACTION_DOWN");
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();
                lpDownX = rect.layoutParams.x;
                lpDownY = rect.layoutParams.y;
                handler.removeCallbacks(dockTask);
                setState(STATE_NONE);
                // With the Android animator, cancel also fires onAnimationEnd.
                if (animator != null && animator.isRunning()) {
                    animator.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.e("ACTION_MOVE");
                float x = event.getRawX();
                float y = event.getRawY();
                float xDistance = x - touchDownX;
                float yDistance = y - touchDownY;
                // The move uses the full offset from the down point, so once dragging starts the
                // window follows the finger without lag.
                if (Math.abs(xDistance) > mTouchSlop || Math.abs(yDistance) > mTouchSlop) {
                    setState(STATE_TOUCHING);
                    move(xDistance, yDistance);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LogUtil.e("ACTION_UP");
                // A cancel after a drag still docks; a cancel without a drag does nothing.
                if (getState() == STATE_TOUCHING) {
                    dock();
                } else if (action == MotionEvent.ACTION_UP) {
                    v.performClick();
                    setState(STATE_OPENED);
                    handler.removeCallbacks(dockTask);
                    // Restarts the close timer, so the view closes 2500 ms after the last tap.
                    handler.postDelayed(dockTask, HOLD_OPEN_DURATION);
                }
                break;
        }
        return true;
    }

    void upView() {
        if (windowManager == null) return;
        windowManager.updateViewLayout(view, rect.layoutParams);
    }

    void move(float xDistance, float yDistance) {
        int x = (int) (lpDownX + xDistance);
        int y = (int) (lpDownY + yDistance);
        moveTo(x, y);
    }

    void moveTo(int x, int y) {
        LogUtil.e("moveTo: x=" + x + ", y=" + y);
        rect.moveTo(x, y);
        upView();
    }

    void dock() {
        int sx = rect.layoutParams.x;
        int sy = rect.layoutParams.y;
        setState(STATE_DOCKING);
        DockPoint dockPoint = rect.getTargetDockPoint(sx, sy, getWidth(), getHeight());
        // The side is recorded before animating, and the window then moves in a straight line to
        // the target.
        rect.dockTo(dockPoint.g, dockPoint.offset);
        int xOffset = dockPoint.x - sx;
        int yOffset = dockPoint.y - sy;
        final int x = sx;
        final int y = sy;
        // Duration scales with the x plus y distance. 30 px at 1800 px/s gives 30 / 1800 * 1000,
        // about 16 ms, and a window already in place gets 0.
        long duration = (long) ((Math.abs(xOffset) + Math.abs(yOffset)) / animSpeed * 1000);
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float offset = (float) animation.getAnimatedValue();
                moveTo((int) (x + xOffset * offset),
                        (int) (y + yOffset * offset));
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs when the animator is cancelled, so the window lands exactly on the
                // dock point rather than on the last rounded frame.
                moveTo(dockPoint.x, dockPoint.y);
                setState(STATE_NONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

}
