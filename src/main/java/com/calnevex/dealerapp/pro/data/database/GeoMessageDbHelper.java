/*
 * Records when each geo-triggered push message fired and copies those times onto lists of
 * PushMessage objects. insertGeoMessage stores a message id with the current time, formatted by a
 * pattern taken from the app's string resources. applyTriggerDates loads every stored row and, for
 * each passed message with a matching id, overwrites its dateTriggered. The context is kept only
 * to resolve that pattern.
 */
package com.calnevex.dealerapp.pro.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.models.PushMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class GeoMessageDbHelper extends SQLiteOpenHelper {

    private Context context;

    public GeoMessageDbHelper(Context context) {
        super(context, "geoMessagesDB", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS geoMessages(id INTEGER PRIMARY KEY," +
                "messageId TEXT," +
                "dateTriggered TEXT" +
                ")"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void insertGeoMessage(PushMessage message) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("messageId", message.pushMessageId);
        // The pattern comes from a string resource and uses the default locale; the result is
        // stored as text and read back unparsed.
        SimpleDateFormat dateFormat = new SimpleDateFormat(context.getString(R.string.push_message_date_format));
        Date currentDate = Calendar.getInstance().getTime();
        String stringDate = dateFormat.format(currentDate);
        contentValues.put("dateTriggered", stringDate);
        // messageId has no unique constraint, so a message that fires twice gets a second row.
        database.insert("geoMessages", null, contentValues);
        database.close();
    }

    /**
     * Returns the same list it was given, changed in place; every message is compared with every
     * stored row, and with duplicate ids the later row in cursor order wins because the loop keeps
     * overwriting. For example, stored rows a at T1 and a at T2 leave message a with T2, while
     * unmatched messages keep their own dateTriggered. Each passed message needs a non-null
     * pushMessageId, since equals is called on it.
     */
    public ArrayList applyTriggerDates(ArrayList messages) {
        ArrayList geoMessages = new ArrayList();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM geoMessages", null);
        if (cursor.moveToFirst()) {
            do {
                PushMessage message = new PushMessage();
                // Columns are read by position: 1 is messageId and 2 is dateTriggered.
                message.pushMessageId = cursor.getString(1);
                message.dateTriggered = cursor.getString(2);
                message.displayDate = message.dateTriggered;
                geoMessages.add(message);
            } while (cursor.moveToNext());
        }
        for (int i = 0; i < messages.size(); i++) {
            for (int j = 0; j < geoMessages.size(); j++) {
                if (((PushMessage) messages.get(i)).pushMessageId.equals((((PushMessage) geoMessages.get(j))).pushMessageId)) {
                    ((PushMessage) messages.get(i)).dateTriggered = (((PushMessage) geoMessages.get(j))).dateTriggered;
                }
            }
        }
        // Only the cursor is closed here; the database handle stays open.
        cursor.close();
        return messages;
    }
}
