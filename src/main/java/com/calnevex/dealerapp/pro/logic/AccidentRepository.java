/*
 * Stores and reads accident-report details in SQLite through AccidentDbHelper, and turns one
 * accident into an email body. Witnesses and other drivers share the "witnesses" table and are
 * told apart by the otherDriver flag ("0" or "1", read back at column 14). Police, ambulance, fire
 * department and notes are columns of the accident's own row. Every save method treats an id of -1
 * as "no accident yet", creates a row with insertAccident and returns the id, so later saves
 * attach to the same accident. getAccidentDates fills the cached accidents list that getAccidentId
 * and findTodaysAccidentId read, so it must run before either of them.
 */
package com.calnevex.dealerapp.pro.logic;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calnevex.dealerapp.pro.data.database.AccidentDbHelper;
import com.calnevex.dealerapp.pro.logic.models.Accident;
import com.calnevex.dealerapp.pro.logic.models.CodedEntry;
import com.calnevex.dealerapp.pro.logic.models.DealerLocation;
import com.calnevex.dealerapp.pro.logic.models.ServerRecord;
import com.calnevex.dealerapp.pro.logic.models.TimestampedEntry;
import com.calnevex.dealerapp.pro.logic.models.VehicleListing;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Each method builds its own AccidentDbHelper and closes it before returning, so no database
 * handle is kept between calls.
 */
public final class AccidentRepository {
    /**
     * Cache of Accident objects, replaced on each getAccidentDates call; it stays null until that
     * first call, and getAccidentId and findTodaysAccidentId read it without reloading.
     */
    List accidents;
    /**
     * Used to construct every helper and, in emailReport, to start the chooser activity.
     */
    Context context;

    public AccidentRepository(Context context) {
        this.context = context;
    }

    /**
     * The witness's timestamp carries the accident id. For -1, a fresh accident row is inserted
     * and its id is used, e.g. insertAccident returns 7, the row is stored with accidentId "7" and
     * 7 is returned for the caller's next save.
     */
    public final long saveWitness(DealerLocation witness) {
        AccidentDbHelper dbHelper = new AccidentDbHelper(context);
        long accidentId = witness.getTimestamp();
        if (accidentId == -1) {
            accidentId = dbHelper.insertAccident();
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("name", witness.getName());
        values.put("address", witness.getAddress());
        // getCity is written to the phone column and getPostalCode to the email column;
        // getWitnesses reads them back into the same setters, so a round trip keeps each value in
        // place.
        values.put("phone", witness.getCity());
        values.put("email", witness.getPostalCode());
        values.put("accidentId", String.valueOf(accidentId));
        // The "0" flag marks the row as a witness; getWitnesses keeps only rows whose column 14
        // equals "0", and saveOtherDriver writes "1" instead.
        values.put("otherDriver", "0");

        // Inserting Row
        db.insert("witnesses", null, values);

        db.close(); // Closing database connection
        dbHelper.close();

        return accidentId;
    }

    /**
     * Reads every row of the accident from the shared table and keeps witnesses only. Columns are
     * read by position (0 id, 1 name, 2 address, 3 phone, 4 email, 5 accidentId, 14 flag), so
     * changing the table's column order would shift these readings.
     */
    public final List getWitnesses(long accidentId) {
        AccidentDbHelper dbHelper = new AccidentDbHelper(context);

        List witnesses = new ArrayList();
        String selectQuery = "SELECT * FROM witnesses WHERE accidentId=" + String.valueOf(accidentId);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                // Filters out rows saved by saveOtherDriver, which share this table and accident
                // id.
                if (cursor.getString(14).equalsIgnoreCase("0")) {
                    DealerLocation witness = new DealerLocation();
                    // The id comes back as a string and is parsed so that updateWitness can target
                    // the row by id.
                    witness.setRecordId(Long.parseLong(cursor.getString(0)));
                    witness.setName(cursor.getString(1));
                    // Column 3 holds what saveWitness wrote from getCity, so it goes back through
                    // setCity.
                    witness.setCity(cursor.getString(3));
                    witness.setAddress(cursor.getString(2));
                    witness.setPostalCode(cursor.getString(4));
                    // Restores the accident id into the timestamp, which updateWitness writes back
                    // to the accidentId column.
                    witness.setTimestamp(Long.parseLong(cursor.getString(5)));

                    // Adding contact to list
                    witnesses.add(witness);
                }
            } while (cursor.moveToNext());
        }

