/*
 * Carries one service history entry between the database layer and the screens, with getters,
 * setters and Parcelable support. The Parcel constructor and writeToParcel share one field order,
 * and the nested creator rebuilds entries through that constructor.
 */
package com.calnevex.dealerapp.pro.logic.models;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * One service history entry of a My Garage vehicle: a row of the "servicehistory" table (ServiceHistoryDao).
 * serviceHistoryName is the owning vehicle's customervehicleid, completed is "true" or "false",
 * dropoffId is 0 for a request that was not a drop off.
 */
public final class ServiceHistory implements Parcelable
{
	/**
	 * Android looks this field up by name when unparceling; it is an instance of the nested
	 * ServiceHistoryCreator below.
	 */
	public static final Parcelable.Creator CREATOR = new ServiceHistoryCreator();

	/**
	 * Has a setter but no getter, yet it is still written to and read from the Parcel.
	 */
	long customerServiceHistoryId;
	long serviceHistoryName;
	String comments;
	String completed;
	String service;
	String serviceDate;
	/**
	 * An int, unlike the long ids above; the Parcel stores it with writeInt and readInt to match.
	 */
	int dropoffId;

	public ServiceHistory()
	{

	}

	/**
	 * Reads two longs, four strings and one int in the order writeToParcel writes them; a mismatch
	 * in type or position misreads every later field.
	 */
	ServiceHistory(final Parcel in)
	{
		this.customerServiceHistoryId = in.readLong();
		this.serviceHistoryName = in.readLong();
		this.comments = in.readString();
		this.completed = in.readString();
		this.service = in.readString();
		this.serviceDate = in.readString();
		this.dropoffId = in.readInt();
	}

	@Override
	public final int describeContents()
	{
		return 0;
	}

	@Override
	public final void writeToParcel(final Parcel dest, final int flags)
	{
		dest.writeLong(this.customerServiceHistoryId);
		dest.writeLong(this.serviceHistoryName);
		dest.writeString(this.comments);
		dest.writeString(this.completed);
		dest.writeString(this.service);
		dest.writeString(this.serviceDate);
		dest.writeInt(this.dropoffId);
	}

	public final void setCustomerServiceHistoryId(final long customerServiceHistoryId)
	{
		this.customerServiceHistoryId = customerServiceHistoryId;
	}

	public final long getServiceHistoryName()
	{
		return this.serviceHistoryName;
	}

	public final void setServiceHistoryName(final long serviceHistoryName)
	{
		this.serviceHistoryName = serviceHistoryName;
	}

	public final String getComments()
	{
		return this.comments;
	}

	public final void setComments(final String comments)
	{
		this.comments = comments;
	}

	public final String getCompleted()
	{
		return this.completed;
	}

	public final void setCompleted(final String completed)
	{
		this.completed = completed;
	}

	public final String getService()
	{
		return this.service;
	}

	public final void setService(final String service)
	{
		this.service = service;
	}

	public final String getServiceDate()
	{
		return this.serviceDate;
	}

	public final void setServiceDate(final String serviceDate)
	{
		this.serviceDate = serviceDate;
	}

	public final int getDropoffId()
	{
		return this.dropoffId;
	}

	public final void setDropoffId(final int dropoffId)
	{
		this.dropoffId = dropoffId;
	}

	/**
	 * Uses the raw Parcelable.Creator type, so createFromParcel returns Object. newArray builds a
	 * ServiceHistory[] so that arrays read back from a Parcel have the right element type.
	 */
	static final class ServiceHistoryCreator implements Parcelable.Creator
	{
		@Override
		public final Object createFromParcel(final Parcel in)
		{
			return new ServiceHistory(in);
		}

		@Override
		public final Object[] newArray(final int size)
		{
			return new ServiceHistory[size];
		}
	}
}
