/*
 * Stores Vehicle objects in the vehicles table of the SQLite database that VehicleDbHelper opens.
 * Inserts turn a Vehicle into a row, and every read turns rows back into Vehicles through
 * cursorToVehicle. Callers must call open before any other method, because each query and update
 * goes through the database field that open fills. Most single-field setters write one column of
 * the row whose customervehicleid matches the given vehicle and skip the write when the new value
 * is null; none of them change the in-memory Vehicle.
 */
package com.calnevex.dealerapp.pro.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.calnevex.dealerapp.pro.logic.models.Vehicle;

import java.util.ArrayList;
import java.util.List;

public final class VehicleDataSource {

	/**
	 * Null until open is called; once set it is reused by every later call and is never closed
	 * here.
	 */
	private SQLiteDatabase database;
	private VehicleDbHelper dbHelper;
	/**
	 * Only setVehicleId logs with this tag; the other methods log under literal tags.
	 */
	private String tag = "VehicleDataSource";
	/**
	 * Position matters: queries pass this array as the projection, so the column at index i is
	 * read by cursorToVehicle at cursor index i. The table itself declares the warranty columns
	 * before photoloc, but the projection order decides the cursor order. Index 0 is the
	 * autoincrement key. A new column has to be appended here, written in createVehicle, read in
	 * cursorToVehicle and added to the helper's create and upgrade SQL.
	 */
	private String[] columnNames = { 
			"customervehicleid" , 
			"currentdropoffid" , 
			"radiocode" , 
			"policynumber" , 
			"keycode" , 
			"initialmileage" , 
			"estimatedannualmileage" , 
			"oiltype" , 
			"primaryimage" , 
			"vin" , 
			"isdefault" , 
			"make" , 
			"year" , 
			"updatedat" , 
			"name" , 
			"tiresize" ,
			"pricepaid" , 
			"insurancecompany" , 
			"datepurchased" , 
			"hasprimaryimage" , 
			"licenseplatenumber" , 
			"model" , 
			"notes" , 
			"acode" , 
			"style" , 
			"servicehistory" , 
			"mileagehistory" , 
			"maintenanceitems" , 
			"photoloc" , 
			"modelid" , 
			"manucode" , 
			"trim" , 
			"entrytype" , 
			"vehicledropoffstatus" , 
			"vehicleid" , 
			"vehicledropoffdate" ,
			"warrantyco" , 
			"warrantypolicyno" , 
			"warrantyphoneno" 
		};
	
	/**
	 * Only builds the helper; no database file is opened until open is called.
	 */
	public VehicleDataSource(Context context) {
		dbHelper = new VehicleDbHelper(context);
	}

	/**
	 * Calling open twice keeps the first handle; the first getWritableDatabase call may create or
	 * migrate the file through the helper.
	 */
	public void open() {
		if (database == null) {
			database = dbHelper.getWritableDatabase();
		}
	}
	
