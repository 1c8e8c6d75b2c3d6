/*
 * Registers a playback screen with the shared player managers, unless playInFragment returns true,
 * in which case a fragment does this instead. On attach the activity becomes the play-able view
 * and a progress, play-index and play-list listener; on start it becomes the play-able view again.
 * Stop, detach and destroy each undo their part. Two activity-result launchers finish flows that
 * left for a settings screen: one opens the recommended list once overlay drawing is allowed, the
 * other completes a pending ringtone dialog. changeBarState shows or removes the banner fragment
 * depending on whether the play list is empty.
 */
package free.video.song.ytbplayer.activity.base;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.activity.RecommendOnlineListPlayActivity;
import free.video.song.ytbplayer.dialog.SetRingDialog;
import free.video.song.ytbplayer.fragment.PlayBannerFragment;
import free.video.song.ytbplayer.manager.PlayManager;
import free.video.song.ytbplayer.manager.PlayerViewManager;
import free.video.song.ytbplayer.manager.floatwindows.FloatWindowManager;
import free.video.song.ytbplayer.util.KLog;
import free.video.song.ytbplayer.util.RingUtil;
import free.video.song.ytbplayer.views.player.OnPlayProgressChangedListener;
import free.video.song.ytbplayer.views.player.PlayAbleView;

public abstract class PlayAbleActivity extends BaseActivity implements PlayAbleView, OnPlayProgressChangedListener,
        PlayManager.OnPlayIndexChangedListener,
        PlayManager.OnPlayListChangedListener {

    private SetRingDialog ringDialog;

    /**
     * Result launchers must be registered before the activity starts, so both are created as field
     * initializers that run during construction.
     */
    public ActivityResultLauncher<Intent> floatSetlauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                KLog.d("TAG", ":悬浮窗设置  ");
                // The returned result is ignored; only the current overlay permission decides
                // whether the list screen opens.
                if (FloatWindowManager.canDrawOverlays()) {
                    RecommendOnlineListPlayActivity.start(PlayAbleActivity.this);
                }
            }
    );

    public ActivityResultLauncher<Intent> ringSetlauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                setRing();
            }
    );

    /**
     * Stores the dialog that setRing completes after the settings screen returns, so it must be
     * called before ringSetlauncher is launched.
     */
    public void setlancherTagView(SetRingDialog ringDialog) {
        this.ringDialog = ringDialog;
    }

    /**
     * Runs only if write-settings permission is now granted and a dialog is pending, passing the
     * fixed code 301, then drops the reference so a later result does nothing.
     */
    public void setRing() {
        if (RingUtil.canWriteSettings(this)) {
            if (ringDialog != null) {
                ringDialog.onActivityResult(this, 301);
                ringDialog = null;
            }
        }
    }

    @Override
    public void onPlayProgressChanged(float currProgress, float duration) {

    }

    @Override
    public void onPlayIndexChanged(int index) {

    }

    @Override
    public void onPlayListChanged() {

    }

    // 返回 true 时播放视图和监听由 Fragment 注册，Activity 不再处理
    protected abstract boolean playInFragment();

    @Override
    protected void onStart() {
        super.onStart();
        // When a fragment owns playback, every lifecycle hook here returns early so the view and
        // listeners are not registered twice.
        if (playInFragment()) {
            return;
        }
        // Set again here because onStop removes it, so a restarted activity becomes the play-able
        // view once more.
        PlayerViewManager.getInstance().setPlayAbleView(this);
        PlayerViewManager.getInstance().onPlayGroupChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (playInFragment()) {
            return;
        }
        PlayerViewManager.getInstance().removePlayAbleView(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playInFragment()) {
            return;
        }
        PlayerViewManager.getInstance().setPlayAbleView(this);
        PlayerViewManager.getInstance().addOnPlayProgressChangedListener(this);
        PlayManager.getInstance().addOnPlayIndexChangedListener(this);
        PlayManager.getInstance().addOnPlayListChangedListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (playInFragment()) {
            return;
        }
        // Removal appears in onStop, onDetachedFromWindow and onDestroy, so whichever runs first
        // undoes the registration.
        PlayerViewManager.getInstance().removePlayAbleView(this);
        PlayerViewManager.getInstance().removeOnPlayProgressChangedListener(this);
        PlayManager.getInstance().removeOnPlayIndexChangedListener(this);
        PlayManager.getInstance().removeOnPlayListChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playInFragment()) {
            return;
        }
        PlayerViewManager.getInstance().removePlayAbleView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Example: if frameLayout holds a PlayBannerFragment and the play list has 0 songs, the banner
     * is removed; if the container is empty and there is 1 or more song, a new banner is added;
     * any other case, including a non-banner fragment, is left unchanged.
     */
    public void changeBarState() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        if (fragment != null) {
            if (fragment instanceof PlayBannerFragment && PlayManager.getInstance().getPlaySongs().size() == 0) {
                // commitAllowingStateLoss lets the change run even after state has been saved, at
                // the risk of it not surviving a restore.
                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        } else {
            if (PlayManager.getInstance().getPlaySongs().size() > 0) {
                getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, new PlayBannerFragment()).commitAllowingStateLoss();
            }
        }
    }
}
