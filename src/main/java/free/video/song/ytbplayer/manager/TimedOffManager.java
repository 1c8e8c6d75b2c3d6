/*
 * Implements a sleep timer that stops playback after a delay, optionally letting the current track
 * finish. setOffDelayed posts close to a main-thread Handler. close stops at once, or, when
 * playEntire is set and the player is playing or buffering, only raises a flag. needStop consumes
 * that flag: it shows a toast, stops, and resets.
 */
package free.video.song.ytbplayer.manager;

import android.os.Handler;
import android.os.Looper;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.util.Util;

/**
 * 定时关闭
 */

public class TimedOffManager {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance.
     */
    private volatile static TimedOffManager instance;

    private long offTimePoint;
    private final Handler mHandler;
    private final Runnable mOffRunnable;
    private boolean playEntire;
    private boolean needStopOnPlayCompleted;

    public static TimedOffManager getInstance() {
        if (instance == null) {
            synchronized (TimedOffManager.class) {
                if (instance == null) {
                    instance = new TimedOffManager();
                }
            }
        }
        return instance;
    }

    private TimedOffManager() {
        offTimePoint = 0;
        mHandler= new Handler(Looper.getMainLooper());
        mOffRunnable = this::close;
        playEntire = true;
        needStopOnPlayCompleted = false;
    }

    public void setOffDelayed(int millis) {
        // Any new setting cancels both the pending timer and a deferred stop. Example: millis 0
        // schedules nothing and sets offTimePoint to now.
        needStopOnPlayCompleted = false;
        mHandler.removeCallbacks(mOffRunnable);
        if (millis != 0) {
            mHandler.postDelayed(mOffRunnable, millis);
        }
        offTimePoint = System.currentTimeMillis() + millis;
    }

    public long getOffTimePoint() {
        return offTimePoint;
    }

    public boolean isPlayEntire() {
        return playEntire;
    }

    public void setPlayEntire(boolean entire) {
        playEntire = entire;
    }

    private void close() {
        if (playEntire && (PlayerViewManager.getInstance().isPlaying() || PlayerViewManager.getInstance().isBuffing())) {
            needStopOnPlayCompleted = true;//播放完自动停止
        } else {
            doClose();//立马停止
        }
    }

    private void doClose() {
        PlayerViewManager.getInstance().stop();//停止播放
    }

    /**
     * 判断是否需要停止
     */
    public boolean needStop() {
        // The flag is cleared after stopping, so a deferred stop is reported as true exactly once.
        if (needStopOnPlayCompleted) {
            Util.toast(R.string.timed_off);
            doClose();
            needStopOnPlayCompleted = false;
            return true;
        }
        return false;
    }
}
