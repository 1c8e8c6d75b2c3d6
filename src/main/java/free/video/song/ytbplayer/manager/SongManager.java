/*
 * Serves as the single shared entry point that routes song and playlist requests to one handler
 * per source. The lazily created singleton builds one SongHandler and passes that same instance to
 * HistoryHandler and PlayListHandler. LocalMediaHandler is either injected through the setter or
 * created on first use. loadSongs and loadMoreSongs pick a provider from playlist.type. Types
 * without a provider, such as PLAY_TYPE_NONE and PLAY_TYPE_MOST_PLAYED, get no provider, so the
 * request is dropped and the listener is never called. The like and unlike wrappers ignore null or
 * empty input.
 */
package free.video.song.ytbplayer.manager;

import free.video.song.ytbplayer.App;
import free.video.song.ytbplayer.dao.data.Playlist;
import free.video.song.ytbplayer.dao.data.PlaylistWithSongs;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.manager.online.OnlineSongManager;
import free.video.song.ytbplayer.manager.provider.PlayMediaProvider;
import free.video.song.ytbplayer.model.PlayPoolModel;
import free.video.song.ytbplayer.model.bean.PlayerPool;

import java.util.ArrayList;
import java.util.List;

public class SongManager {
    /**
     * These codes are stored in Playlist.type, and getMediaProvider switches on them to choose the
     * handler.
     */
    public static final int PLAY_TYPE_NONE = 0;
    public static final int PLAY_TYPE_ONLINE = 1;//在线
    public static final int PLAY_TYPE_HISTORY = 2;//历史
    public static final int PLAY_TYPE_LIKED = 3;//喜欢（收藏夹）
    public static final int PLAY_TYPE_PLAYLIST = 4;//歌单
    public static final int PLAY_TYPE_LOCAL = 5;//播放本地
    public static final int PLAY_TYPE_MOST_PLAYED = 6;//最多播放

    /**
     * These are grouping codes for local media. getLocalPlaylistWithSongs forwards its type
     * argument unchanged to LocalMediaHandler.
     */
    public static final int LOCAL_TYPE_SONG = 0;//本地所有歌曲
    public static final int LOCAL_TYPE_ALBUM = 1;//本地专辑
    public static final int LOCAL_TYPE_ARTIST = 2;//本地歌手
    public static final int LOCAL_TYPE_FOLDERS = 3;//本地文件夹

    private static SongManager instance;
    private LocalMediaHandler localMediaHandler;
    private final SongHandler songHandler;
    private final HistoryHandler historyHandler;
    private final PlayListHandler playListHandler;

    /**
     * The method is synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized SongManager getInstance() {
        if (instance == null) {
            instance = new SongManager();
        }
        return instance;
    }

    /**
     * Replaces any current handler, including one created lazily by getLocalMediaHandler.
     */
    public void setLocalMediaHandler(LocalMediaHandler handler) {
        localMediaHandler = handler;
    }

    /**
     * SongHandler is built first because the other two handlers take it in their constructors.
     */
    private SongManager() {
        songHandler = new SongHandler();
        historyHandler = new HistoryHandler(songHandler);
        playListHandler = new PlayListHandler(songHandler);
    }

    public LocalMediaHandler getLocalMediaHandler() {
        // A LocalMediaHandler is created on first use only if none was set.
        if (localMediaHandler == null) {
            localMediaHandler = new LocalMediaHandler();
        }
        return localMediaHandler;
    }

    /**
     * 获取默认的播放数据
     */
    public Playlist getDefaultPlaylist() {
        PlayerPool playerPool = PlayPoolModel.getPlayPool("SP_current_PALYLIST");
        // Returns null when no pool is stored under this key.
        return playerPool != null ? playerPool.playlist : null;
    }

    /**
     * 获取喜欢句柄
     */
    public SongHandler getSongHandler() {
        return songHandler;
    }

    public boolean isLiked(Song song) {
        // A null song counts as not liked, and no lookup is made.
        return song != null && songHandler.isLiked(song);
    }

    public void switchLikeState(Song song) {
        if (song != null) {
            // The toggle is asynchronous, so isLiked can return the old state until the liked
            // query emits again.
            songHandler.switchLikeState(song);
        }
    }

    public void like(List<Song> songs) {
        // Empty input is skipped, so no asynchronous job is queued.
        if (songs != null && songs.size() > 0) {
            songHandler.like(songs);
        }
    }

    /**
     * 获取收藏歌单
     */
    public PlaylistWithSongs getPlaylistWithLiked() {
        // A new wrapper is built on each call, but its songs field is the handler's own list,
        // which changes whenever the liked query emits.
        PlaylistWithSongs playlistWithSongs = new PlaylistWithSongs();
        playlistWithSongs.playlist = songHandler.getPlaylist();
        playlistWithSongs.songs = songHandler.getMediaItems();
        return playlistWithSongs;
    }

