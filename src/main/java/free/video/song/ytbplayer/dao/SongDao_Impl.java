/*
 * Reads and writes stored songs through Room. Each write binds a Song with bindSong and runs in
 * its own transaction. The lookup by videoId reads its rows with readSongs and closes its cursor
 * before returning. The two LiveData queries each hand a Callable to the invalidation tracker,
 * which runs the same read again whenever the Song table changes. Each LiveData statement belongs
 * to its Callable and is released only when that Callable is finalized.
 */
package free.video.song.ytbplayer.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import free.video.song.ytbplayer.dao.data.Song;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room's implementation of SongDao. The LiveData queries run again whenever the Song table changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SongDao_Impl implements SongDao {
    private final RoomDatabase __db;

    // INSERT OR REPLACE, where a songId of 0 becomes NULL so that SQLite assigns a new id.
    private final EntityInsertionAdapter<Song> __insertionAdapterOfSong;

    // UPDATE OR ABORT, keyed on songId, so that a constraint violation stops the statement.
    private final EntityDeletionOrUpdateAdapter<Song> __updateAdapterOfSong;

    public SongDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSong = new EntityInsertionAdapter<Song>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Song` (`songId`,`videoId`,`songName`,`author`,`cover`,`online`,`liked`,`playAcount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Song value) {
                bindSong(stmt, value);
            }
        };
        this.__updateAdapterOfSong = new EntityDeletionOrUpdateAdapter<Song>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `Song` SET `songId` = ?,`videoId` = ?,`songName` = ?,`author` = ?,`cover` = ?,`online` = ?,`liked` = ?,`playAcount` = ? WHERE `songId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Song value) {
                bindSong(stmt, value);
                // The WHERE key at index 9 gets the same songId as column 1, so an update never
                // changes a song's id.
                stmt.bindLong(9, value.songId);
            }
        };
    }

    // Binds the eight columns in table order, from index 1.
    private static void bindSong(SupportSQLiteStatement stmt, Song value) {
        stmt.bindLong(1, value.songId);
        bindString(stmt, 2, value.videoId);
        bindString(stmt, 3, value.songName);
        bindString(stmt, 4, value.author);
        bindString(stmt, 5, value.cover);
        stmt.bindLong(6, value.online);
        stmt.bindLong(7, value.liked);
        stmt.bindLong(8, value.playAcount);
    }

    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public long insert(final Song song) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the rowid of the written row, which is the newly assigned id when songId was
            // 0.
            final long _result = __insertionAdapterOfSong.insertAndReturnId(song);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final Song song) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If no row has this songId, nothing changes and no error is raised, because the
            // update count is dropped.
            __updateAdapterOfSong.handle(song);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<Song>> getLiked() {
        final String _sql = "SELECT * FROM Song WHERE liked = 1";
        // This statement is not released here; the Callable in createLiveData owns it and reuses
        // it for every refresh.
        return createLiveData(RoomSQLiteQuery.acquire(_sql, 0));
    }

    @Override
    public List<Song> get(final String videoId) {
        final String _sql = "SELECT * FROM Song WHERE videoId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null videoId is bound as NULL, and because videoId = NULL is never true in SQL, a null
        // argument returns an empty list.
        if (videoId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, videoId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // readSongs returns an empty list, not null, when there are no matching rows.
            return readSongs(_cursor);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<Song>> getPlayAmount() {
        // Songs with equal playAcount can come back in any order, since the query sorts only on
        // that column.
        final String _sql = "SELECT * FROM Song WHERE playAcount > 0 ORDER BY playAcount DESC";
        return createLiveData(RoomSQLiteQuery.acquire(_sql, 0));
    }

    private LiveData<List<Song>> createLiveData(final RoomSQLiteQuery _statement) {
        // Only changes to the Song table mark this LiveData stale; false means the read is not
        // wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"Song"}, false, new Callable<List<Song>>() {
            @Override
            public List<Song> call() throws Exception {
                // Runs each time the LiveData is recomputed, and closes each cursor before the
                // next run.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    return readSongs(_cursor);
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Every recompute reuses the same bound statement, so it goes back to the pool
                // only when the Callable is finalized.
                _statement.release();
            }
        });
    }

    // Reads every row of a SELECT * FROM Song cursor, finding the columns by name.
    private static List<Song> readSongs(Cursor _cursor) {
        // Column indexes are looked up once by name before the loop, so every row is read at the
        // same positions.
        final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
        final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
        final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
        final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
        final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
        final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
        final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
        final int _cursorIndexOfPlayAcount = CursorUtil.getColumnIndexOrThrow(_cursor, "playAcount");
        // Sized from the row count; a cursor with no rows yields an empty list.
        final List<Song> _result = new ArrayList<Song>(_cursor.getCount());
        while (_cursor.moveToNext()) {
            final Song _item = new Song();
            _item.songId = _cursor.getLong(_cursorIndexOfSongId);
            _item.videoId = _cursor.isNull(_cursorIndexOfVideoId) ? null : _cursor.getString(_cursorIndexOfVideoId);
            _item.songName = _cursor.isNull(_cursorIndexOfSongName) ? null : _cursor.getString(_cursorIndexOfSongName);
            _item.author = _cursor.isNull(_cursorIndexOfAuthor) ? null : _cursor.getString(_cursorIndexOfAuthor);
            _item.cover = _cursor.isNull(_cursorIndexOfCover) ? null : _cursor.getString(_cursorIndexOfCover);
            _item.online = _cursor.getInt(_cursorIndexOfOnline);
            _item.liked = _cursor.getInt(_cursorIndexOfLiked);
            _item.playAcount = _cursor.getInt(_cursorIndexOfPlayAcount);
            _result.add(_item);
        }
        return _result;
    }

    // No type converters are needed, since every Song column is a primitive or a String.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
