/*
 * Implements data access for the event table on a Room database. Three statement adapters are
 * built once in the constructor and turn an Event into bound SQL for insert, delete and update,
 * and findALL reads rows back into Event objects in timestamp order. Each public method first
 * checks that it is not inside a suspending transaction, then runs its work in its own
 * transaction, which is committed only if the body reaches setTransactionSuccessful. The params
 * map is stored as one text column and converted both ways by a single shared
 * EventParametersConverter.
 */
package com.welnedor.android.analytics;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDao_Impl extends EventDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Event> __insertionAdapterOfEvent;

  private final EntityDeletionOrUpdateAdapter<Event> __deletionAdapterOfEvent;

  private final EntityDeletionOrUpdateAdapter<Event> __updateAdapterOfEvent;

  // The insert and update adapters and findALL all use this one instance, so the map-to-text and
  // text-to-map conversions stay paired.
  private final EventParametersConverter __eventParametersConverter = new EventParametersConverter();

  public EventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEvent = new EntityInsertionAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL in place of an id of 0, so id 0 is written as NULL while id 7
        // stays 7. OR ABORT makes a constraint conflict fail the statement with an exception.
        return "INSERT OR ABORT INTO `event` (`id`,`name`,`params`,`timestamp`,`request_id`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        // Positions 1 to 5 follow the column order in the INSERT text, and each nullable string is
        // bound with bindNull when it is null.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        final String _tmp;
        // When the converter returns null, the params column is stored as NULL.
        _tmp = __eventParametersConverter.fromMap(value.getParams());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        stmt.bindLong(4, value.getTimestamp());
        if (value.getRequestId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRequestId());
        }
      }
    };
    this.__deletionAdapterOfEvent = new EntityDeletionOrUpdateAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `event` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        // Rows are matched by id alone, and the other fields of the passed Event are not used.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfEvent = new EntityDeletionOrUpdateAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `event` SET `id` = ?,`name` = ?,`params` = ?,`timestamp` = ?,`request_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        final String _tmp;
        _tmp = __eventParametersConverter.fromMap(value.getParams());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        stmt.bindLong(4, value.getTimestamp());
        if (value.getRequestId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRequestId());
        }
        // Parameter 6 is the WHERE key: the row whose id equals this Event's id gets all five
        // columns, id included, rewritten with the Event's current values.
        stmt.bindLong(6, value.getId());
      }
    };
  }

  @Override
  public void insert(final Event... events) {
    // One transaction wraps the whole varargs batch: if any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the inserts made before
    // it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEvent.insert(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Event... events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once for each event inside this transaction, so the batch
      // commits or rolls back as a whole.
      __deletionAdapterOfEvent.handleMultiple(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Event... events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEvent.handleMultiple(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Event> findALL() {
    // The read also runs in a transaction, and the inner finally closes the cursor and releases
    // the pooled statement before the transaction ends.
    final String _sql = "SELECT * FROM event ORDER BY timestamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column indexes are looked up by name once, before the loop, and a missing column throws
        // rather than reading the wrong slot.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
        final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
        final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final Event _item;
          final int _tmpId;
          // The id is read with getInt, although the adapters bind it with bindLong.
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final Map<String, Object> _tmpParams;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfParams)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfParams);
          }
          // toMap receives null when the column is NULL, and what it returns then is decided by
          // the converter.
          _tmpParams = __eventParametersConverter.toMap(_tmp);
          final long _tmpTimestamp;
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
          // request_id is not a constructor argument, so it is set on the built Event afterwards.
          _item = new Event(_tmpId,_tmpName,_tmpParams,_tmpTimestamp);
          final String _tmpRequestId;
          if (_cursor.isNull(_cursorIndexOfRequestId)) {
            _tmpRequestId = null;
          } else {
            _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
          }
          _item.setRequestId(_tmpRequestId);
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

  public static List<Class<?>> getRequiredConverters() {
    // The list is empty because this DAO creates its own EventParametersConverter and needs no
    // converter passed in from outside.
    return Collections.emptyList();
  }
}
