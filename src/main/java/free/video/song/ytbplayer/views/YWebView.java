/*
 * A WebView that reports a click when a touch lifts close to where it went down. It still passes
 * every event to the WebView, so scrolling and page input keep working.
 */
package free.video.song.ytbplayer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.WebView;

public class YWebView extends WebView {

    private int mScaledTouchSlop;
    private float mTouchdownX;
    private float mTouchdownY;
    private OnClickListener onClickListener;

    public YWebView(Context context) {
        super(context);
        init(context);
    }

    public YWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mScaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is kept here rather than passed to the parent, so it fires only from
        // onTouchEvent.
        onClickListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                mTouchdownX = event.getX();
                mTouchdownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A click needs the finger to move less than the system touch slop on both axes.
                // Elapsed time is not checked, so a long press also counts as a click.
                if (Math.abs(mTouchdownX - event.getX()) < mScaledTouchSlop
                        && Math.abs(mTouchdownY - event.getY()) < mScaledTouchSlop
                        && onClickListener != null) {
                    onClickListener.onClick(this);
                }
                break;
        }
        // Always returns the WebView's own result, so reporting a click never consumes the
        // gesture.
        return super.onTouchEvent(event);
    }
}
