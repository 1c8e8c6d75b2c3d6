/*
 * Room data-access code that stores analytics Event rows in the event table and reads them back.
 * The constructor builds three statement adapters over the same database, which bind an Event's
 * fields for insert, delete by id and full-row update. One shared parameters converter turns the
 * params map into a string column and back. Each public write, and the read, runs inside its own
 * transaction that commits only when no exception escapes before setTransactionSuccessful.
 */
package com.dorvirix.android.analytics;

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

  private final EventParametersConverter __eventParametersConverter = new EventParametersConverter();

  private final EntityDeletionOrUpdateAdapter<Event> __deletionAdapterOfEvent;

  private final EntityDeletionOrUpdateAdapter<Event> __updateAdapterOfEvent;

  public EventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEvent = new EntityInsertionAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL: an Event with id 0 binds NULL to the id column, while
        // one with id 7 binds 7. With OR ABORT, a conflicting row throws, so insert() never
        // reaches setTransactionSuccessful and the whole batch is rolled back.
        return "INSERT OR ABORT INTO `event` (`id`,`name`,`params`,`timestamp`,`request_id`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        // Placeholders are bound by position, 1 to 5, in the column order of the query above;
        // nullable strings go through bindNull instead of bindString.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        final String _tmp;
        // A null result from the converter is stored as a NULL params column.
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
        // Only the id is bound, so the other fields of a passed Event play no part in deleting.
        return "DELETE FROM `event` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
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
        // Placeholder 6 repeats the id for the WHERE clause, so the matched row is the one with
        // the Event's own id, and id is rewritten to the same value.
        stmt.bindLong(6, value.getId());
      }
    };
  }

  @Override
  public void insert(final Event... events) {
    // This is Room's check that this blocking call is not made from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // The whole vararg batch runs in one transaction, and the finally block ends it either way.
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
      // handleMultiple runs the DELETE once per event; an id with no row affects nothing, and the
      // affected count it returns is not used.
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
      // An Event whose id has no row is skipped without error, because the UPDATE matches zero
      // rows.
      __updateAdapterOfEvent.handleMultiple(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Event> findALL() {
    // Returns at most the 50 events with the oldest timestamps, oldest first; an empty table gives
    // an empty list.
    final String _sql = "select * from event order by timestamp asc limit 50";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The read is also wrapped in a transaction, which is marked successful just before the list
    // is returned.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column indexes are resolved once by name before the loop, and a missing column throws.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
        final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
        final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final Event _item;
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfParams)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfParams);
          }
          final Map<String, Object> _tmpParams;
          _tmpParams = __eventParametersConverter.toMap(_tmp);
          final long _tmpTimestamp;
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
          // The constructor takes only four fields, so request_id is applied afterwards through
          // the setter; a NULL column leaves requestId null.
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
        // The cursor is closed and the pooled statement released here, before endTransaction runs
        // in the outer finally.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // The list is empty because the params converter is created directly as a field rather than
  // supplied by the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
