/*
 * Reads and writes service history rows in the servicehistory table of the database
 * VehicleDbHelper manages. open() must run before any other method, since every insert, query and
 * delete goes through the field it sets. Rows become ServiceHistory objects by position, following
 * the columns array that each query passes. Entries are grouped under a numeric servicehistoryname
 * and can be deleted by date or by drop-off id.
 */
package com.calnevex.dealerapp.pro.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calnevex.dealerapp.pro.logic.models.ServiceHistory;

import java.util.ArrayList;

public class ServiceHistoryDao {

    // Database fields
    private SQLiteDatabase database;
    private VehicleDbHelper dbHelper;
    /**
     * cursorToServiceHistory reads indexes 0 to 6 in exactly this order, so adding or reordering
     * names needs a matching change there.
     */
    private String[] columns = {"customerservicehistoryid",
            "servicehistoryname", "comments", "completed", "service",
            "servicedate","dropoffid" };

    /**
     * Construct a ServiceHistoryDao.
     * @param context The Context instance for the Activity.
     */
    public ServiceHistoryDao(Context context) {
        dbHelper = new VehicleDbHelper(context);
    }
    /**
     * Open the Database. Retrieve a writable Database from the Helper.
     */
    public void open() {
        database = dbHelper.getWritableDatabase();
    }
    /**
     * Close the Database.
     */
    public void close() {
        dbHelper.close();
    }

    /**
     * Inserts, then re-reads the new row so the returned object carries the generated
     * customerservicehistoryid.
     */
    public ServiceHistory insertServiceHistory(ServiceHistory sh) {


        ContentValues values = new ContentValues();
        values.put("dropoffid", sh.getDropoffId());
        values.put("servicehistoryname", sh.getServiceHistoryName());
        values.put("comments", sh.getComments());
        values.put("completed", sh.getCompleted());
        values.put("service", sh.getService());
        values.put("servicedate", sh.getServiceDate());

        long insertId = database.insert("servicehistory", null, values);
        // If insert failed, insertId is -1, no row matches, and reading the empty cursor throws
        // CursorIndexOutOfBoundsException.
        Cursor cursor = database.query("servicehistory",
                columns, "customerservicehistoryid" + " = " + insertId, null,
                null, null, null);
        cursor.moveToFirst();
        ServiceHistory newServiceHistory = cursorToServiceHistory(cursor);
        return newServiceHistory;

    }

    private static ServiceHistory cursorToServiceHistory(Cursor cursor) {
        ServiceHistory serviceHistory = new ServiceHistory();
        serviceHistory.setCustomerServiceHistoryId(cursor.getLong(0));
        // servicehistoryname is read as a long, matching the numeric key findByName filters on.
        serviceHistory.setServiceHistoryName(cursor.getLong(1));
        serviceHistory.setComments(cursor.getString(2));
        serviceHistory.setCompleted(cursor.getString(3));
        serviceHistory.setService(cursor.getString(4));
        serviceHistory.setServiceDate(cursor.getString(5));
        serviceHistory.setDropoffId(cursor.getInt(6));
        return serviceHistory;
    }

    /**
     * Deletes every row whose servicedate string is exactly equal, not only the entry passed in.
     */
    public void deleteByDate(ServiceHistory serviceHistory) {
        String sDate = serviceHistory.getServiceDate();
        System.out.println("Entry deleted with date: " + sDate);
        database.delete("servicehistory", "servicedate =  ?", new String[]{sDate});
    }
    /**
     * Deletes all rows with this drop-off id; the int is turned into a string for binding.
     */
    public void deleteByDropOffId(ServiceHistory serviceHistory) {
        int dropOffId = serviceHistory.getDropoffId();
        String sDropOffId = String.valueOf(dropOffId);
        System.out.println("Entry deleted with DropOffId: " + dropOffId);
        database.delete("servicehistory", "dropoffid =  ?", new String[]{sDropOffId});
    }

    public ArrayList findByName(long serviceHistoryName) {
        ArrayList serviceHistoryList = new ArrayList();
        Cursor cursor = database.query("servicehistory",
                columns,
                "servicehistoryname" + " = ? ",
                new String[]{String.valueOf(serviceHistoryName)},
                null, null, null);

        // With no matching rows the cursor starts after the last row and the loop adds nothing, so
        // an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ServiceHistory serviceHistory = cursorToServiceHistory(cursor);
            serviceHistoryList.add(serviceHistory);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return serviceHistoryList;
    }

    /**
     * Counts by loading every matching row into objects and taking the list size, so the cost
     * grows with the number of rows.
     */
    public long countByName(long serviceHistoryName) {
         ArrayList s = findByName(serviceHistoryName);
        return s.size();
    }
}
