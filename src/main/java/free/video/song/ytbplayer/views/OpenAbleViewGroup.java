/*
 * A FrameLayout hosted directly in a window. open and unOpen switch its window layout params
 * between a large and a small size, and a flag can make it take all touch events away from its
 * children.
 */
package free.video.song.ytbplayer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import free.video.song.ytbplayer.util.Util;

public class OpenAbleViewGroup extends FrameLayout {

    private boolean interceptTouchEvent;

    public void setInterceptTouchEvent(boolean interceptTouchEvent) {
        this.interceptTouchEvent = interceptTouchEvent;
    }

    public OpenAbleViewGroup(@NonNull Context context) {
        super(context);
    }

    public OpenAbleViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OpenAbleViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean handle = super.onInterceptTouchEvent(ev);
        // When the flag is set, every touch event is intercepted and sent to this group's
        // onTouchEvent; otherwise FrameLayout's default decides.
        return interceptTouchEvent || handle;
    }

    public void open() {
        // The cast and the field writes assume the view was added through WindowManager; the
        // params are changed in place, and this method does not itself ask the window manager to
        // apply them.
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) getLayoutParams();
        layoutParams.width = Util.dp2px(288);
        layoutParams.height = Util.dp2px(162);
    }

    public void unOpen() {
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) getLayoutParams();
        layoutParams.width = Util.dp2px(119);
        layoutParams.height = Util.dp2px(66);
    }
}
