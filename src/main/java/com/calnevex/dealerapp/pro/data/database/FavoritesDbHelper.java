/*
 * Creates and versions the favorites.db SQLite database that FavoritesDao uses, with one favorites
 * table of text columns describing a vehicle listing. Whenever the stored version is older than
 * DATABASE_VERSION, the table is dropped and rebuilt, so saved favorites are lost on upgrade.
 */
package com.calnevex.dealerapp.pro.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavoritesDbHelper extends SQLiteOpenHelper{

    public FavoritesDbHelper(Context context) {
        // The version is read from the static field at construction time, so its value then
        // decides whether onUpgrade runs.
        super(context, "favorites.db", null, FavoritesDbHelper.DATABASE_VERSION);
    }

    /**
     * Raising this number makes onUpgrade wipe and recreate the favorites table.
     */
    public static int DATABASE_VERSION = 2;

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // _id is generated by AUTOINCREMENT and is never written by the DAO; all other values are
        // stored as TEXT.
        sqLiteDatabase.execSQL("CREATE TABLE favorites("+
                " _id INTEGER PRIMARY KEY AUTOINCREMENT,"+
                " inv_id TEXT,"+
                " vin TEXT,"+
                " stock TEXT,"+
                " new_used TEXT,"+
                " certified TEXT,"+
                " mileage TEXT,"+
                " year TEXT,"+
                " make TEXT,"+
                " model TEXT,"+
                " body TEXT,"+
                " doors TEXT,"+
                " engine TEXT,"+
                " transmission TEXT,"+
                " exterior_color TEXT,"+
                " interior_color TEXT,"+
                " trim TEXT,"+
                " retail_price TEXT,"+
                " sale_price TEXT,"+
                " sale_price_display TEXT,"+
                " description TEXT,"+
                " options TEXT,"+
                " photos_thumb TEXT,"+
                " photos_normal TEXT,"+
                " photos_large TEXT,"+
                " videos TEXT,"+
                " url TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS favorites");
        onCreate(sqLiteDatabase);
    }
}
