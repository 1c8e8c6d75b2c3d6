/*
 * Pages through the artist library. request() loads the first page when the list is empty, and
 * getArtist() pulls further pages as reading nears the end of the list. Each signed GET asks for
 * pageNumber; successful pages are appended to artists and reported through the Callback. The
 * loading flag lets loadMore() have only one page request open at a time.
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

public class ListArtistHandler extends BaseHttpHandler {

    private final List<Artist> artists = new ArrayList<>();
    /**
     * The page last requested, starting at 1; loadMore() raises it before fetching and a failed
     * later page lowers it again.
     */
    private int pageNumber = 1;
    private boolean loading;

    private Callback callback;

    /**
     * With 20 artists loaded, position 15 gives 20 and loads nothing, while 16 gives 21 and starts
     * the next page. position must be below getCount(), since the lookup is a plain list get.
     */
    public Artist getArtist(int position) {
        // prefetch the next page when getting close to the end of the list
        if (position + 5 > artists.size()) {
            loadMore();
        }
        return artists.get(position);
    }

    public int getCount() {
        return artists.size();
    }

    public void request() {
        // A filled list is reported as success at once; only an empty one fetches, using the
        // current pageNumber.
        if (artists.size() == 0) {
            cancel();
            requestHttp();
        } else {
            if (callback != null) {
                callback.onCompleted(true);
            }
        }
    }

    private void requestHttp() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("page", "" + pageNumber);
        map.put("ts", "" + System.currentTimeMillis());
        sign(map);
        requestId = HttpClient.getInstance().get("https://api.music-backend.example/v1.0/ytb/artist_lib", map, this);
    }

    private void loadMore() {
        // Repeated getArtist() calls near the end are ignored until the pending page answers.
        if (loading) {
            return;
        }
        loading = true;
        pageNumber += 1;
        requestHttp();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onHttpSuccess(int requestId, String dataJson) {
        // The flag is reset before parsing, so a parse failure also lets the next scroll retry.
        loading = false;
        try {
            JSONObject json = new JSONObject(dataJson);
            JSONArray array = json.getJSONArray("list");
            artists.addAll(new ArtistParser().parserList(array));
            if (callback != null) {
                callback.onCompleted(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onHttpFail(-1, e.getMessage());
        }
    }

    @Override
    public void onHttpFail(int requestId, String errMsg) {
        loading = false;
        // Only a failed first page reaches the callback; a failed later page is silent, and the
        // rows already loaded stay as they are.
        if (pageNumber == 1) {
            if (callback != null) {
                callback.onCompleted(false);
            }
        } else {
            // Step back so the failed page is requested again on the next scroll.
            pageNumber -= 1;
        }
    }
}
