/*
 * Shared constant values: a metrics log URL, a song share base URL and one null id.
 */
package free.video.song.ytbplayer;

public interface Constants {
   String PID_ARTIST_VIDEO = null;

   String STAT_SERVER_URL = "https://metrics.example/log";

   String SONG_SHARE_URL = "https://media-links.example/v/";
}
