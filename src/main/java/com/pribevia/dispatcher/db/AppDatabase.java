/*
 * Keeps goods on the device in one SQLite file, app.db, shared through a single process-wide
 * instance. Three tables are linked by id: good holds each good's status, while good_attribute and
 * good_file hold path rows that point to it through good_id. Lookups turn these rows into record
 * objects, and deleteGood removes a good together with its linked rows.
 */
package com.pribevia.dispatcher.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods stored on the device until their upload is received, with the paths of their
 * attribute pictures and files.
 */
public class AppDatabase extends SQLiteOpenHelper {

    private static AppDatabase instance;

    /**
     * synchronized so two threads cannot both see null and build two helpers; the application
     * context is held so the singleton keeps no activity alive.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new AppDatabase(context.getApplicationContext());
        }
        return instance;
    }

    private AppDatabase(Context context) {
        // Schema version 1; onCreate runs only when the file does not exist yet.
        super(context, "app.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE good (id INTEGER PRIMARY KEY, status INTEGER)");
        db.execSQL("CREATE TABLE good_attribute (good_id INTEGER, path TEXT)");
        db.execSQL("CREATE TABLE good_file (good_id INTEGER, path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public GoodRecord getGoodById(long id) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, status FROM good WHERE id = ?", new String[]{String.valueOf(id)});
        try {
            // Returns null when no row has the id, otherwise the id and status of the first row.
            return cursor.moveToFirst() ? new GoodRecord(cursor.getLong(0), cursor.getInt(1)) : null;
        } finally {
            cursor.close();
        }
    }

    public List<GoodAttributeRecord> getAttributesByGoodId(long goodId) {
        List<GoodAttributeRecord> records = new ArrayList<>();
        for (String path : getPaths("good_attribute", goodId)) {
            records.add(new GoodAttributeRecord(path));
        }
        return records;
    }

    public List<GoodFileRecord> getFilesByGoodId(long goodId) {
        List<GoodFileRecord> records = new ArrayList<>();
        for (String path : getPaths("good_file", goodId)) {
            records.add(new GoodFileRecord(path));
        }
        return records;
    }

    /**
     * The good goes with its attribute and file records.
     */
    public void deleteGood(long id) {
        String[] args = {String.valueOf(id)};
        SQLiteDatabase db = getWritableDatabase();
        db.delete("good_attribute", "good_id = ?", args);
        db.delete("good_file", "good_id = ?", args);
        // Each delete matches zero rows without error when nothing is linked to the id.
        db.delete("good", "id = ?", args);
    }

    private List<String> getPaths(String table, long goodId) {
        List<String> paths = new ArrayList<>();
        // The query has no ORDER BY, so paths come back in no guaranteed order; an empty list
        // means the good has no rows in that table.
        Cursor cursor = getReadableDatabase().query(table, new String[]{"path"}, "good_id = ?", new String[]{String.valueOf(goodId)}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return paths;
    }
}
