/*
 * Keeps an in-memory play-history list in step with the PlayHistory table and exposes it as a
 * pseudo playlist of type 2. The constructor posts a main-thread job that starts observing the
 * DAO's LiveData. Each onChanged rebuilds songs, updates the playlist count and cover and posts a
 * notify job. addHistory and removeHistory run as user-thread jobs inside a database transaction,
 * and the resulting table change reaches songs through the observer. All jobs go through run,
 * keyed by the WHAT constants, and the notify job serves a parked media listener once and then
 * every history listener.
 */
package free.video.song.ytbplayer.manager;

import androidx.lifecycle.Observer;

import com.dorvirix.common.AsynchronousHandler;

import free.video.song.ytbplayer.App;
import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.dao.AppDatabase;
import free.video.song.ytbplayer.dao.PlayHistoryDao;
import free.video.song.ytbplayer.dao.data.PlayHistory;
import free.video.song.ytbplayer.dao.data.PlayHistoryAndSong;
import free.video.song.ytbplayer.dao.data.Playlist;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.data.play.IPlaylist;
import free.video.song.ytbplayer.manager.provider.PlayMediaProvider;
import free.video.song.ytbplayer.util.Util;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class HistoryHandler implements PlayMediaProvider, AsynchronousHandler.AsynchroCallback, IPlaylist, Observer<List<PlayHistoryAndSong>> {
    /**
     * Job codes for run; WHAT_NOTIFY is 5, while the others are 1 to 3.
     */
    private final int WHAT_GET = 1;
    private final int WHAT_ADD = WHAT_GET + 1;
    private final int WHAT_DELETE = WHAT_ADD + 1;
    private final int WHAT_NOTIFY = 5;
    /**
     * getMediaItems, getHistory and loadMedia all return this same list object, which onChanged
     * clears and refills in place.
     */
    private final List<Song> songs;
    private final Playlist playlist;
    private final SongHandler songHandler;
    private PlayHistoryDao historyDao;
    /**
     * Holds softly the listener from a loadMedia call that found an empty history; the next notify
     * serves it once.
     */
    private SoftReference<OnGetPlayMediaListener> onGetPlayMediaListenerReference;
    private final ArrayList<OnHistoryChangedListener> onHistoryChangedListeners;

    public HistoryHandler(SongHandler songHandler) {
        playlist = new Playlist();
        // Fixed settings for the history pseudo playlist. onChanged fills in count and cover
        // later.
        playlist.type = 2;
        playlist.loopMax = 1;
        playlist.playlistName = Util.getString(R.string.play_history);
        onHistoryChangedListeners = new ArrayList<>();
        this.songHandler = songHandler;
        songs = new ArrayList<>();
        // Observation starts from a main-thread job because LiveData.observeForever must be called
        // on the main thread.
        AsynchronousHandler.doMainThreadAsynchronousJob(this, WHAT_GET);
    }

    List<Song> getMediaItems() {
        return songs;
    }

    public void addOnHistoryChangedListener(OnHistoryChangedListener listener) {
        // Duplicates are ignored, so a listener is not called twice per change.
        if (onHistoryChangedListeners.contains(listener)) {
            return;
        }
        onHistoryChangedListeners.add(listener);
    }

    public void removeOnHistoryChangedListener(OnHistoryChangedListener listener) {
        onHistoryChangedListeners.remove(listener);
    }

    public void addHistory(Song item) {
        AsynchronousHandler.doUserThreadAsynchronousJob(this, WHAT_ADD, item);
    }

    public void removeHistory(long songId) {
        AsynchronousHandler.doUserThreadAsynchronousJob(this, WHAT_DELETE, songId);
    }

    public List<Song> getHistory() {
        return songs;
    }

    @Override
    public void run(int what, int arg1, int arg2, Object obj) {
        // The DAO is fetched on the first job and reused after that.
        if (historyDao == null) {
            historyDao = AppDatabase.getInstance(App.instance).playHistoryDao();
        }
        switch (what) {
            case WHAT_GET: {
                // The handler itself is the observer, so every later table change lands in
                // onChanged.
                historyDao.getPlayHistoryAndSongs().observeForever(this);
                break;
            }
            case WHAT_ADD: {
                if (!(obj instanceof Song)) {
                    return;
                }
                Song item = (Song) obj;
                AppDatabase.getInstance(App.instance).runInTransaction(() -> {
                    // The song insert and the history row share one transaction. A non-positive id
                    // skips both the history row and the notify. A positive id is written back
                    // into the caller's Song object.
                    long id = songHandler.insertSong(item);
                    if (id > 0) {
                        item.songId = id;
                        PlayHistory data = new PlayHistory();
                        data.songId = id;
                        data.time = System.currentTimeMillis();
                        historyDao.insert(data);
                        AsynchronousHandler.doMainThreadAsynchronousJob(this, WHAT_NOTIFY);
                    }
                });

                break;
            }
            case WHAT_DELETE: {
                if (!(obj instanceof Long)) {
                    return;
                }
                long id = (Long) obj;
                AppDatabase.getInstance(App.instance).runInTransaction(() -> {
                    historyDao.delete(id);
                    // The notify is posted from inside the transaction, and the listeners run
                    // later as a main-thread job.
                    AsynchronousHandler.doMainThreadAsynchronousJob(this, WHAT_NOTIFY);
                });
                break;
            }
            case WHAT_NOTIFY: {
                // Serves the listener parked by loadMedia once, then drops the reference so it is
                // not called again.
                if (onGetPlayMediaListenerReference != null) {
                    OnGetPlayMediaListener onGetPlayMediaListener = onGetPlayMediaListenerReference.get();
                    if (onGetPlayMediaListener != null) {
                        onGetPlayMediaListener.onGetPlayMedia(songs);
                        onGetPlayMediaListenerReference.clear();
                    }
                    onGetPlayMediaListenerReference = null;
                }
                // Listeners are called in registration order, and null entries are skipped.
                for (int index = 0; index < onHistoryChangedListeners.size(); index++) {
                    OnHistoryChangedListener item = onHistoryChangedListeners.get(index);
                    if (item != null) {
                        item.onHistoryChanged();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onChanged(List<PlayHistoryAndSong> playHistoryAndSongs) {
        // Locks on the class object so that the clear, refill, count and cover steps happen
        // together against other code holding the same lock.
        synchronized (HistoryHandler.class) {
            songs.clear();
            if (playHistoryAndSongs != null && playHistoryAndSongs.size() > 0) {
                for (PlayHistoryAndSong item : playHistoryAndSongs) {
                    songs.add(item.song);
                }
            }
            playlist.count = songs.size();
            if (playlist.count != 0) {
                // The cover comes from the first row, so it follows the DAO's row order.
                playlist.cover = songs.get(0).cover;
            }
        }
        AsynchronousHandler.doMainThreadAsynchronousJob(this, WHAT_NOTIFY);
    }

    @Override
    public void loadMedia(Playlist playlist, OnGetPlayMediaListener onGetDataListener) {
        // An empty history answers at once with the empty list and also parks the listener, so the
        // next notify calls it again. For example, a call made before the first query finishes
        // gets zero songs first and then the loaded list.
        if (songs.size() == 0) {
            onGetPlayMediaListenerReference = new SoftReference<>(onGetDataListener);
            onGetDataListener.onGetPlayMedia(songs);
        } else {
            onGetDataListener.onGetPlayMedia(songs);
        }
    }

    @Override
    public void loadMore(Playlist playlist, OnGetPlayMediaListener onGetDataListener) {

    }

    @Override
    public Playlist getPlaylist() {
        return playlist;
    }

    /**
     * Called on the main thread from each notify job.
     */
    public interface OnHistoryChangedListener {
        public void onHistoryChanged();
    }
}