	/**
	 * Inserts the vehicle and then reads the new row back, so the returned Vehicle carries the key
	 * SQLite generated rather than whatever customervehicleid the argument held.
	 */
	public Vehicle createVehicle(Vehicle vehicle) {
		
		Log.d("MyGarage","createVehicle getting called.");
		
		ContentValues values = new ContentValues();
		
		// Index 0, customervehicleid, is left out so SQLite assigns the next key.
		values.put(columnNames[1],vehicle.getCurrentDropoffId());
		values.put(columnNames[2],vehicle.getRadioCode());
		values.put(columnNames[3],vehicle.getPolicyNumber());
		values.put(columnNames[4],vehicle.getKeyCode());
		values.put(columnNames[5],vehicle.getInitialMileage());
		values.put(columnNames[6],vehicle.getEstimatedAnnualMileage());
		values.put(columnNames[7],vehicle.getOilType());
		values.put(columnNames[8],vehicle.getPrimaryImage());
		values.put(columnNames[9],vehicle.getVin());
		values.put(columnNames[10],vehicle.getIsDefault());
		values.put(columnNames[11],vehicle.getMake());
		values.put(columnNames[12],vehicle.getYear());
		values.put(columnNames[13],vehicle.getUpdatedAt());
		values.put(columnNames[14],vehicle.getName());
		values.put(columnNames[15],vehicle.getTireSize());
		values.put(columnNames[16],vehicle.getPricePaid());
		values.put(columnNames[17],vehicle.getInsuranceCompany());
		values.put(columnNames[18],vehicle.getDatePurchased());
		values.put(columnNames[19],vehicle.getHasPrimaryImage());
		values.put(columnNames[20],vehicle.getLicensePlateNumber());
		values.put(columnNames[21],vehicle.getModel());
		values.put(columnNames[22],vehicle.getNotes());
		values.put(columnNames[23],vehicle.getAcode());
		values.put(columnNames[24],vehicle.getStyle());
		values.put(columnNames[25],vehicle.getServiceHistory());
		values.put(columnNames[26],vehicle.getMileageHistory());
		values.put(columnNames[27],vehicle.getMaintenanceItems());
		values.put(columnNames[28],vehicle.getPhotoLoc());
		values.put(columnNames[29],vehicle.getModelId());
		values.put(columnNames[30],vehicle.getManuCode());
		values.put(columnNames[31],vehicle.getTrim());
		values.put(columnNames[32],vehicle.getEntryType());
		values.put(columnNames[33],vehicle.getVehicleDropoffStatus());
		values.put(columnNames[34],vehicle.getVehicleId());
		values.put(columnNames[35],vehicle.getVehicleDropoffDate());
		values.put(columnNames[36],vehicle.getWarrantyCo());
		values.put(columnNames[37],vehicle.getWarrantyPolicyNo());
		values.put(columnNames[38],vehicle.getWarrantyPhoneNo());
		
		// For a table whose key is an integer primary key, insert returns that key as the row id,
		// or -1 if the insert fails.
		long insertId = database.insert("vehicles", null, values);
		
		// The numeric id is concatenated straight into the where clause, so no selection arguments
		// are needed.
		Cursor cursor = database.query("vehicles",columnNames, "customervehicleid" + "=" + insertId, null,
				null, null, null);
		
		cursor.moveToFirst();
		Vehicle newVehicle = cursorToVehicle(cursor);
		
		return newVehicle;
		
	}
	
	/**
	 * Matches by name, not by key: every row whose name equals this vehicle's name is removed. The
	 * name is bound as an argument, so quotes in it cannot break the SQL.
	 */
	public void deleteVehicle(Vehicle vehicle) {
		
		String name = vehicle.getName();
		System.out.println("Comment deleted with vin: " + name );
		
		database.delete("vehicles", "name" + " =  ?", new String[] {
		    name
		});
		
	}

	/**
	 * No orderBy is given, so rows come back in the order SQLite scans the table. On an empty
	 * table moveToFirst fails, isAfterLast is already true, and an empty list is returned.
	 */
	public List getAllVehicles() {
		
		List vehicles = new ArrayList();
		Cursor cursor = database.query("vehicles",columnNames, null, null, null, null, null );
		
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Vehicle vehicle = cursorToVehicle(cursor);
			vehicles.add(vehicle);
			cursor.moveToNext();
		}
		
		// make sure to close the cursor
		cursor.close();
		