        dbHelper.close();

        return witnesses;
    }

    /**
     * Overwrites an existing witness row chosen by its record id, so the witness must have come
     * from getWitnesses. The otherDriver flag is not in the values and keeps its stored value; an
     * id that matches no row changes nothing.
     */
    public final void updateWitness(DealerLocation witness) {
        AccidentDbHelper dbHelper = new AccidentDbHelper(context);

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("name", witness.getName());
        values.put("address", witness.getAddress());
        values.put("phone", witness.getCity());
        values.put("email", witness.getPostalCode());
        values.put("accidentId", witness.getTimestamp());

        db.update("witnesses", values, "id = ?", new String[]{String.valueOf(witness.getRecordId())});

        dbHelper.close();
    }

    /**
     * Same -1 rule as saveWitness. The listing's getters go to these columns: getModel to year,
     * getTrim to make, getColor to model, getMake to licenseNumber, getVin to licensePlate,
     * getPrice to insuranceName, getMileage to policyNumber and getStockNumber to insurancePhone.
     */
    public final long saveOtherDriver(VehicleListing otherDriver) {
        AccidentDbHelper dbHelper = new AccidentDbHelper(context);

        long accidentId = otherDriver.getTimestamp();
        if (accidentId == -1) {
            accidentId = dbHelper.insertAccident();
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("name", otherDriver.getName());
        values.put("address", otherDriver.getAddress());
        values.put("phone", otherDriver.getCity());
        values.put("email", otherDriver.getPostalCode());
        values.put("accidentId", String.valueOf(accidentId));
        values.put("email", otherDriver.getPostalCode());
        values.put("year", otherDriver.getModel());
        values.put("make", otherDriver.getTrim());
        values.put("model", otherDriver.getColor());
        values.put("licenseNumber", otherDriver.getMake());
        values.put("licensePlate", otherDriver.getVin());
        values.put("insuranceName", otherDriver.getPrice());
        values.put("policyNumber", otherDriver.getMileage());
        values.put("insurancePhone", otherDriver.getStockNumber());
        // Flag "1" makes getOtherDrivers pick this row and getWitnesses skip it.
        values.put("otherDriver", "1");

        // Inserting Row
        db.insert("witnesses", null, values);

        db.close(); // Closing database connection
        dbHelper.close();

        return accidentId;
    }

    /**
     * Returns the accident's rows flagged "1". Columns 0 to 14 are read by position, and columns 6
     * to 13 are passed to the constructor in index order after the timestamp.
     */
    public final List getOtherDrivers(long accidentId) {
        AccidentDbHelper dbHelper = new AccidentDbHelper(context);

        List drivers = new ArrayList();
        String selectQuery = "SELECT * FROM witnesses WHERE accidentId=" + String.valueOf(accidentId);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                if (cursor.getString(14).equalsIgnoreCase("1")) {
                    long id = Long.parseLong(cursor.getString(0));
                    String name = cursor.getString(1);
                    String address = cursor.getString(2);
                    String phone = cursor.getString(3);
                    String email = cursor.getString(4);
                    long timestamp = Long.parseLong(cursor.getString(5));
                    String licenseNumber = cursor.getString(6);
                    String vehicleYear = cursor.getString(7);
                    String vehicleMake = cursor.getString(8);
                    String vehicleModel = cursor.getString(9);
                    String licensePlate = cursor.getString(10);
                    String insurance = cursor.getString(11);
                    String policyNumber = cursor.getString(12);
                    String insurancePhone = cursor.getString(13);

                    // Phone (index 3) is passed before address (index 2), following the
                    // constructor's parameter order rather than the column order.
                    VehicleListing driver = new VehicleListing(name, phone, address, email, timestamp, licenseNumber, vehicleYear, vehicleMake, vehicleModel, licensePlate, insurance, policyNumber, insurancePhone);
                    driver.setRecordId(id);

                    // Adding contact to list
                    drivers.add(driver);
                }
            } while (cursor.moveToNext());
        }

        dbHelper.close();

        return drivers;
    }

    /**
     * Writes the same column mapping as saveOtherDriver to the row with this record id. The flag
     * is not included, so the row stays an other-driver row.
     */
    public final void updateOtherDriver(VehicleListing driver) {
        AccidentDbHelper dbHelper = new AccidentDbHelper(context);

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("name", driver.getName());
        values.put("address", driver.getAddress());
        values.put("phone", driver.getCity());
        values.put("email", driver.getPostalCode());
        values.put("accidentId", driver.getTimestamp());
        values.put("year", driver.getModel());
        values.put("make", driver.getTrim());
        values.put("model", driver.getColor());
        values.put("licenseNumber", driver.getMake());
        values.put("licensePlate", driver.getVin());
        values.put("insuranceName", driver.getPrice());
        values.put("policyNumber", driver.getMileage());
        values.put("insurancePhone", driver.getStockNumber());

        db.update("witnesses", values, "id = ?", new String[]{String.valueOf(driver.getRecordId())});

        dbHelper.close();
    }

    /**
     * Unlike the witness saves, the new id is written back into the caller's object with
     * setTimestamp. It is set before updatePoliceReport so the update receives an id that points
     * at an existing row.
     */
    public final long savePolice(ServerRecord police) {
        AccidentDbHelper dbHelper = new AccidentDbHelper(context);

        if (police.getTimestamp() == -1) {
            police.setTimestamp(dbHelper.insertAccident());
        }

        dbHelper.updatePoliceReport(police);

        long accidentId = police.getTimestamp();

        dbHelper.close();

        return accidentId;
    }

    /**
     * Reads the four police columns of one accident row and passes them to ServerRecord in query
     * order. emailReport later prints getName as department, getUrl as officer, getType as badge
     * and getCode as report number. The row must exist, because with an empty result moveToFirst
     * fails and reading column 0 throws.
     */
    public final ServerRecord getPolice(long accidentId) {
        AccidentDbHelper dbHelper = new AccidentDbHelper(context);

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.query("accidents", new String[]{"policeDeptName", "officerName", "badgeNumber", "reportNumber"}, "id=?", new String[]{String.valueOf(accidentId)}, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        ServerRecord police = new ServerRecord(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), accidentId);

        dbHelper.close();

        return police;
    }

    /**
     * Performs no -1 check, so the record must already carry the id of an existing accident.
     */
    public final void updatePolice(ServerRecord police) {
        AccidentDbHelper dbHelper = new AccidentDbHelper(context);

        dbHelper.updatePoliceReport(police);

        dbHelper.close();
    }

    /**
     * Same flow as savePolice, with the ambulance columns written by updateAmbulanceReport.
     */
    public final long saveAmbulance(TimestampedEntry ambulance) {
        AccidentDbHelper dbHelper = new AccidentDbHelper(context);

        if (ambulance.getTimestamp() == -1) {
            ambulance.setTimestamp(dbHelper.insertAccident());
        }

        dbHelper.updateAmbulanceReport(ambulance);

        long accidentId = ambulance.getTimestamp();

        dbHelper.close();

        return accidentId;
    }

    /**
     * Reads the ambulance name and phone columns; emailReport prints them through getKey and
     * getValue. The accident row must exist, as in getPolice.
     */
    public final TimestampedEntry getAmbulance(long accidentId) {
        AccidentDbHelper dbHelper = new AccidentDbHelper(context);

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.query("accidents", new String[]{"ambulanceName", "ambulancePhone"}, "id=?", new String[]{String.valueOf(accidentId)}, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        TimestampedEntry ambulance = new TimestampedEntry(cursor.getString(0), cursor.getString(1), accidentId);

        dbHelper.close();

        return ambulance;
    }

    /**
     * Requires an existing accident id, since no row is created here.
     */
    public final void updateAmbulance(TimestampedEntry ambulance) {
        AccidentDbHelper dbHelper = new AccidentDbHelper(context);

        dbHelper.updateAmbulanceReport(ambulance);

        dbHelper.close();
    }

    /**
     * Same flow as savePolice, with updateFireDeptReport writing the fire department columns.
     */
    public final long saveFireDepartment(CodedEntry fireDepartment) {
        AccidentDbHelper dbHelper = new AccidentDbHelper(context);
        if (fireDepartment.getTimestamp() == -1) {
            fireDepartment.setTimestamp(dbHelper.insertAccident());
        }

        dbHelper.updateFireDeptReport(fireDepartment);

        long accidentId = fireDepartment.getTimestamp();

        dbHelper.close();

        return accidentId;
    }

    /**
     * Reads the fire department name and phone; emailReport prints getName as the department and
     * getCode as the phone. The row must exist, as in getPolice.
     */
    public final CodedEntry getFireDepartment(long accidentId) {
        AccidentDbHelper dbHelper = new AccidentDbHelper(context);

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.query("accidents", new String[]{"fireDeptName", "fireDeptPhone"}, "id=?", new String[]{String.valueOf(accidentId)}, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        CodedEntry fireDepartment = new CodedEntry(cursor.getString(0), cursor.getString(1), accidentId);

        dbHelper.close();

        return fireDepartment;
    }

    /**
     * Requires an existing accident id, since no row is created here.
     */
    public final void updateFireDepartment(CodedEntry fireDepartment) {
        AccidentDbHelper dbHelper = new AccidentDbHelper(context);

        dbHelper.updateFireDeptReport(fireDepartment);

        dbHelper.close();
    }

    /**
     * Notes live in a column of the accident row itself, so the row is updated rather than
     * inserted. An id of -1 first creates the row so the update has a target.
     */
    public final long saveNotes(String notes, long accidentId) {
        AccidentDbHelper dbHelper = new AccidentDbHelper(context);

        if (accidentId == -1) {
            accidentId = dbHelper.insertAccident();
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("notes", notes);

        db.update("accidents", values, "id = ?", new String[]{String.valueOf(accidentId)});

        dbHelper.close();

        return accidentId;
    }

    /**
     * Returns "" when no row matches instead of throwing. A row whose notes column is NULL can
     * still yield null, and emailReport checks for that.
     */
    public final String getNotes(long accidentId) {
        AccidentDbHelper dbHelper = new AccidentDbHelper(context);

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.query("accidents", new String[]{"notes"}, "id=?", new String[]{String.valueOf(accidentId)}, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        // The default is only replaced when the query found a row.
        String notes = "";
        if (cursor.getCount() > 0) {
            notes = cursor.getString(0);
        }

        dbHelper.close();

        return notes;
    }

    /**
     * Reloads the cache and returns the dates in the same order, so position i in the returned
     * list maps to getAccidentId(i).
     */
    public final List getAccidentDates() {
        List dates = new ArrayList();
        AccidentDbHelper db = new AccidentDbHelper(context);
        accidents = db.getAccidents();

        for (int i = 0; i < accidents.size(); i++) {
            dates.add(((Accident) accidents.get(i)).getDate());
        }

        db.close();

        return dates;
    }

    /**
     * The index must be valid for the list cached by the most recent getAccidentDates call.
     */
    public final long getAccidentId(int index) {
        return ((Accident) accidents.get(index)).getId();
    }

    /**
     * Returns the id of the first cached accident whose year, month and day of month match the
     * current date in the default time zone, or -1 if none match. That value is the sentinel the
     * save methods use, so it can be passed to them directly to either reuse today's accident or
     * create one.
     */
    public final long findTodaysAccidentId() {
        long id;

        Calendar today = Calendar.getInstance();
        today.setTime(new Date());
        Calendar current = Calendar.getInstance();

        for (int i = 0; i < accidents.size(); i++) {
            current.setTime(((Accident) accidents.get(i)).getDate());
            // Comparing only the three date fields ignores the time of day, while the YEAR check
            // stops the same day of an earlier year from matching.
            if (current.get(Calendar.YEAR) == today.get(Calendar.YEAR) && current.get(Calendar.MONTH) == today.get(Calendar.MONTH) && current.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)) {
                id = ((Accident) accidents.get(i)).getId();
                return id;
            }
        }
        id = -1;

        return id;
    }

    /**
     * Builds the report in a fixed order (title with date, witnesses, other drivers, emergency
     * personnel, notes), then offers it through an ACTION_SEND chooser. Each section appears only
     * if it has content.
     */
    public final void emailReport(long accidentId) {
        AccidentDbHelper dbHelper = new AccidentDbHelper(context);
        // Five or more M letters give the full month name. The title is then the full month,
        // two-digit day and four-digit year, uppercased with the default locale.
        DateFormat dateFormat = new SimpleDateFormat("MMMMM dd, yyyy", Locale.getDefault());

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.query("accidents", new String[]{"id", "date"}, "id=?", new String[]{String.valueOf(accidentId)}, null, null, null, null);
        Accident accident = new Accident();
        if (cursor != null) {
            cursor.moveToFirst();
            accident.setId(Long.parseLong(cursor.getString(0)));
            // The date is stored as a string and handed to setDate; getDate then supplies the Date
            // that the formatter needs.
            accident.setDate(cursor.getString(1));
        }

        String report = "ACCIDENT REPORT FOR " + dateFormat.format(accident.getDate()).toUpperCase(Locale.getDefault()) + "\n";
        report += buildWitnessText(accidentId);
        report += buildOtherDriversText(accidentId);

        ServerRecord emergencyRecord = getPolice(accidentId);
        TimestampedEntry emergencyNumbers = getAmbulance(accidentId);
        CodedEntry fireDeptNumber = getFireDepartment(accidentId);

        String emergencyText = "";
        // The section heading is added when any of the three records has a non-null first field.
        // Each subsection then also requires at least one non-empty value, so the heading can
        // appear with no subsections under it.
        if (emergencyRecord.getName() != null || emergencyNumbers.getKey() != null || fireDeptNumber.getName() != null) {
            emergencyText = "\n***Emergency Personnel***\n\n";
            // The null check on getName guards the equalsIgnoreCase calls; the other three police
            // fields are then assumed non-null.
            if (emergencyRecord.getName() != null
                    && (!emergencyRecord.getCode().equalsIgnoreCase("")
                    || !emergencyRecord.getName().equalsIgnoreCase("")
                    || !emergencyRecord.getType().equalsIgnoreCase("")
                    || !emergencyRecord.getUrl().equalsIgnoreCase("")
            )) {
                emergencyText += "-Police Officer\n";
                if (!emergencyRecord.getCode().equalsIgnoreCase("")) {
                    emergencyText += "Report Number: " + emergencyRecord.getCode() + "\n";
                }
                if (!emergencyRecord.getName().equalsIgnoreCase("")) {
                    emergencyText += "Police Department: " + emergencyRecord.getName() + "\n";
                }
                if (!emergencyRecord.getType().equalsIgnoreCase("")) {
                    emergencyText += "Badge Number: " + emergencyRecord.getType() + "\n";
                }
                if (!emergencyRecord.getUrl().equalsIgnoreCase("")) {
                    emergencyText += "Officer Name: " + emergencyRecord.getUrl() + "\n";
                }
                emergencyText += "\n";
            }
            // Ambulance block: getKey is printed as the company and getValue as the phone. It is
            // shown when either is non-empty.
            if (emergencyNumbers.getKey() != null && (!emergencyNumbers.getKey().equalsIgnoreCase("") || !emergencyNumbers.getValue().equalsIgnoreCase(""))) {
                emergencyText += "-Ambulance\n";
                if (!emergencyNumbers.getKey().equalsIgnoreCase("")) {
                    emergencyText += "Ambulance Company: " + emergencyNumbers.getKey() + "\n";
                }
                if (!emergencyNumbers.getValue().equalsIgnoreCase("")) {
                    emergencyText += "Phone Number: " + emergencyNumbers.getValue() + "\n";
                }
                emergencyText += "\n";
            }
            // Fire department block: getName is the department and getCode is the phone, with the
            // same null guard on the first field.
            if (fireDeptNumber.getName() != null && (!fireDeptNumber.getName().equalsIgnoreCase("") || !fireDeptNumber.getCode().equalsIgnoreCase(""))) {
                emergencyText += "-Fire Department\n";
                if (!fireDeptNumber.getName().equalsIgnoreCase("")) {
                    emergencyText += "Fire Deparment: " + fireDeptNumber.getName() + "\n";
                }
                if (!fireDeptNumber.getCode().equalsIgnoreCase("")) {
                    emergencyText += "Phone Number: " + fireDeptNumber.getCode() + "\n";
                }
                emergencyText += "\n";
            }
        }

        report += emergencyText;
        String notes = getNotes(accidentId);
        // Notes are appended under their own heading only when they are non-null and non-empty.
        report += notes != null && !notes.equalsIgnoreCase("") ? ("\n***Notes***\n\n" + notes) : "";

        // The report goes out as the message body with a fixed subject. The chooser lets the user
        // pick the sending app, and it is started from the Context given to the constructor.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Accident Report");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, report);

        context.startActivity(Intent.createChooser(emailIntent, "Send Email"));
    }

    /**
     * Returns "" when the accident has no witnesses. Otherwise it returns a heading followed by
     * one block per witness, each with its non-empty fields and a blank line. Phone comes from
     * getCity and E-mail from getPostalCode, matching the columns saveWitness wrote. All four
     * fields are assumed non-null.
     */
    private String buildWitnessText(long accidentId) {
        List witnesses = getWitnesses(accidentId);
        String report = "";
        if (witnesses.size() > 0) {
            report += "\n***Witnesses***\n\n";
            for (int i = 0; i < witnesses.size(); i++) {
                if (!((DealerLocation) witnesses.get(i)).getName().equalsIgnoreCase("")) {
                    report += "Name: " + ((DealerLocation) witnesses.get(i)).getName() + "\n";
                }
                if (!((DealerLocation) witnesses.get(i)).getAddress().equalsIgnoreCase("")) {
                    report += "Address: " + ((DealerLocation) witnesses.get(i)).getAddress() + "\n";
                }
                if (!((DealerLocation) witnesses.get(i)).getCity().equalsIgnoreCase("")) {
                    report += "Phone: " + ((DealerLocation) witnesses.get(i)).getCity() + "\n";
                }
                if (!((DealerLocation) witnesses.get(i)).getPostalCode().equalsIgnoreCase("")) {
                    report += "E-mail: " + ((DealerLocation) witnesses.get(i)).getPostalCode() + "\n";
                }
                report += "\n";
            }
            return report;
        }
        return report;
    }

    /**
     * Returns "" when there are no other drivers. Each block prints only non-empty fields, and
     * each label follows the column saveOtherDriver wrote that getter into, e.g. getMake as
     * License Number, getModel as Year and getStockNumber as Insurance Phone. All twelve fields
     * are assumed non-null.
     */
    private String buildOtherDriversText(long accidentId) {
        List drivers = getOtherDrivers(accidentId);
        String report = "";
        if (drivers.size() > 0) {
            report += "\n***Other Drivers***\n\n";
            for (int i = 0; i < drivers.size(); i++) {
                if (!((VehicleListing) drivers.get(i)).getName().equalsIgnoreCase("")) {
                    report += "Name: " + ((VehicleListing) drivers.get(i)).getName() + "\n";
                }
                if (!((VehicleListing) drivers.get(i)).getAddress().equalsIgnoreCase("")) {
                    report += "Address: " + ((VehicleListing) drivers.get(i)).getAddress() + "\n";
                }
                if (!((VehicleListing) drivers.get(i)).getCity().equalsIgnoreCase("")) {
                    report += "Phone: " + ((VehicleListing) drivers.get(i)).getCity() + "\n";
                }
                if (!((VehicleListing) drivers.get(i)).getPostalCode().equalsIgnoreCase("")) {
                    report += "E-mail: " + ((VehicleListing) drivers.get(i)).getPostalCode() + "\n";
                }
                if (!((VehicleListing) drivers.get(i)).getMake().equalsIgnoreCase("")) {
                    report += "License Number: " + ((VehicleListing) drivers.get(i)).getMake() + "\n";
                }
                if (!((VehicleListing) drivers.get(i)).getModel().equalsIgnoreCase("")) {
                    report += "Year of Vehicle: " + ((VehicleListing) drivers.get(i)).getModel() + "\n";
                }
                if (!((VehicleListing) drivers.get(i)).getTrim().equalsIgnoreCase("")) {
                    report += "Make of Vehicle: " + ((VehicleListing) drivers.get(i)).getTrim() + "\n";
                }
                if (!((VehicleListing) drivers.get(i)).getColor().equalsIgnoreCase("")) {
                    report += "Model of Vehicle: " + ((VehicleListing) drivers.get(i)).getColor() + "\n";
                }
                if (!((VehicleListing) drivers.get(i)).getVin().equalsIgnoreCase("")) {
                    report += "License Plate: " + ((VehicleListing) drivers.get(i)).getVin() + "\n";
                }
                if (!((VehicleListing) drivers.get(i)).getPrice().equalsIgnoreCase("")) {
                    report += "Insurance Company: " + ((VehicleListing) drivers.get(i)).getPrice() + "\n";
                }
                if (!((VehicleListing) drivers.get(i)).getMileage().equalsIgnoreCase("")) {
                    report += "Insurance Policy #: " + ((VehicleListing) drivers.get(i)).getMileage() + "\n";
                }
                if (!((VehicleListing) drivers.get(i)).getStockNumber().equalsIgnoreCase("")) {
                    report += "Insurance Phone: " + ((VehicleListing) drivers.get(i)).getStockNumber() + "\n";
                }
                report += "\n";
            }
            return report;
        }
        return report;
    }
}
