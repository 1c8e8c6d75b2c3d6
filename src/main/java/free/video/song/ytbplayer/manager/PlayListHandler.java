/*
 * Keeps an in-memory mirror of the user's saved playlists from PlaylistDao and publishes each
 * changed Playlist as this LiveData's value. Public methods pack their arguments into small holder
 * objects and queue them as AsynchronousHandler jobs. run dispatches on the job code, writes
 * through the DAO, updates the matching PlaylistWithSongs and posts the playlist; a deleted
 * playlist is posted with id -1. mIndexMap maps a playlist id to its position in
 * mPlaylistWithSongs and must be rebuilt whenever positions shift. A playlist's songs are loaded
 * from the DAO lazily, on the first request that finds them missing.
 */
package free.video.song.ytbplayer.manager;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.dorvirix.common.AsynchronousHandler;

import free.video.song.ytbplayer.App;
import free.video.song.ytbplayer.dao.AppDatabase;
import free.video.song.ytbplayer.dao.PlaylistDao;
import free.video.song.ytbplayer.dao.data.Playlist;
import free.video.song.ytbplayer.dao.data.PlaylistSongCrossRef;
import free.video.song.ytbplayer.dao.data.PlaylistWithSongs;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.manager.provider.PlayMediaProvider;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayListHandler extends LiveData<Playlist> implements AsynchronousHandler.AsynchroCallback, PlayMediaProvider {
    /**
     * Job codes dispatched by run; no code uses the value 1.
     */
    private final int WHAT_INIT = 0;
    private final int WHAT_INSERT_PLAYLIST = 2;
    private final int WHAT_UPDATE_PLAYLIST = 3;
    private final int WHAT_DELETE_PLAYLIST = 4;
    private final int WHAT_INSERT_SONGS = 5;
    private final int WHAT_DELETE_SONGS = 6;
    private final int WHAT_LOAD_SONGS = 7;
    private final int WHAT_RENAME_SONG = 8;
    private final ArrayList<PlaylistWithSongs> mPlaylistWithSongs;
    /**
     * Invariant: each entry maps a playlistId to the current index of that playlist in
     * mPlaylistWithSongs.
     */
    private final HashMap<Long, Integer> mIndexMap;
    private final PlaylistDao mPlaylistDao;
    /**
     * Writes the song rows before they are linked to a playlist in insertSongs2Playlist.
     */
    private final SongHandler mSongHandler;
    /**
     * A single slot for a pending lazy-load listener, so a newer request replaces an older one.
     * The listener is only called if mPendingPlaylistId still matches when the load finishes.
     */
    private SoftReference<OnGetPlayMediaListener> onGetPlayMediaListenerReference;
    private long mPendingPlaylistId;

    public PlayListHandler(SongHandler mSongHandler) {
        this.mSongHandler = mSongHandler;
        mIndexMap = new HashMap<>();
        mPlaylistWithSongs = new ArrayList<>();
        mPlaylistDao = AppDatabase.getInstance(App.instance).playlistDao();
        // The initial load reads playlist rows only; their songs are fetched later on demand.
        AsynchronousHandler.doUserThreadAsynchronousJob(this, WHAT_INIT);
    }

    public ArrayList<PlaylistWithSongs> getPlaylistWithSongs() {
        return mPlaylistWithSongs;
    }

    public void addPlaylist(String playListName, List<Song> songs) {
        addPlaylist(playListName, null, songs);
    }

    public void addPlaylist(String playListName, String cover, List<Song> songs) {
        InsertPlaylistData data = new InsertPlaylistData();
        data.name = playListName;
        data.cover = cover;
        data.songs = songs;
        // The DAO insert, linking of the songs and postValue all happen in the
        // WHAT_INSERT_PLAYLIST job; cover may be null.
        AsynchronousHandler.doUserThreadAsynchronousJob(this, WHAT_INSERT_PLAYLIST, data);
    }

    public void addSongs2Playlist(PlaylistWithSongs playlistWithSongs, List<Song> songs) {
        UpdateSongsData data = new UpdateSongsData();
        data.playlistWithSongs = playlistWithSongs;
        data.songs = songs;
        AsynchronousHandler.doUserThreadAsynchronousJob(this, WHAT_INSERT_SONGS, data);
    }

    /**
     * true only means the playlist is known in memory; the removal itself runs later and may
     * delete nothing.
     */
    public boolean removeSongs4Playlist(long playlistId, List<Song> songs) {
        PlaylistWithSongs playlistWithSongs = getPlaylistWithSongs(playlistId);
        if (playlistWithSongs != null) {
            removeSongs4Playlist(playlistWithSongs, songs);
            return true;
        } else {
            return false;
        }
    }

    public void removeSongs4Playlist(PlaylistWithSongs playlistWithSongs, List<Song> songs) {
        UpdateSongsData data = new UpdateSongsData();
        data.playlistWithSongs = playlistWithSongs;
        data.songs = songs;
        AsynchronousHandler.doUserThreadAsynchronousJob(this, WHAT_DELETE_SONGS, data);
    }

    /**
     * The name changes in memory at once; the DAO write and postValue follow in a job. Unknown ids
     * are ignored.
     */
    public void renamePlaylist(long playlistId, String name) {
        Integer index = mIndexMap.get(playlistId);
        if (index != null) {
            PlaylistWithSongs playlistWithSongs = mPlaylistWithSongs.get(index);
            playlistWithSongs.playlist.playlistName = name;
            AsynchronousHandler.doUserThreadAsynchronousJob(this, WHAT_UPDATE_PLAYLIST, playlistWithSongs.playlist);
        }
    }

    /**
     * The entry is removed at once, and the index map is rebuilt because later entries shift down:
     * deleting index 1 of 3 moves the former index 2 to 1. The DAO delete is queued afterwards.
     */
    public void deletePlaylist(long id) {
        Integer index = mIndexMap.get(id);
        if (index != null) {
            synchronized (PlayListHandler.class) {
                Playlist playlist = mPlaylistWithSongs.remove((int) index).playlist;
                mIndexMap.clear();
                for (int i = 0; i < mPlaylistWithSongs.size(); ++i) {
                    Playlist p = mPlaylistWithSongs.get(i).playlist;
                    mIndexMap.put(p.playlistId, i);
                }
                AsynchronousHandler.doUserThreadAsynchronousJob(this, WHAT_DELETE_PLAYLIST, playlist);
            }
        }
    }

    /**
     * If the songs are null or empty they are loaded through a job, and the listener is kept only
     * in the single pending slot. Otherwise the listener is answered at once. An unknown id calls
     * nothing.
     */
    public void getPlaylistWithSongs(long playlistId, OnGetPlayMediaListener listener) {
        PlaylistWithSongs playlistWithSongs = getPlaylistWithSongs(playlistId);
        if (playlistWithSongs != null) {
            if (playlistWithSongs.songs == null || playlistWithSongs.songs.size() == 0) {
                if (listener != null) {
                    mPendingPlaylistId = playlistId;
                    onGetPlayMediaListenerReference = new SoftReference<>(listener);
                }
                AsynchronousHandler.doUserThreadAsynchronousJob(this, WHAT_LOAD_SONGS, playlistId);
            } else if (listener != null) {
                listener.onGetPlayMedia(playlistWithSongs.songs);
            }
        }
    }

    public void onSongRenamed(String oldVideoId, String newVideoId) {
        RenameSongData data = new RenameSongData();
        data.oldVideoId = oldVideoId;
        data.newVideoId = newVideoId;
        AsynchronousHandler.doUserThreadAsynchronousJob(this, WHAT_RENAME_SONG, data);
    }

    private PlaylistWithSongs getPlaylistWithSongs(long playlistId) {
        Integer index = mIndexMap.get(playlistId);
        if (index != null) {
            return mPlaylistWithSongs.get(index);
        }
        return null;
    }

    /**
     * Type 4 marks the playlist as user-made; the new entry's index is the list size before the
     * add.
     */
    private void addPlaylist(Playlist playlist, PlaylistWithSongs playlistWithSongs) {
        playlist.type = 4;
        synchronized (PlayListHandler.class) {
            int index = mPlaylistWithSongs.size();
            mPlaylistWithSongs.add(playlistWithSongs);
            mIndexMap.put(playlist.playlistId, index);
        }
    }

    /**
     * Any exception becomes -1; callers treat only a positive DAO result as success.
     */
    private long insertSong2Playlist(Playlist playlist, Song song) {
        try {
            PlaylistSongCrossRef crossRef = new PlaylistSongCrossRef();
            crossRef.playlistId = playlist.playlistId;
            crossRef.songId = song.songId;
            return mPlaylistDao.insertSong2Playlist(crossRef);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * A song counts as added only when both the song insert and the link insert return a positive
     * value. If songs were never loaded and count is 0, the new list becomes the loaded list; if
     * count is above 0, songs stay unloaded so the lazy load fetches everything. Example: an empty
     * playlist without a cover, given 3 songs of which 2 succeed, ends with count 2 and the first
     * successful song's cover.
     */
    private ArrayList<Song> insertSongs2Playlist(PlaylistWithSongs playlistWithSongs, List<Song> songs) {
        ArrayList<Song> list;
        if (songs != null && songs.size() != 0) {
            list = new ArrayList<>();
            for (Song song : songs) {
                if (mSongHandler.insertSong(song) > 0 && insertSong2Playlist(playlistWithSongs.playlist, song) > 0) {
                    list.add(song);
                }
            }
            if (playlistWithSongs.songs == null && playlistWithSongs.playlist.count == 0) {
                playlistWithSongs.songs = list;
            } else if (playlistWithSongs.songs != null) {
                playlistWithSongs.songs.addAll(list);
            }
            int size = list.size();
            if (playlistWithSongs.playlist.count == 0 && size != 0 && TextUtils.isEmpty(playlistWithSongs.playlist.cover)) {
                playlistWithSongs.playlist.cover = list.get(0).cover;
            }
            playlistWithSongs.playlist.count += size;
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Returns the DAO's result, and a positive value is treated as "unlinked".
     */
    private int deleteSong4Playlist(Playlist playlist, Song song) {
        PlaylistSongCrossRef crossRef = new PlaylistSongCrossRef();
        crossRef.playlistId = playlist.playlistId;
        crossRef.songId = song.songId;
        return mPlaylistDao.deleteSong4Playlist(crossRef);
    }

    /**
     * Nothing is deleted unless the playlist's songs are already loaded and non-empty; count drops
     * by the number actually unlinked.
     */
    private ArrayList<Song> deleteSongs2Playlist(PlaylistWithSongs playlistWithSongs, List<Song> songs) {
        ArrayList<Song> list;
        if (songs != null && songs.size() != 0 && playlistWithSongs.songs != null && playlistWithSongs.songs.size() != 0) {
            list = new ArrayList<>();
            for (Song song : songs) {
                if (deleteSong4Playlist(playlistWithSongs.playlist, song) > 0) {
                    list.add(song);
                }
            }
            playlistWithSongs.songs.removeAll(list);
            playlistWithSongs.playlist.count -= list.size();
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Only the DAO's first result is used. An existing songs list is cleared and refilled in
     * place, so anyone holding that list object sees the new contents.
     */
    private void getPlaylistWithSongs4Dao(long playlistId) {
        List<PlaylistWithSongs> list = mPlaylistDao.getPlaylistsWithSongs(playlistId);
        if (list == null || list.size() == 0) {
            return;
        }
        PlaylistWithSongs playlistWithSongs = list.get(0);
        PlaylistWithSongs pws = getPlaylistWithSongs(playlistId);
        if (pws == null) {
            return;
        }
        synchronized (PlayListHandler.class) {
            if (pws.songs == null) {
                pws.songs = playlistWithSongs.songs;
            } else {
                pws.songs.clear();
                if (playlistWithSongs.songs != null) {
                    pws.songs.addAll(playlistWithSongs.songs);
                }
            }
        }
        // The pending listener is called only when it asked for this same playlist; otherwise it
        // stays for its own load.
        if (onGetPlayMediaListenerReference != null && mPendingPlaylistId == playlistId) {
            OnGetPlayMediaListener listener = onGetPlayMediaListenerReference.get();
            if (listener != null) {
                listener.onGetPlayMedia(pws.songs);
                onGetPlayMediaListenerReference.clear();
            }
            // The slot is emptied even when the softly held listener has already been cleared.
            onGetPlayMediaListenerReference = null;
        }
    }

    private void updatePlaylist(Playlist playlist) {
        mPlaylistDao.updatePlaylist(playlist);
    }

    private void deletePlaylist(Playlist playlist) {
        mPlaylistDao.deletePlaylist(playlist);
    }

    private void changeSongName(String oldVideoId, String newVideoId) {
        for (int i = 0; i < mPlaylistWithSongs.size(); ++i) {
            PlaylistWithSongs playlistWithSongs = mPlaylistWithSongs.get(i);
            // Playlists whose songs have not been loaded are skipped.
            if (playlistWithSongs.songs != null) {
                for (Song song : playlistWithSongs.songs) {
                    // Only the first matching song in each playlist is updated, and only in
                    // memory.
                    if (song.videoId.equals(oldVideoId)) {
                        song.videoId = newVideoId;
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void run(int what, int arg1, int arg2, Object obj) {
        switch (what) {
            case WHAT_INIT:
                // loopMax is forced to 2 for every stored playlist; a playlist already in the map
                // keeps its entry and songs, and only its Playlist object is replaced.
                List<Playlist> list = mPlaylistDao.getAll();
                for (Playlist playlist : list) {
                    playlist.loopMax = 2;
                    Integer index = mIndexMap.get(playlist.playlistId);
                    if (index == null) {
                        PlaylistWithSongs pws = new PlaylistWithSongs();
                        pws.playlist = playlist;
                        addPlaylist(playlist, pws);
                    } else {
                        mPlaylistWithSongs.get(index).playlist = playlist;
                    }
                }
                break;
            case WHAT_INSERT_PLAYLIST:
                if (obj instanceof InsertPlaylistData) {
                    InsertPlaylistData data = (InsertPlaylistData) obj;
                    Playlist playlist = new Playlist();
                    playlist.playlistName = data.name;
                    playlist.cover = data.cover;
                    playlist.count = 0;
                    playlist.loopMax = 2;
                    // The DAO's returned id becomes playlistId, and a value above 0 is treated as
                    // a successful insert.
                    playlist.playlistId = mPlaylistDao.insertPlaylist(playlist);
                    if (playlist.playlistId > 0) {
                        PlaylistWithSongs pws = new PlaylistWithSongs();
                        pws.playlist = playlist;
                        addPlaylist(playlist, pws);
                        ArrayList<Song> list2 = insertSongs2Playlist(pws, data.songs);
                        if (list2.size() > 0) {
                            // The row is rewritten only when songs were linked, since only then
                            // did count or cover change.
                            updatePlaylist(playlist);
                        }
                        // Observers get the new playlist even when none of its songs could be
                        // linked.
                        postValue(playlist);
                    }
                }
                break;
            case WHAT_UPDATE_PLAYLIST:
                if (obj instanceof Playlist) {
                    Playlist playlist = (Playlist) obj;
                    updatePlaylist(playlist);
                    postValue(playlist);
                }
                break;
            case WHAT_DELETE_PLAYLIST:
                if (obj instanceof Playlist) {
                    Playlist playlist = (Playlist) obj;
                    deletePlaylist(playlist);
                    // Observers tell a deletion apart from other updates by the id -1.
                    playlist.playlistId = -1;
                    postValue(playlist);
                }
                break;
            case WHAT_INSERT_SONGS:
                if (obj instanceof UpdateSongsData) {
                    UpdateSongsData data = (UpdateSongsData) obj;
                    Playlist playlist = data.playlistWithSongs.playlist;
                    ArrayList<Song> list2 = insertSongs2Playlist(data.playlistWithSongs, data.songs);
                    // Nothing is posted when no song was linked.
                    if (list2.size() > 0) {
                        updatePlaylist(playlist);
                        postValue(playlist);
                    }
                }
                break;
            case WHAT_DELETE_SONGS:
                if (obj instanceof UpdateSongsData) {
                    UpdateSongsData data = (UpdateSongsData) obj;
                    Playlist playlist = data.playlistWithSongs.playlist;
                    ArrayList<Song> songs = deleteSongs2Playlist(data.playlistWithSongs, data.songs);
                    if (songs.size() > 0) {
                        updatePlaylist(playlist);
                        postValue(playlist);
                    }
                }
                break;
            case WHAT_LOAD_SONGS:
                if (obj instanceof Long) {
                    getPlaylistWithSongs4Dao((long) obj);
                }
                break;
            case WHAT_RENAME_SONG:
                if (obj instanceof RenameSongData) {
                    RenameSongData data = (RenameSongData) obj;
                    changeSongName(data.oldVideoId, data.newVideoId);
                }
                break;
        }
    }

    @Override
    public void loadMedia(Playlist playlist, OnGetPlayMediaListener listener) {
        // playlist must not be null here; answers through getPlaylistWithSongs by id.
        getPlaylistWithSongs(playlist.playlistId, listener);
    }

    @Override
    public void loadMore(Playlist playlist, OnGetPlayMediaListener listener) {

    }

    /**
     * Job payload for onSongRenamed: the videoId to find and its replacement.
     */
    private static class RenameSongData {
        String oldVideoId;
        String newVideoId;
    }

    /**
     * Job payload shared by song insertion and song removal.
     */
    private static class UpdateSongsData {
        PlaylistWithSongs playlistWithSongs;
        List<Song> songs;
    }

    private static class InsertPlaylistData {
        String cover;
        String name;
        List<Song> songs;
    }
}
