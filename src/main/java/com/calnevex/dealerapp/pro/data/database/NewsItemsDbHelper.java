/*
 * Saves news feed entries into a newsItems table, one DateHolder per row. The DateHolder fields
 * land in columns with different names: subtitle goes to site, description to link, label to desc,
 * code to imageUrl, note to channelTitle and count to iconInt. Nothing here reads the table back.
 */
package com.calnevex.dealerapp.pro.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calnevex.dealerapp.pro.logic.models.DateHolder;

public class NewsItemsDbHelper extends SQLiteOpenHelper {

    Context context;

    public NewsItemsDbHelper(Context context) {
        super(context, "newsItemsDB", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS newsItems(id INTEGER PRIMARY KEY," +
                "title TEXT," +
                "site TEXT," +
                "link TEXT," +
                "desc TEXT," +
                "imageUrl TEXT," +
                "channelTitle TEXT," +
                "pubDate TEXT," +
                "iconInt INTEGER," +
                "isSocial INTEGER" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void insertNewsItem(DateHolder dateHolder) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", dateHolder.title);
        contentValues.put("site", dateHolder.subtitle);
        contentValues.put("link", dateHolder.description);
        contentValues.put("desc", dateHolder.label);
        contentValues.put("imageUrl", dateHolder.code);
        contentValues.put("channelTitle",dateHolder.note);
        // pubDate holds the text returned by formatDate, so its form follows that method.
        contentValues.put("pubDate", dateHolder.formatDate());
        contentValues.put("iconInt", dateHolder.count);
        // SQLite has no boolean type, so enabled is stored as 1 or 0.
        contentValues.put("isSocial", dateHolder.enabled ? 1 : 0);
        database.insert("newsItems", null, contentValues);
        // Closes the handle after each insert; the next call reopens it through
        // getWritableDatabase.
        database.close();
    }
}
