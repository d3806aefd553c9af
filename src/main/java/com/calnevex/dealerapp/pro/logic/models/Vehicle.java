/*
 * Holds every column of a vehicle row as a field with a getter and setter, and flattens the whole
 * object into a Parcel so a vehicle can move between screens. Three ids are longs, hasPrimaryImage
 * is an int flag and primaryImage is a byte array; every other value is a string. The Parcel
 * constructor and writeToParcel must walk the fields in one shared order, and getOdometer is a
 * second name for the mileageHistory value.
 */
package com.calnevex.dealerapp.pro.logic.models;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * A My Garage vehicle: one row of the "vehicles" table (VehicleDataSource).
 * Text values start as "" because callers compare and measure them without null checks.
 */
public final class Vehicle implements Parcelable
{
	/**
	 * Android looks this creator up by the name CREATOR when it rebuilds a Vehicle from a Parcel,
	 * so the name and modifiers must stay.
	 */
	public static final Parcelable.Creator CREATOR = new VehicleCreator();

	/**
	 * customerVehicleId, currentDropoffId and vehicleId are primitive longs, so an id that was
	 * never set reads as 0, not null.
	 */
	long customerVehicleId;
	long currentDropoffId;
	String radioCode = "";
	String policyNumber = "";
	String keyCode = "";
	String initialMileage = "";
	String estimatedAnnualMileage = "";
	String oilType = "";
	/**
	 * The only reference field without a "" default: primaryImage stays null until it is set, so
	 * callers must check for null before decoding it.
	 */
	byte[] primaryImage;
	String vin = "";
	String isDefault = "";
	String make = "";
	String year = "";
	String updatedAt = "";
	String name = "";
	String tireSize = "";
	String pricePaid = "";
	String insuranceCompany = "";
	String datePurchased = "";
	/**
	 * A separate int flag; no setter here ties it to primaryImage, so the two can disagree when
	 * only one of them is set.
	 */
	int hasPrimaryImage;
	String licensePlateNumber = "";
	String model = "";
	String notes = "";
	String acode = "";
	String style = "";
	String serviceHistory = "";
	String mileageHistory = "";
	String maintenanceItems = "";
	String photoLoc = "";
	String modelId = "";
	String manuCode = "";
	String trim = "";
	String entryType = "";
	String vehicleDropoffStatus = "";
	long vehicleId;
	String vehicleDropoffDate = "";
	String warrantyCo = "";
	String warrantyPolicyNo = "";
	String warrantyPhoneNo = "";

	public Vehicle()
	{

	}

	/**
	 * Reads three longs, one byte array, one int and 34 strings in the order writeToParcel writes
	 * them; a value read with the wrong type or at the wrong position misreads every later field.
	 */
	Vehicle(final Parcel in)
	{
		this.customerVehicleId = in.readLong();
		this.currentDropoffId = in.readLong();
		this.radioCode = in.readString();
		this.policyNumber = in.readString();
		this.keyCode = in.readString();
		this.initialMileage = in.readString();
		this.estimatedAnnualMileage = in.readString();
		this.oilType = in.readString();
		// createByteArray pairs with writeByteArray and returns null when null was written, so a
		// missing image survives the round trip.
		this.primaryImage = in.createByteArray();
		this.vin = in.readString();
		this.isDefault = in.readString();
		this.make = in.readString();
		this.year = in.readString();
		this.updatedAt = in.readString();
		this.name = in.readString();
		this.tireSize = in.readString();
		this.pricePaid = in.readString();
		this.insuranceCompany = in.readString();
		this.datePurchased = in.readString();
		this.hasPrimaryImage = in.readInt();
		this.licensePlateNumber = in.readString();
		this.model = in.readString();
		this.notes = in.readString();
		this.acode = in.readString();
		this.style = in.readString();
		this.serviceHistory = in.readString();
		this.mileageHistory = in.readString();
		this.maintenanceItems = in.readString();
		this.photoLoc = in.readString();
		this.modelId = in.readString();
		this.manuCode = in.readString();
		this.trim = in.readString();
		this.entryType = in.readString();
		this.vehicleDropoffStatus = in.readString();
		this.vehicleId = in.readLong();
		this.vehicleDropoffDate = in.readString();
		this.warrantyCo = in.readString();
		this.warrantyPolicyNo = in.readString();
		this.warrantyPhoneNo = in.readString();
	}

	@Override
	public final int describeContents()
	{
		// No file descriptors are in the Parcel.
		return 0;
	}

