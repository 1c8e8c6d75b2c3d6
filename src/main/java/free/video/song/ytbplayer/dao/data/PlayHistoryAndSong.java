/*
 * Room query result pairing a PlayHistory row with the Song sharing its songId.
 */
package free.video.song.ytbplayer.dao.data;

import androidx.room.Embedded;
import androidx.room.Relation;

public class PlayHistoryAndSong {

    @Embedded
    public PlayHistory playHistory;

    @Relation(parentColumn = "songId", entityColumn = "songId")
    public Song song;
}
