/*
 * Single-method listener that handlers call when a request ends, true on success.
 */
package free.video.song.ytbplayer.manager.online;

public interface Callback {

    void onCompleted(boolean success);

}
