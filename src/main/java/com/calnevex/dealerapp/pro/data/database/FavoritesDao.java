/*
 * Stores vehicle inventory entries as favorites in the favorites.db database and reads them back
 * as Inventory objects. One SQLiteDatabase field is shared: open() sets it to a writable handle,
 * and insertInventory and deleteFavorite use it, so open() has to run before either.
 * getAllFavorites and findFavoritesByVin assign a readable handle to that same field themselves.
 * Each text column maps one to one onto a string field of Inventory, by column name.
 */
package com.calnevex.dealerapp.pro.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calnevex.dealerapp.pro.logic.models.Inventory;

import java.util.ArrayList;

public class FavoritesDao {

    // Database fields
    private SQLiteDatabase database;
    /**
     * Owns the favorites.db file and creates or upgrades its schema.
     */
    private FavoritesDbHelper dbHelper;

    public FavoritesDao(Context context){
        dbHelper = new FavoritesDbHelper(context);
    }

    public void open() {
        // insertInventory and deleteFavorite rely on this assignment.
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        // Closing through the helper closes its open handle, while the field still refers to it,
        // so open() must be called again before more inserts or deletes.
        dbHelper.close();
    }

    /**
     * The caller names the table, so these values can go into any table with the same column
     * names; every column except the autoincrement _id is written.
     */
    public void insertInventory(Inventory inventory, String table)
    {

        ContentValues values = new ContentValues();
        values.put("body",inventory.getBody());
        values.put("certified",inventory.getCertified());
        values.put("description", inventory.getDescription());
        values.put("doors",inventory.getDoors());
        values.put("engine",inventory.getEngine());
        values.put("exterior_color",inventory.getExteriorColor());
        values.put("interior_color",inventory.getInteriorColor());
        values.put("inv_id",inventory.getInvId());
        values.put("make",inventory.getMake());
        values.put("mileage",inventory.getMileage());
        values.put("model",inventory.getModel());
        values.put("new_used",inventory.getNewUsed());
        values.put("options", inventory.getOptions());
        values.put("photos_large", inventory.getPhotosLarge());
        values.put("photos_normal", inventory.getPhotosNormal());
        values.put("photos_thumb",inventory.getPhotosThumb());
        values.put("retail_price",inventory.getRetailPrice());
        values.put("sale_price",inventory.getSalePrice());
        values.put("sale_price_display",inventory.getSalePriceDisplay());
        values.put("stock",inventory.getStock());
        values.put("transmission",inventory.getTransmission());
        values.put("trim",inventory.getTrim());
        values.put("url",inventory.getUrl());
        values.put("vin",inventory.getVin());
        values.put("videos",inventory.getVideos());
        values.put("year",inventory.getYear());

        try
        {
            // A NullPointerException here, for example when open() has not run and database is
            // null, is caught and only printed, so the row is not stored and the caller gets no
            // error; other SQL errors make insert return -1 without throwing.
            database.insert(table, null, values);
        }
        catch (NullPointerException e) {
            System.out.println("Some of the inventory fields are null");
        }
    }

    public ArrayList getAllFavorites()
    {
        // Replaces the shared field with a readable handle, which later deletes will also use.
        database = dbHelper.getReadableDatabase();
        // All columns and rows with no ordering clause, so the order is whatever SQLite returns.
        Cursor cursor = database.query("favorites", null, null, null, null, null, null);
        ArrayList list = new ArrayList();
        // On an empty table moveToFirst fails and isAfterLast is already true, so an empty list is
        // returned.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
        {
            final Inventory inventory = new Inventory();
            // body and certified use getColumnIndex, which gives -1 for an absent column, while
            // the rest use getColumnIndexOrThrow, which throws IllegalArgumentException; lookups
            // by name make the CREATE TABLE order irrelevant here.
            inventory.setBody(cursor.getString(cursor.getColumnIndex("body")));
            inventory.setCertified(cursor.getString(cursor.getColumnIndex("certified")));
            inventory.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
            inventory.setDoors(cursor.getString(cursor.getColumnIndexOrThrow("doors")));
            inventory.setEngine(cursor.getString(cursor.getColumnIndexOrThrow("engine")));
            inventory.setExteriorColor(cursor.getString(cursor.getColumnIndexOrThrow("exterior_color")));
            inventory.setInteriorColor(cursor.getString(cursor.getColumnIndexOrThrow("interior_color")));
            inventory.setInvId(cursor.getString(cursor.getColumnIndexOrThrow("inv_id")));
            inventory.setMake(cursor.getString(cursor.getColumnIndexOrThrow("make")));
            inventory.setMileage(cursor.getString(cursor.getColumnIndexOrThrow("mileage")));
            inventory.setModel(cursor.getString(cursor.getColumnIndexOrThrow("model")));
            inventory.setNewUsed(cursor.getString(cursor.getColumnIndexOrThrow("new_used")));
            inventory.setOptions(cursor.getString(cursor.getColumnIndexOrThrow("options")));
            inventory.setPhotosLarge(cursor.getString(cursor.getColumnIndexOrThrow("photos_large")));
            inventory.setPhotosNormal(cursor.getString(cursor.getColumnIndexOrThrow("photos_normal")));
            inventory.setPhotosThumb(cursor.getString(cursor.getColumnIndexOrThrow("photos_thumb")));
            inventory.setRetailPrice(cursor.getString(cursor.getColumnIndexOrThrow("retail_price")));
            inventory.setSalePrice(cursor.getString(cursor.getColumnIndexOrThrow("sale_price")));
            inventory.setSalePriceDisplay(cursor.getString(cursor.getColumnIndexOrThrow("sale_price_display")));
            inventory.setStock(cursor.getString(cursor.getColumnIndexOrThrow("stock")));
            inventory.setTransmission(cursor.getString(cursor.getColumnIndexOrThrow("transmission")));
            inventory.setTrim(cursor.getString(cursor.getColumnIndexOrThrow("trim")));
            inventory.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
            inventory.setVideos(cursor.getString(cursor.getColumnIndexOrThrow("videos")));
            inventory.setVin(cursor.getString(cursor.getColumnIndexOrThrow("vin")));
            inventory.setYear(cursor.getString(cursor.getColumnIndexOrThrow("year")));

            list.add(inventory);
        }
        // Make sure to close the cursor
        cursor.close();
        return list;

    }

