/*
 * Keeps accident records and their witnesses in a local SQLite database and fills in report
 * details for one accident row at a time. insertAccident creates a row holding only the current
 * date and returns its row id. The three update methods then write police, ambulance and fire
 * department fields into the row whose id equals the timestamp value of the entry passed in.
 * getAccidents reads back only each row's id and date, and the witnesses table is created but not
 * read or written by these methods.
 */
package com.calnevex.dealerapp.pro.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calnevex.dealerapp.pro.logic.models.Accident;
import com.calnevex.dealerapp.pro.logic.models.CodedEntry;
import com.calnevex.dealerapp.pro.logic.models.ServerRecord;
import com.calnevex.dealerapp.pro.logic.models.TimestampedEntry;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class AccidentDbHelper extends SQLiteOpenHelper {

    public AccidentDbHelper(Context context) {
        // Version 1 with an empty onUpgrade, so raising the version would leave existing tables
        // unchanged.
        super(context, "accidentGuideDB", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS witnesses(id INTEGER PRIMARY KEY," +
                "name TEXT," +
                "address TEXT," +
                "phone TEXT," +
                "email TEXT," +
                "accidentId INTEGER, " +
                "year TEXT," +
                "make TEXT," +
                "model TEXT," +
                "licenseNumber TEXT," +
                "licensePlate TEXT," +
                "insuranceName TEXT," +
                "policyNumber TEXT," +
                "insurancePhone TEXT," +
                "otherDriver INTEGER" +
                ")");
        // getAccidents reads columns by position, so id and date must stay the first two columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS accidents(id INTEGER PRIMARY KEY," +
                "date DATE," +
                "policeDeptName TEXT," +
                "officerName TEXT," +
                "badgeNumber TEXT," +
                "reportNumber TEXT," +
                "ambulanceName TEXT," +
                "ambulancePhone TEXT," +
                "fireDeptName TEXT," +
                "fireDeptPhone TEXT," +
                "notes TEXT" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public long insertAccident() {
        SQLiteDatabase database = this.getWritableDatabase();
        Accident accident = new Accident();
        accident.setDateToNow();
        // Converting to java.sql.Date makes toString yield a yyyy-mm-dd string, so the stored
        // value keeps no time of day.
        Date date = new Date(accident.getDate().getTime());

        ContentValues contentValues = new ContentValues();
        contentValues.put("date", date.toString());

        // insert returns the new row id, or -1 on failure; every other column stays null until an
        // update method fills it.
        long insertId = database.insert("accidents", null, contentValues);

        database.close();

        return insertId;
    }

    public List getAccidents() {
        List accidents = new ArrayList();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM accidents", null);
        if (cursor.moveToFirst()) {
            do {
                Accident accident = new Accident();
                // Column 0 is the id, read as text and parsed back into a long.
                accident.setId(Long.parseLong(cursor.getString(0)));
                accident.setDate(cursor.getString(1));
                accidents.add(accident);
            } while (cursor.moveToNext());
        }
        return accidents;
    }

    /**
     * Getters map as name to department, url to officer, type to badge and code to report number;
     * the row is chosen by getTimestamp, so the caller must put the accident id there, and a
     * non-matching id updates nothing.
     */
    public void updatePoliceReport(ServerRecord codedEntry) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("policeDeptName", codedEntry.getName());
        contentValues.put("officerName", codedEntry.getUrl());
        contentValues.put("badgeNumber", codedEntry.getType());
        contentValues.put("reportNumber", codedEntry.getCode());
        db.update("accidents", contentValues, "id = ?", new String[] {String.valueOf(codedEntry.getTimestamp())});
    }

    /**
     * Key becomes the ambulance name and value the phone; the timestamp again selects the accident
     * row.
     */
    public void updateAmbulanceReport(TimestampedEntry timestampedEntry) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put("ambulanceName", timestampedEntry.getKey());
        contentValues.put("ambulancePhone", timestampedEntry.getValue());
        database.update("accidents", contentValues, "id = ?", new String[] {String.valueOf(timestampedEntry.getTimestamp())});
    }

    /**
     * Name becomes the fire department name and code its phone; the timestamp selects the row.
     */
    public void updateFireDeptReport(CodedEntry codedEntry) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put("fireDeptName", codedEntry.getName());
        contentValues.put("fireDeptPhone", codedEntry.getCode());
        database.update("accidents", contentValues, "id = ?", new String[] {String.valueOf(codedEntry.getTimestamp())});
    }
}
