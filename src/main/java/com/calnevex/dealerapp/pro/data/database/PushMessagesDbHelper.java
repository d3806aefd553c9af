/*
 * Creates a pushMessagesDB database whose pushMessages table holds a row id and a message id as
 * text. Only the schema is defined, and onUpgrade is empty, so raising the version from 1 would
 * leave the table unchanged.
 */
package com.calnevex.dealerapp.pro.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PushMessagesDbHelper extends SQLiteOpenHelper {

    private Context context;

    public PushMessagesDbHelper(Context context) {
        super(context, "pushMessagesDB", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS pushMessages(id INTEGER PRIMARY KEY," +
                "messageId TEXT" +
                ")"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
