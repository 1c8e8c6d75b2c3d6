/*
 * Runs a three-page preference picker whose pages show the style, language and artist fragments in
 * R.id.frameLayout. A pageIndex of 3 is the save step. The shared UserPreferenceHandler holds the
 * selections, and its select-changed listener sets the next button's selected state, which onClick
 * reads to refuse moving on with nothing chosen. Going past the last page calls savePreference and
 * shows a loading view until onCompleted reports the result. The back arrow and the system back
 * key both step back a page unless the save step has locked them.
 */
package free.video.song.ytbplayer.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import free.video.song.ytbplayer.App;
import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.activity.base.BaseActivity;
import free.video.song.ytbplayer.fragment.PreferenceArtistFragment;
import free.video.song.ytbplayer.fragment.PreferenceLanguageFragment;
import free.video.song.ytbplayer.fragment.PreferenceStyleFragment;
import free.video.song.ytbplayer.manager.online.Callback;
import free.video.song.ytbplayer.manager.online.UserPreferenceHandler;
import free.video.song.ytbplayer.util.Util;

public class PreferenceActivity extends BaseActivity implements Callback, View.OnClickListener, UserPreferenceHandler.OnSelectChangedListener {

    private View mBackView, mAnimView, mLoadingView;
    private TextView mBtnView;
    private UserPreferenceHandler mHandler;

    private int pageIndex;//0-风格，1-语种，2-歌手
    /**
     * backAble defaults to true. When false, the first page cannot be left with back, and success
     * opens the app's home page before finishing.
     */
    private boolean toNextPage, backAble;

    private void setTopMargin(int id) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backAble = getIntent().getBooleanExtra("backAble", true);
        setContentView(R.layout.activity_preference);

        mBackView = findViewById(R.id.ic_back);
        mAnimView = findViewById(R.id.anim_view);
        mBtnView = findViewById(R.id.tv_next);
        mLoadingView = findViewById(R.id.ll_loading);
        mHandler = UserPreferenceHandler.getHandler();
        mHandler.setup();
        // The handler comes from a shared getHandler, so onDestroy must remove both the callback
        // and the listener registered here.
        mHandler.addCallback(this);
        mHandler.setOnSelectChangedListener(this);

        mBackView.setVisibility(View.GONE);
        mBackView.setOnClickListener(this);
        mBtnView.setOnClickListener(this);

        pageIndex = 0;
        toNextPage = true;
        mLoadingView.setVisibility(View.GONE);
        // Starting at page 0 with toNextPage true shows the first fragment with the open
        // transition.
        toPage();
    }

    /**
     * The direction flag picks the open or close transition. The animation view is shown only on
     * the first page. Each branch re-checks the next button through onSelectChanged, and pageIndex
     * 3 matches no branch, so the current fragment stays.
     */
    private void toPage() {
        int style;
        if (toNextPage) {
            style = FragmentTransaction.TRANSIT_FRAGMENT_OPEN;
        } else {
            style = FragmentTransaction.TRANSIT_FRAGMENT_CLOSE;
        }
        if (pageIndex == 0) {
            mAnimView.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().setTransition(style).replace(R.id.frameLayout, new PreferenceStyleFragment()).commit();
            onSelectChanged();
        } else if (pageIndex == 1) {
            mAnimView.setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().setTransition(style).replace(R.id.frameLayout, new PreferenceLanguageFragment()).commit();
            onSelectChanged();
        } else if (pageIndex == 2) {
            mAnimView.setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().setTransition(style).replace(R.id.frameLayout, new PreferenceArtistFragment()).commit();
            onSelectChanged();
        }
    }

    private void startRequest() {
        // Only called when pageIndex is 3, so savePreference always runs after the controls are
        // locked.
        upViewsToLoadState();
        if (pageIndex == 3) {
            mHandler.savePreference();
        }
    }

    /**
     * Deselecting the next button makes further taps only show a toast, and an unclickable back
     * view also blocks the system back key in onBackPressed.
     */
    private void upViewsToLoadState() {
        mLoadingView.setVisibility(View.VISIBLE);
        mBackView.setClickable(false);
        mBtnView.setSelected(false);
    }

    @Override
    public void onCompleted(boolean ok) {
        if (pageIndex == 3) {
            mLoadingView.setVisibility(View.GONE);
            mBackView.setClickable(true);
            mBtnView.setSelected(true);
            if (ok) {
                if (!backAble) {
                    startActivity(App.getApp().getHomeIntent());
                }
                finish();
            } else {
                Util.toast(R.string.net_error);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallback(this);
        mHandler.setOnSelectChangedListener(null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back never goes below page 0 and hides the arrow there. The button is set selected here,
        // and toPage then re-checks it through onSelectChanged.
        if (id == R.id.ic_back) {
            pageIndex--;
            if (pageIndex < 0) {
                pageIndex = 0;
            }
            if (pageIndex == 0) {
                mBackView.setVisibility(View.GONE);
            }
            // Restores the label of the page being returned to, "ok" on page 2.
            mBtnView.setSelected(true);
            mBtnView.setText(pageIndex == 2 ? R.string.ok : R.string.next_step);
            toNextPage = false;
            toPage();
        } else if (id == R.id.tv_next) {
            // The selected state comes from onSelectChanged, so an empty selection only shows a
            // toast. Example: going from page 2 to 3 starts the save and returns before any
            // fragment changes.
            if (!v.isSelected()) {
                Util.toast(R.string.select_at_least_one);
                return;
            }
            pageIndex++;
            if (pageIndex > 3) {
                pageIndex = 3;
            }
            if (pageIndex == 3) {
                startRequest();
                return;
            }
            mBackView.setVisibility(View.VISIBLE);
            // pageIndex has already moved, so this checks the selection for the page about to be
            // shown.
            onSelectChanged();
            if (pageIndex == 2) {
                mBtnView.setText(R.string.ok);

                // Records the status bar height when the artist page is reached.
                App.getApp().setStatusBarHeight(getStatusBarHeight());
            }
            toNextPage = true;
            toPage();
        }
    }

    @Override
    public void onSelectChanged() {
        // The else branch covers page 2 and also the save step, where the artist count decides.
        boolean selected = false;
        if (pageIndex == 0) {
            selected = mHandler.getSelectedStyleCount() > 0;
        } else if (pageIndex == 1) {
            selected = mHandler.getSelectedLanguageCount() > 0;
        } else {
            selected = mHandler.getSelectedArtistCount() > 0;
        }
        mBtnView.setSelected(selected);
    }

    @Override
    public void onBackPressed() {
        if (pageIndex > 0) {
            if (mBackView.isClickable()) {
                onClick(mBackView);
            }
        } else if (backAble) {
            super.onBackPressed();
        }
    }

    /**
     * Returns the top of the window's visible display frame, which is used as the status bar
     * height.
     */
    private int getStatusBarHeight() {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }
}
