/*
 * Lazily builds one SQLiteOpenHelper for push_message.db at schema version 1, using the context
 * held by PushManager. The volatile field and the second null check inside the lock keep
 * concurrent first calls from building two helpers. When the database file is first created,
 * onCreate runs the push table's create statement.
 */
package com.dorvirix.push.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorvirix.push.PushManager;

public class SqlHelper extends SQLiteOpenHelper {
    private static volatile SqlHelper instance;
    private static final String DB_NAME = "push_message.db";

    public static SqlHelper getInstance() {
        if (instance == null) {
            synchronized (SqlHelper.class) {
                if (instance == null) {
                    instance = new SqlHelper(PushManager.getInstance().getContext(), DB_NAME, null, 1);
                }
            }
        }
        return instance;
    }

    private SqlHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(new PushBeanDao().getCreateTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
