/*
 * Plays offline media through the platform android.media.MediaPlayer and turns its callbacks into
 * the shared MediaPlayer state events. play(PlayAble, float) resets the platform player and starts
 * asynchronous preparation. Once prepared, it starts playback, seeks to the stored start and
 * applies any pause that was requested while preparing. mPlayerPrepared gates every query and
 * control call, so before preparation the position and duration read as 0 and seeks and volume
 * changes are ignored. While playing, a handler runnable polls the position every 100 ms and
 * forwards it as progress in seconds.
 */
package free.video.song.ytbplayer.views.player;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorvirix.common.AsynchronousHandler;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.manager.EventStatisticYtbHelper;
import free.video.song.ytbplayer.util.KLog;

public class LocalPlayer extends MediaPlayer implements android.media.MediaPlayer.OnCompletionListener{

    public static final String TAG = "LocalPlayer";
    private final Handler mHandler = new Handler();
    /**
     * Reschedules itself only while the player is prepared and actually playing, and any other
     * state ends the polling loop. Positions are converted from milliseconds to seconds, so 12500
     * ms is reported as 12.5.
     */
    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPlayerPrepared() && mPlayer.isPlaying()) {
                onPlayProgressChanged(mPlayer.getCurrentPosition() / 1000f);
                mHandler.postDelayed(this, 100);
            } else {
                mHandler.removeCallbacks(mProgressRunnable);
            }
        }
    };
    private final android.media.MediaPlayer mPlayer;
    private final View mPlayGroupView;
    /**
     * Set true only in the prepared callback and cleared on each new play. Every call that needs a
     * prepared platform player checks it.
     */
    private boolean mPlayerPrepared;
    private boolean mPreparing;
    /**
     * Holds a pause that was requested before preparation finished. The prepared callback honours
     * it and then clears it.
     */
    private boolean pauseOnReady;
    private final TextView mTitleView;

    public LocalPlayer(Context context) {
        super();
        mPlayer = new android.media.MediaPlayer();
        mPlayer.setOnCompletionListener(this);
        // Returning false makes the platform also call onCompletion.
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            onPlayError();
            mPreparing = false;
            EventStatisticYtbHelper.getInstance().playLocalMusicError(playData.getPlayPath(), what, extra);
            return false;
        });
        // The inflated view holds the title label. It is shown while loading or paused and hidden
        // once playback starts.
        mPlayGroupView = LayoutInflater.from(context).inflate(R.layout.layout_local_player,null);
        mTitleView = mPlayGroupView.findViewById(R.id.tv_title);

    }

    private boolean isPlayerPrepared() {
        return mPlayer != null && mPlayerPrepared;
    }

    @Override
    public View getPlayView() {
        return mPlayGroupView;
    }

    @Override
    public boolean isPlaying() {
        return isPlayerPrepared() && mPlayer.isPlaying();
    }

    @Override
    public boolean isPaused() {
        if (isPlayerPrepared()) {
            return !isPlaying();
        } else {
            // Before preparation, the paused state is the pending request rather than the platform
            // player's state.
            return pauseOnReady;
        }
    }

    @Override
    public boolean isStarted() {
        return isPlayerPrepared();
    }

    @Override
    public boolean isBuffing() {
        // Any state before preparation counts as buffering, including the time before the first
        // play call.
        return !isPlayerPrepared();
    }

    @Override
    public float getDuration() {
        if (isPlayerPrepared()) {
            return mPlayer.getDuration() / 1000f;
        }
        return 0;
    }

    @Override
    public void setVolume(float v) {
        if (isPlayerPrepared())
            mPlayer.setVolume(v, v);
    }

    @Override
    public float getProgress() {
        if (isPlayerPrepared()) {
            return mPlayer.getCurrentPosition() / 1000f;
        }
        return 0;
    }

    @Override
    public void play(PlayAble playMedia, float start) {
        mTitleView.setText(playMedia.getPlayTitle());
        mTitleView.setVisibility(View.VISIBLE);
        // The base call stores playStart and playData, which the prepared callback and the
        // statistics reports read later.
        super.play(playMedia, start);
        // Clears a pause left over from the previous item, so the new one plays unless pause is
        // called again before it is ready.
        pauseOnReady = false;
        // Stops the progress polling of the previous item.
        mHandler.removeCallbacks(mProgressRunnable);
        mPreparing = true;
        onPlayBuffing();
        try {
            // A player that already holds a source, or is in an error state, must be reset before
            // setDataSource accepts a new one.
            mPlayer.reset();
            mPlayerPrepared = false;
            mPlayer.setLooping(false);
            mPlayer.setDataSource(playMedia.getPlayPath());
            mPlayer.prepareAsync();
            // Duration is reported in seconds, so 185000 ms gives 185.0. play runs before seekTo,
            // and play() passes pauseOnReady. A pending pause therefore goes through pause(),
            // which clears the flag without starting playback, and the item stays prepared at
            // playStart.
            mPlayer.setOnPreparedListener(mp -> {
                mPreparing = false;
                mPlayerPrepared = true;
                onPlayDuration(mPlayer.getDuration()/1000F);
                play();
                seekTo(playStart);
                if (pauseOnReady) {
                    pause();
                }
                pauseOnReady = false;

            });
        } catch (Exception e) {
            e.printStackTrace();
            mPreparing = false;
            // Failures from reset, setDataSource or prepareAsync reach the listeners through a
            // post to the main thread, not inline.
            AsynchronousHandler.handlerMainThread().post(() -> {
                onPlayError();
            });
        }

    }

    @Override
    public void play() {
        play(pauseOnReady);
        // Reports the current path to the statistics helper after each call, whether the call
        // started playback or was routed to pause.
        EventStatisticYtbHelper.getInstance().playLoacalMusicSuccess(playData.getPlayPath());
    }

    @Override
    public void play(boolean pauseOnReady) {
        if (pauseOnReady) {
            pause();
        } else {
            if (isPlayerPrepared() && !mPlayer.isPlaying()) {
                mPlayer.start();
                // Removing before posting keeps a single polling loop running.
                mHandler.removeCallbacks(mProgressRunnable);
                mHandler.post(mProgressRunnable);
            }
            onPlayStarted();
            mTitleView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void pause() {
        if (isPlayerPrepared()) {
            pauseOnReady = false;
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                mHandler.removeCallbacks(mProgressRunnable);
                onPlayPaused();
                mTitleView.setVisibility(View.VISIBLE);
            }
        } else {
            // The player is not prepared yet, so the request is remembered for the prepared
            // callback to apply.
            pauseOnReady = true;
        }
    }

    @Override
    public void stop() {
        KLog.d(TAG, "stop: ");
        // stop pauses the platform player instead of stopping it, so the source stays prepared and
        // play() can resume it. The paused event is sent even when nothing was playing.
        if (isPlayerPrepared() && mPlayer.isPlaying()) {
            mPlayer.pause();
            KLog.d(TAG, "stop: 111111");
        }
        mHandler.removeCallbacks(mProgressRunnable);
        onPlayPaused();
        mTitleView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void seekTo(float time) {
        if (isPlayerPrepared()) {
            // Converts seconds to milliseconds, truncating, so 12.3456 becomes 12345.
            mPlayer.seekTo((int) (time * 1000));
        }
    }


    @Override
    public void onCompletion(android.media.MediaPlayer mp) {
        onPlayCompleted();
    }
}
