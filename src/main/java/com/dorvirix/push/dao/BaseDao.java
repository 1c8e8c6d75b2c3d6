/*
 * Base for SQLite table accessors: static cursor readers that return null or 0 for a column the
 * cursor lacks, a guard that rejects database work on the main thread, and a hook for each
 * subclass's create-table statement.
 */
package com.dorvirix.push.dao;

import android.database.Cursor;
import android.os.Looper;

public abstract class BaseDao {

    static String getString(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex == -1) {
            return null;
        } else {
            return cursor.getString(columnIndex);
        }
    }

    static int getInt(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex == -1) {
            return 0;
        } else {
            return cursor.getInt(columnIndex);
        }
    }

    /**
     * Every public DAO method calls this first.
     */
    void checkThread(){
        if (Looper.getMainLooper() == Looper.myLooper()){
            throw new IllegalThreadStateException("the SQL should not run on the main thread");
        }
    }

    abstract String getCreateTableSql();

}
