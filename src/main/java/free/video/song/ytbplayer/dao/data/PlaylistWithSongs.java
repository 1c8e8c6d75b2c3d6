package free.video.song.ytbplayer.dao.data;

import androidx.room.Embedded;
import androidx.room.Junction;
import androidx.room.Relation;

import java.util.List;

public class PlaylistWithSongs {

    @Embedded
    public Playlist playlist;

    /**
     * Follows Playlist.playlistId through PlaylistSongCrossRef rows to Song.songId, giving every song
     * linked to this playlist.
     */
    @Relation(
            parentColumn = "playlistId",
            entityColumn = "songId",
            associateBy = @Junction(
                    value = PlaylistSongCrossRef.class,
                    parentColumn = "playlistId", // FK
                    entityColumn = "songId" // FK
            )
    )
    public List<Song> songs;
}