	/**
	 * Writes in the same order the Parcel constructor reads; a new field must go into both methods
	 * at the same position.
	 */
	@Override
	public final void writeToParcel(final Parcel dest, final int flags)
	{
		dest.writeLong(this.customerVehicleId);
		dest.writeLong(this.currentDropoffId);
		dest.writeString(this.radioCode);
		dest.writeString(this.policyNumber);
		dest.writeString(this.keyCode);
		dest.writeString(this.initialMileage);
		dest.writeString(this.estimatedAnnualMileage);
		dest.writeString(this.oilType);
		// A null array is written as a length marker only, so a vehicle without a primaryImage can
		// still be parcelled.
		dest.writeByteArray(this.primaryImage);
		dest.writeString(this.vin);
		dest.writeString(this.isDefault);
		dest.writeString(this.make);
		dest.writeString(this.year);
		dest.writeString(this.updatedAt);
		dest.writeString(this.name);
		dest.writeString(this.tireSize);
		dest.writeString(this.pricePaid);
		dest.writeString(this.insuranceCompany);
		dest.writeString(this.datePurchased);
		dest.writeInt(this.hasPrimaryImage);
		dest.writeString(this.licensePlateNumber);
		dest.writeString(this.model);
		dest.writeString(this.notes);
		dest.writeString(this.acode);
		dest.writeString(this.style);
		dest.writeString(this.serviceHistory);
		dest.writeString(this.mileageHistory);
		dest.writeString(this.maintenanceItems);
		dest.writeString(this.photoLoc);
		dest.writeString(this.modelId);
		dest.writeString(this.manuCode);
		dest.writeString(this.trim);
		dest.writeString(this.entryType);
		dest.writeString(this.vehicleDropoffStatus);
		dest.writeLong(this.vehicleId);
		dest.writeString(this.vehicleDropoffDate);
		dest.writeString(this.warrantyCo);
		dest.writeString(this.warrantyPolicyNo);
		dest.writeString(this.warrantyPhoneNo);
	}

	public final long getCustomerVehicleId()
	{
		return this.customerVehicleId;
	}

	/**
	 * Every setter stores the value as given: passing null replaces the "" default and brings back
	 * the null that callers do not check for.
	 */
	public final void setCustomerVehicleId(final long customerVehicleId)
	{
		this.customerVehicleId = customerVehicleId;
	}

	public final long getCurrentDropoffId()
	{
		return this.currentDropoffId;
	}

	/**
	 * currentDropoffId is a long, while ServiceHistory keeps its dropoffId as an int, so
	 * comparisons between the two widen the int.
	 */
	public final void setCurrentDropoffId(final long currentDropoffId)
	{
		this.currentDropoffId = currentDropoffId;
	}

	public final String getRadioCode()
	{
		return this.radioCode;
	}

	public final void setRadioCode(final String radioCode)
	{
		this.radioCode = radioCode;
	}

	public final String getPolicyNumber()
	{
		return this.policyNumber;
	}

	public final void setPolicyNumber(final String policyNumber)
	{
		this.policyNumber = policyNumber;
	}

	public final String getKeyCode()
	{
		return this.keyCode;
	}

	public final void setKeyCode(final String keyCode)
	{
		this.keyCode = keyCode;
	}

	public final String getInitialMileage()
	{
		return this.initialMileage;
	}

	public final void setInitialMileage(final String initialMileage)
	{
		this.initialMileage = initialMileage;
	}

	public final String getEstimatedAnnualMileage()
	{
		return this.estimatedAnnualMileage;
	}

	public final void setEstimatedAnnualMileage(final String estimatedAnnualMileage)
	{
		this.estimatedAnnualMileage = estimatedAnnualMileage;
	}

	public final String getOilType()
	{
		return this.oilType;
	}

	public final void setOilType(final String oilType)
	{
		this.oilType = oilType;
	}

	/**
	 * Returns the stored array itself, so a caller that writes into it changes this vehicle's
	 * image.
	 */
	public final byte[] getPrimaryImage()
	{
		return this.primaryImage;
	}

	/**
	 * Stores the array itself, not a copy; later changes to the caller's array show up in this
	 * vehicle.
	 */
	public final void setPrimaryImage(final byte[] primaryImage)
	{
		this.primaryImage = primaryImage;
	}

	public final String getVin()
	{
		return this.vin;
	}

	public final void setVin(final String vin)
	{
		this.vin = vin;
	}

	public final String getIsDefault()
	{
		return this.isDefault;
	}

	public final void setIsDefault(final String isDefault)
	{
		this.isDefault = isDefault;
	}

	public final String getMake()
	{
		return this.make;
	}

	public final void setMake(final String make)
	{
		this.make = make;
	}

	public final String getYear()
	{
		return this.year;
	}

	public final void setYear(final String year)
	{
		this.year = year;
	}

	public final String getUpdatedAt()
	{
		return this.updatedAt;
	}

	public final void setUpdatedAt(final String updatedAt)
	{
		this.updatedAt = updatedAt;
	}

	public final String getName()
	{
		return this.name;
	}

	public final void setName(final String name)
	{
		this.name = name;
	}

	public final String getTireSize()
	{
		return this.tireSize;
	}

	public final void setTireSize(final String tireSize)
	{
		this.tireSize = tireSize;
	}

	public final String getPricePaid()
	{
		return this.pricePaid;
	}

	public final void setPricePaid(final String pricePaid)
	{
		this.pricePaid = pricePaid;
	}

	public final String getInsuranceCompany()
	{
		return this.insuranceCompany;
	}

