/*
 * Declares the song queries and writes that SongDao_Impl carries out on the Song table.
 */
package free.video.song.ytbplayer.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import free.video.song.ytbplayer.dao.data.Song;

import java.util.List;

@Dao
public interface SongDao {
    /**
     * Returns LiveData, so SongDao_Impl runs the query again whenever the Song table changes.
     */
    @Query("SELECT * FROM Song WHERE liked = 1")
    LiveData<List<Song>> getLiked();

    /**
     * Returns a list, which is empty when no row has this videoId.
     */
    @Query("SELECT * FROM Song WHERE videoId = :videoId")
    List<Song> get(String videoId);

    /**
     * REPLACE overwrites a conflicting row instead of failing; the returned value is the written
     * row's id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Song song);

    @Update
    void update(Song song);

    /**
     * Songs played at least once, the most played first.
     */
    @Query("SELECT * FROM Song WHERE playAcount > 0 ORDER BY playAcount DESC")
    LiveData<List<Song>> getPlayAmount();
}
