/*
 * Holds a single sleep timer that pauses playback on the main thread after a chosen delay. It
 * exposes the deadline so the timer dialog can show a live countdown.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager;

import android.os.Handler;
import android.os.Looper;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.SpeakerApp;
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.music.MusicManager;

public class TimedOffManager {

    /**
     * volatile is needed for the double-checked locking in getInstance to publish a fully built
     * instance.
     */
    private volatile static  TimedOffManager instance;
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
    private TimedOffManager(){}

    private long offTimePoint = 0L;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mOffRunnable = this::close;

    public void setOffDelayed(int delayMillis) {
        // Any earlier timer is cancelled first, so only one is ever pending, and a delay of 0 just
        // cancels. offTimePoint then becomes the current time rather than 0, which readers treat
        // as already elapsed.
        mHandler.removeCallbacks(mOffRunnable);
        if (delayMillis != 0) {
            mHandler.postDelayed(mOffRunnable, delayMillis);
        }
        offTimePoint = System.currentTimeMillis() + delayMillis;
    }

    public long getOffTimePoint() {
        return offTimePoint;
    }

    private void close() {
        // Pauses only if audio is playing when the timer fires. Otherwise nothing happens.
        if (SpeakerApp.getInstance().audioManager.isMusicActive()) {
            MusicManager.pause();
        }
    }
}
