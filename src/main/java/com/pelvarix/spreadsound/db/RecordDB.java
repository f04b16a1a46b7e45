/*
 * Keeps records on the device in one SQLite table in record.db; each row holds the record's oid,
 * its record stamp time and the whole model as Gson JSON. getInstance lazily creates one shared
 * helper on the application context, and every read and write is synchronized on it. values builds
 * the row used by both insert and update. Update and delete match rows by oid, while reads decode
 * only the JSON column.
 */
package com.pelvarix.spreadsound.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.pelvarix.spreadsound.PSApplication;
import com.pelvarix.spreadsound.model.RecordItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The records saved on this device. Each row keeps the server's oid and the record as JSON, so the
 * lists outlive a restart.
 */
public class RecordDB extends SQLiteOpenHelper {
    private static RecordDB instance;
    private static final String TABLE = "record";
    private final Gson gson = new Gson();

    private RecordDB(Context context) {
        super(context, "record.db", null, 1);
    }

    public static synchronized RecordDB getInstance() {
        if (instance == null) {
            instance = new RecordDB(PSApplication.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, oid INTEGER, stamp INTEGER, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Newest recording first.
     */
    public synchronized List<RecordItemModel> getRecordList() {
        List<RecordItemModel> list = new ArrayList<>();
        // Sorts by the stamp column, descending, so a record stamped 200 comes before one stamped
        // 100; only the data column is read back.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"data"}, null, null, null, null, "stamp DESC");
        while (cursor.moveToNext()) {
            list.add(gson.fromJson(cursor.getString(0), RecordItemModel.class));
        }
        cursor.close();
        return list;
    }

    public synchronized void addRecord(RecordItemModel model) {
        // Inserts even when a row with the same oid exists, so adding one record twice leaves two
        // rows, and a later update or delete then affects both.
        getWritableDatabase().insert(TABLE, null, values(model));
    }

    public synchronized void updateRecord(RecordItemModel model) {
        getWritableDatabase().update(TABLE, values(model), "oid = ?", new String[]{String.valueOf(model.getOid())});
    }

    public synchronized void deleteRecord(RecordItemModel model) {
        getWritableDatabase().delete(TABLE, "oid = ?", new String[]{String.valueOf(model.getOid())});
    }

    private ContentValues values(RecordItemModel model) {
        ContentValues values = new ContentValues();
        values.put("oid", model.getOid());
        values.put("stamp", model.getRecordStampTime());
        values.put("data", gson.toJson(model));
        return values;
    }
}
