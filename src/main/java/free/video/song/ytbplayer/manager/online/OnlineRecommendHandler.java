/*
 * Supplies the recommendation playlist, a single Playlist built in the constructor, and pages its
 * songs from an endpoint keyed by device id. The first loadMedia reads the last saved page from
 * the cache file "rnd" on a background thread and feeds it through onHttpSuccess as if it came
 * from the network. It falls back to a request when that file is absent or empty, and later calls
 * return the songs gathered so far. loadMore always requests another page, which onHttpSuccess
 * appends to songs while passing only the new page to the listener.
 */
package free.video.song.ytbplayer.manager.online;

import android.text.TextUtils;

import com.dorvirix.common.HttpClient;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.dao.data.Playlist;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.manager.online.data.SongParser;
import free.video.song.ytbplayer.manager.provider.PlayMediaProvider;
import free.video.song.ytbplayer.util.DevUtil;
import free.video.song.ytbplayer.util.FileUtil;
import free.video.song.ytbplayer.util.Util;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;

public class OnlineRecommendHandler extends BaseHttpHandler implements PlayMediaProvider {
    private List<Song> songs;
    private final Playlist playlist;

    private SoftReference<OnGetPlayMediaListener> onGetPlayMediaListenerReference;

    /**
     * playlistId is TYPE_RECOMMEND, so OnlineSongManager routes this playlist back to this shared
     * instance.
     */
    public OnlineRecommendHandler() {
        playlist = new Playlist();
        playlist.count = -1;
        playlist.loopMax = 1;
        playlist.playlistName = Util.getString(R.string.recommend);
        playlist.playlistId = OnlineSongManager.TYPE_RECOMMEND;
        playlist.type = 1;
        playlist.loadMoreAble = true;
    }

    public Playlist getPlaylist() {
        return playlist;
    }

    private void request() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        // The device id sent as uuid keys the recommendations to this device.
        treeMap.put("uuid", "" + DevUtil.getDeviceId());
        treeMap.put("ts", "" + System.currentTimeMillis());
        sign(treeMap);
        requestId = HttpClient.getInstance().get("https://api.service.example/v1.0/ytb/recommend", treeMap, this);
    }

    /**
     * The playlist argument is not used; this handler always serves its own playlist.
     */
    @Override
    public void loadMedia(Playlist playlist, OnGetPlayMediaListener onGetPlayMediaListener) {
        if (songs == null || songs.size() == 0) {
            onGetPlayMediaListenerReference = new SoftReference<>(onGetPlayMediaListener);

            // 优先读取本地缓存
            File file = new File(FileUtil.getCacheDir(), "rnd");
            if (file.exists()) {
                new Thread() {
                    @Override
                    public void run() {
                        String jsonContent = FileUtil.getContent4File(file);
                        if (TextUtils.isEmpty(jsonContent)) {
                            request();
                        } else {
                            // Cached text goes through the same parse path as a network reply. The
                            // request id 1 only reaches onHttpFail if the parse throws.
                            onHttpSuccess(1, jsonContent);
                        }
                    }
                }.start();
            } else {
                request();
            }
        } else {
            onGetPlayMediaListener.onGetPlayMedia(songs);
        }
    }

    @Override
    public void loadMore(Playlist playlist, OnGetPlayMediaListener onGetPlayMediaListener) {
        // Replaces any listener still waiting, so only the latest caller hears about the next
        // page.
        onGetPlayMediaListenerReference = new SoftReference<>(onGetPlayMediaListener);
        request();
    }

    @Override
    public void onHttpSuccess(int requestID, String json) {
        try {
            final JSONArray recommendSongList = new JSONArray(json);
            final SongParser parser = new SongParser();
            final List<Song> list = parser.parserList(recommendSongList);
            // The first non-empty page replaces songs and later pages are appended. An empty later
            // page shows a "no more" toast.
            if (songs == null || songs.size() == 0) {
                songs = list;
            } else {
                if (list.size() == 0) {
                    Util.toast(R.string.recommend_no_more);
                }
                songs.addAll(list);
            }
            if (onGetPlayMediaListenerReference != null) {
                OnGetPlayMediaListener listener = onGetPlayMediaListenerReference.get();
                if (listener != null) {
                    // The listener gets only the newly parsed page, not the whole gathered list.
                    if (list != null) listener.onGetPlayMedia(list);
                    onGetPlayMediaListenerReference.clear();
                }
                onGetPlayMediaListenerReference = null;
            }

            // The cache holds only the latest page, overwritten on every load, and is written only
            // after a successful parse of a non-empty page.
            File cacheFile = new File(FileUtil.getCacheDir(), "rnd");
            // An empty page deletes the cache only when nothing has loaded at all; otherwise the
            // previous page stays cached.
            if (list.size() > 0) {
                FileUtil.save2File(json, cacheFile);
            } else if (songs.size() == 0) {
                cacheFile.delete();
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
