/*
 * Builds the open helper whose delegate creates, drops and checks the four tables Playlist, Song,
 * PlaylistSongCrossRef and PlayHistory, and an invalidation tracker that watches the same four
 * names. clearAllTables empties them in one transaction and then compacts the file. The three DAO
 * accessors each build their DAO lazily under a lock on this database, so every caller gets the
 * same instance. Any change to an entity has to be made alike in createAllTables, dropAllTables,
 * onValidateSchema, the tracker's table list and clearAllTables, or opening the database fails
 * validation.
 */
package free.video.song.ytbplayer.dao;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of AppDatabase: the schema of version 2, its check on open, and one DAO of
 * each kind per database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Volatile so that the first, unlocked read in the accessor sees a DAO fully built by another
    // thread.
    private volatile PlaylistDao _playlistDao;

    private volatile SongDao _songDao;

    private volatile PlayHistoryDao _playHistoryDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 2 is the schema version RoomOpenHelper compares with the one stored in the file to
        // decide between creating, migrating or opening as is.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Primitive fields map to NOT NULL INTEGER columns and strings to nullable TEXT;
                // AUTOINCREMENT keeps ids of deleted playlists from being handed out again.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Playlist` (`playlistId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistName` TEXT, `cover` TEXT, `loadKey` TEXT, `count` INTEGER NOT NULL, `type` INTEGER NOT NULL, `loopMax` INTEGER NOT NULL, `currentPlayIndex` INTEGER NOT NULL, `loadMoreAble` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Song` (`songId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `videoId` TEXT, `songName` TEXT, `author` TEXT, `cover` TEXT, `online` INTEGER NOT NULL, `liked` INTEGER NOT NULL, `playAcount` INTEGER NOT NULL)");
                // The two-column primary key lets a song appear in a given playlist only once;
                // inserting the same pair again collides with the key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PlaylistSongCrossRef` (`playlistId` INTEGER NOT NULL, `songId` INTEGER NOT NULL, PRIMARY KEY(`playlistId`, `songId`))");
                // Keyed by songId alone, so each song has one history row and a new play must
                // replace its time rather than add a row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PlayHistory` (`songId` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`songId`))");
                // Room keeps the schema's identity hash here and compares it with the hash passed
                // below each time the file is opened.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps a single row, so rewriting the hash never
                // adds a second one.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f1bdd2cbb7fb37deb146a3929546150d')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // No table has foreign keys, so the drop order does not matter; the registered
                // callbacks are told only after all four tables are gone.
                _db.execSQL("DROP TABLE IF EXISTS `Playlist`");
                _db.execSQL("DROP TABLE IF EXISTS `Song`");
                _db.execSQL("DROP TABLE IF EXISTS `PlaylistSongCrossRef`");
                _db.execSQL("DROP TABLE IF EXISTS `PlayHistory`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Runs only when the file is new, after the tables exist, so callbacks can seed
                // data into them.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database and the invalidation tracker are set up before the user callbacks
                // run, so a callback that queries or observes finds them ready.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes the triggers Room uses to sync FTS tables before a migration changes
                // tables; none of the four tables here is an FTS table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // A database whose tables differ from the entities (for example after a wrong
            // migration) is refused with the expected and the found table.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each Column gives name, type, not-null flag, primary-key position (0 for none)
                // and default; playlistId is the only key, at position 1, and the map size 9
                // matches the nine columns.
                final HashMap<String, TableInfo.Column> _columnsPlaylist = new HashMap<String, TableInfo.Column>(9);
                _columnsPlaylist.put("playlistId", new TableInfo.Column("playlistId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlaylist.put("playlistName", new TableInfo.Column("playlistName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlaylist.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlaylist.put("loadKey", new TableInfo.Column("loadKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlaylist.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlaylist.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlaylist.put("loopMax", new TableInfo.Column("loopMax", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlaylist.put("currentPlayIndex", new TableInfo.Column("currentPlayIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlaylist.put("loadMoreAble", new TableInfo.Column("loadMoreAble", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylist = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPlaylist = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPlaylist = new TableInfo("Playlist", _columnsPlaylist, _foreignKeysPlaylist, _indicesPlaylist);
                // TableInfo.read takes the table as it really is in the file, and equals compares
                // columns, foreign keys and indices; the first table that differs ends the check,
                // so later tables go unchecked.
                final TableInfo _existingPlaylist = TableInfo.read(_db, "Playlist");
                if (!_infoPlaylist.equals(_existingPlaylist)) {
                    return new RoomOpenHelper.ValidationResult(false, "Playlist(free.video.song.ytbplayer.dao.data.Playlist).\n"
                            + " Expected:\n" + _infoPlaylist + "\n"
                            + " Found:\n" + _existingPlaylist);
                }
                // Same check for Song: songId is the key and the three flags and counters must be
                // NOT NULL INTEGER.
                final HashMap<String, TableInfo.Column> _columnsSong = new HashMap<String, TableInfo.Column>(8);
                _columnsSong.put("songId", new TableInfo.Column("songId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSong.put("videoId", new TableInfo.Column("videoId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSong.put("songName", new TableInfo.Column("songName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSong.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSong.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSong.put("online", new TableInfo.Column("online", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSong.put("liked", new TableInfo.Column("liked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSong.put("playAcount", new TableInfo.Column("playAcount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSong = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSong = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSong = new TableInfo("Song", _columnsSong, _foreignKeysSong, _indicesSong);
                final TableInfo _existingSong = TableInfo.read(_db, "Song");
                if (!_infoSong.equals(_existingSong)) {
                    return new RoomOpenHelper.ValidationResult(false, "Song(free.video.song.ytbplayer.dao.data.Song).\n"
                            + " Expected:\n" + _infoSong + "\n"
                            + " Found:\n" + _existingSong);
                }
                // Key positions 1 and 2 must follow the order of PRIMARY KEY(playlistId, songId);
                // swapping them fails the check.
                final HashMap<String, TableInfo.Column> _columnsPlaylistSongCrossRef = new HashMap<String, TableInfo.Column>(2);
                _columnsPlaylistSongCrossRef.put("playlistId", new TableInfo.Column("playlistId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlaylistSongCrossRef.put("songId", new TableInfo.Column("songId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylistSongCrossRef = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPlaylistSongCrossRef = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPlaylistSongCrossRef = new TableInfo("PlaylistSongCrossRef", _columnsPlaylistSongCrossRef, _foreignKeysPlaylistSongCrossRef, _indicesPlaylistSongCrossRef);
                final TableInfo _existingPlaylistSongCrossRef = TableInfo.read(_db, "PlaylistSongCrossRef");
                if (!_infoPlaylistSongCrossRef.equals(_existingPlaylistSongCrossRef)) {
                    return new RoomOpenHelper.ValidationResult(false, "PlaylistSongCrossRef(free.video.song.ytbplayer.dao.data.PlaylistSongCrossRef).\n"
                            + " Expected:\n" + _infoPlaylistSongCrossRef + "\n"
                            + " Found:\n" + _existingPlaylistSongCrossRef);
                }
                // PlayHistory must have songId as its only key column and a NOT NULL time.
                final HashMap<String, TableInfo.Column> _columnsPlayHistory = new HashMap<String, TableInfo.Column>(2);
                _columnsPlayHistory.put("songId", new TableInfo.Column("songId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayHistory.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPlayHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPlayHistory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPlayHistory = new TableInfo("PlayHistory", _columnsPlayHistory, _foreignKeysPlayHistory, _indicesPlayHistory);
                final TableInfo _existingPlayHistory = TableInfo.read(_db, "PlayHistory");
                if (!_infoPlayHistory.equals(_existingPlayHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "PlayHistory(free.video.song.ytbplayer.dao.data.PlayHistory).\n"
                            + " Expected:\n" + _infoPlayHistory + "\n"
                            + " Found:\n" + _existingPlayHistory);
                }
                // Reached only when all four tables match their entities.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f1bdd2cbb7fb37deb146a3929546150d", "f1bdd2cbb7fb37deb146a3929546150d");
        // The file name comes from the configuration, so one database class can back different
        // files.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The SQLite open helper is built by the factory in the configuration, so the SQLite
        // implementation can be swapped without changing this class.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no FTS shadow tables and no views.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only writes to these four names are reported to observers; a table missing here would
        // never notify them.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Playlist", "Song", "PlaylistSongCrossRef", "PlayHistory");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the database was built to allow
        // main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All four deletes share one transaction, so either every table is emptied or, on
            // failure, none is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Playlist`");
            _db.execSQL("DELETE FROM `Song`");
            _db.execSQL("DELETE FROM `PlaylistSongCrossRef`");
            _db.execSQL("DELETE FROM `PlayHistory`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after endTransaction, whether or not the deletes succeeded; the FULL checkpoint
            // moves the write-ahead log into the main file first.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while a caller's outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Lists, per DAO interface, the converter classes its implementation needs, so Room can
        // check that each one was supplied.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(PlaylistDao.class, PlaylistDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(SongDao.class, SongDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PlayHistoryDao.class, PlayHistoryDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs, so this set stays empty.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No auto-migrations; moving to a new version relies only on migrations given when the
        // database is built.
        return Arrays.asList();
    }

    @Override
    public PlaylistDao playlistDao() {
        // Double-checked locking: the lock is taken only while the DAO is still null, and the
        // second null check inside stops two threads from each building one.
        if (_playlistDao != null) {
            return _playlistDao;
        } else {
            // All three accessors lock on this same object, so building one DAO briefly blocks the
            // first call to the others.
            synchronized (this) {
                if (_playlistDao == null) {
                    _playlistDao = new PlaylistDao_Impl(this);
                }
                return _playlistDao;
            }
        }
    }

    @Override
    public SongDao songDao() {
        if (_songDao != null) {
            return _songDao;
        } else {
            synchronized (this) {
                if (_songDao == null) {
                    _songDao = new SongDao_Impl(this);
                }
                return _songDao;
            }
        }
    }

    @Override
    public PlayHistoryDao playHistoryDao() {
        if (_playHistoryDao != null) {
            return _playHistoryDao;
        } else {
            synchronized (this) {
                if (_playHistoryDao == null) {
                    _playHistoryDao = new PlayHistoryDao_Impl(this);
                }
                return _playHistoryDao;
            }
        }
    }
}
