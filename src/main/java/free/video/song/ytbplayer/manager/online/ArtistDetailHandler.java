/*
 * Fetches one artist's detail data with a signed GET and turns it into a cover picture, a list of
 * videos and a flat list of display rows for an adapter. request() either starts the GET or, when
 * videos are already loaded, reports success at once without a network call. The HTTP helper then
 * calls onHttpSuccess or onHttpFail, and both report through Callback.onCompleted when a callback
 * is set. The getters return the live lists, which a successful response clears and refills.
 */
package free.video.song.ytbplayer.manager.online;

import com.dorvirix.common.HttpClient;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.adapter.artistdetail.PlaylistItem;
import free.video.song.ytbplayer.dao.data.Playlist;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.manager.online.data.Artist;
import free.video.song.ytbplayer.manager.online.data.OnlineSong;
import free.video.song.ytbplayer.manager.online.data.OnlineSongParser;
import free.video.song.ytbplayer.manager.online.data.PlaylistParser;
import free.video.song.ytbplayer.manager.online.data.SongParser;
import free.video.song.ytbplayer.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

public class ArtistDetailHandler extends BaseHttpHandler {

    /**
     * Supplies the "artist" query parameter and is returned as given by getArtist().
     */
    private final Artist artist;

    private Callback callback;

    private String coverPic;

    private final List<OnlineSong> videos;
    private final List<PlaylistItem> playlistItems;

    public ArtistDetailHandler(final Artist artist) {
        this.artist = artist;
        this.videos = new ArrayList<>();
        this.playlistItems = new ArrayList<>();
    }

    public void setCallback(final Callback callback) {
        this.callback = callback;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public Artist getArtist() {
        return artist;
    }

    public List<OnlineSong> getVideos() {
        return videos;
    }

    public List<PlaylistItem> getPlaylistItems() {
        return playlistItems;
    }

    public void request() {
        // The cache check looks only at videos, so an artist whose response has no videos is
        // fetched again on every call, even when playlist rows were built.
        if (videos.size() == 0) {
            TreeMap<String, String> map = new TreeMap<>();
            map.put("artist", artist.artist);
            // The timestamp is one of the signed parameters, so every request carries a different
            // signature.
            map.put("ts", "" + System.currentTimeMillis());
            // sign() must run after every parameter is in the map, because it hashes the map's
            // contents and then adds "sign" to it.
            sign(map);
            requestId = HttpClient.getInstance().get("https://api.music-backend.example/v1.0/ytb/artist_detail", map, this);
        } else {
            if (callback != null) {
                callback.onCompleted(true);
            }
        }
    }

    @Override
    public void onHttpSuccess(final int requestId, final String dataJson) {
        try {
            final JSONObject json = new JSONObject(dataJson);
            // Clearing first makes a repeated response replace the rows instead of appending to
            // them.
            videos.clear();
            playlistItems.clear();
            coverPic = json.optString("cover_pic");
            videos.addAll(new OnlineSongParser().parserList(json.optJSONArray("video")));

            List<Song> hotSongs = new SongParser().parserList(json.optJSONArray("hot_song"));
            // Hot songs become two rows sharing one title: a header row of displayType 0, then a
            // single row of displayType 2 that holds the whole song list.
            if (hotSongs.size() > 0) {
                {
                    String title = Util.getString(R.string.hot_song);
                    PlaylistItem playlistItem = new PlaylistItem();
                    playlistItem.displayType = 0;
                    playlistItem.title = title;
                    playlistItems.add(playlistItem);

                    playlistItem = new PlaylistItem();
                    playlistItem.displayType = 2;
                    playlistItem.songs = hotSongs;
                    playlistItem.title = title;
                    playlistItems.add(playlistItem);
                }
            }

            // Playlists follow the hot song rows: one header row of displayType 0, then one
            // displayType 1 row per playlist, so 3 playlists give 4 rows.
            List<Playlist> playlists = new PlaylistParser().parserList(json.optJSONArray("playlist"));
            if (playlists.size() > 0) {
                String title = Util.getString(R.string.play_queue);
                PlaylistItem playlistItem = new PlaylistItem();
                playlistItem.displayType = 0;
                playlistItem.title = title;
                playlistItems.add(playlistItem);

                for (Playlist playlist : playlists) {
                    playlistItem = new PlaylistItem();
                    playlistItem.displayType = 1;
                    playlistItem.playlist = playlist;
                    playlistItems.add(playlistItem);
                }
            }
            if (callback != null) {
                callback.onCompleted(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parse errors are reported as failure, and rows added before the exception are
            // dropped, so a retry fetches again.
            videos.clear();
            playlistItems.clear();
            onHttpFail(-1, e.getMessage());
        }
    }

    /**
     * requestId and errMsg are ignored; only the false result reaches the callback.
     */
    @Override
    public void onHttpFail(final int requestId, final String errMsg) {
        if (callback != null) {
            callback.onCompleted(false);
        }
    }
}
