/*
 * Implements PlayHistoryDao on a RoomDatabase. Inserts go through a reusable insertion adapter and
 * deletes through one shared prepared statement, each wrapped in a transaction. The history query
 * returns LiveData that recomputes whenever the Song or PlayHistory table changes. Each run reads
 * the history rows, collects their song ids, loads those songs in a second query (split into
 * batches when there are too many ids), and pairs each history row with its song.
 */
package free.video.song.ytbplayer.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import free.video.song.ytbplayer.dao.data.PlayHistory;
import free.video.song.ytbplayer.dao.data.PlayHistoryAndSong;
import free.video.song.ytbplayer.dao.data.Song;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlayHistoryDao_Impl implements PlayHistoryDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<PlayHistory> __insertionAdapterOfPlayHistory;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public PlayHistoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPlayHistory = new EntityInsertionAdapter<PlayHistory>(__db) {
            @Override
            public String createQuery() {
                // Placeholder order (songId, time) must match the bind indexes below; OR REPLACE
                // matches the REPLACE conflict strategy declared on the interface.
                return "INSERT OR REPLACE INTO `PlayHistory` (`songId`,`time`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PlayHistory value) {
                stmt.bindLong(1, value.songId);
                stmt.bindLong(2, value.time);
            }
        };
        // One compiled statement is reused through acquire and release, so repeated deletes do not
        // recompile the SQL.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE from PlayHistory WHERE songId == (?)";
                return _query;
            }
        };
    }

    @Override
    public long insert(final PlayHistory playHistory) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // setTransactionSuccessful runs only after the insert returns, so an exception skips
            // it and endTransaction rolls the insert back.
            final long _result = __insertionAdapterOfPlayHistory.insertAndReturnId(playHistory);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final long songId) {
        __db.assertNotSuspendingTransaction();
        // The statement is released in the finally block, so it returns to the shared holder even
        // if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, songId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public LiveData<List<PlayHistoryAndSong>> getPlayHistoryAndSongs() {
        final String _sql = "SELECT * FROM PlayHistory ORDER BY time DESC";
        // The query has no arguments; it is taken from Room's query pool and released only in
        // finalize below, because the LiveData reruns it on every invalidation.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Watching Song as well as PlayHistory means edits to song details also refresh the list.
        return __db.getInvalidationTracker().createLiveData(new String[]{"Song", "PlayHistory"}, true, new Callable<List<PlayHistoryAndSong>>() {
            @Override
            public List<PlayHistoryAndSong> call() throws Exception {
                // The transaction keeps the history read and the song lookup consistent with each
                // other.
                __db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
                        final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                        // First pass collects distinct song ids as keys with null values; rows for
                        // songs 5, 7, 5 give keys {5, 7}.
                        final LongSparseArray<Song> _collectionSong = new LongSparseArray<Song>();
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(_cursorIndexOfSongId)) {
                                final long _tmpKey = _cursor.getLong(_cursorIndexOfSongId);
                                _collectionSong.put(_tmpKey, null);
                            }
                        }
                        // Rewinds to before the first row so the second pass starts at row 0.
                        _cursor.moveToPosition(-1);
                        // Fills the map's values in place; ids with no matching Song row keep a
                        // null value.
                        __fetchRelationshipSongAsfreeVideoSongYtbplayerDaoDataSong(_collectionSong);
                        final List<PlayHistoryAndSong> _result = new ArrayList<PlayHistoryAndSong>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final PlayHistoryAndSong _item;
                            final PlayHistory _tmpPlayHistory;
                            // A PlayHistory object is built unless both columns are null.
                            if (!(_cursor.isNull(_cursorIndexOfSongId) && _cursor.isNull(_cursorIndexOfTime))) {
                                _tmpPlayHistory = new PlayHistory();
                                _tmpPlayHistory.songId = _cursor.getLong(_cursorIndexOfSongId);
                                _tmpPlayHistory.time = _cursor.getLong(_cursorIndexOfTime);
                            } else {
                                _tmpPlayHistory = null;
                            }
                            final Song _tmpSong;
                            // If history row 7's song has been deleted, the item still carries its
                            // PlayHistory but its song is null.
                            if (!_cursor.isNull(_cursorIndexOfSongId)) {
                                final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfSongId);
                                _tmpSong = _collectionSong.get(_tmpKey_1);
                            } else {
                                _tmpSong = null;
                            }
                            _item = new PlayHistoryAndSong();
                            _item.playHistory = _tmpPlayHistory;
                            _item.song = _tmpSong;
                            _result.add(_item);
                        }
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            // The pooled query is returned only when this callable is garbage collected, since it
            // must survive every rerun.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Replaces each key's null value in _map with the Song whose songId equals that key, using one
    // IN query per batch.
    private void __fetchRelationshipSongAsfreeVideoSongYtbplayerDaoDataSong(final LongSparseArray<Song> _map) {
        // Returning here avoids building an empty IN () clause.
        if (_map.isEmpty()) {
            return;
        }
        // Too many ids for one statement: they are copied into batches of the bind limit, each
        // fetched recursively. For example, 2500 ids with a limit of 999 go as 999, 999 and a
        // final 502.
        if (_map.size() > androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            LongSparseArray<Song> _tmpInnerMap = new LongSparseArray<Song>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    __fetchRelationshipSongAsfreeVideoSongYtbplayerDaoDataSong(_tmpInnerMap);
                    // Copies the fetched songs back into the caller's map, overwriting its null
                    // placeholders; the inner map is then replaced to start the next batch.
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<Song>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Fetches the last, partial batch, if any ids remain after the full ones.
            if (_tmpIndex > 0) {
                __fetchRelationshipSongAsfreeVideoSongYtbplayerDaoDataSong(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Columns are listed in a fixed order, so the getters below can use positions 0 to 7
        // directly.
        _stringBuilder.append("SELECT `songId`,`videoId`,`songName`,`author`,`cover`,`online`,`liked`,`playAcount` FROM `Song` WHERE `songId` IN (");
        final int _inputSize = _map.size();
        // Appends one placeholder per key, matching the bind loop below.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "songId");
            // If the result has no songId column, every value stays null.
            if (_itemKeyIndex == -1) {
                return;
            }
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    // Only ids that were requested are filled; other rows are skipped.
                    if (_map.containsKey(_tmpKey)) {
                        final Song _item_1;
                        _item_1 = new Song();
                        _item_1.songId = _cursor.getLong(0);
                        if (_cursor.isNull(1)) {
                            _item_1.videoId = null;
                        } else {
                            _item_1.videoId = _cursor.getString(1);
                        }
                        if (_cursor.isNull(2)) {
                            _item_1.songName = null;
                        } else {
                            _item_1.songName = _cursor.getString(2);
                        }
                        if (_cursor.isNull(3)) {
                            _item_1.author = null;
                        } else {
                            _item_1.author = _cursor.getString(3);
                        }
                        if (_cursor.isNull(4)) {
                            _item_1.cover = null;
                        } else {
                            _item_1.cover = _cursor.getString(4);
                        }
                        // These three int columns are read without a null check.
                        _item_1.online = _cursor.getInt(5);
                        _item_1.liked = _cursor.getInt(6);
                        _item_1.playAcount = _cursor.getInt(7);
                        _map.put(_tmpKey, _item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }
}
