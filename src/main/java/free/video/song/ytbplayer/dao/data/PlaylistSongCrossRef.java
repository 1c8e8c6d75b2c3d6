/*
 * Room join entity linking playlists to songs; each pair is stored once.
 */
package free.video.song.ytbplayer.dao.data;

import androidx.room.Entity;

@Entity(primaryKeys = {"playlistId", "songId"})
public class PlaylistSongCrossRef {

    public long playlistId;
    public long songId;
}
