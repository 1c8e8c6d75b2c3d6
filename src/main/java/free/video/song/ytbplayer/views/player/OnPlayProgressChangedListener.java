/*
 * Receives progress updates that carry the current time and the duration, both in seconds.
 */
package free.video.song.ytbplayer.views.player;

public interface OnPlayProgressChangedListener {
    void onPlayProgressChanged(float currentTime, float duration);
}
