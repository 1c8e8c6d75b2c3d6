/*
 * Loads the top artists for a country and period with one signed GET and parses the response's
 * "list" array into artists, reporting the outcome through the Callback.
 */
package free.video.song.ytbplayer.manager.online;

import com.dorvirix.common.HttpClient;

import free.video.song.ytbplayer.manager.online.data.Artist;
import free.video.song.ytbplayer.manager.online.data.ArtistParser;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotArtistHandler extends BaseHttpHandler {

    private final String country;
    private final String period;

    private final List<Artist> artists;

    private Callback callback;

    public HotArtistHandler(String country, String period) {
        this.country = country;
        this.period = period;

        this.artists = new ArrayList<>();
    }

    public void request() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("country", country);
        map.put("period", period);
        map.put("ts", "" + System.currentTimeMillis());
        sign(map);
        requestId = HttpClient.getInstance().get("https://api.music-backend.example/v1.0/ytb/top_artist", map, this);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public List<Artist> getArtists() {
        return artists;
    }

    @Override
    public void onHttpSuccess(int requestId, String dataJson) {
        try {
            JSONObject json = new JSONObject(dataJson);
            // getJSONArray throws when "list" is missing or not an array, so such a response is
            // reported as a failure.
            JSONArray array = json.getJSONArray("list");
            // Artists are appended without clearing, so each successful request adds to what
            // earlier ones left in the list.
            artists.addAll(new ArtistParser().parserList(array));
            if (callback != null) {
                callback.onCompleted(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // -1 stands in for the request id, which onHttpFail ignores; the callback receives
            // false.
            onHttpFail(-1, e.getMessage());
        }
    }

    @Override
    public void onHttpFail(int requestId, String errMsg) {
        if (callback != null) {
            callback.onCompleted(false);
        }
    }
}
