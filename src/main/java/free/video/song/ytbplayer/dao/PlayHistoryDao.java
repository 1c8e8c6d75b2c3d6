/*
 * Room DAO for play history: records plays, removes every entry for a song, and exposes the
 * history newest first, each entry paired with its song, as LiveData that updates on change.
 */
package free.video.song.ytbplayer.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import free.video.song.ytbplayer.dao.data.PlayHistory;
import free.video.song.ytbplayer.dao.data.PlayHistoryAndSong;

import java.util.List;

@Dao
public interface PlayHistoryDao {
    /**
     * A row clashing on a unique key is overwritten instead of failing; the returned value is the
     * row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(PlayHistory playHistory);

    @Query("DELETE from PlayHistory WHERE songId == (:songId)")
    void delete(long songId);

    @Transaction
    @Query("SELECT * FROM PlayHistory ORDER BY time DESC")
    LiveData<List<PlayHistoryAndSong>> getPlayHistoryAndSongs();
}
