/*
 * Parcelable factory that rebuilds ChatItem objects by handing each Parcel to the ChatItem
 * constructor that takes a Parcel.
 */
package com.calnevex.dealerapp.pro.logic.models;

import android.os.Parcel;
import android.os.Parcelable;

final class ChatItemCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel( Parcel in )
    {
        return new ChatItem( in );
    }

    @Override
    public final Object[] newArray( int size )
    {
        // Returns a ChatItem array of the requested size with every slot null.
        return new ChatItem[size];
    }
}
