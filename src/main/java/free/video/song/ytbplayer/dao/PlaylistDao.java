/*
 * Room DAO for playlists and their song membership: lists, inserts, updates and deletes playlist
 * rows, adds or removes songs through PlaylistSongCrossRef rows, and loads one playlist together
 * with its songs.
 */
package free.video.song.ytbplayer.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import free.video.song.ytbplayer.dao.data.Playlist;
import free.video.song.ytbplayer.dao.data.PlaylistSongCrossRef;
import free.video.song.ytbplayer.dao.data.PlaylistWithSongs;

import java.util.List;

@Dao
public interface PlaylistDao {
    @Query("SELECT * FROM Playlist")
    List<Playlist> getAll();

    /**
     * Both inserts replace a conflicting row and return its row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertPlaylist(Playlist playlist);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertSong2Playlist(PlaylistSongCrossRef playlistSongCrossRef);

    /**
     * Matches by primary key and returns the number of rows changed, 0 when none match.
     */
    @Update
    int updatePlaylist(Playlist playlist);

    /**
     * Deletes by id alone; the overload below deletes by the entity's primary key.
     */
    @Query("DELETE from Playlist WHERE playlistId == (:playlistId)")
    void deletePlaylist(long playlistId);

    @Delete
    void deletePlaylist(Playlist playlist);

    @Delete
    int deleteSong4Playlist(PlaylistSongCrossRef playlistSongCrossRef);

    /**
     * Reads the playlist and its songs in one transaction; the list is empty when no playlist has
     * that id.
     */
    @Transaction
    @Query("SELECT * FROM Playlist where playlistId = :playlistId")
    List<PlaylistWithSongs> getPlaylistsWithSongs(long playlistId);
}
