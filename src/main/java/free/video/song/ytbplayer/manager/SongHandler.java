/*
 * Keeps an in-memory list of liked songs in step with the database, and serves that list as the
 * media provider for the liked playlist. The constructor subscribes to the DAO's liked query. Each
 * emission goes through onChanged, which replaces mediaItems, updates the playlist count, answers
 * one pending loadMedia listener, and posts the playlist to LiveData observers when the size
 * changed. Like and unlike requests are wrapped in UpData and handed to AsynchronousHandler, which
 * calls back into run, where each batch is written in one database transaction. mediaItems changes
 * only when the liked query emits again, not when run writes.
 */
package free.video.song.ytbplayer.manager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.dorvirix.common.AsynchronousHandler;

import free.video.song.ytbplayer.App;
import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.dao.AppDatabase;
import free.video.song.ytbplayer.dao.SongDao;
import free.video.song.ytbplayer.dao.data.Playlist;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.data.play.IPlaylist;
import free.video.song.ytbplayer.manager.provider.PlayMediaProvider;
import free.video.song.ytbplayer.util.Util;
import free.video.song.ytbplayer.views.player.PlayAble;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class SongHandler extends LiveData<Playlist> implements PlayMediaProvider, Observer<List<Song>>, AsynchronousHandler.AsynchroCallback, IPlaylist {
    private final Playlist playlist;
    private final List<Song> mediaItems;
    /**
     * Holds at most one pending listener, softly referenced. A second loadMedia before the first
     * emission replaces the first listener, which is then never answered.
     */
    private SoftReference<OnGetPlayMediaListener> onGetPlayMediaListenerReference;
    /**
     * Stays false until the first emission of the liked query. loadMedia uses it to choose between
     * answering at once and parking the listener.
     */
    private boolean scanCompleted;
    private final SongDao songDao;
    /**
     * These values are passed as the what argument to AsynchronousHandler and come back to run,
     * where the switch dispatches on them.
     */
    private final int WHAT_LIKE = 0x01;
    private final int WHAT_UNLIKE = 0x02;

    public SongHandler() {
        playlist = new Playlist();
        playlist.type = SongManager.PLAY_TYPE_LIKED;
        playlist.loopMax = 2;
        playlist.playlistName = Util.getString(R.string.my_like);
        scanCompleted = false;
        mediaItems = new ArrayList<>();

        songDao = AppDatabase.getInstance(App.instance).songDao();
        // The subscription is never removed in this class, so onChanged runs on every change of
        // the liked query for as long as this object lives.
        songDao.getLiked().observeForever(this);
    }

    /**
     * Returns the same list object that onChanged clears and refills, so holders see each later
     * replacement.
     */
    List<Song> getMediaItems() {
        return mediaItems;
    }

    /**
     * 插入歌曲，已存在则增加播放次数
     */
    long insertSong(Song song) {
        // A songId of -1 becomes 0, the value the rest of the class treats as no id (its checks
        // use songId <= 0).
        if (song.songId == -1) {
            song.songId = 0;
        }
        // 判断数据库里面，有没有这一首歌
        List<Song> exist = songDao.get(song.videoId);

        long songId;
        // Matching is by videoId only. If several rows share it, only the first is used.
        if (exist == null || exist.size() == 0) {//歌曲不存在，就插入
            song.playAcount = 1;//第1次放入
            songId = songDao.insert(song);
        } else {//存在就不插入，只更新播放次数
            songId = exist.get(0).songId;
            exist.get(0).playAcount++;
            songDao.update(exist.get(0));
        }
        // Example: a new song whose insert returns 42 gets songId 42. If the result is not
        // positive, the song keeps its old id, and that result is still returned.
        if (songId > 0) {
            song.songId = songId;
        }
        return songId;
    }

    /**
     * 是否喜欢
     */
    public boolean isLiked(Song song) {
        String videoId = song.videoId;
        for (int i = 0; i < mediaItems.size(); i++) {
            // This is a linear scan comparing videoId with each liked item's play path. The result
            // reflects the last emission, not writes still queued in run.
            if (videoId.equals(((PlayAble) mediaItems.get(i)).getPlayPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 喜欢或取消喜欢
     */
    public void switchLikeState(Song song) {
        // The statistics call receives the state before the toggle, because the like and unlike
        // writes below only run later on another thread.
        EventStatisticYtbHelper.getInstance().isLikedSong(song.videoId, isLiked(song));
        if (isLiked(song)) {
            unLike(song);
        } else {
            like(song);
        }
    }

    /**
     * 喜欢
     */
    private void like(Song song) {
        // Queues the job; the database work happens in run with WHAT_LIKE.
        AsynchronousHandler.doUserThreadAsynchronousJob(this, WHAT_LIKE, new UpData(song));
    }

    public void like(List<Song> songs) {
        AsynchronousHandler.doUserThreadAsynchronousJob(this, WHAT_LIKE, new UpData(songs));
    }

    /**
     * 取消喜欢
     */
    private void unLike(Song song) {
        AsynchronousHandler.doUserThreadAsynchronousJob(this, WHAT_UNLIKE, new UpData(song));
    }

    public void unLike(List<Song> songs) {
        AsynchronousHandler.doUserThreadAsynchronousJob(this, WHAT_UNLIKE, new UpData(songs));
    }

    @Override
    public void onChanged(List<Song> songs) {
        // The size is taken before the replacement so the check at the end compares the old count
        // with the new one.
        int count = mediaItems.size();//原来的歌曲数量
        // Clear and addAll run under the class lock, so code synchronized on that lock never sees
        // a half-filled list.
        synchronized (SongHandler.class) {
            mediaItems.clear();
            mediaItems.addAll(songs);
        }
        scanCompleted = true;

        playlist.count = mediaItems.size();

        // A parked listener is answered once, then its reference is cleared and dropped, so later
        // emissions do not call it again.
        if (onGetPlayMediaListenerReference != null) {
            OnGetPlayMediaListener listener = onGetPlayMediaListenerReference.get();
            if (listener != null) {
                listener.onGetPlayMedia(mediaItems);
                onGetPlayMediaListenerReference.clear();
            }
            onGetPlayMediaListenerReference = null;
        }

        // Only size changes are posted. Example: one liked song removed and another added keeps 5
        // at 5, so observers get nothing.
        if (count != mediaItems.size()) {
            postValue(playlist);
        }
    }

    @Override
    public void loadMedia(Playlist playlist, OnGetPlayMediaListener listener) {
        // Before the first emission, the listener is parked and answered from onChanged.
        if (scanCompleted) {
            listener.onGetPlayMedia(mediaItems);
        } else {
            onGetPlayMediaListenerReference = new SoftReference<>(listener);
        }
    }

    /**
     * The liked list is delivered whole, so no further pages are loaded.
     */
    @Override
    public void loadMore(Playlist playlist, OnGetPlayMediaListener listener) {

    }

    @Override
    public void run(int what, int arg1, int arg2, final Object obj) {
        switch (what) {
            case WHAT_LIKE://喜欢
                // The whole batch commits or fails together, inside one database transaction.
                AppDatabase.getInstance(App.instance).runInTransaction(() -> {
                    UpData data = (UpData) obj;

                    // Each Song object passed in is modified in place, so callers see the new
                    // liked flag and any filled-in id.
                    for (Song song : data.songs) {
                        song.liked = 1;
                        // A song without an id is looked up by videoId. If missing, it is inserted
                        // already marked liked. If found, or if it has an id, only the stored row's
                        // liked flag is set.
                        if (song.songId <= 0) {
                            // 判断数据库里面，有没有这一首歌
                            List<Song> exist = songDao.get(song.videoId);
                            if (exist == null || exist.size() == 0) {//歌曲不存在，就插入
                                // insertSong repeats the lookup, finds nothing, and inserts with
                                // playAcount 1. Its return value overwrites songId even when it is
                                // not positive.
                                song.songId = insertSong(song);
                            } else {
                                song.songId = exist.get(0).songId;
                                exist.get(0).liked = 1;
                                songDao.update(exist.get(0));
                            }
                        } else {
                            List<Song> exist = songDao.get(song.videoId);
                            // When the stored row has the same id, that row is updated so its
                            // other stored columns, such as the play count, are kept. Otherwise
                            // the passed object itself is written.
                            Song stored = exist != null && exist.size() != 0 && exist.get(0).songId == song.songId ? exist.get(0) : song;
                            stored.liked = 1;
                            songDao.update(stored);
                        }
                    }
                });
                break;
            case WHAT_UNLIKE://取消喜欢
                AppDatabase.getInstance(App.instance).runInTransaction(() -> {
                    UpData data = (UpData) obj;

                    for (Song song : data.songs) {
                        song.liked = 0;
                        // The id is taken from the stored row when the passed song has none.
                        List<Song> exist = songDao.get(song.videoId);
                        if (song.songId <= 0 && exist != null && exist.size() != 0) {
                            song.songId = exist.get(0).songId;
                        }
                        // A song with no id and no stored row is skipped, since there is no row to
                        // change.
                        if (song.songId > 0) {
                            Song stored = exist != null && exist.size() != 0 && exist.get(0).songId == song.songId ? exist.get(0) : song;
                            stored.liked = 0;
                            songDao.update(stored);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public Playlist getPlaylist() {
        return playlist;
    }

    /**
     * Normalises a single song or a list into one list for run. A passed list is used as given,
     * not copied.
     */
    private static class UpData {
        List<Song> songs;

        UpData(Song s) {
            songs = new ArrayList<>();
            songs.add(s);
        }

        UpData(List<Song> ss) {
            songs = ss;
        }
    }
}
