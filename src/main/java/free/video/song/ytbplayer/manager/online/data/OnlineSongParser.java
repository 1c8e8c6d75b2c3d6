/*
 * Converts one JSON item into an OnlineSong. title and id are required and throw when absent;
 * artist and cover_pic default to empty strings, and views and likes default to 0.
 */
package free.video.song.ytbplayer.manager.online.data;

import free.video.song.ytbplayer.dao.data.Song;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineSongParser extends IDataParser<OnlineSong> {
    @Override
    public OnlineSong parser(JSONObject jsonObject) throws JSONException {
        String title = jsonObject.getString("title");
        String author = jsonObject.optString("artist");
        String cover = jsonObject.optString("cover_pic");
        String videoId = jsonObject.getString("id");
        int views = jsonObject.optInt("views");
        int likes = jsonObject.optInt("likes");
        Song song = new Song();
        song.author = author;
        song.cover = cover;
        song.songName = title;
        song.videoId = videoId;
        // Marks the Song as online with 1; groupKey and indexInGroup stay at null and 0 for the
        // caller to fill.
        song.online = 1;
        OnlineSong onlineSong = new OnlineSong();
        onlineSong.song = song;
        onlineSong.views = views;
        onlineSong.likes = likes;
        return onlineSong;
    }


}