		return vehicles;
		
	}
	
	/**
	 * Example: rows A, B and C, with B's isdefault set to "TRUE", come back as B, A, C. When no
	 * row is default, the list from getAllVehicles is returned unchanged.
	 */
	public List getVehiclesDefaultFirst() {
		
		int defIndex = -1;

		// get all the vehicles from the "vehicles" table
		List<Vehicle> vehicles = getAllVehicles();

		// make a new vehicle list
		List<Vehicle> defaultFirst = new ArrayList<Vehicle>(vehicles.size());

		// add the default vehicle to new list which then places it at the start
		for (int i = 0; i < vehicles.size(); i++) {
			// isdefault is stored as text, so the flag is compared case-insensitively against the
			// word true.
			if (vehicles.get(i).getIsDefault().equalsIgnoreCase("true")) {
				defaultFirst.add(vehicles.get(i));
				defIndex = i;
			}
		}

		// The second pass skips the index recorded in defIndex, so that row is not added a second
		// time.
		if(defIndex != -1){
			for (int i = 0; i < vehicles.size(); i++) {
				if(i!=defIndex){
					defaultFirst.add(vehicles.get(i));
				}
			}
		} else {
			// Returns the same list object that getAllVehicles built, not a copy.
			defaultFirst = vehicles;
		}

		return defaultFirst;

	}
	
	/**
	 * Returns the first row with this name, or null when none match; the name is passed as a bound
	 * argument.
	 */
	public Vehicle getVehicleByName(String name) {
		
		String selection = "name" + " = ?";
		String[] whereargs = {name};
		
		Cursor cursor = database.query("vehicles",this.columnNames, selection, whereargs, null, null, null );
		// The count check comes before moveToFirst, so an empty result returns null instead of
		// reading a row that does not exist.
		if (cursor.getCount() == 0) {
			cursor.close();
			return null;
		}
		
        cursor.moveToFirst();
		
		Vehicle vehicle = cursorToVehicle(cursor);
		cursor.close();
		
		return vehicle;
		
	}
	
	/**
	 * Looks up one row by its generated key and returns null when no row has it.
	 */
	public Vehicle getVehicleById(String id) {
		
		Vehicle vehicleResult;
		Cursor cursor;
		
		// columnNames keeps the column order that cursorToVehicle reads
		cursor = database.query("vehicles", columnNames, "customervehicleid = ?", new String[] { id }, null, null, null);
		if (cursor.getCount() == 0) {
			cursor.close();
			return null;
		}
        
        cursor.moveToFirst();
		
		vehicleResult = cursorToVehicle(cursor);
		cursor.close();

		return vehicleResult;
		
	}

	/**
	 * Returns the first row whose currentdropoffid equals the given id, or null when none match.
	 */
	public Vehicle getVehicleByDropoffId(String id) {

		Vehicle vehicleResult;
		Cursor cursor;

		// columnNames keeps the column order that cursorToVehicle reads
		cursor = database.query("vehicles", columnNames, "currentdropoffid = ?", new String[] { id }, null, null, null);
		if (cursor.getCount() == 0) {
			cursor.close();
			return null;
		}

		cursor.moveToFirst();

		vehicleResult = cursorToVehicle(cursor);
		cursor.close();

		return vehicleResult;

	}
	
	/**
	 * Reads the row under the cursor by column position, in columnNames order. The caller must
	 * move the cursor onto a row first, and closing it stays the caller's job.
	 */
	private static Vehicle cursorToVehicle(Cursor cursor) {
		
		Vehicle vehicle = new Vehicle();
		
		vehicle.setCustomerVehicleId(cursor.getLong(0));
		vehicle.setCurrentDropoffId(cursor.getLong(1));
		vehicle.setRadioCode(cursor.getString(2));
		vehicle.setPolicyNumber(cursor.getString(3));
		vehicle.setKeyCode(cursor.getString(4));
		vehicle.setInitialMileage(cursor.getString(5));
		vehicle.setEstimatedAnnualMileage(cursor.getString(6));
		vehicle.setOilType(cursor.getString(7));
		// primaryimage is the only blob column and hasprimaryimage the only one read as an int;
		// ids 0, 1 and 34 are read as longs.
		vehicle.setPrimaryImage(cursor.getBlob(8));
		vehicle.setVin(cursor.getString(9));
		vehicle.setIsDefault(cursor.getString(10));
		vehicle.setMake(cursor.getString(11));
		vehicle.setYear(cursor.getString(12));
		vehicle.setUpdatedAt(cursor.getString(13));
		vehicle.setName(cursor.getString(14));
		vehicle.setTireSize(cursor.getString(15));
		vehicle.setPricePaid(cursor.getString(16));
		vehicle.setInsuranceCompany(cursor.getString(17));
		vehicle.setDatePurchased(cursor.getString(18));
		vehicle.setHasPrimaryImage(cursor.getInt(19));
		vehicle.setLicensePlateNumber(cursor.getString(20));
		vehicle.setModel(cursor.getString(21));
		vehicle.setNotes(cursor.getString(22));
		vehicle.setAcode(cursor.getString(23));
		vehicle.setStyle(cursor.getString(24));
		vehicle.setServiceHistory(cursor.getString(25));
		vehicle.setMileageHistory(cursor.getString(26));
		vehicle.setMaintenanceItems(cursor.getString(27));
		vehicle.setPhotoLoc(cursor.getString(28));
		vehicle.setModelId(cursor.getString(29));
		vehicle.setManuCode(cursor.getString(30));
		vehicle.setTrim(cursor.getString(31));
		vehicle.setEntryType(cursor.getString(32));
		vehicle.setVehicleDropoffStatus(cursor.getString(33));
		vehicle.setVehicleId(cursor.getLong(34));
		vehicle.setVehicleDropoffDate(cursor.getString(35));
		vehicle.setWarrantyCo(cursor.getString(36));
		vehicle.setWarrantyPolicyNo(cursor.getString(37));
		vehicle.setWarrantyPhoneNo(cursor.getString(38));
		
		return vehicle;
		
	}
	
	/**
	 * Returns true when at least one row changed. It returns false when no row has this
	 * customervehicleid, for example a vehicle that was never inserted.
	 */
	public boolean updateAcode(Vehicle vehicle) {
	    // Define the updated row content.
	    ContentValues values = new ContentValues();
	    // Set the acode column.
	    values.put("acode", vehicle.getAcode());
	    // Define the record to update with row id as key. 
	    String where = "customervehicleid" + "=" + vehicle.getCustomerVehicleId();
		// Update and report whether any row changed
	    return database.update("vehicles", values, where, null) > 0;
	}
	
	/**
	 * A null acode writes nothing. Unlike updateAcode, the caller gets no signal whether a row
	 * matched.
	 */
	public void setAcode(Vehicle vehicle, String acode) {
		
		if (acode != null ) {
		
			ContentValues values = new ContentValues();
			values.put("acode", acode);
			// The key comes from the in-memory vehicle. If no row has that id, the update changes
			// zero rows and no error is raised.
			String whereClause = "customervehicleid" + "=" + vehicle.getCustomerVehicleId();
			database.update("vehicles", values, whereClause, null);
	 	
		}
		
	}	
	
	/**
	 * Skips the write when the name is unchanged. There is no null filter here, so a null name is
	 * written as SQL NULL when the stored name differs.
	 */
	public void setName(Vehicle vehicle, String name) {
		
		if (vehicle.getName().equals(name)) return;
		ContentValues values = new ContentValues();
     	values.put("name", name);
     	String whereClause = "customervehicleid" + "=" + vehicle.getCustomerVehicleId();
		database.update("vehicles", values, whereClause, null);	
		
	}
	
	public void setVin(Vehicle vehicle, String vin) {
		
		if (vin != null) {
		
			ContentValues values = new ContentValues();
			values.put("vin", vin);
			String whereClause = "customervehicleid" + "=" + vehicle.getCustomerVehicleId();
			database.update("vehicles", values, whereClause, null);
	 	
		}
		
	}
	
	public void setYear(Vehicle vehicle, String year) {
		
		if (year != null) {
		
			ContentValues values = new ContentValues();
			values.put("year", year);
			String whereClause = "customervehicleid" + "=" + vehicle.getCustomerVehicleId();
			database.update("vehicles", values, whereClause, null);
	 	
		}
		
	}
	
	public void setMake(Vehicle vehicle, String make) {
		
		if (make != null) {
		
			ContentValues values = new ContentValues();
			values.put("make", make);
			String whereClause = "customervehicleid" + "=" + vehicle.getCustomerVehicleId();
			database.update("vehicles", values, whereClause, null);
	 	
		}
		
	}
	
	public void setModel(Vehicle vehicle, String model) {
		
		if (model != null) {
		
			ContentValues values = new ContentValues();
			values.put("model", model);
			String whereClause = "customervehicleid" + "=" + vehicle.getCustomerVehicleId();
			database.update("vehicles", values, whereClause, null);
	 	
		}
		
	}
	
	public void setTrim(Vehicle vehicle, String trim) {
		
		if (trim != null) {
		
			ContentValues values = new ContentValues();
			values.put("trim", trim);
			String whereClause = "customervehicleid" + "=" + vehicle.getCustomerVehicleId();
			database.update("vehicles", values, whereClause, null);
	 	
		}
		
	}
	
	public void setStyle(Vehicle vehicle, String style) {
		
		if (style != null) {
		
			ContentValues values = new ContentValues();
			values.put("style", style);
			String whereClause = "customervehicleid" + "=" + vehicle.getCustomerVehicleId();
			database.update("vehicles", values, whereClause, null);
	 	
		}
		
	}
	
	public void setLicensePlateNumber(Vehicle vehicle, String licensePlateNumber) {
		
		if (licensePlateNumber != null) {
		
			ContentValues values = new ContentValues();
			values.put("licenseplatenumber", licensePlateNumber);
			String whereClause = "customervehicleid" + "=" + vehicle.getCustomerVehicleId();
			database.update("vehicles", values, whereClause, null);
	 	
		}
		
	}
	
	public void setOilType(Vehicle vehicle, String oilType) {
		
		if (oilType != null) {
		
			ContentValues values = new ContentValues();
			values.put("oiltype", oilType);
			String whereClause = "customervehicleid" + "=" + vehicle.getCustomerVehicleId();
			database.update("vehicles", values, whereClause, null);
	 	
		}
		
	}
	
	public void setTireSize(Vehicle vehicle, String tireSize) {
		
		if (tireSize != null) {
		
			ContentValues values = new ContentValues();
			values.put("tiresize", tireSize);
			String whereClause = "customervehicleid" + "=" + vehicle.getCustomerVehicleId();
			database.update("vehicles", values, whereClause, null);
	 	
		}
		
	}
	
	public void setRadioCode(Vehicle vehicle, String radioCode) {
		
		if (radioCode != null) {
		
			ContentValues values = new ContentValues();
			values.put("radiocode", radioCode);
			String whereClause = "customervehicleid" + "=" + vehicle.getCustomerVehicleId();
			database.update("vehicles", values, whereClause, null);
	 	
		}
		
	}
	
	public void setKeyCode(Vehicle vehicle, String keyCode) {
		
		if (keyCode != null) {
		
			ContentValues values = new ContentValues();
			values.put("keycode", keyCode);
			String whereClause = "customervehicleid" + "=" + vehicle.getCustomerVehicleId();
			database.update("vehicles", values, whereClause, null);
	 	
		}
		
	}
	
	public void setDatePurchased(Vehicle vehicle, String datePurchased) {
		
		if (datePurchased != null) {
		
			ContentValues values = new ContentValues();
			values.put("datepurchased", datePurchased);
			String whereClause = "customervehicleid" + "=" + vehicle.getCustomerVehicleId();
			database.update("vehicles", values, whereClause, null);
	 	
		}
		
	}
	
	/**
	 * Writes only when the new price is non-null and differs from the price held in the Vehicle
	 * object.
	 */
	public void setPricePaid(Vehicle vehicle, String pricePaid) {
		
		if (pricePaid == null) return;
		if (vehicle.getPricePaid().equals(pricePaid)) return;
		ContentValues values = new ContentValues();
		values.put("pricepaid", pricePaid);
		String whereClause = "customervehicleid" + "=" + vehicle.getCustomerVehicleId();
		database.update("vehicles", values, whereClause, null);
		
	}
	
	public void setInitialMileage(Vehicle vehicle, String initialMileage) {
		
		if (initialMileage != null) {
		
			ContentValues values = new ContentValues();
			values.put("initialmileage", initialMileage);
			String whereClause = "customervehicleid" + "=" + vehicle.getCustomerVehicleId();
			database.update("vehicles", values, whereClause, null);
	 	
		}
		
	}
	
	public void setInsuranceCompany(Vehicle vehicle, String insuranceCompany) {
		
		if (insuranceCompany != null) {
		
			ContentValues values = new ContentValues();
			values.put("insurancecompany", insuranceCompany);
			String whereClause = "customervehicleid" + "=" + vehicle.getCustomerVehicleId();
			database.update("vehicles", values, whereClause, null);
	 	
		}
		
	}
	
	public void setPolicyNumber(Vehicle vehicle, String policyNo) {
		
		if (policyNo != null) {
		
			ContentValues values = new ContentValues();
			values.put("policynumber", policyNo);
			String whereClause = "customervehicleid" + "=" + vehicle.getCustomerVehicleId();
			database.update("vehicles", values, whereClause, null);
	 	
		}
		
	}
	
	public void setPhotoLoc(Vehicle vehicle, String photoLoc) {
		
		if (photoLoc != null) {
		
			ContentValues values = new ContentValues();
			values.put("photoloc", photoLoc);
			String whereClause = "customervehicleid" + "=" + vehicle.getCustomerVehicleId();
			database.update("vehicles", values, whereClause, null);
	 	
		}
		
	}
	
	public void setNotes(Vehicle vehicle, String notes) {
		
		if (notes != null) {
		
			ContentValues values = new ContentValues();
			values.put("notes", notes);
			String whereClause = "customervehicleid" + "=" + vehicle.getCustomerVehicleId();
			database.update("vehicles", values, whereClause, null);
	 	
		}
		
	}
	
	/**
	 * Writes only when the new flag differs from the object's current flag. Only this row's
	 * isdefault is written; other rows keep their own value.
	 */
	public void setIsDefault(Vehicle vehicle, String isDefault) {
		
		if (isDefault == null) return;
		
		if (vehicle.getIsDefault().equals(isDefault)) return;
		ContentValues values = new ContentValues();
		values.put("isdefault", isDefault);
		String whereClause = "customervehicleid" + "=" + vehicle.getCustomerVehicleId();
		database.update("vehicles", values, whereClause, null);
		
	}
	
	/**
	 * The id arrives as text but goes into the integer-typed currentdropoffid column.
	 */
	public void setCurrentDropoffId(Vehicle vehicle, String dropoffId) {
		
		if ( dropoffId != null) {
		
			ContentValues values = new ContentValues();
			values.put("currentdropoffid", dropoffId);
			String whereClause = "customervehicleid" + "=" + vehicle.getCustomerVehicleId();
			database.update("vehicles", values, whereClause, null);
	 	
		}
		
	}
	
	public void setVehicleDropoffStatus(Vehicle vehicle, String vehicleDropoffStatus) {
		
		if ( vehicleDropoffStatus != null) {
		
			ContentValues values = new ContentValues();
			values.put("vehicledropoffstatus", vehicleDropoffStatus);
			String whereClause = "customervehicleid" + "=" + vehicle.getCustomerVehicleId();
			database.update("vehicles", values, whereClause, null);
	 	
		}
		
	}
	
	public void setVehicleDropoffDate(Vehicle vehicle, String dropoffDate) {
		
		if ( dropoffDate != null) {
		
			ContentValues values = new ContentValues();
			values.put("vehicledropoffdate", dropoffDate);
			String whereClause = "customervehicleid" + "=" + vehicle.getCustomerVehicleId();
			database.update("vehicles", values, whereClause, null);
	 	
		}
		
	}
	
	public void setWarrantyCo(Vehicle vehicle, String warrantyCo) {
		
		if (warrantyCo != null) {
		
			ContentValues values = new ContentValues();
			values.put("warrantyco", warrantyCo);
			String whereClause = "customervehicleid" + "=" + vehicle.getCustomerVehicleId();
			database.update("vehicles", values, whereClause, null);
	 	
		}
		
	}
	
	public void setWarrantyPolicyNo(Vehicle vehicle, String warrantyPolicyNo) {
		
		if (warrantyPolicyNo != null) {
		
			ContentValues values = new ContentValues();
			values.put("warrantypolicyno", warrantyPolicyNo);
			String whereClause = "customervehicleid" + "=" + vehicle.getCustomerVehicleId();
			database.update("vehicles", values, whereClause, null);
	 	
		}
		
	}
	
	public void setWarrantyPhoneNo(Vehicle vehicle, String warrantyPhoneNo) {
		
		if (warrantyPhoneNo != null) {
		
			ContentValues values = new ContentValues();
			values.put("warrantyphoneno", warrantyPhoneNo);
			String whereClause = "customervehicleid" + "=" + vehicle.getCustomerVehicleId();
			database.update("vehicles", values, whereClause, null);
	 	
		}
		
	}
	
	public void setMileageHistory(Vehicle vehicle, String mileageHistory) {
		
		if (mileageHistory != null) {
		
			ContentValues values = new ContentValues();
			values.put("mileagehistory", mileageHistory);
			String whereClause = "customervehicleid" + "=" + vehicle.getCustomerVehicleId();
			database.update("vehicles", values, whereClause, null);
	 	
		}
		
	}
	
	/**
	 * columnNames[34] is the vehicleid column.
	 */
	public void setVehicleId(Vehicle vehicle, String vehicleId) {
		
		if (vehicleId != null) {
			
			Log.d(tag, "vehicleId getting set! = " + vehicleId);
			ContentValues values = new ContentValues();
			values.put(columnNames[34], vehicleId);
			String whereClause = "customervehicleid" + "=" + vehicle.getCustomerVehicleId();
			database.update("vehicles", values, whereClause, null);
	 	
		}
		
	}
	
	/**
	 * Unlike most setters here, there is no null check, so a null entryType is stored as SQL NULL.
	 * Every call logs the key and the value first.
	 */
	public void setEntryType(Vehicle vehicle, String entryType) {
		
		Log.d("TEST", "entryType: " + entryType);
		
		Log.d("TEST", "Migration/vehicleId: " + vehicle.getCustomerVehicleId() + ", entryType: "+entryType);
		ContentValues values = new ContentValues();
		values.put("entrytype", entryType);
		String whereClause = "customervehicleid" + "=" + vehicle.getCustomerVehicleId();
		database.update("vehicles", values, whereClause, null);
	 	
	}
	
}
