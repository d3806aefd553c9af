/*
 * Android Parcelable.Creator for PushMessage. It reads each message back through its Parcel
 * constructor and allocates PushMessage arrays of the requested length.
 */
package com.calnevex.dealerapp.pro.logic.models;

import android.os.Parcel;
import android.os.Parcelable;

final class PushMessageCreator
	implements Parcelable.Creator
{

	@Override
	public final Object createFromParcel(Parcel parcel)
	{
		return new PushMessage(parcel);
	}

	@Override
	public final Object[] newArray(int i)
	{
		return new PushMessage[i];
	}
}
