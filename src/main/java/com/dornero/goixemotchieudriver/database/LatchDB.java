/*
 * Keeps a local SQLite table of trip ids: AddLatch appends a row, getAllLatch reads every row back
 * as Latch objects, and DeleteLatch removes rows by trip id. The helper calls onCreate when the
 * database file is first created.
 */
package com.dornero.goixemotchieudriver.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blankj.utilcode.util.LogUtils;
import com.dornero.goixemotchieudriver.Models.Latch;

import java.util.ArrayList;
import java.util.List;

public class LatchDB extends SQLiteOpenHelper {
    public static final String TableName = "tblLatch";
    public static final String Id = "id";
    public static final String idTripUser = "idTripUser";

    public LatchDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
    public void onCreate(SQLiteDatabase db) {
        // Column order matters: getAllLatch reads id at index 0 and idTripUser at index 1.
        String sqlCreateDB = "Create table if not exists " + TableName + "(" + Id + " Integer Primary key, " + idTripUser + " Text)";
        db.execSQL(sqlCreateDB);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    //Add
    public void AddLatch(String idTrip) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(idTripUser, idTrip);
        db.insert(TableName, null, values);
        LogUtils.e("vào đây");
    }
    /**
     * A table with no rows yields an empty list rather than null.
     */
    public List<Latch> getAllLatch() {
        String sql = "select * from " + TableName;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        List<Latch> array_list = null;
        if (cursor != null) {
            array_list = new ArrayList<>();
            while (cursor.moveToNext()) {
                array_list.add(new Latch(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        }
        return array_list;
    }
    /**
     * Matches on idTripUser, not on id, so every row holding that trip id is removed; a null id
     * becomes the text "null".
     */
    public void DeleteLatch(String id){
        SQLiteDatabase db=getWritableDatabase();
        db.delete(TableName,idTripUser+"=?",new String[]{String.valueOf(id)});
    }
}