	public final void setInsuranceCompany(final String insuranceCompany)
	{
		this.insuranceCompany = insuranceCompany;
	}

	public final String getDatePurchased()
	{
		return this.datePurchased;
	}

	public final void setDatePurchased(final String datePurchased)
	{
		this.datePurchased = datePurchased;
	}

	public final int getHasPrimaryImage()
	{
		return this.hasPrimaryImage;
	}

	public final void setHasPrimaryImage(final int hasPrimaryImage)
	{
		// Changes only the flag; primaryImage is left as it is.
		this.hasPrimaryImage = hasPrimaryImage;
	}

	public final String getLicensePlateNumber()
	{
		return this.licensePlateNumber;
	}

	public final void setLicensePlateNumber(final String licensePlateNumber)
	{
		this.licensePlateNumber = licensePlateNumber;
	}

	public final String getModel()
	{
		return this.model;
	}

	public final void setModel(final String model)
	{
		this.model = model;
	}

	public final String getNotes()
	{
		return this.notes;
	}

	public final void setNotes(final String notes)
	{
		this.notes = notes;
	}

	public final String getAcode()
	{
		return this.acode;
	}

	public final void setAcode(final String acode)
	{
		this.acode = acode;
	}

	public final String getStyle()
	{
		return this.style;
	}

	public final void setStyle(final String style)
	{
		this.style = style;
	}

	public final String getServiceHistory()
	{
		return this.serviceHistory;
	}

	public final void setServiceHistory(final String serviceHistory)
	{
		this.serviceHistory = serviceHistory;
	}

	public final String getMileageHistory()
	{
		return this.mileageHistory;
	}

	/**
	 * Also changes what getOdometer returns, since both methods read mileageHistory.
	 */
	public final void setMileageHistory(final String mileageHistory)
	{
		this.mileageHistory = mileageHistory;
	}

	// The odometer reading: the mileage screen keeps the latest reading in the mileagehistory column
	public final String getOdometer()
	{
		// Same value as getMileageHistory; there is no separate odometer field to set.
		return this.mileageHistory;
	}

	public final String getMaintenanceItems()
	{
		return this.maintenanceItems;
	}

	public final void setMaintenanceItems(final String maintenanceItems)
	{
		this.maintenanceItems = maintenanceItems;
	}

	public final String getPhotoLoc()
	{
		return this.photoLoc;
	}

	public final void setPhotoLoc(final String photoLoc)
	{
		this.photoLoc = photoLoc;
	}

	public final String getModelId()
	{
		return this.modelId;
	}

	public final void setModelId(final String modelId)
	{
		this.modelId = modelId;
	}

	public final String getManuCode()
	{
		return this.manuCode;
	}

	public final void setManuCode(final String manuCode)
	{
		this.manuCode = manuCode;
	}

	public final String getTrim()
	{
		return this.trim;
	}

	public final void setTrim(final String trim)
	{
		this.trim = trim;
	}

	public final String getEntryType()
	{
		return this.entryType;
	}

	public final void setEntryType(final String entryType)
	{
		this.entryType = entryType;
	}

	public final String getVehicleDropoffStatus()
	{
		return this.vehicleDropoffStatus;
	}

	/**
	 * The dropoff status and date are set separately; nothing here keeps them in step with
	 * currentDropoffId.
	 */
	public final void setVehicleDropoffStatus(final String vehicleDropoffStatus)
	{
		this.vehicleDropoffStatus = vehicleDropoffStatus;
	}

	public final long getVehicleId()
	{
		return this.vehicleId;
	}

	/**
	 * vehicleId is kept apart from customerVehicleId; both are parcelled, and setting one leaves
	 * the other unchanged.
	 */
	public final void setVehicleId(final long vehicleId)
	{
		this.vehicleId = vehicleId;
	}

	public final String getVehicleDropoffDate()
	{
		return this.vehicleDropoffDate;
	}

	public final void setVehicleDropoffDate(final String vehicleDropoffDate)
	{
		this.vehicleDropoffDate = vehicleDropoffDate;
	}

	/**
	 * The three warranty values are independent strings and are parcelled last; a field added
	 * after them must be appended at the end of both the constructor and writeToParcel to keep the
	 * order.
	 */
	public final String getWarrantyCo()
	{
		return this.warrantyCo;
	}

	public final void setWarrantyCo(final String warrantyCo)
	{
		this.warrantyCo = warrantyCo;
	}

	public final String getWarrantyPolicyNo()
	{
		return this.warrantyPolicyNo;
	}

	public final void setWarrantyPolicyNo(final String warrantyPolicyNo)
	{
		this.warrantyPolicyNo = warrantyPolicyNo;
	}

	public final String getWarrantyPhoneNo()
	{
		return this.warrantyPhoneNo;
	}

	/**
	 * As with every setter here, null is stored as given and is then written to the Parcel as a
	 * null string.
	 */
	public final void setWarrantyPhoneNo(final String warrantyPhoneNo)
	{
		this.warrantyPhoneNo = warrantyPhoneNo;
	}
}