    /**
     * 获取收藏歌单信息
     */
    public Playlist getLikedPlaylist() {
        return songHandler.getPlaylist();
    }

    public void unLike(List<Song> songs) {
        if (songs != null && songs.size() > 0) {
            songHandler.unLike(songs);
        }
    }

    public PlayListHandler getPlayListHandler() {
        return playListHandler;
    }

    /**
     * 获取歌单列表
     */
    public ArrayList<PlaylistWithSongs> getMyPlaylistWithSongs() {
        return playListHandler.getPlaylistWithSongs();
    }

    /**
     * 添加歌曲到歌单
     */
    public void addToPlaylist(PlaylistWithSongs playlistWithSongs, List<Song> songs) {
        playListHandler.addSongs2Playlist(playlistWithSongs, songs);
    }

    public boolean remove4Playlist(long playlistId, List<Song> songs) {
        // Passes through whatever result PlayListHandler reports.
        return playListHandler.removeSongs4Playlist(playlistId, songs);
    }

    public void renamePlaylist(Playlist playlist, String newName) {
        // Only the id is forwarded; the Playlist object passed in is not renamed here.
        playListHandler.renamePlaylist(playlist.playlistId, newName);
    }

    public void deletePlaylist(Playlist playlist) {
        playListHandler.deletePlaylist(playlist.playlistId);
    }

    public void newPlaylist(String name, List<Song> songs) {
        playListHandler.addPlaylist(name, songs);
    }

    public void newPlaylist(String name, String cover, List<Song> songs) {
        playListHandler.addPlaylist(name, cover, songs);
    }

    /**
     * 获取可显示条数（购买后，查看历史记录超过100条）
     */
    public int getHistoryShowAbleCount() {
        // Example: without a purchase, at most 100 history entries are shown; with one, up to
        // 10000.
        return App.getApp().hasPurchase() ? 10000 : 100;
    }

    /**
     * 历史
     */
    public HistoryHandler getHistoryHandler() {
        return historyHandler;
    }

    public PlaylistWithSongs getPlaylistWithHistory() {
        PlaylistWithSongs playlistWithSongs = new PlaylistWithSongs();
        playlistWithSongs.playlist = historyHandler.getPlaylist();
        // This is the handler's own list, not a snapshot, the same as in getPlaylistWithLiked.
        playlistWithSongs.songs = historyHandler.getMediaItems();
        return playlistWithSongs;
    }
    /**
     * 记录历史
     */
    public void addHistory(Song song) {
        historyHandler.addHistory(song);
    }

    public void addOnHistoryChangedListener(HistoryHandler.OnHistoryChangedListener listener) {
        historyHandler.addOnHistoryChangedListener(listener);
    }

    public void removeOnHistoryChangedListener(HistoryHandler.OnHistoryChangedListener listener) {
        historyHandler.removeOnHistoryChangedListener(listener);
    }

    /**
     * 获取本地歌曲
     */
    public PlaylistWithSongs getPlaylistWithLocal() {
        // This triggers lazy creation of the local handler if none exists yet.
        return getLocalMediaHandler().getSongs();
    }

    /**
     * 获取本地歌曲多样化
     */
    public ArrayList<PlaylistWithSongs> getLocalPlaylistWithSongs(int type) {
        return getLocalMediaHandler().getPlaylistWithSongs(type);
    }

    /**
     * 加载歌曲s
     */
    public void loadSongs(Playlist playlist, PlayMediaProvider.OnGetPlayMediaListener listener) {
        PlayMediaProvider playMediaProvider = getMediaProvider(playlist);
        // For a type without a provider, nothing happens and the listener is never called.
        if (playMediaProvider != null) {
            playMediaProvider.loadMedia(playlist, listener);
        }
    }

    public void loadMoreSongs(Playlist playlist, PlayMediaProvider.OnGetPlayMediaListener listener) {
        PlayMediaProvider playMediaProvider = getMediaProvider(playlist);
        if (playMediaProvider != null) {
            // For liked playlists this reaches SongHandler.loadMore, which loads nothing.
            playMediaProvider.loadMore(playlist, listener);
        }
    }

    private PlayMediaProvider getMediaProvider(Playlist playlist) {
        // Online playlists are resolved per playlist by OnlineSongManager. Every other mapped type
        // returns a handler held by this manager.
        switch (playlist.type) {
            case SongManager.PLAY_TYPE_ONLINE:
                return OnlineSongManager.getInstance().getPlayMediaProvider(playlist);
            case SongManager.PLAY_TYPE_HISTORY:
                return getHistoryHandler();
            case SongManager.PLAY_TYPE_LIKED:
                return getSongHandler();
            case SongManager.PLAY_TYPE_PLAYLIST:
                return getPlayListHandler();
            case SongManager.PLAY_TYPE_LOCAL:
                return getLocalMediaHandler();
        }
        return null;
    }
}
