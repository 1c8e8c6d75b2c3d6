/*
 * Inflates a shared shell layout, puts the subclass layout from getLayoutResId into its
 * contentView frame, sizes the top view to the status bar height, and then calls init. Subclasses
 * override getLayoutResId and init, which run in that order within onCreate.
 */
package free.video.song.ytbplayer.activity.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import free.video.song.ytbplayer.R;

public class StateBarSuitBaseActivity extends BaseActivity {
    private FrameLayout contentView;

    protected int getLayoutResId() {
        return 0;
    }

    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDelegate().setContentView(R.layout.activity_state_bar_suit_base);
        contentView = findViewById(R.id.contentView);
        setContent(getLayoutResId());
        setTopHeight();
        init();
    }

    /**
     * 设置内容页布局
     */
    public void setContent(int layoutResID) {
        // Zero means no layout, so nothing is inflated; without the frame, the layout replaces the
        // whole content instead.
        if (layoutResID != 0) {
            if (contentView != null) {
                contentView.removeAllViews();
                getLayoutInflater().inflate(layoutResID, contentView);
            } else {
                getDelegate().setContentView(layoutResID);
            }
        }
    }

    @Override
    public void onBackPress(View view) {
        onBackPressed();
    }
}
