/*
 * Fetches the grouped playlist library for one country and keeps the parsed groups as an in-memory
 * cache. request() signs the query and starts an HTTP GET unless the cache already holds items, in
 * which case it reports success at once. The HTTP layer answers through onHttpSuccess or
 * onHttpFail, and both end in the single Callback with a success flag. setCountry empties the
 * cache and cancels, so the next request() fetches fresh data.
 */
package free.video.song.ytbplayer.manager.online;

import com.dorvirix.common.HttpClient;

import free.video.song.ytbplayer.adapter.playlist.PlaylistItem;
import free.video.song.ytbplayer.manager.online.data.OnlineSongParser;
import free.video.song.ytbplayer.manager.online.data.PlaylistParser;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaylistHandler extends BaseHttpHandler {

    /**
     * Sent as the "country" query argument and kept until setCountry replaces it.
     */
    private String country;

    private Callback callback;

    /**
     * Final and handed out directly by getItems, so callers see the same list that request() fills
     * and setCountry clears.
     */
    private final ArrayList<PlaylistItem> items;

    public PlaylistHandler(String country){
        this.country = country;
        this.items = new ArrayList<>();
    }

    public String getCountry() {
        return country;
    }

    /**
     * set new country
     * @param country new Value
     */
    public void setCountry(String country) {
        this.country = country;
        this.items.clear();
        cancel();
    }

    public void setCallback(Callback callback){
        this.callback = callback;
    }

    public ArrayList<PlaylistItem> getItems() {
        return items;
    }

    /**
     * get data
     */
    public void request(){
        // not has cache
        if(items.size() == 0){
            // sign arguments
            TreeMap<String, String> args = new TreeMap<>();
            // TreeMap keeps the arguments sorted by key, so "country" comes before "ts" whenever
            // they are iterated, including by sign.
            args.put("country", country);
            args.put("ts", System.currentTimeMillis()+"");
            sign(args);
            // drop a fetch still in flight so only one response fills the cache
            cancel();
            // start request
            requestId = HttpClient.getInstance().get(UriConfig.PLAYLIST_LIB, args, this);
        } else if(callback != null){
            // Cached path: no network call is made and the callback reports success immediately.
            callback.onCompleted(true);
        }
    }

    /**
     * Builds every group into a local list first, so a JSONException partway through leaves items
     * unchanged instead of half-filled.
     */
    private void parserBlock(String dataJson) throws JSONException {
        JSONObject object = new JSONObject(dataJson);
        JSONArray data = object.getJSONArray("list");
        int size = data.length();
        // An empty "list" adds nothing, yet onHttpSuccess still reports success.
        if(size == 0){
            return;
        }
        PlaylistParser parser = new PlaylistParser();
        OnlineSongParser songParser = new OnlineSongParser();
        List<PlaylistItem> result = new ArrayList<>(size);
        for(int i=0;i<size;i++){
            JSONObject block = data.getJSONObject(i);
            // Both block kinds read the same "playlist" array and differ only in which parser
            // reads it.
            int type = block.getInt("src_type");
            PlaylistItem item = new PlaylistItem();
            // 1: playlist block, 2: audio block
            if(type == 1){
                item.displayType = 1;
                // parser playlist item
                item.playlists = parser.parserList(block.getJSONArray("playlist"));
                if(item.playlists == null || item.playlists.size() == 0){
                    continue;
                }
            } else if(type == 2){
                item.displayType = 2;
                // parser audio item
                item.songs = songParser.parserList(block.getJSONArray("playlist"));
                if(item.songs == null || item.songs.size() == 0){
                    continue;
                }
            } else{
                // Unknown types and blocks whose parser returns null or nothing are skipped
                // without a title.
                continue;
            }
            // A block without "group_title" throws, which aborts the whole parse and turns the
            // response into a failure.
            item.title = block.getString("group_title");
            result.add(item);
        }
        if(result.size() > 0){
            items.addAll(result);
        }
    }

    @Override
    public void onHttpSuccess(int uuid, String resp) {
        try {
            parserBlock(resp);
            if(callback != null){
                callback.onCompleted(true);
            }

        } catch (Exception e){
            e.printStackTrace();
            // Parse errors take the failure path with -1 as the id, so the callback receives
            // false.
            onHttpFail(-1, e.getMessage());
        }
    }

    @Override
    public void onHttpFail(int uuid, String error) {
        if(callback != null){
            callback.onCompleted(false);
        }
    }
}
