/*
 * Mutable model of one service appointment: customer, vehicle, service type, times, advisor,
 * contact details, an integer status and a few flags. The status arrives either as an int through
 * setStatus or as text through parseStatus, which maps status words onto AppointmentStatus
 * constants. Chat items and service lines sit in public untyped lists that other code fills.
 * getServiceLineNames and hasMatchingChatItem cast the list elements to ServiceItem and ChatItem,
 * so the lists must hold only those types.
 */
package com.calnevex.dealerapp.pro.logic.models;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ServiceOrder
{
    private String customerName;
    private String vehicleName;
    private String serviceType;
    private String dateTime;
    private String pickupTime;
    /**
     * Holds one of the AppointmentStatus constants once set; it is zero before any call to
     * setStatus or a matching parseStatus.
     */
    private int status;
    private String notes;
    private String advisorName;
    private String contactPhone;
    private String location;
    /**
     * found and archived only move from false to true, through markFound and archive, and nothing
     * here sets them back; confirmed can go either way through setConfirmed.
     */
    private boolean confirmed = false;
    private boolean found = false;
    private boolean archived = false;
    /**
     * Public and reassignable; hasMatchingChatItem tolerates a null chatItems, but
     * getServiceLineNames throws NullPointerException if serviceLines is set to null.
     */
    public List chatItems = new ArrayList();
    public List serviceLines = new ArrayList();

    public final String getCustomerName()
    {
        return customerName;
    }

    public final void setCustomerName( final String customerName )
    {
        this.customerName = customerName;
    }

    public final String getVehicleName()
    {
        return vehicleName;
    }

    public final void setVehicleName( final String vehicleName )
    {
        this.vehicleName = vehicleName;
    }

    public final String getServiceType()
    {
        return serviceType;
    }

    public final void setServiceType( final String serviceType )
    {
        this.serviceType = serviceType;
    }

    public final String getDateTime()
    {
        return dateTime;
    }

    public final void setDateTime( final String dateTime )
    {
        this.dateTime = dateTime;
    }

    public final String getPickupTime()
    {
        return pickupTime;
    }

    public final void setPickupTime( final String pickupTime )
    {
        this.pickupTime = pickupTime;
    }

    public final int getStatus()
    {
        return status;
    }

    // Unrecognised status texts leave the current status unchanged.
    public final void parseStatus( final String status )
    {
        // Matching ignores case but not spaces: "In_Progress" sets IN_PROGRESS while " closed"
        // matches nothing, and a null argument throws NullPointerException.
        if( status.equalsIgnoreCase( "pending" ) )
        {
            this.status = AppointmentStatus.PENDING;
        }
        else if( status.equalsIgnoreCase( "confirming" ) )
        {
            this.status = AppointmentStatus.CONFIRMING;
        }
        else if( status.equalsIgnoreCase( "dropped_off" ) )
        {
            this.status = AppointmentStatus.DROPPED_OFF;
        }
        else if( status.equalsIgnoreCase( "in_progress" ) )
        {
            this.status = AppointmentStatus.IN_PROGRESS;
        }
        else if( status.equalsIgnoreCase( "ready_for_pickup" ) )
        {
            this.status = AppointmentStatus.READY_FOR_PICKUP;
        }
        else if( status.equalsIgnoreCase( "closed" ) )
        {
            this.status = AppointmentStatus.CLOSED;
        }
    }

    public final void setStatus( final int status )
    {
        this.status = status;
    }

    public final String getNotes()
    {
        return notes;
    }

    public final void setNotes( final String notes )
    {
        this.notes = notes;
    }

    public final String getAdvisorName()
    {
        return advisorName;
    }

    public final void setAdvisorName( final String advisorName )
    {
        this.advisorName = advisorName;
    }

    public final String getContactPhone()
    {
        return contactPhone;
    }

    public final void setContactPhone( final String contactPhone )
    {
        this.contactPhone = contactPhone;
    }

    public final String getLocation()
    {
        return location;
    }

    public final void setLocation( final String location )
    {
        this.location = location;
    }

    public final void archive()
    {
        this.archived = true;
    }

    public final boolean isConfirmed()
    {
        return confirmed;
    }

    public final void setConfirmed( boolean confirmed )
    {
        this.confirmed = confirmed;
    }

    public final boolean isFound()
    {
        return found;
    }

    public final void markFound()
    {
        this.found = true;
    }

    public final ArrayList getServiceLineNames()
    {
        // Builds a new list in the same order as serviceLines, so changing it leaves the order's
        // lines alone; a non-ServiceItem element throws ClassCastException.
        ArrayList names = new ArrayList();
        for( int i = 0; i < serviceLines.size(); i++ )
        {
            names.add( ( (ServiceItem) serviceLines.get( i ) ).getName() );
        }
        return names;
    }

    // True if any chat item is of the action request type.
    public final boolean hasMatchingChatItem()
    {
        // Returns true at the first element whose itemType equals ChatItemType.PAYMENT; a null
        // list, an empty list or no match gives false, and a null element throws
        // NullPointerException.
        if( chatItems != null )
        {
            for( Iterator iterator = chatItems.iterator(); iterator.hasNext(); )
            {
                if( ( (ChatItem) iterator.next() ).itemType == ChatItemType.PAYMENT )
                {
                    return true;
                }
            }
        }
        return false;
    }

}
