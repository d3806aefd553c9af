/*
 * Holds one inbox message as plain string fields, moves it between screens through Parcelable, and
 * answers three questions about it: whether it has been read, when it was last updated, and
 * whether it targets a location. The Parcel constructor and writeToParcel must list the fields in
 * the same order, since a Parcel carries no field names. isRead reaches the pushMessages table
 * through PushMessagesDbHelper on every call, while getSortDate and matchesFilter work only on the
 * fields.
 */
package com.calnevex.dealerapp.pro.logic.models;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.database.PushMessagesDbHelper;
import com.calnevex.dealerapp.pro.logic.constants.Separators;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A dealer message of the inbox, as read from pushmsgs.xml by PushMessageParser.
 * Messages with a location are also geofenced: dateTriggered holds the date
 * the fence fired (stored in geoMessagesDB), empty while it has not.
 */
public final class PushMessage
	implements Parcelable
{
	/**
	 * Android finds this creator by the field name CREATOR when it rebuilds a PushMessage from a
	 * Parcel, so its name and its public static modifiers must stay as they are.
	 */
	public static final Parcelable.Creator CREATOR = new PushMessageCreator();

	/**
	 * Every text field starts as "" rather than null, so matchesFilter can split locationIds on a
	 * freshly built message without a null check.
	 */
	public String updatedAt = "";
	public String locationIds = "";
	public String pushMessageId = "";
	public String messageType = "";
	public String link = "";
	public String phoneNumber = "";
	public String phoneNumberName = "";
	public String couponCode = "";
	public String vehicleNewUsed = "";
	public String vehicleYears = "";
	public String vehicleMakes = "";
	public String vehicleModels = "";
	public String vehicleVins = "";
	public String vehicleStockNumbers = "";
	public String displayImage = "";
	public String displayImageHeight = "";
	public String displayImageWidth = "";
	public String attachmentUrl = "";
	public String subject = "";
	public String body = "";
	public String expirationDate = "";
	public String locationLatitude = "";
	public String locationLongitude = "";
	public String locationFenceRange = "";
	public String locationSleepInterval = "";
	public String dateTriggered = "";
	public String displayDate = "";

	public PushMessage()
	{
	}

	/**
	 * Package-private and reached through CREATOR. It reads the 27 strings in the exact order
	 * writeToParcel writes them; adding, removing or reordering a field on one side only shifts
	 * every later value into the wrong member.
	 */
	PushMessage(Parcel in)
	{
		updatedAt = in.readString();
		locationIds = in.readString();
		pushMessageId = in.readString();
		messageType = in.readString();
		link = in.readString();
		phoneNumber = in.readString();
		phoneNumberName = in.readString();
		couponCode = in.readString();
		vehicleNewUsed = in.readString();
		vehicleYears = in.readString();
		vehicleMakes = in.readString();
		vehicleModels = in.readString();
		vehicleVins = in.readString();
		vehicleStockNumbers = in.readString();
		displayImage = in.readString();
		displayImageHeight = in.readString();
		displayImageWidth = in.readString();
		attachmentUrl = in.readString();
		subject = in.readString();
		body = in.readString();
		expirationDate = in.readString();
		locationLatitude = in.readString();
		locationLongitude = in.readString();
		locationFenceRange = in.readString();
		locationSleepInterval = in.readString();
		dateTriggered = in.readString();
		displayDate = in.readString();
	}

	@Override
	public final int describeContents()
	{
		// No file descriptors are written, so no content flags are set.
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel out, int flags)
	{
		out.writeString(updatedAt);
		out.writeString(locationIds);
		out.writeString(pushMessageId);
		out.writeString(messageType);
		out.writeString(link);
		out.writeString(phoneNumber);
		out.writeString(phoneNumberName);
		out.writeString(couponCode);
		out.writeString(vehicleNewUsed);
		out.writeString(vehicleYears);
		out.writeString(vehicleMakes);
		out.writeString(vehicleModels);
		out.writeString(vehicleVins);
		out.writeString(vehicleStockNumbers);
		out.writeString(displayImage);
		out.writeString(displayImageHeight);
		out.writeString(displayImageWidth);
		out.writeString(attachmentUrl);
		out.writeString(subject);
		out.writeString(body);
		out.writeString(expirationDate);
		out.writeString(locationLatitude);
		out.writeString(locationLongitude);
		out.writeString(locationFenceRange);
		out.writeString(locationSleepInterval);
		out.writeString(dateTriggered);
		out.writeString(displayDate);
	}

	/**
	 * A message is read once its id is in the pushMessages table of
	 * pushMessagesDB.
	 */
	public final boolean isRead(Context context)
	{
		SQLiteDatabase db = new PushMessagesDbHelper(context).getReadableDatabase();
		// Only the row count is used, never the columns. Each call opens and closes its own
		// database handle, so checking a whole list costs one open per message.
		Cursor cursor = db.rawQuery("SELECT * FROM pushMessages WHERE messageId = ?", new String[]{pushMessageId});
		boolean read = cursor.getCount() > 0;
		// The cursor is closed before the database it reads from.
		cursor.close();
		db.close();
		return read;
	}

	/**
	 * The date the message was last updated on the server, in the push
	 * message date format; the epoch if it has none.
	 */
	public final Date getSortDate(Context context)
	{
		// The pattern comes from a string resource; a SimpleDateFormat built this way uses the
		// device's default locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat(context.getString(R.string.push_message_date_format));
		try
		{
			return dateFormat.parse(updatedAt);
		}
		catch(ParseException e)
		{
			// Any value that cannot be parsed, including the empty default, becomes the epoch, so
			// such messages sort as the oldest instead of failing the sort.
			return new Date(0);
		}
	}

	/**
	 * Whether the message is meant for the given location id (one of the
	 * comma separated locationIds).
	 */
	public final boolean matchesFilter(String locationId)
	{
		// Each part is trimmed and then compared exactly and case-sensitively: for parts "12" and
		// " 7", matchesFilter("7") is true and matchesFilter("70") is false. With no locationIds
		// the split yields one empty part, so no non-empty id matches.
		String[] ids = locationIds.split(Separators.COMMA.toString());
		for(int i = 0; i < ids.length; i++)
		{
			if(ids[i].trim().equals(locationId))
			{
				return true;
			}
		}
		return false;
	}
}
