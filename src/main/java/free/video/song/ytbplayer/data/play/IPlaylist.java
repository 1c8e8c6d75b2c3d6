/*
 * Contract for any type that can return a Playlist.
 */
package free.video.song.ytbplayer.data.play;

import free.video.song.ytbplayer.dao.data.Playlist;

public interface IPlaylist {
    Playlist getPlaylist();
}
