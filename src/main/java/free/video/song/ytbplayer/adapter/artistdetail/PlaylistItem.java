/*
 * One row of the artist playlist list. displayType picks the holder, and title, playlist or songs
 * are filled as that type needs.
 */
package free.video.song.ytbplayer.adapter.artistdetail;

import free.video.song.ytbplayer.dao.data.Playlist;
import free.video.song.ytbplayer.dao.data.Song;

import java.util.List;

public class PlaylistItem {
  public static final int DISPLAY_SIMPLE_TITLE = 0;
  public static final int DISPLAY_PLAYLIST_CARD = 1;
  public static final int DISPLAY_SONG_CARD = 2;

  public int displayType;
  public String title;
  public Playlist playlist;
  public List<Song> songs;
}
