/*
 * Room database over four tables (playlists, songs, the playlist–song cross-reference and play
 * history), opened as one shared instance through getInstance. The first call builds it with the
 * migration from version 1 to 2 registered, and later calls return that same object. Callers get
 * their DAOs from that instance.
 */
package free.video.song.ytbplayer.dao;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import free.video.song.ytbplayer.dao.data.PlayHistory;
import free.video.song.ytbplayer.dao.data.Playlist;
import free.video.song.ytbplayer.dao.data.PlaylistSongCrossRef;
import free.video.song.ytbplayer.dao.data.Song;

/**
 * The version number must stay in step with the registered migrations: raising it without adding a
 * matching Migration makes Room fail when opening a database left by an older version.
 */
@Database(entities = {Playlist.class, Song.class, PlaylistSongCrossRef.class, PlayHistory.class}, version = 2)
public abstract class AppDatabase extends RoomDatabase {
    public static final String DB_NAME = "song.db";

    public abstract PlaylistDao playlistDao();

    public abstract SongDao songDao();

    public abstract PlayHistoryDao playHistoryDao();

    private static AppDatabase create(final Context context) {
        return Room.databaseBuilder(
                context,
                AppDatabase.class,
                DB_NAME)
                .addMigrations(MIGRATION_1_2)
                .build();
    }

    private static volatile AppDatabase instance;

    // Adds the playAcount column with default 0, so existing Song rows get a valid value for the
    // NOT NULL constraint; the column name must match what the song loader reads at index 7.
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Song ADD COLUMN playAcount INTEGER NOT NULL DEFAULT 0");
        }
    };


    // The null check and create run under the class lock, so only the first caller's context is
    // used to build the database; contexts passed by later callers are ignored.
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = create(context);
                }
            }
        }
        return instance;
    }

}
