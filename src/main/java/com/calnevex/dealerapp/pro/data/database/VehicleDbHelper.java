/*
 * Creates and migrates the SQLite file that holds the vehicles and servicehistory tables at schema
 * version 3; VehicleDataSource opens it through getWritableDatabase. SQLiteOpenHelper calls
 * onCreate for a new file, onUpgrade when the stored version is below 3, and onDowngrade when it
 * is above 3.
 */
package com.calnevex.dealerapp.pro.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class VehicleDbHelper extends SQLiteOpenHelper {
	
	private static final String DB_NAME = "vehicles.db";
	/**
	 * onUpgrade has branches only for old versions 1 and 2, so raising this number needs a new
	 * branch there for the version being left.
	 */
	private static final int DB_VERSION = 3;
 	
	/**
	 * Static, so one value is shared by every helper instance in the process.
	 */
	private static boolean upgraded = false;

	/**
	 * Only records the name and version; the file is opened or created on the first
	 * getWritableDatabase call.
	 */
	public VehicleDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// onCreate runs only when no tables exist, so both tables are always needed
		upgraded = false;
		
		if (upgraded) {
			
			db.execSQL("create table servicehistory( "
					+ "customerservicehistoryid integer primary key autoincrement , "
					+ "servicehistoryname text , " 
					+ "comments text , " 
					+ "completed text , "
					+ "service text , " 
					+ "servicedate text , "
					+ "dropoffid integer "
					+ "); ");
			
		} else {
			
		  	// The column order here differs from VehicleDataSource.columnNames, which lists
		  	// photoloc before the warranty columns. Reads still line up because every query names
		  	// its columns.
		  	db.execSQL("create table vehicles( " 
				+ "customervehicleid integer primary key autoincrement, " 
				+ "currentdropoffid integer , " 	
				+ "radiocode text , "
				+ "policynumber text , "
				+ "keycode text , "
				+ "initialmileage text , "
				+ "estimatedannualmileage text , " 
				+ "oiltype text , " 
				+ "primaryimage blob , " 
				+ "vin text , " 
				+ "isdefault text , " 
				+ "make text , " 
				+ "year text , "
				+ "updatedat text , "
				+ "name text , " 
				+ "tiresize text , " 
				+ "pricepaid text , "
				+ "insurancecompany text , " 
				+ "datepurchased text , " 
				+ "hasprimaryimage integer , "
				+ "licenseplatenumber text , " 
				+ "model text , "	
				+ "notes text , "
				+ "acode text , " 
				+ "style text , " 
				+ "servicehistory text, "
				+ "mileagehistory text, "
				+ "maintenanceitems text , "
				+ "warrantyco text , " 
				+ "warrantypolicyno text , " 
				+ "warrantyphoneno text , " 
				+ "photoloc text , "
				+ "modelid text , "
				+ "manucode text , "
				+ "trim text , "
				+ "entrytype text , "
				+ "vehicledropoffstatus text , "
				+ "vehicleid integer , " 
				+ "vehicledropoffdate text );");
		  	
		  	db.execSQL("create table servicehistory( " 
		    		+ "customerservicehistoryid integer primary key autoincrement , "
		    		+ "servicehistoryname text , " 
		    		+ "comments text , " 
		    		+ "completed text , "
		    		+ "service text , " 
		    		+ "servicedate text , "
		    		+ "dropoffid integer "
		    		+ "); ");
		  	
		}
	    
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// Example: a version-2 file gains eight vehicles columns, photoloc through
		// vehicledropoffdate, plus servicehistory.dropoffid. A version-1 file also gains the three
		// warranty columns, which only this branch adds.
		if (oldVersion == 1) {  
			
			db.execSQL("ALTER TABLE vehicles ADD COLUMN warrantyco text;");
			db.execSQL("ALTER TABLE vehicles ADD COLUMN warrantypolicyno text;");
			db.execSQL("ALTER TABLE vehicles ADD COLUMN warrantyphoneno text;");
			db.execSQL("ALTER TABLE vehicles ADD COLUMN photoloc text;");
			db.execSQL("ALTER TABLE vehicles ADD COLUMN modelid text;");
			db.execSQL("ALTER TABLE vehicles ADD COLUMN manucode text;");
			db.execSQL("ALTER TABLE vehicles ADD COLUMN trim text;");
			db.execSQL("ALTER TABLE vehicles ADD COLUMN entrytype text;");
			db.execSQL("ALTER TABLE vehicles ADD COLUMN vehicledropoffstatus text;");
			db.execSQL("ALTER TABLE vehicles ADD COLUMN vehicleid integer;");
			db.execSQL("ALTER TABLE vehicles ADD COLUMN vehicledropoffdate text;");
	
			db.execSQL("ALTER TABLE servicehistory ADD COLUMN dropoffid integer;");
			
		} else if (oldVersion == 2) {
			
			db.execSQL("ALTER TABLE vehicles ADD COLUMN photoloc text;");
			db.execSQL("ALTER TABLE vehicles ADD COLUMN modelid text;");
			db.execSQL("ALTER TABLE vehicles ADD COLUMN manucode text;");
			db.execSQL("ALTER TABLE vehicles ADD COLUMN trim text;");
			db.execSQL("ALTER TABLE vehicles ADD COLUMN entrytype text;");
			db.execSQL("ALTER TABLE vehicles ADD COLUMN vehicledropoffstatus text;");
			db.execSQL("ALTER TABLE vehicles ADD COLUMN vehicleid integer;");
			db.execSQL("ALTER TABLE vehicles ADD COLUMN vehicledropoffdate text;");
	
			db.execSQL("ALTER TABLE servicehistory ADD COLUMN dropoffid integer;");
			
		}
		
		upgraded = true;
		
	}
	
	/**
	 * Drops both tables with all their rows, then rebuilds them empty through onCreate.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + "vehicles");
		db.execSQL("DROP TABLE IF EXISTS " + "servicehistory");
	    onCreate(db);
	}

	/**
	 * Delegates unchanged; the first call is what triggers onCreate, onUpgrade or onDowngrade.
	 */
	@Override
	public SQLiteDatabase getWritableDatabase() {
		return super.getWritableDatabase();
	}
	
}
