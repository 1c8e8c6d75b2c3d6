/*
 * Base for fragments that display playback, tying listener registration to the fragment's
 * lifecycle and visibility. Playlist-change listening lasts from onCreate to onDestroy. While
 * started and not hidden, startWatch registers the fragment as the PlayerViewManager's
 * PlayAbleView and as a listener for state, progress and index changes; hiding or stopping undoes
 * all four. The watching flag keeps the adds and removes paired across repeated onStart and
 * onHiddenChanged calls. Every callback defaults to empty, so subclasses override only what they
 * show.
 */
package free.video.song.ytbplayer.fragment;

import android.os.Bundle;

import free.video.song.ytbplayer.manager.PlayManager;
import free.video.song.ytbplayer.manager.PlayerViewManager;
import free.video.song.ytbplayer.views.player.OnPlayProgressChangedListener;
import free.video.song.ytbplayer.views.player.OnPlayStateChangedListener;
import free.video.song.ytbplayer.views.player.PlayAbleView;

public abstract class PlayAbleFragment extends BaseFragment implements PlayAbleView,
        OnPlayStateChangedListener,
        OnPlayProgressChangedListener,
        PlayManager.OnPlayIndexChangedListener,
        PlayManager.OnPlayListChangedListener {
    private boolean watching;

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding stops updates. Showing again starts watching and lets the subclass refresh at
        // once, since it missed events while hidden.
        if (hidden) {
            stopWatch();
        } else {
            startWatch();
            onPageStart();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A hidden fragment is skipped here; it starts watching later through
        // onHiddenChanged(false).
        if (!isHidden()) {
            startWatch();
            onPageStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopWatch();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlayManager.getInstance().addOnPlayListChangedListener(this);
    }

    @Override
    public void onDestroy() {
        // Mirrors the registration in onCreate; removing it first stops callbacks from reaching a
        // fragment being torn down.
        PlayManager.getInstance().removeOnPlayListChangedListener(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 开始跟踪检测播放相关信息
     */
    private void startWatch() {
        // Guard against double registration: without it, a second start would add the same
        // listeners again.
        if (!watching) {
            watching = true;
            PlayerViewManager.getInstance().setPlayAbleView(this);
            PlayerViewManager.getInstance().addOnPlayStateChangedListener(this);
            PlayerViewManager.getInstance().addOnPlayProgressChangedListener(this);
            PlayManager.getInstance().addOnPlayIndexChangedListener(this);
        }
        // Outside the guard, so every start or show asks PlayerViewManager to re-check the play
        // group, even when already watching.
        PlayerViewManager.getInstance().onPlayGroupChanged();
    }

    /**
     * 停止跟踪检测播放相关信息
     */
    private void stopWatch() {
        if (watching) {
            watching = false;
            PlayerViewManager.getInstance().removePlayAbleView(this);
            PlayerViewManager.getInstance().removeOnPlayStateChangedListener(this);
            PlayerViewManager.getInstance().removeOnPlayProgressChangedListener(this);
            PlayManager.getInstance().removeOnPlayIndexChangedListener(this);
        }
    }

    /**
     * Called right after startWatch, each time the fragment becomes started and visible or is
     * shown again.
     */
    protected abstract void onPageStart();

    @Override
    public void onPlayBuffing() {

    }

    @Override
    public void onPlayStarted() {

    }

    @Override
    public void onPlayPaused() {

    }

    @Override
    public void onPlayCompleted() {

    }

    @Override
    public void onPlayError() {

    }

    @Override
    public void onPlayProgressChanged(float currentTime, float duration) {

    }

    @Override
    public void onPlayDuration(float duration) {
    }

    @Override
    public void onPlayListChanged() {

    }
}
