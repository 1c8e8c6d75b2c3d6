/*
 * Builds the explore screen's rows from one signed GET for a country and period. onHttpSuccess
 * runs four section parsers: trending songs, a hot song block, a video block and artists. Each
 * appends a title row and its content rows to items, and skips its section when the array is
 * missing or empty. items doubles as a cache: request() only goes to the network when it is empty,
 * and the setters and refresh() clear it to force a reload. Song lists of the trending-style
 * sections are also kept in songMap for getSongs().
 */
package free.video.song.ytbplayer.manager.online;

import com.dorvirix.common.HttpClient;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.adapter.leaderboard.LeaderboardItem;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.manager.online.data.Artist;
import free.video.song.ytbplayer.manager.online.data.ArtistParser;
import free.video.song.ytbplayer.manager.online.data.OnlineSong;
import free.video.song.ytbplayer.manager.online.data.OnlineSongParser;
import free.video.song.ytbplayer.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderboardHandler extends BaseHttpHandler {

    private String country;
    private String period;

    /**
     * Keyed by the JSON section key such as "trending"; only parserItemSong fills it, and a new
     * response replaces the list under that key.
     */
    private final HashMap<String, List<Song>> songMap;
    private final ArrayList<LeaderboardItem> items;

    private Callback callback;

    public LeaderboardHandler(String country, String period) {
        this.country = country;
        this.period = period;

        songMap = new HashMap<>();
        items = new ArrayList<>();
    }


    /**
     * Emptying items makes the next request() fetch again with the new values instead of reporting
     * cached rows; cancel() is called as request() also does.
     */
    public void setCountryAndPeriod(String country, String period) {
        this.country = country;
        this.period = period;
        items.clear();
        cancel();
    }

    /**
     * Same as setCountryAndPeriod but keeps the current country.
     */
    public void setPeriod(String period) {
        this.period = period;
        items.clear();
        cancel();
    }

    public String getCountry() {
        return country;
    }

    public String getPeriod() {
        return period;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public ArrayList<LeaderboardItem> getItems() {
        return items;
    }


    /**
     * Returns null for a key no parsed response contained, for example before the first successful
     * load.
     */
    public List<Song> getSongs(final String groupKey) {
        return songMap.get(groupKey);
    }

    public void request() {
        if (items.size() == 0) {
            TreeMap<String, String> map = new TreeMap<>();
            map.put("country", country);
            map.put("period", period);
            map.put("ts", "" + System.currentTimeMillis());
            sign(map);
            // Any earlier request is cancelled before the new one is issued and its id stored.
            cancel();
            requestId = HttpClient.getInstance().get("https://api.music-backend.example/v1.0/ytb/explore", map, this);
        } else {
            if (callback != null) {
                callback.onCompleted(true);
            }
        }
    }

    /**
     * request() would only report cached rows, so items is emptied first to force a fetch.
     */
    public void refresh() {
        items.clear();
        request();
    }

    /**
     * Builds a more-load URL from the current filters, e.g. "X" with country "us" and period
     * "week" gives "X?country=us&period=week"; a null period adds nothing. Values are appended
     * without URL encoding.
     */
    private String warpQueryParameters(String url) {
        StringBuilder builder = new StringBuilder(url);
        builder.append("?").append("country=").append(country).append(period == null ? "" : "&period=" + period);
        return builder.toString();
    }

    /**
     * Artist section: a displayType 5 title row carrying the more-load URL, then one displayType 6
     * row per artist with artist.index set to its array position, so 3 artists give 4 rows indexed
     * 0 to 2.
     */
    private void parserItemArtist(final JSONObject data,
                                  final ArtistParser parser,
                                  final String key,
                                  final String title,
                                  final String moreLoadApi) throws JSONException {
        JSONArray array = data.optJSONArray(key);
        // Returning here means an empty section gets no title row either.
        if (array == null || array.length() == 0) {
            return;
        }
        String moreLoadKey;
        {//item title
            LeaderboardItem item = new LeaderboardItem();
            item.displayType = 5;
            item.title = title;

            moreLoadKey = warpQueryParameters(moreLoadApi);
            item.moreLoadKey = moreLoadKey;
            items.add(item);
        }
        {//items
            LeaderboardItem item;
            final int length = array.length();
            JSONObject json;
            Artist artist;
            for (int i = 0; i < length; i++) {
                json = array.getJSONObject(i);
                artist = parser.parser(json);
                artist.index = i;
                item = new LeaderboardItem();
                item.displayType = 6;
                item.artist = artist;
                items.add(item);
            }
        }
    }

    /**
     * Song section: a displayType 1 title row, then one displayType 2 row per song that repeats
     * the title and the title row's moreLoadKey.
     */
    private void parserItemSong(final JSONObject data,
                                final OnlineSongParser parser,
                                final String key,
                                final String title,
                                final String moreLoadApi) throws JSONException {
        JSONArray array = data.optJSONArray(key);
        if (array == null || array.length() == 0) {
            return;
        }
        LeaderboardItem item;
        {//item title
            item = new LeaderboardItem();
            item.displayType = 1;
            item.title = title;

            item.moreLoadKey = warpQueryParameters(moreLoadApi);
            items.add(item);
        }
        {//items
            final int length = array.length();
            final List<Song> songs = new ArrayList<>(length);
            OnlineSong onlineSong;
            LeaderboardItem leaderboardItem;
            for (int i = 0; i < length; i++) {
                onlineSong = parser.parser(array.getJSONObject(i));
                // ArrayList.add always returns true, so every song gets the section key as
                // groupKey and its position in songs, e.g. the third song gets indexInGroup 2.
                if (songs.add(onlineSong.song)) {
                    onlineSong.groupKey = key;
                    onlineSong.indexInGroup = songs.size() - 1;
                }
                leaderboardItem = new LeaderboardItem();
                leaderboardItem.title = title;
                leaderboardItem.displayType = 2;
                leaderboardItem.song = onlineSong;
                leaderboardItem.moreLoadKey = item.moreLoadKey;
                items.add(leaderboardItem);
            }
            // the title item carries the first song of the group
            item.song = new OnlineSong();
            // The early return for an empty array guarantees songs has at least one element here.
            item.song.song = songs.get(0);
            // save song data
            songMap.put(key, songs);
        }
    }

    /**
     * Block section: one row of the given displayType holding all songs of the section, with its
     * title and more-load URL. The row is added only after every song parses, and these songs get
     * no groupKey and are not put in songMap.
     */
    private void parserBlockSong(final JSONObject data,
                                 final OnlineSongParser parser,
                                 final String key,
                                 final String title,
                                 final String moreLoadApi,
                                 final int displayType) throws JSONException {
        JSONArray array = data.optJSONArray(key);
        if (array == null || array.length() == 0) {
            return;
        }
        LeaderboardItem item;
        {//item title
            item = new LeaderboardItem();
            item.displayType = displayType;
            item.title = title;

            item.moreLoadKey = warpQueryParameters(moreLoadApi);
        }
        {//items
            final int length = array.length();
            item.songs = new ArrayList<>(length);
            OnlineSong onlineSong;
            for (int i = 0; i < length; i++) {
                onlineSong = parser.parser(array.getJSONObject(i));
                item.songs.add(onlineSong);
            }
            items.add(item);
        }
    }

    @Override
    public void onHttpSuccess(int requestId, String dataJson) {
        try {
            JSONObject json = new JSONObject(dataJson);
            OnlineSongParser songParser = new OnlineSongParser();
            ArtistParser artistParser = new ArtistParser();

            // Rows appear in call order: trending, the song block (3), the video block (4), then
            // artists.
            this.parserItemSong(json,
                    songParser,
                    "trending",
                    Util.getString(R.string.trending),
                    "https://api.music-backend.example/v1.0/ytb/trending");

            this.parserBlockSong(json,
                    songParser,
                    "song",
                    Util.getString(R.string.hot_song),
                    "https://api.music-backend.example/v1.0/ytb/top_song",
                    3);

            this.parserBlockSong(json,
                    songParser,
                    "video",
                    Util.getString(R.string.hot_song_video),
                    "https://api.music-backend.example/v1.0/ytb/top_video",
                    4);

            this.parserItemArtist(json,
                    artistParser,
                    "artist",
                    Util.getString(R.string.hot_artist),
                    "https://api.music-backend.example/v1.0/ytb/top_artist");
            if (callback != null) {
                callback.onCompleted(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Sections parsed before the exception are dropped from items, so a later request()
            // fetches again.
            items.clear();
            // Sections already parsed are dropped from items above, and -1 stands in for the
            // request id; the callback receives false.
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
