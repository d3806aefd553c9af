/*
 * Serves as the Parcelable creator for InventorySearchData, rebuilding instances from a Parcel and
 * allocating typed arrays of them.
 */
package com.calnevex.dealerapp.pro.data.xml;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Declare Parcelable Creator
 *
 */
final class InventorySearchDataCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel( Parcel _In )
	{
		return new InventorySearchData(_In);
	}

	@Override
	public final Object[] newArray( int _Size )
	{
		return new InventorySearchData[ _Size ];
	}
}
