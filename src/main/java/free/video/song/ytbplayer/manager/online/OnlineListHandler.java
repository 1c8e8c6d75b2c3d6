/*
 * Loads the songs of one online playlist for the player. loadMedia binds the first playlist it is
 * given, then either returns the cached song list or keeps the listener in a soft reference and
 * starts a signed GET. onHttpSuccess parses the songs, updates the playlist's name, cover and
 * count, and passes the list to the listener; onHttpFail passes null. The request form depends on
 * playlistId: 2 sends loadKey as playlist_id to a fixed endpoint, 3 treats loadKey as a full URL
 * with a query string, and any other id sends nothing.
 */
package free.video.song.ytbplayer.manager.online;

import android.net.Uri;
import android.text.TextUtils;

import com.dorvirix.common.HttpClient;

import free.video.song.ytbplayer.dao.data.Playlist;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.manager.online.data.SongParser;
import free.video.song.ytbplayer.manager.provider.PlayMediaProvider;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONObject;

public class OnlineListHandler extends BaseHttpHandler implements PlayMediaProvider {
    private Playlist playlist;
    private List<Song> songs;

    private SoftReference<OnGetPlayMediaListener> onGetPlayMediaListenerReference;

    @Override
    public void loadMedia(Playlist playlist, OnGetPlayMediaListener onGetPlayMediaListener) {
        // Only the first playlist is kept, and it is set to allow no paging with loopMax 2. Later
        // calls still request and update that first playlist.
        if (this.playlist == null) {
            this.playlist = playlist;
            playlist.loadMoreAble = false;
            playlist.loopMax = 2;
        }
        if (songs == null || songs.size() == 0) {
            // A soft reference, so a listener that is reclaimed before the response simply gets no
            // callback.
            onGetPlayMediaListenerReference = new SoftReference<>(onGetPlayMediaListener);
            request();
        } else {
            onGetPlayMediaListener.onGetPlayMedia(songs);
        }
    }

    /**
     * Left empty, so a load-more request produces no callback at all.
     */
    @Override
    public void loadMore(Playlist playlist, OnGetPlayMediaListener onGetPlayMediaListener) {

    }

    private void request() {
        if (playlist == null || playlist.loadKey == null) {
            return;
        }
        TreeMap<String, String> treeMap = new TreeMap<>();
        String url;
        if (playlist.playlistId == 2L) {
            treeMap.put("playlist_id", playlist.loadKey);
            url = "https://api.service.example/v1.0/ytb/playlist_detail";
        } else if (playlist.playlistId == 3L) {
            // loadKey 是带查询参数的完整地址
            int index = playlist.loadKey.indexOf("?");
            // Without a '?' no request is made and the listener is never called.
            if (index == -1) return;
            Uri uri = Uri.parse(playlist.loadKey);
            // The URL is the text before '?'. Every query pair is copied into the sorted map so it
            // is signed together with ts.
            url = playlist.loadKey.substring(0, index);
            Set<String> names = uri.getQueryParameterNames();
            for (String key : names) {
                treeMap.put(key, uri.getQueryParameter(key));
            }
        } else {
            return;
        }
        treeMap.put("ts", "" + System.currentTimeMillis());
        sign(treeMap);
        requestId = HttpClient.getInstance().get(url, treeMap, this);
    }

    @Override
    public void onHttpSuccess(int requestID, String json) {
        try {
            JSONObject jo = new JSONObject(json);
            final SongParser parser = new SongParser();
            songs = parser.parserList(jo.getJSONArray("list"));

            String title = jo.optString("title");
            String cover_pic = jo.optString("cover_pic");

            if (!TextUtils.isEmpty(title)) {
                playlist.playlistName = title;
            }
            if (!TextUtils.isEmpty(cover_pic)) {
                playlist.cover = cover_pic;
            }
            // A missing or zero total falls back to the number of songs parsed.
            int total = jo.optInt("total", 0);
            if (total == 0) {
                playlist.count = songs.size();
            } else {
                playlist.count = total;
            }

            if (onGetPlayMediaListenerReference != null) {
                OnGetPlayMediaListener listener = onGetPlayMediaListenerReference.get();
                if (listener != null) {
                    if (songs != null) listener.onGetPlayMedia(songs);
                    onGetPlayMediaListenerReference.clear();
                }
                // The reference is dropped after one delivery, so a later response cannot call the
                // same listener again.
                onGetPlayMediaListenerReference = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            onHttpFail(requestID, e.getMessage());
        }
    }

    @Override
    public void onHttpFail(int requestID, String errMsg) {
        if (onGetPlayMediaListenerReference != null) {
            OnGetPlayMediaListener listener = onGetPlayMediaListenerReference.get();
            if (listener != null) {
                listener.onGetPlayMedia(null);
                onGetPlayMediaListenerReference.clear();
            }
            onGetPlayMediaListenerReference = null;
        }
    }

}
