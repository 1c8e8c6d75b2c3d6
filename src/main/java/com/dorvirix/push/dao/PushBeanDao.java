/*
 * Reads and writes rows of the push_data table, which holds one text content value per text type.
 * Each public method first refuses to run on the main thread. It then opens a database from the
 * shared SqlHelper, runs one query or write, and closes the database before returning. Query rows
 * become PushBean objects through coverTo, which reads columns by name.
 */
package com.dorvirix.push.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvirix.push.dao.data.PushBean;

import java.util.ArrayList;
import java.util.List;

public class PushBeanDao extends BaseDao {
    private final String TABLE_NAME = "push_data";

    @Override
    String getCreateTableSql() {
        // Type is the primary key, so the table holds at most one row per type.
        return "create table if not exists " + TABLE_NAME + "(type text primary key, content text)";
    }

    public List<PushBean> getAll() {
        checkThread();
        List<PushBean> list = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = SqlHelper.getInstance().getReadableDatabase();
        // Null columns and a null selection return every column of every row; the empty argument
        // array fills no placeholders.
        Cursor cursor = sqLiteDatabase.query(TABLE_NAME, null, null, new String[]{}, null, null, null);
        while (cursor.moveToNext()) {
            list.add(coverTo(cursor));
        }
        cursor.close();
        sqLiteDatabase.close();
        return list;
    }

    public PushBean getPushBeanByType(String type) {
        checkThread();
        SQLiteDatabase sqLiteDatabase = SqlHelper.getInstance().getReadableDatabase();
        Cursor cursor = sqLiteDatabase.query(TABLE_NAME, null, "type = ?", new String[]{type}, null, null, null);
        PushBean pushBean = null;
        // Because type is unique, at most one row can match; with no match the method returns
        // null.
        if (cursor.moveToNext()) {
            pushBean = coverTo(cursor);
        }
        cursor.close();
        sqLiteDatabase.close();
        return pushBean;
    }

    public void update(PushBean pushBean) {
        checkThread();
        SQLiteDatabase sqLiteDatabase = SqlHelper.getInstance().getWritableDatabase();
        ContentValues contentValues = new ContentValues(1);
        String type = pushBean.getType();
        contentValues.put("content", pushBean.getContent());
        // Only content is rewritten; if no row has this type, nothing changes and no row is
        // created.
        sqLiteDatabase.update(TABLE_NAME, contentValues, "type = ?", new String[]{type});
        contentValues.clear();
        sqLiteDatabase.close();
    }

    public void insert(PushBean pushBean) {
        checkThread();
        SQLiteDatabase sqLiteDatabase = SqlHelper.getInstance().getWritableDatabase();
        ContentValues contentValues = new ContentValues(2);
        contentValues.put("type", pushBean.getType());
        contentValues.put("content", pushBean.getContent());
        // A type that already has a row conflicts with the primary key; SQLiteDatabase.insert
        // reports that by returning -1, not by throwing, so callers choose update for known types.
        sqLiteDatabase.insert(TABLE_NAME, null, contentValues);
        contentValues.clear();
        sqLiteDatabase.close();
    }

    public void delete(PushBean pushBean) {
        checkThread();
        // The thread check runs before this guard, so a null bean on the main thread still throws.
        if (pushBean == null || pushBean.getType() == null){
            return;
        }
        String type = pushBean.getType();
        SQLiteDatabase sqLiteDatabase = SqlHelper.getInstance().getWritableDatabase();
        sqLiteDatabase.delete(TABLE_NAME, "type = ?", new String[]{type});
        sqLiteDatabase.close();
    }

    private PushBean coverTo(Cursor cursor) {
        PushBean pushBean = new PushBean();
        // A column missing from the cursor leaves the field null.
        pushBean.setType(getString(cursor, "type"));
        pushBean.setContent(getString(cursor, "content"));
        return pushBean;
    }
}
