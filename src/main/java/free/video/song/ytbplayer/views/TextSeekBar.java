/*
 * A vertical layout holding a SeekBar and a text label that follows the thumb. The layout
 * registers itself as the SeekBar's listener. On each progress change it asks an
 * OnTextSeekBarChangeListener for the label text, measures the label, and moves it by its start
 * margin. It then passes the event on to an optional outer SeekBar listener. Touches anywhere in
 * the layout are intercepted and handed to the SeekBar.
 */
package free.video.song.ytbplayer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import free.video.song.ytbplayer.R;

public class TextSeekBar extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    private SeekBar mSeekBar;
    private TextView mTextView;
    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener;
    private OnTextSeekBarChangeListener mOnTextSeekBarChangeListener;
    private LinearLayout.LayoutParams mLayoutParams;

    public TextSeekBar(Context context) {
        super(context);
        init();
    }

    public TextSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        mOnSeekBarChangeListener = listener;
    }

    public void setMax(int max) {
        mSeekBar.setMax(max);
    }

    public void setProgress(int progress) {
        // Posted so it runs once the SeekBar is laid out and getWidth() can be used to place the
        // label. SeekBar skips its callback when the value does not change. In that case
        // onProgressChanged is called directly with fromUser false, so the label is still placed
        // and listeners are still notified.
        mSeekBar.post(() -> {
            int old = mSeekBar.getProgress();
            mSeekBar.setProgress(progress);
            if (mSeekBar.getProgress() == old) {
                onProgressChanged(mSeekBar, progress, false);
            }
        });
    }

    public int getMax() {
        return mSeekBar.getMax();
    }

    public int getProgress() {
        return mSeekBar.getProgress();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        // The inflated layout must contain both ids below. The label's params are cast to
        // LinearLayout params so its start margin can be set.
        inflate(getContext(), R.layout.layout_text_seekbar, this);
        mSeekBar = findViewById(R.id.audio_volume_in_video_seek_bar);
        mTextView = findViewById(R.id.tv_progress);
        mSeekBar.setOnSeekBarChangeListener(this);
        mLayoutParams = (LayoutParams) mTextView.getLayoutParams();
        // When the label has no params, new wrap-content ones are attached so the margin updates
        // below have an object to change.
        if (mLayoutParams == null) {
            mLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mTextView.setLayoutParams(mLayoutParams);
        }
    }


    public void setOnTextSeekBarChangeListener(OnTextSeekBarChangeListener listener) {
        mOnTextSeekBarChangeListener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Without a text listener the label keeps its current text but is still repositioned. The
        // returned string replaces the label text.
        if (mOnTextSeekBarChangeListener != null) {
            String r = mOnTextSeekBarChangeListener.onProgressChanged(this, progress,
                    fromUser);
            mTextView.setText(r);
        }
        // Usable track width: the layout width minus the SeekBar's and the layout's horizontal
        // padding.
        int w = getWidth() - mSeekBar.getPaddingStart() - mSeekBar.getPaddingEnd() -
                getPaddingStart() - getPaddingEnd();
        int tvW = getViewWidth(mTextView);
        // Centres the label on the thumb. Example: width 400 with SeekBar padding 16 on each side
        // and no layout padding gives w = 368. Progress 50 of 100 and a 40-wide label then give 16
        // + 184 - 20 = 180. getMax() must be non-zero for this integer division.
        int start = mSeekBar.getPaddingStart() + w * progress / mSeekBar.getMax() - tvW / 2;
        int end = getWidth() - tvW - getPaddingEnd();
        // Clamps the margin between 0 and the layout width minus the label width and end padding,
        // which is 360 in the example.
        start = Math.min(Math.max(start, 0), end);
        mLayoutParams.setMarginStart(start);
        mTextView.setLayoutParams(mLayoutParams);
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener.onStopTrackingTouch(seekBar);
        }
    }

    public interface OnTextSeekBarChangeListener {
        /**
         * 拖动滑块发生改变时回调
         *
         * @param textSeekBar 当前控件对象
         * @param progress    当前的进度值
         * @param fromUser    是否是用户产生的拖动
         * @return 返回要设置的进度值文本，返回null则不显示文字
         */
        String onProgressChanged(TextSeekBar textSeekBar, int progress, boolean fromUser);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claims every touch in the layout, including touches on the label, so the children never
        // receive them directly.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event reaches the SeekBar still in this layout's coordinates.
        return mSeekBar.onTouchEvent(event);
    }

    private int getViewWidth(View view) {
        // Measures with no size limits to get the label's natural width for its current text. This
        // runs on every progress change, after the text has been set.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredWidth();
    }
}
