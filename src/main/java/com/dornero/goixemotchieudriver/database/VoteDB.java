/*
 * Stores trip ids in a local SQLite vote table: AddVote appends a row, getAllVote lists every row
 * as Vote objects, and DeleteVote removes rows by trip id. The helper calls onCreate when the
 * database file is first created.
 */
package com.dornero.goixemotchieudriver.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dornero.goixemotchieudriver.Models.Vote;

import java.util.ArrayList;
import java.util.List;

public class VoteDB extends SQLiteOpenHelper {
    public static final String TableName = "tblVote";
    public static final String Id = "id";
    public static final String idTripVote = "idTripVote";

    public VoteDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public void onCreate(SQLiteDatabase db) {
        // getAllVote depends on this order: id at index 0, idTripVote at index 1.
        String sqlCreateDB = "Create table if not exists " + TableName + "(" + Id + " Integer Primary key, " + idTripVote + " Text)";
        db.execSQL(sqlCreateDB);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    //Add
    public void AddVote(String idTrip) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(idTripVote, idTrip);
        db.insert(TableName, null, values);
    }

    /**
     * Builds each Vote from the first two columns; an empty table gives an empty list, and the
     * cursor is closed after the loop.
     */
    public List<Vote> getAllVote() {
        String sql = "select * from " + TableName;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        List<Vote> array_list = null;
        if (cursor != null) {
            array_list = new ArrayList<>();
            while (cursor.moveToNext()) {
                array_list.add(new Vote(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        }
        return array_list;
    }

    /**
     * Deletes by idTripVote rather than by row id, so all duplicate rows for one trip go at once.
     */
    public void DeleteVote(String id) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TableName, idTripVote + "=?", new String[]{String.valueOf(id)});
    }
}
