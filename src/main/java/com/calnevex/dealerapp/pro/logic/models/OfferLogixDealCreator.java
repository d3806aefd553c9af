/*
 * Android Parcelable.Creator for OfferLogixDeal. It rebuilds each object through the class's
 * Parcel constructor and allocates OfferLogixDeal arrays of the requested size.
 */
package com.calnevex.dealerapp.pro.logic.models;

import android.os.Parcel;
import android.os.Parcelable;

final class OfferLogixDealCreator
	implements Parcelable.Creator
{

	@Override
	public final Object createFromParcel(Parcel parcel)
	{
		return new OfferLogixDeal(parcel);
	}

	@Override
	public final Object[] newArray(int i)
	{
		return new OfferLogixDeal[i];
	}
}
