package com.calnevex.dealerapp.pro.logic.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.calnevex.dealerapp.pro.logic.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * One line of a drop-off's chat, as read by DropOffApi from the drop-off's
 * messages: a message from the dealer or the user, a status change, or a
 * payment request. itemType holds a ChatItemType value.
 */
public final class ChatItem implements Parcelable
{
    public static final Parcelable.Creator CREATOR = new ChatItemCreator();

    public String messageId;
    public int itemType;
    public String text;
    public String time;
    public String thumbnailUrl;
    public String fullImageUrl;
    public String documentPath;
    public String amount;
    public String paymentStatus;

    public ChatItem()
    {
    }

    // A message just sent from the device, stamped with the current time.
    public ChatItem( final String text, final int itemType )
    {
        this.text = text;
        this.itemType = itemType;
        this.time = AppUtils.formatDateTime( Calendar.getInstance() );
    }

    ChatItem( final Parcel in )
    {
        messageId = in.readString();
        itemType = in.readInt();
        text = in.readString();
        time = in.readString();
        thumbnailUrl = in.readString();
        fullImageUrl = in.readString();
        documentPath = in.readString();
        amount = in.readString();
        paymentStatus = in.readString();
    }

    // Shows the server's ISO date (yyyy-MM-dd'T'HH:mm:ssZ) as M/D/YYYY h:mm AM;
    // any other text is shown as it came.
    public final void setTime( final String date )
    {
        try
        {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime( new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ssZ", Locale.US ).parse( date ) );
            this.time = AppUtils.formatDateTime( calendar );
        }
        catch( ParseException e )
        {
            this.time = date;
        }
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel( final Parcel out, final int flags )
    {
        out.writeString( messageId );
        out.writeInt( itemType );
        out.writeString( text );
        out.writeString( time );
        out.writeString( thumbnailUrl );
        out.writeString( fullImageUrl );
        out.writeString( documentPath );
        out.writeString( amount );
        out.writeString( paymentStatus );
    }
}
