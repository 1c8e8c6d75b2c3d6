/*
 * Holds one section of the online playlist page: displayType picks the card style, title heads the
 * section, and playlists or songs fill it.
 */
package free.video.song.ytbplayer.adapter.playlist;

import free.video.song.ytbplayer.dao.data.Playlist;
import free.video.song.ytbplayer.manager.online.data.OnlineSong;

import java.util.List;

public class PlaylistItem {

    public static final int DISPLAY_PLAYLIST_CARD = 1;
    public static final int DISPLAY_VIDEO_CARD = 2;

    public int displayType;
    public String title;
    public List<Playlist> playlists;
    public List<OnlineSong> songs;
}
