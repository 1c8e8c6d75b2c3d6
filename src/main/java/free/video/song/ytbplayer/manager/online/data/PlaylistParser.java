/*
 * Builds a Playlist from a JSON item and keeps the item id as loadKey. title and id are required,
 * while cover_pic becomes empty and item_count becomes 0 when absent.
 */
package free.video.song.ytbplayer.manager.online.data;

import free.video.song.ytbplayer.dao.data.Playlist;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaylistParser extends IDataParser<Playlist> {
    @Override
    public Playlist parser(JSONObject jsonObject) throws JSONException {
        String title = jsonObject.getString("title");
        String cover = jsonObject.optString("cover_pic");
        String loadKey = jsonObject.getString("id");
        int count = jsonObject.optInt("item_count");
        Playlist playlist = new Playlist();
        playlist.loadKey = loadKey;
        playlist.playlistName = title;
        // playlistId and type get the same fixed values for every parsed playlist.
        playlist.playlistId = 2;
        playlist.type = 1;
        playlist.cover = cover;
        playlist.count = count;
        return playlist;
    }
}
