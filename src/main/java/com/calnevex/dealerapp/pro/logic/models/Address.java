/*
 * Plain mutable holder for a street, city and postal code, each read and written through its own
 * getter and setter.
 */
package com.calnevex.dealerapp.pro.logic.models;

public final class Address
{
    /**
     * All three fields start null, and the setters store whatever is passed, including null or
     * empty text, without checks.
     */
    private String street;
    private String city;
    private String postalCode;

    public final String getStreet()
    {
        return street;
    }

    public final void setStreet( final String street )
    {
        this.street = street;
    }

    public final String getCity()
    {
        return city;
    }

    public final void setCity( final String city )
    {
        this.city = city;
    }

    public final String getPostalCode()
    {
        return this.postalCode;
    }

    public final void setPostalCode( final String postalCode )
    {
        this.postalCode = postalCode;
    }
}
