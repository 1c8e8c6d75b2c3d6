/*
 * Defines the player contract the view layer uses. Subclasses report state changes through the
 * protected onPlay helpers, which forward to whichever listeners are currently set and do nothing
 * when none is set. play(PlayAble, float) only stores the item and the start time for subclasses
 * to use. LocalPlayer passes every time value in seconds.
 */
package free.video.song.ytbplayer.views.player;

import android.view.View;

public abstract class MediaPlayer {

    private OnPlayStateChangedListener onPlayStateChangedListener;
    private OnPlayProgressChangedListener onPlayProgressChangedListener;
    /**
     * The last duration reported through onPlayDuration. It is sent with every progress update and
     * stays 0 until the first report.
     */
    private float duration;
    protected float playStart;
    protected PlayAble playData;

    public abstract View getPlayView();

    public abstract boolean isPlaying();

    public abstract boolean isPaused();

    public abstract boolean isStarted();

    public abstract boolean isBuffing();

    public abstract void setVolume(float v);

    public abstract float getProgress();

    public abstract float getDuration();

    public abstract void play();

    public abstract void play(boolean pauseOnReady);

    public abstract void pause();

    public abstract void stop();

    public abstract void seekTo(float time);

    /**
     * Subclasses that override this must call it, because playStart and playData are read later.
     */
    public void play(PlayAble playMedia, float start) {
        playStart = start;
        playData = playMedia;
    }

    public void setOnPlayStateChangedListener(OnPlayStateChangedListener l) {
        onPlayStateChangedListener = l;
    }

    public void setOnPlayProgressChangedListener(OnPlayProgressChangedListener l) {
        onPlayProgressChangedListener = l;
    }

    protected void onPlayDuration(float duration) {
        this.duration = duration;
        if (onPlayStateChangedListener != null) {
            onPlayStateChangedListener.onPlayDuration(this.duration);
        }
    }

    protected void onPlayStarted() {
        if (onPlayStateChangedListener != null) {
            onPlayStateChangedListener.onPlayStarted();
        }
    }

    protected void onPlayCompleted() {
        if (onPlayStateChangedListener != null) {
            onPlayStateChangedListener.onPlayCompleted();
        }
    }

    protected void onPlayPaused() {
        if (onPlayStateChangedListener != null) {
            onPlayStateChangedListener.onPlayPaused();
        }
    }

    protected void onPlayBuffing() {
        if (onPlayStateChangedListener != null) {
            onPlayStateChangedListener.onPlayBuffing();
        }
    }

    protected void onPlayError() {
        if (onPlayStateChangedListener != null) {
            onPlayStateChangedListener.onPlayError();
        }
    }

    /**
     * Pairs the current time with the cached duration, so a listener gets both values in one call.
     */
    protected void onPlayProgressChanged(float currentTime) {
        if (onPlayProgressChangedListener != null) {
            onPlayProgressChangedListener.onPlayProgressChanged(currentTime, this.duration);
        }
    }

    /**
     * This method and the ones below have empty or zero-returning bodies that subclasses may
     * override.
     */
    public void play(String path) {

    }

    public int getVoice() {
        return 0;
    }

    public void setTime(long time) {

    }

    public void setVideoScale() {

    }

    public void setPosition(float pausedPosition) {

    }

    public void release() {

    }
}
