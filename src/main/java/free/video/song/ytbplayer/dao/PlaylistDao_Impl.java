/*
 * Stores playlists and their song links through Room. The constructor prepares one adapter or
 * shared statement per write, and each write method runs its statement in its own transaction,
 * which commits only if the statement returns without throwing. bindPlaylist and readPlaylist keep
 * the Playlist column order in one place for both writes and reads. getPlaylistsWithSongs reads
 * the matching playlist rows and collects their ids in a LongSparseArray. It then fills each id's
 * song list with batched joins over PlaylistSongCrossRef and Song, and finally pairs each playlist
 * row with its list.
 */
package free.video.song.ytbplayer.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import free.video.song.ytbplayer.dao.data.Playlist;
import free.video.song.ytbplayer.dao.data.PlaylistSongCrossRef;
import free.video.song.ytbplayer.dao.data.PlaylistWithSongs;
import free.video.song.ytbplayer.dao.data.Song;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room's implementation of PlaylistDao. Statements are prepared once per DAO and reused.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlaylistDao_Impl implements PlaylistDao {
    // The database that every adapter, shared statement and query below is built on and runs
    // against.
    private final RoomDatabase __db;

    // Uses INSERT OR REPLACE, so a Playlist whose playlistId already exists overwrites that row
    // instead of failing.
    private final EntityInsertionAdapter<Playlist> __insertionAdapterOfPlaylist;

    // Uses INSERT OR REPLACE, so a link that conflicts with an existing row under the table's keys
    // replaces that row instead of failing.
    private final EntityInsertionAdapter<PlaylistSongCrossRef> __insertionAdapterOfPlaylistSongCrossRef;

    // Matches on playlistId alone, so the other fields of the Playlist passed in play no part in
    // the delete.
    private final EntityDeletionOrUpdateAdapter<Playlist> __deletionAdapterOfPlaylist;

    // Removes a link only when both playlistId and songId match.
    private final EntityDeletionOrUpdateAdapter<PlaylistSongCrossRef> __deletionAdapterOfPlaylistSongCrossRef;

    // Uses UPDATE OR ABORT, so a constraint violation stops the statement and the enclosing
    // transaction is not marked successful.
    private final EntityDeletionOrUpdateAdapter<Playlist> __updateAdapterOfPlaylist;

    // Deletes a playlist by id without needing a Playlist object; acquire and release share one
    // compiled statement between calls.
    private final SharedSQLiteStatement __preparedStmtOfDeletePlaylist;

    public PlaylistDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPlaylist = new EntityInsertionAdapter<Playlist>(__db) {
            @Override
            public String createQuery() {
                // An id of 0 becomes NULL, so SQLite assigns the next id.
                return "INSERT OR REPLACE INTO `Playlist` (`playlistId`,`playlistName`,`cover`,`loadKey`,`count`,`type`,`loopMax`,`currentPlayIndex`,`loadMoreAble`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Playlist value) {
                bindPlaylist(stmt, value);
            }
        };
        this.__insertionAdapterOfPlaylistSongCrossRef = new EntityInsertionAdapter<PlaylistSongCrossRef>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `PlaylistSongCrossRef` (`playlistId`,`songId`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PlaylistSongCrossRef value) {
                stmt.bindLong(1, value.playlistId);
                stmt.bindLong(2, value.songId);
            }
        };
        this.__deletionAdapterOfPlaylist = new EntityDeletionOrUpdateAdapter<Playlist>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Playlist` WHERE `playlistId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Playlist value) {
                stmt.bindLong(1, value.playlistId);
            }
        };
        this.__deletionAdapterOfPlaylistSongCrossRef = new EntityDeletionOrUpdateAdapter<PlaylistSongCrossRef>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `PlaylistSongCrossRef` WHERE `playlistId` = ? AND `songId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PlaylistSongCrossRef value) {
                stmt.bindLong(1, value.playlistId);
                stmt.bindLong(2, value.songId);
            }
        };
        this.__updateAdapterOfPlaylist = new EntityDeletionOrUpdateAdapter<Playlist>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `Playlist` SET `playlistId` = ?,`playlistName` = ?,`cover` = ?,`loadKey` = ?,`count` = ?,`type` = ?,`loopMax` = ?,`currentPlayIndex` = ?,`loadMoreAble` = ? WHERE `playlistId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Playlist value) {
                bindPlaylist(stmt, value);
                // The WHERE key at index 10 gets the same playlistId as column 1, so an update
                // rewrites every column of that row but never moves it to another id.
                stmt.bindLong(10, value.playlistId);
            }
        };
        this.__preparedStmtOfDeletePlaylist = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE from Playlist WHERE playlistId == (?)";
                return _query;
            }
        };
    }

    // Binds the nine columns in table order, from index 1.
    private static void bindPlaylist(SupportSQLiteStatement stmt, Playlist value) {
        stmt.bindLong(1, value.playlistId);
        bindString(stmt, 2, value.playlistName);
        bindString(stmt, 3, value.cover);
        bindString(stmt, 4, value.loadKey);
        stmt.bindLong(5, value.count);
        stmt.bindLong(6, value.type);
        stmt.bindLong(7, value.loopMax);
        stmt.bindLong(8, value.currentPlayIndex);
        // Booleans are stored as 1 or 0, and readPlaylist turns any nonzero value back into true.
        stmt.bindLong(9, value.loadMoreAble ? 1 : 0);
    }

    // A null string is written as SQL NULL through bindNull, and any other value is bound as text.
    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public long insertPlaylist(final Playlist playlist) {
        // Throws if called from inside a suspending transaction, before any database work starts.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the rowid SQLite reports for the written row: the newly assigned id when
            // playlistId was 0, otherwise the id passed in.
            final long _result = __insertionAdapterOfPlaylist.insertAndReturnId(playlist);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Ending without setTransactionSuccessful rolls back, so an insert that throws leaves
            // the table unchanged.
            __db.endTransaction();
        }
    }

    @Override
    public long insertSong2Playlist(final PlaylistSongCrossRef playlistSongCrossRef) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the rowid of the link row that was written.
            final long _result = __insertionAdapterOfPlaylistSongCrossRef.insertAndReturnId(playlistSongCrossRef);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updatePlaylist(final Playlist playlist) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            // Because playlistId is the primary key, handle returns 0 when no row has this id and
            // 1 when a row was updated.
            _total += __updateAdapterOfPlaylist.handle(playlist);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deletePlaylist(final Playlist playlist) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The count of deleted rows is dropped, so deleting a playlist that is not stored
            // passes silently.
            __deletionAdapterOfPlaylist.handle(playlist);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteSong4Playlist(final PlaylistSongCrossRef playlistSongCrossRef) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            // Returns the number of link rows removed, which is 0 when the pair is not stored.
            _total += __deletionAdapterOfPlaylistSongCrossRef.handle(playlistSongCrossRef);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deletePlaylist(final long playlistId) {
        __db.assertNotSuspendingTransaction();
        // Binding happens before the transaction starts, and the release in the finally hands the
        // shared statement back even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePlaylist.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, playlistId);
        __db.beginTransaction();
        try {
            // The affected-row count is ignored, so an unknown id is not reported as an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeletePlaylist.release(_stmt);
        }
    }

    @Override
    public List<Playlist> getAll() {
        final String _sql = "SELECT * FROM Playlist";
        // RoomSQLiteQuery objects come from a pool, and the release in the finally returns this
        // one once the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Sized from the row count; an empty table yields an empty list, never null.
            final List<Playlist> _result = new ArrayList<Playlist>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(readPlaylist(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<PlaylistWithSongs> getPlaylistsWithSongs(final long playlistId) {
        // playlistId is the primary key, so the result holds at most one element, and none when
        // the id is unknown.
        final String _sql = "SELECT * FROM Playlist where playlistId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, playlistId);
        __db.assertNotSuspendingTransaction();
        // Both the playlist query and the song lookup run in one transaction, so they see the same
        // data.
        __db.beginTransaction();
        try {
            // The first pass collects the playlist ids, then their songs are fetched in bulk, then
            // a second pass builds the results.
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
                // Maps each playlist id to the song list being filled; the containsKey check gives
                // each id exactly one list.
                final LongSparseArray<ArrayList<Song>> _collectionSongs = new LongSparseArray<ArrayList<Song>>();
                while (_cursor.moveToNext()) {
                    final long _tmpKey = _cursor.getLong(_cursorIndexOfPlaylistId);
                    if (!_collectionSongs.containsKey(_tmpKey)) {
                        _collectionSongs.put(_tmpKey, new ArrayList<Song>());
                    }
                }
                // Rewinds to before the first row so that the second loop's moveToNext starts
                // again at row 0.
                _cursor.moveToPosition(-1);
                // Fills the lists stored in the map in place; nothing is returned.
                __fetchRelationshipSongAsfreeVideoSongYtbplayerDaoDataSong(_collectionSongs);
                final List<PlaylistWithSongs> _result = new ArrayList<PlaylistWithSongs>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final PlaylistWithSongs _item = new PlaylistWithSongs();
                    _item.playlist = readPlaylist(_cursor);
                    _item.songs = _collectionSongs.get(_cursor.getLong(_cursorIndexOfPlaylistId));
                    // The first pass gave every id a list, but this fallback still keeps songs
                    // non-null; a playlist with no links ends up with an empty list.
                    if (_item.songs == null) {
                        _item.songs = new ArrayList<Song>();
                    }
                    _result.add(_item);
                }
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

    // Reads the Playlist columns of the cursor's current row, finding them by name.
    private static Playlist readPlaylist(Cursor _cursor) {
        final Playlist _item = new Playlist();
        // Column indexes are looked up by name each time a row is read, so this works for any
        // cursor that has these columns, whatever their order.
        _item.playlistId = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId"));
        final int _cursorIndexOfPlaylistName = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistName");
        _item.playlistName = _cursor.isNull(_cursorIndexOfPlaylistName) ? null : _cursor.getString(_cursorIndexOfPlaylistName);
        final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
        _item.cover = _cursor.isNull(_cursorIndexOfCover) ? null : _cursor.getString(_cursorIndexOfCover);
        final int _cursorIndexOfLoadKey = CursorUtil.getColumnIndexOrThrow(_cursor, "loadKey");
        _item.loadKey = _cursor.isNull(_cursorIndexOfLoadKey) ? null : _cursor.getString(_cursorIndexOfLoadKey);
        _item.count = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "count"));
        _item.type = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "type"));
        _item.loopMax = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "loopMax"));
        _item.currentPlayIndex = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "currentPlayIndex"));
        // Any nonzero stored value reads as true.
        _item.loadMoreAble = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "loadMoreAble")) != 0;
        return _item;
    }

    // No type converters are needed, since every column maps to a primitive or a String.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Adds to each playlist id's list the songs linked to it through PlaylistSongCrossRef. Large
    // key sets are split to stay under SQLite's bind-parameter limit.
    private void __fetchRelationshipSongAsfreeVideoSongYtbplayerDaoDataSong(final LongSparseArray<ArrayList<Song>> _map) {
        // An empty map would give a query ending in IN (), so the method returns without querying.
        if (_map.isEmpty()) {
            return;
        }
        // Splits the map into chunks of MAX_BIND_PARAMETER_CNT keys. If N is that limit and the
        // map has 2N+5 keys, the method calls itself with N, then N, then 5 keys. Each chunk holds
        // the same list objects as the map, so filling a chunk fills the map.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            LongSparseArray<ArrayList<Song>> _tmpInnerMap = new LongSparseArray<ArrayList<Song>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // Reached each time a chunk is full; the chunk is sent off and a new one is
                // started.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    __fetchRelationshipSongAsfreeVideoSongYtbplayerDaoDataSong(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<Song>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Sends the last, partly filled chunk, for example the final 5 keys in the 2N+5 case.
            if (_tmpIndex > 0) {
                __fetchRelationshipSongAsfreeVideoSongYtbplayerDaoDataSong(_tmpInnerMap);
            }
            return;
        }
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The columns are read by position 0 to 8 below; position 8 is the playlist id.
        _stringBuilder.append("SELECT `Song`.`songId` AS `songId`,`Song`.`videoId` AS `videoId`,`Song`.`songName` AS `songName`,`Song`.`author` AS `author`,`Song`.`cover` AS `cover`,`Song`.`online` AS `online`,`Song`.`liked` AS `liked`,`Song`.`playAcount` AS `playAcount`,_junction.`playlistId` FROM `PlaylistSongCrossRef` AS _junction INNER JOIN `Song` ON (_junction.`songId` = `Song`.`songId`) WHERE _junction.`playlistId` IN (");
        final int _inputSize = _map.size();
        // Adds one placeholder per key, and the loop below binds the keys in map order.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            _stmt.bindLong(_argIndex, _map.keyAt(i));
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // The junction's playlistId is the ninth selected column, so its zero-based index is
            // 8.
            final int _itemKeyIndex = 8;
            while (_cursor.moveToNext()) {
                // Rows whose playlist id is not a key in this map are skipped. A song linked to
                // several of the requested playlists is added as a separate Song object to each of
                // their lists.
                final ArrayList<Song> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
                if (_tmpRelation != null) {
                    final Song _item_1 = new Song();
                    _item_1.songId = _cursor.getLong(0);
                    _item_1.videoId = _cursor.isNull(1) ? null : _cursor.getString(1);
                    _item_1.songName = _cursor.isNull(2) ? null : _cursor.getString(2);
                    _item_1.author = _cursor.isNull(3) ? null : _cursor.getString(3);
                    _item_1.cover = _cursor.isNull(4) ? null : _cursor.getString(4);
                    _item_1.online = _cursor.getInt(5);
                    _item_1.liked = _cursor.getInt(6);
                    _item_1.playAcount = _cursor.getInt(7);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }
}
