/*
 * Parcelable factory for Inventory objects; each Parcel is passed whole to Inventory's constructor
 * that takes a Parcel.
 */
package com.calnevex.dealerapp.pro.logic.models;

import android.os.Parcel;
import android.os.Parcelable;

final class InventoryCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel( Parcel in )
    {
        return new Inventory( in );
    }

    @Override
    public final Object[] newArray( int size )
    {
        // The returned array has the requested length and holds only null entries.
        return new Inventory[size];
    }
}
