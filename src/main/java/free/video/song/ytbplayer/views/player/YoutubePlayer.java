/*
 * Wraps a YouTubePlayerView embed as a MediaPlayer, turning its calls into iframe player commands
 * and the listener callbacks into the base class's onPlay events. The constructor builds the view
 * and starts one asynchronous initialization. Until onReady supplies the YouTubePlayer, play
 * requests go through super.play and are loaded in onReady from playData and playStart. The
 * command methods and onStateChange share flags: toPause marks a pause this class requested, and
 * pauseOnReady delays a pause until playback has actually started.
 */
package free.video.song.ytbplayer.views.player;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.dorvirix.common.AsynchronousHandler;

import free.video.song.ytbplayer.util.KLog;
import free.video.song.ytbplayer.util.Util;

public class YoutubePlayer extends MediaPlayer implements YouTubePlayerListener {
    private final String TAG = "WEB_YT_YoutubePlayer";
    private final YouTubePlayerView youTubePlayerView;
    private YouTubePlayer player;
    /**
     * initializing is never reset, so the view is initialized at most once per instance.
     */
    private boolean initializing, pauseOnReady, toPause;
    private boolean playing, buffing, paused, started;
    private float progress, duration;

    public YoutubePlayer(@NonNull Context context) {
        KLog.i(TAG, "new YoutubePlayer " + context.getClass().getSimpleName());
        youTubePlayerView = new YouTubePlayerView(context);
        // Automatic initialization is turned off so that initialize below can pass its own player
        // options.
        youTubePlayerView.setEnableAutomaticInitialization(false);
        youTubePlayerView.enableBackgroundPlayback(true);
        initialize();
    }

    private void initialize() {
        if (initializing)
            return;
        initializing = true;
        IFramePlayerOptions playerOptions = new IFramePlayerOptions.Builder()
                .ccLoadPolicy(0)
                .ivLoadPolicy(3)
                .controls(0)
                .rel(0)
                .langPref(Util.getSimpleLanguage())
                .build();
        // This object is registered as the listener, so every callback below arrives through it,
        // starting with onReady.
        youTubePlayerView.initialize(this, true, playerOptions);
    }

    @Override
    public boolean isPlaying() {
        return player != null && playing;
    }

    @Override
    public boolean isPaused() {
        // Before the player exists, or before the first PLAYING state, paused means a pause is
        // pending for when playback starts.
        if (player == null)
            return pauseOnReady;
        return started ? !playing && !buffing : pauseOnReady;
    }

    @Override
    public boolean isStarted() {
        return player != null && started;
    }

    @Override
    public boolean isBuffing() {
        // With no player yet, the object reports buffering, because a load is still pending.
        return player == null || buffing;
    }

    @Override
    public float getProgress() {
        return progress;
    }

    @Override
    public float getDuration() {
        return duration;
    }

    @Override
    public void play(PlayAble data, float startTime) {
        KLog.e(TAG, "play " + startTime);
        // Every flag and the progress and duration values are reset, so the state of the previous
        // item does not leak into the new one.
        toPause = false;
        pauseOnReady = false;
        started = false;
        buffing = true;
        playing = false;
        paused = false;
        progress = 0f;
        duration = 0f;
        if (player == null) {
            // With no player yet, the item is handed to the base class, and onReady loads it from
            // playData and playStart. The initialize call returns early if initialization is
            // already running.
            super.play(data, startTime);
            initialize();
        } else {
            playing = false;
            player.loadVideo(data.getPlayPath(), startTime);
        }
    }

    @Override
    public void play() {
        play(pauseOnReady);
    }

    @Override
    public void play(boolean pauseAtBegin) {
        KLog.e(TAG, "play pauseOnReady=" + pauseAtBegin);
        toPause = false;
        paused = false;
        // A pause at the beginning is only queued when nothing is playing yet. If playback is
        // already running, the pending pause is cleared.
        pauseOnReady = pauseAtBegin && !isPlaying();
        if (player == null) {
            initialize();
        } else {
            player.play();
        }
    }

