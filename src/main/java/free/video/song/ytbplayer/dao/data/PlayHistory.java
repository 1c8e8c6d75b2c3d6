/*
 * Room entity with at most one row per songId, plus a time value.
 */
package free.video.song.ytbplayer.dao.data;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class PlayHistory {

    @PrimaryKey
    public long songId;

    public long time;
}
