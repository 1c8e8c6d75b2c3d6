/*
 * Builds an in-memory catalog of the device's music files, grouped three ways: all songs, by
 * album, by artist and by parent folder. The constructor queues a WHAT_INIT job; run then scans
 * MediaStore into mSongs and the pending group lists, and queues WHAT_INIT_COMPLETED. That second
 * step copies the pending groups into the public lists, sets mInitCompleted and answers every
 * loadMedia request that arrived before the scan finished. loadMedia reads a Playlist's id as the
 * group type (0 all songs, 1 album, 2 artist, 3 folder) and its name as the group key, and
 * mIndexMap turns name plus type into a list position.
 */
package free.video.song.ytbplayer.manager;

import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvirix.common.AsynchronousHandler;

import free.video.song.ytbplayer.App;
import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.dao.data.Playlist;
import free.video.song.ytbplayer.dao.data.PlaylistWithSongs;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.manager.provider.PlayMediaProvider;
import free.video.song.ytbplayer.util.Util;
import free.video.song.ytbplayer.util.preferences.SPUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocalMediaHandler extends LiveData<Playlist> implements AsynchronousHandler.AsynchroCallback, PlayMediaProvider {
    /**
     * Job codes passed to AsynchronousHandler and handed back to run; WHAT_INIT scans, and
     * WHAT_INIT_COMPLETED publishes what the scan found.
     */
    final int WHAT_INIT = 0;
    final int WHAT_INIT_COMPLETED = 1;

    private final PlaylistWithSongs mSongs;
    /**
     * Keys are the group name with the type digit appended, so album "Blue" becomes "Blue1";
     * values are positions in the album, artist or folder list for that type.
     */
    private final HashMap<String, Integer> mIndexMap;
    private final ArrayList<PlaylistWithSongs> mAlbumList;
    private final ArrayList<PlaylistWithSongs> mArtistList;
    private final ArrayList<PlaylistWithSongs> mFileDirList;
    /**
     * The scan fills these pending lists, so the public lists only change in the
     * WHAT_INIT_COMPLETED step.
     */
    private final ArrayList<PlaylistWithSongs> mPendingAlbumList = new ArrayList<>();
    private final ArrayList<PlaylistWithSongs> mPendingArtistList = new ArrayList<>();
    private final ArrayList<PlaylistWithSongs> mPendingFileDirList = new ArrayList<>();
    /**
     * Created on the first early loadMedia call, then drained and cleared once the scan is
     * published.
     */
    private ArrayList<Callback> mListeners;
    private boolean mInitCompleted = false;

    public LocalMediaHandler() {
        // Id 0 is the type that notifyInitCompleted treats as "all songs".
        mSongs = newPlaylistWithSongs(Util.getString(R.string.local_songs), 0);
        mIndexMap = new HashMap<>();
        mAlbumList = new ArrayList<>();
        mArtistList = new ArrayList<>();
        mFileDirList = new ArrayList<>();
        AsynchronousHandler.doUserThreadAsynchronousJob(this, WHAT_INIT);
    }

    public PlaylistWithSongs getSongs() {
        return mSongs;
    }

    // 1: albums, 2: artists, 3: folders
    public ArrayList<PlaylistWithSongs> getPlaylistWithSongs(int type) {
        // Returns the live lists, which stay empty until the scan is published; any type other
        // than 1, 2 or 3 gets null.
        if (type == 1) {
            return mAlbumList;
        } else if (type == 2) {
            return mArtistList;
        } else if (type == 3) {
            return mFileDirList;
        } else {
            return null;
        }
    }

    public ArrayList<Song> searchSongs(String key) {
        ArrayList<Song> result = new ArrayList<>();
        // Before the scan is published the result is always empty; an empty key copies every song.
        if (mInitCompleted && mSongs.songs != null) {
            if (TextUtils.isEmpty(key)) {
                result.addAll(mSongs.songs);
            } else {
                // Matching is a case-insensitive substring test on title or artist, so key "LOVE"
                // matches the title "Lovely Day".
                String lowerCase = key.toLowerCase();
                for (Song song : mSongs.songs) {
                    if (song.songName.toLowerCase().contains(lowerCase) ||
                            (song.author != null && song.author.toLowerCase().contains(lowerCase))) {
                        result.add(song);
                    }
                }
            }
        }
        return result;
    }

    private Integer getKeyIndex(String key, int type) {
        return mIndexMap.get(key + type);
    }

    private void putKeyIndex(String key, int type, int value) {
        mIndexMap.put(key + type, value);
    }

    /**
     * The type is stored as playlistId, which is how loadMedia later recovers the group type;
     * count starts at 1 because every new group is created holding its first song.
     */
    private PlaylistWithSongs newPlaylistWithSongs(String name, int playlistId) {
        PlaylistWithSongs pws = new PlaylistWithSongs();
        pws.songs = new ArrayList<>();
        Playlist playlist = new Playlist();
        playlist.playlistName = name;
        playlist.loadMoreAble = false;
        playlist.count = 1;
        playlist.loopMax = 2;
        playlist.type = 5;
        playlist.playlistId = playlistId;
        pws.playlist = playlist;
        return pws;
    }

    /**
     * The first song for a key creates the group and records its index as the list size before the
     * add, for example 0 for the first album. Later songs for that key are appended, and count is
     * reset to the group size. A null key puts the song in no group of that type.
     */
    private void pickAlbumOrArtist(Song song, ArrayList<PlaylistWithSongs> list, String key, int type) {
        if (key == null) {
            return;
        }
        Integer index = getKeyIndex(key, type);
        if (index == null) {
            PlaylistWithSongs playlistWithSongs = newPlaylistWithSongs(key, type);
            playlistWithSongs.songs.add(song);
            putKeyIndex(key, type, list.size());
            list.add(playlistWithSongs);
        } else {
            PlaylistWithSongs playlistWithSongs = list.get(index);
            playlistWithSongs.songs.add(song);
            playlistWithSongs.playlist.count = playlistWithSongs.songs.size();
        }
    }

    /**
     * Asks for rows with is_music equal to 1, newest modified first, and then reads the cursor
     * from last to first, so songs are gathered oldest first.
     */
    private void scanMedia() {
        String mSearchCondition = "is_music" + "==?";
        String[] fileSelectionArgs = {"1"};
        ArrayList<Song> songs = new ArrayList<>();
        try (Cursor mCursor = App.instance.getApplicationContext().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                mSearchCondition, fileSelectionArgs,
                // Sort order.
                MediaStore.Audio.Media.DATE_MODIFIED + " DESC");) {
            if (mCursor == null) {
                return;
            }
            // On an empty cursor moveToLast leaves it before the first row, so the loop body never
            // runs.
            mCursor.moveToLast();
            while (!mCursor.isBeforeFirst()) {
                // A failing row is logged and skipped; the move to the previous row sits outside
                // the try, so the loop still advances.
                try {
                    String name = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));//歌曲名称
                    String songUrl = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));//歌曲路径
                    String album = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));//专辑名称
                    String artist = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));//歌手名称
                    if (songUrl != null) {
                        File file = new File(songUrl);
                        // Rows whose file is gone are skipped; the file path serves as the song's
                        // videoId.
                        if (file.exists()) {
                            Song song = new Song();
                            song.videoId = songUrl;
                            song.songName = name;
                            song.author = artist;
                            song.online = 0;
                            songs.add(song);
                            pickAlbumOrArtist(song, mPendingAlbumList, album, 1);
                            pickAlbumOrArtist(song, mPendingArtistList, artist, 2);
                            // Folder groups use only the directory's own name, so same-named
                            // directories in different places share one group.
                            File parent = file.getParentFile();
                            if (parent != null) {
                                pickAlbumOrArtist(song, mPendingFileDirList, parent.getName(), 3);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mCursor.moveToPrevious();
            }
        }
        // Paths listed as a JSON string array in the SP_delete_musics preference are removed only
        // from the all-songs list; the album, artist and folder groups were already built above.
        String json = SPUtils.getString(App.instance, "SP_delete_musics", "");
        if (!TextUtils.isEmpty(json)) {
            TypeToken<List<String>> listTypeToken = new TypeToken<List<String>>() {
            };
            ArrayList<String> deleteMusicList = new Gson().fromJson(json, listTypeToken.getType());
            for (int i = 0; i < songs.size(); i++) {
                Song song = songs.get(i);
                if (deleteMusicList.contains(song.videoId)) {
                    songs.remove(song);
                    // Stepping back after a removal keeps the next song, which shifts down into
                    // slot i, from being skipped.
                    --i;
                }
            }
        }
        mSongs.songs.addAll(songs);
        // count here is the total after the preference filter.
        mSongs.playlist.count = songs.size();
    }

    @Override
    public void run(int what, int tag, int arg2, Object obj) {
        // The scan runs in the first job, and the results are published in a second job queued
        // only after the scan returns.
        if (what == WHAT_INIT) {
            scanMedia();
            AsynchronousHandler.doMainThreadAsynchronousJob(this, WHAT_INIT_COMPLETED);
        } else if (what == WHAT_INIT_COMPLETED) {
            mAlbumList.addAll(mPendingAlbumList);
            mArtistList.addAll(mPendingArtistList);
            mFileDirList.addAll(mPendingFileDirList);
            mInitCompleted = true;
            if (mListeners != null) {
                // Listeners whose soft reference has been cleared are dropped without a call;
                // clearing the list means each queued request is answered at most once.
                for (int i = 0; i < mListeners.size(); ++i) {
                    Callback callback = mListeners.get(i);
                    OnGetPlayMediaListener listener = callback.listener.get();
                    if (listener != null) {
                        notifyInitCompleted(callback.key, callback.id, listener);
                    }
                }
                mListeners.clear();
            }
        }
    }

    /**
     * Type 0 returns all songs; other types look up the key and type. An unknown group or an
     * out-of-range index gives an empty list, so the listener never receives null.
     */
    private void notifyInitCompleted(String key, int type, OnGetPlayMediaListener listener) {
        List<Song> songs;
        if (type == 0) {
            songs = mSongs.songs;
        } else {
            Integer index = getKeyIndex(key, type);
            if (index != null) {
                ArrayList<PlaylistWithSongs> list = getPlaylistWithSongs(type);
                if (list != null && index < list.size()) {
                    songs = list.get(index).songs;
                } else {
                    songs = null;
                }
            } else {
                songs = null;
            }
        }
        if (songs == null) {
            songs = new ArrayList<>();
        }
        if (listener != null) {
            listener.onGetPlayMedia(songs);
        }
    }

    @Override
    public void loadMedia(Playlist playlist, OnGetPlayMediaListener listener) {
        if (playlist == null) {
            return;
        }
        if (mInitCompleted) {
            notifyInitCompleted(playlist.playlistName, (int) playlist.playlistId, listener);
        } else {
            if (mListeners == null) {
                mListeners = new ArrayList<>();
            }
            Callback callback = new Callback();
            callback.id = (int) playlist.playlistId;
            callback.key = playlist.playlistName;
            callback.listener = new SoftReference<>(listener);
            mListeners.add(callback);
        }
    }

    @Override
    public void loadMore(Playlist playlist, OnGetPlayMediaListener listener) {

    }

    /**
     * A queued loadMedia request: the group type in id, the group name in key.
     */
    static class Callback {
        private int id;
        private String key;
        private SoftReference<OnGetPlayMediaListener> listener;
    }
}