    @Override
    public void pause() {
        // Repeated pause calls are ignored until play or a state change clears paused.
        if (paused)
            return;
        if (player == null) {
            pauseOnReady = true;
            paused = true;
            onPlayPaused();
            KLog.e(TAG, "pause pauseOnReady player == null");
        } else {
            // Marks this pause as requested here, so that the PAUSED callback in onStateChange
            // reports it instead of resuming.
            toPause = true;
            // When playing, the embed is told to pause and onPlayPaused waits for its PAUSED
            // callback. In the other branches nothing is playing, so paused is reported at once
            // and pauseOnReady stops a later start.
            if (isPlaying()) {
                pauseOnReady = false;
                buffing = false;
                player.pause();
                KLog.e(TAG, "pause isPlaying");
            } else if (isBuffing()) {
                pauseOnReady = true;
                buffing = false;
                paused = true;
                onPlayPaused();
                KLog.e(TAG, "pause isBuffing");
            } else {
                pauseOnReady = true;
                paused = true;
                onPlayPaused();
                KLog.e(TAG, "pause nothing");
            }
        }
    }

    @Override
    public void stop() {
        KLog.e(TAG, "stop");
        // Stopping only pauses: the loaded video and its position are kept.
        pause();
    }

    @Override
    public void seekTo(float time) {
        KLog.e(TAG, "seekTo " + time);
        if (player != null) {
            this.progress = time;
            player.seekTo(time);
        }
    }

    @Override
    public void setTime(long time) {
        seekTo(time);
    }

    @Override
    public void setVolume(float volume) {
        KLog.e(TAG, "setVolume " + volume);
        if (player != null)
            player.setVolume((int) (volume * 100));
    }

    @Override
    public View getPlayView() {
        return youTubePlayerView;
    }

    @Override
    public void onReady(@NonNull YouTubePlayer youTubePlayer) {
        KLog.i(TAG, "onReady  ");
        playing = false;
        player = youTubePlayer;
        // Loads the item that play queued while no player was available.
        if (playData != null)
            youTubePlayer.loadVideo(playData.getPlayPath(), playStart);
    }

    @Override
    public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
        if (playData != null)
            KLog.i(TAG, "onStateChange " + state + " playData==" + playData.getPlayPath());
        switch (state) {
            case ENDED:
                paused = false;
                started = false;
                playing = false;
                buffing = false;
                pauseOnReady = false;
                onPlayCompleted();
                break;
            case UNSTARTED:
                started = false;
                // falls through to PAUSED handling
            case PAUSED:
                // A pause that this class did not request is undone by calling play(), which
                // resumes with the current pauseOnReady value.
                if (toPause) {
                    paused = true;
                    pauseOnReady = false;
                    playing = false;
                    buffing = false;
                    onPlayPaused();
                    toPause = false;
                } else {
                    play();
                }
                break;
            case PLAYING:
                paused = false;
                started = true;
                playing = true;
                buffing = false;
                toPause = false;
                onPlayStarted();
                // Carries out a pause requested before playback began, right after playback has
                // been reported as started.
                if (pauseOnReady) {
                    pause();
                    pauseOnReady = false;
                }
                break;
            case BUFFERING:
                playing = false;
                buffing = true;
                onPlayBuffing();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlaybackQualityChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlaybackQuality playbackQuality) {
        //not need
    }

    @Override
    public void onPlaybackRateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlaybackRate playbackRate) {
        //not need
    }

    @Override
    public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError error) {
        KLog.i(TAG, "onError " + error);
        // onPlayError is posted through the handler returned by handlerMainThread instead of being
        // called directly from the callback.
        AsynchronousHandler.handlerMainThread().post(this::onPlayError);
    }

    @Override
    public void onCurrentSecond(@NonNull YouTubePlayer youTubePlayer, float second) {
        // progress is kept so that getProgress reports the last second the embed delivered.
        this.progress = second;
        onPlayProgressChanged(second);
    }

    @Override
    public void onVideoDuration(@NonNull YouTubePlayer youTubePlayer, float duration) {
        KLog.i(TAG, "onVideoDuration " + duration);
        this.duration = duration;
        onPlayDuration(duration);
    }

    @Override
    public void onVideoLoadedFraction(@NonNull YouTubePlayer youTubePlayer, float loadedFraction) {
        //not need
    }

    @Override
    public void onVideoId(@NonNull YouTubePlayer youTubePlayer, @NonNull String videoId) {
        KLog.i(TAG, "onVideoId " + videoId);
    }

    @Override
    public void onApiChange(@NonNull YouTubePlayer youTubePlayer) {
        KLog.i(TAG, "onApiChange");
    }

    @Override
    public void release() {
        // Pauses first, then releases the view. The player should not be used afterwards.
        stop();
        youTubePlayerView.release();
    }
}
