/*
 * Hosts two players in one frame and routes every call to the one currently active. The
 * YoutubePlayer is created, added and made active at construction, and a LocalPlayer is created on
 * the first offline item. play(PlayAble, float) picks the player by isOnline(), then detaches,
 * stops and hides the other one. It re-attaches the listeners kept in this view, so listeners set
 * before or after a switch reach the active player. Before switching, it reports how far the
 * previous online item played.
 */
package free.video.song.ytbplayer.views.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import free.video.song.ytbplayer.manager.EventStatisticYtbHelper;

public class MediaPlayerView extends FrameLayout {
    /**
     * The currently active player. Every delegating method below acts only on it.
     */
    private MediaPlayer mediaPlayer;
    private LocalPlayer localPlayer;
    private YoutubePlayer youtubePlayer;
    private OnPlayStateChangedListener onPlayStateChangedListener;
    private OnPlayProgressChangedListener onPlayProgressChangedListener;
    /**
     * The item last passed to play. When the next item is requested, it is used to report how long
     * an online item played.
     */
    private PlayAble playingMedia;

    public MediaPlayerView(Context context) {
        super(context);
        init(context);
    }

    public MediaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MediaPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor comes here, so the view always starts with the online player attached and
     * active.
     */
    private void init(Context ctx) {
        youtubePlayer = new YoutubePlayer(ctx);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        addView(youtubePlayer.getPlayView(), layoutParams);
        mediaPlayer = youtubePlayer;
    }


    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public boolean isBuffing() {
        return mediaPlayer != null && mediaPlayer.isBuffing();
    }

    public boolean isPaused() {
        return mediaPlayer != null && mediaPlayer.isPaused();
    }

    public boolean isStarted() {
        return mediaPlayer != null && mediaPlayer.isStarted();
    }


    public float getProgress() {
        if (mediaPlayer == null) {
            return 0;
        }
        return mediaPlayer.getProgress();
    }

    public float getDuration() {
        if (mediaPlayer == null) {
            return 0;
        }
        return mediaPlayer.getDuration();
    }


    public void play(PlayAble playMedia, float start) {


        // Play time is reported only when the previous item was online and the online player is
        // still active. Progress and duration are read before that player is stopped or reused.
        if (playingMedia != null && playingMedia.isOnline()) {

            if (mediaPlayer instanceof YoutubePlayer) {
                float progress = mediaPlayer.getProgress();
                float duration = mediaPlayer.getDuration();

                EventStatisticYtbHelper.getInstance().ytbMusicPlayTime(playingMedia.getPlayPath(),
                        playingMedia.getPlayTitle(),
                        progress, duration
                );
            }
        }

        if (playMedia.isOnline()) {
            if (mediaPlayer instanceof LocalPlayer) {
                // Detach and hide the local player before switching
                mediaPlayer.setOnPlayStateChangedListener(null);
                mediaPlayer.setOnPlayProgressChangedListener(null);
                mediaPlayer.stop();
                mediaPlayer.getPlayView().setVisibility(GONE);
            }
            mediaPlayer = youtubePlayer;
        } else {
            if (mediaPlayer instanceof YoutubePlayer) {
                // Detach and hide the YouTube player before switching
                mediaPlayer.setOnPlayStateChangedListener(null);
                mediaPlayer.setOnPlayProgressChangedListener(null);
                mediaPlayer.stop();
                mediaPlayer.getPlayView().setVisibility(GONE);
            }
            // Lazy Load
            if (localPlayer == null) {
                localPlayer = new LocalPlayer(getContext());
                // Index 0 puts the local view beneath the online player's view in drawing order.
                addView(localPlayer.getPlayView(), 0);
            }
            mediaPlayer = localPlayer;
        }
        // Hand the listeners to the active player
        mediaPlayer.setOnPlayStateChangedListener(onPlayStateChangedListener);
        mediaPlayer.setOnPlayProgressChangedListener(onPlayProgressChangedListener);
        mediaPlayer.getPlayView().setVisibility(VISIBLE);
        // Listeners and visibility are set before play, so the buffering event that LocalPlayer
        // sends at the start of play reaches the listener.
        mediaPlayer.play(playMedia, start);
        this.playingMedia = playMedia;
    }

    /**
     * A player that is playing or still loading gets paused, and any other player resumes. For
     * LocalPlayer, a pause during loading is recorded as a pending pause.
     */
    public void switchPlay() {
        if (mediaPlayer != null) {
            if (isPlaying() || isBuffing()) {
                pause();
            } else {
                play();
            }
        }
    }

    public void play() {
        // Skipped when already playing, so a repeated call does not restart or report again.
        if (mediaPlayer != null && !isPlaying()) {
            mediaPlayer.play();
        }
    }

    public void play(boolean pauseOnReady) {
        if (mediaPlayer != null && !isPlaying()) {
            mediaPlayer.play(pauseOnReady);
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void setVolume(float v) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(v);
        }
    }

    /**
     * Also stored here so that the listener survives a switch to the other player.
     */
    public void setOnPlayProgressChangedListener(OnPlayProgressChangedListener onPlayProgressChangedListener) {
        this.onPlayProgressChangedListener = onPlayProgressChangedListener;
        if (mediaPlayer != null) {
            mediaPlayer.setOnPlayProgressChangedListener(onPlayProgressChangedListener);
        }
    }

    public void setOnPlayStateChangedListener(OnPlayStateChangedListener onPlayStateChangedListener) {
        this.onPlayStateChangedListener = onPlayStateChangedListener;
        if (mediaPlayer != null) {
            mediaPlayer.setOnPlayStateChangedListener(onPlayStateChangedListener);
        }
    }

    public void seekTo(float time) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(time);
        }
    }
}
