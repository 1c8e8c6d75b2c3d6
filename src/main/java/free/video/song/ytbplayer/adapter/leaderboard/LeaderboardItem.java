/*
 * Describes one leaderboard row, whose displayType decides which fields the holders read: song
 * title rows read title, moreLoadKey and song; both card types read title, moreLoadKey and songs;
 * artist rows read artist.
 */
package free.video.song.ytbplayer.adapter.leaderboard;

import free.video.song.ytbplayer.manager.online.data.Artist;
import free.video.song.ytbplayer.manager.online.data.OnlineSong;

import java.util.List;

public class LeaderboardItem {
    public String title;
    public OnlineSong song;
    public List<OnlineSong> songs;
    public String moreLoadKey;
    public int displayType;
    public Artist artist;

    public static final int DISPLAY_SONG_TITLE = 1;
    public static final int DISPLAY_ITEM_SONG = 2;
    public static final int DISPLAY_BLOCK_SONG = 3;
    public static final int DISPLAY_BLOCK_VIDEO = 4;

    public static final int DISPLAY_ARTIST_TITLE = 5;
    public static final int DISPLAY_ITEM_ARTIST = 6;
}