    /**
     * Exact match on vin through a bound argument; since vin has no unique constraint, the same
     * vehicle saved twice yields two entries, and no match yields an empty list.
     */
    public ArrayList findFavoritesByVin(String vin)
    {
        database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery
                ("select * from favorites where vin = ?", new String[]{vin});
        ArrayList list = new ArrayList();

        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
        {
            final Inventory inventory = new Inventory();

            // Same mapping as getAllFavorites; a column change has to be made in both loops.
            inventory.setBody(cursor.getString(cursor.getColumnIndex("body")));
            inventory.setCertified(cursor.getString(cursor.getColumnIndex("certified")));
            inventory.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
            inventory.setDoors(cursor.getString(cursor.getColumnIndexOrThrow("doors")));
            inventory.setEngine(cursor.getString(cursor.getColumnIndexOrThrow("engine")));
            inventory.setExteriorColor(cursor.getString(cursor.getColumnIndexOrThrow("exterior_color")));
            inventory.setInteriorColor(cursor.getString(cursor.getColumnIndexOrThrow("interior_color")));
            inventory.setInvId(cursor.getString(cursor.getColumnIndexOrThrow("inv_id")));
            inventory.setMake(cursor.getString(cursor.getColumnIndexOrThrow("make")));
            inventory.setMileage(cursor.getString(cursor.getColumnIndexOrThrow("mileage")));
            inventory.setModel(cursor.getString(cursor.getColumnIndexOrThrow("model")));
            inventory.setNewUsed(cursor.getString(cursor.getColumnIndexOrThrow("new_used")));
            inventory.setOptions(cursor.getString(cursor.getColumnIndexOrThrow("options")));
            inventory.setPhotosLarge(cursor.getString(cursor.getColumnIndexOrThrow("photos_large")));
            inventory.setPhotosNormal(cursor.getString(cursor.getColumnIndexOrThrow("photos_normal")));
            inventory.setPhotosThumb(cursor.getString(cursor.getColumnIndexOrThrow("photos_thumb")));
            inventory.setRetailPrice(cursor.getString(cursor.getColumnIndexOrThrow("retail_price")));
            inventory.setSalePrice(cursor.getString(cursor.getColumnIndexOrThrow("sale_price")));
            inventory.setSalePriceDisplay(cursor.getString(cursor.getColumnIndexOrThrow("sale_price_display")));
            inventory.setStock(cursor.getString(cursor.getColumnIndexOrThrow("stock")));
            inventory.setTransmission(cursor.getString(cursor.getColumnIndexOrThrow("transmission")));
            inventory.setTrim(cursor.getString(cursor.getColumnIndexOrThrow("trim")));
            inventory.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
            inventory.setVideos(cursor.getString(cursor.getColumnIndexOrThrow("videos")));
            inventory.setVin(cursor.getString(cursor.getColumnIndexOrThrow("vin")));
            inventory.setYear(cursor.getString(cursor.getColumnIndexOrThrow("year")));

            list.add(inventory);
        }
        // Make sure to close the cursor
        cursor.close();
        return list;
    }

    /**
     * Removes every row with this vin, duplicates included, using the shared field set by open()
     * or an earlier read.
     */
    public void deleteFavorite(Inventory inventory) {
        String vin = inventory.getVin();
        System.out.println("Comment deleted with vin: " + vin);
        database.delete("favorites", "vin =  ?", new String[]{vin});
    }
}
