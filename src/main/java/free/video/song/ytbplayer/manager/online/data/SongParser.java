/*
 * Builds a bare Song from a JSON item, using the same field mapping as OnlineSongParser but
 * without views, likes or a wrapper.
 */
package free.video.song.ytbplayer.manager.online.data;

import free.video.song.ytbplayer.dao.data.Song;

import org.json.JSONException;
import org.json.JSONObject;

public class SongParser extends IDataParser<Song> {
    @Override
    public Song parser(JSONObject jsonObject) throws JSONException {
        String title = jsonObject.getString("title");
        String author = jsonObject.optString("artist");
        String cover = jsonObject.optString("cover_pic");
        String videoId = jsonObject.getString("id");
        Song song = new Song();
        // Every parsed song gets songId -1 and online 1.
        song.songId = -1L;
        song.author = author;
        song.cover = cover;
        song.songName = title;
        song.videoId = videoId;
        song.online = 1;
        return song;
    }
}
