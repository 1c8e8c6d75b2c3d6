/*
 * Wraps a Song with its group key, its position in that group, and view and like counts.
 */
package free.video.song.ytbplayer.manager.online.data;

import free.video.song.ytbplayer.dao.data.Song;

public class OnlineSong {
    public Song song;

    public String groupKey;
    public int indexInGroup;
    public int views;
    public int likes;
}
