/*
 * Lets an implementer hand out the Playlist it holds.
 */
package free.video.song.ytbplayer;

import free.video.song.ytbplayer.dao.data.Playlist;

public interface IPlaylist {
    Playlist getPlaylist();
}
