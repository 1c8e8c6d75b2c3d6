/*
 * Receives playback state events from the active player, one callback for each kind of state
 * change.
 */
package free.video.song.ytbplayer.views.player;

public interface OnPlayStateChangedListener {

    void onPlayStarted();

    void onPlayCompleted();

    void onPlayPaused();

    void onPlayBuffing();

    void onPlayError();

    void onPlayDuration(float duration);
}
