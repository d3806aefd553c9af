/*
 * Mutable record of one dealer location: a record id, name, city, street address, postal code and
 * timestamp, exposed through getters and setters.
 */
package com.calnevex.dealerapp.pro.logic.models;

/**
 * The class is not final and setAddress is its only non-final method, so a subclass can override
 * that setter but no other accessor.
 */
public class DealerLocation
{
    /**
     * Stays zero unless setRecordId is called, because neither constructor assigns it.
     */
    private long recordId;
    private String name;
    private String city;
    private String address;
    private String postalCode;
    private long timestamp;

    public DealerLocation()
    {
    }

    /**
     * Stores the five values as given, without null or format checks; the address arrives as one
     * string, not split into parts.
     */
    public DealerLocation( String name, String city, String address, String postalCode, long timestamp )
    {
        this.name = name;
        this.city = city;
        this.address = address;
        this.postalCode = postalCode;
        this.timestamp = timestamp;
    }

    public final long getRecordId()
    {
        return recordId;
    }

    public final void setRecordId( long recordId )
    {
        this.recordId = recordId;
    }

    public final String getName()
    {
        return name;
    }

    public final void setName( String name )
    {
        this.name = name;
    }

    public final String getCity()
    {
        return city;
    }

    public final void setCity( String city )
    {
        this.city = city;
    }

    public final String getAddress()
    {
        return address;
    }

    public void setAddress( String address )
    {
        this.address = address;
    }

    public final String getPostalCode()
    {
        return postalCode;
    }

    public final void setPostalCode( String postalCode )
    {
        this.postalCode = postalCode;
    }

    public final long getTimestamp()
    {
        return timestamp;
    }

    public final void setTimestamp( long timestamp )
    {
        this.timestamp = timestamp;
    }
}
