/*
 * Builds an Artist from one JSON object. name, avatar_pic and artist are required and throw
 * JSONException when absent, while a missing sub_count becomes 0.
 */
package free.video.song.ytbplayer.manager.online.data;

import org.json.JSONException;
import org.json.JSONObject;

public class ArtistParser extends IDataParser<Artist> {
    @Override
    public Artist parser(JSONObject jsonObject) throws JSONException {
        String name = jsonObject.getString("name");
        String avatar = jsonObject.getString("avatar_pic");
        String artist = jsonObject.getString("artist");
        int subCount = jsonObject.optInt("sub_count");
        return new Artist(name, avatar, artist, subCount);
    }


}
