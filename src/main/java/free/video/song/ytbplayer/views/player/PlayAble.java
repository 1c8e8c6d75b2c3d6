/*
 * Describes one playable item. isOnline decides which player MediaPlayerView uses for it.
 */
package free.video.song.ytbplayer.views.player;

public interface PlayAble {

    boolean isOnline();

    String getPlayCover();

    String getPlayPath();

    String getPlayAuthor();

    String getPlayTitle();
}
