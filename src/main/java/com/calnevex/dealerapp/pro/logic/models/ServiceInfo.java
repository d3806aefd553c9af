/*
 * Holds location fields (city, state, country, postal code and region) as strings that start null.
 * Only city, state and region have getters here. Country and postal code can only be set, and
 * nothing converts or checks any value.
 */
package com.calnevex.dealerapp.pro.logic.models;

public final class ServiceInfo
{
    private String city;
    private String state;
    private String country;
    private String postalCode;
    private String region;

    public final String getCity()
    {
        return city;
    }

    public final void setCity(final String s)
    {
        city = s;
    }

    public final String getState()
    {
        return state;
    }

    public final void setState(final String s)
    {
        state = s;
    }

    public final void setCountry(final String s)
    {
        country = s;
    }

    public final void setPostalCode(final String s)
    {
        postalCode = s;
    }

    public final String getRegion()
    {
        return region;
    }

    public final void setRegion(final String s)
    {
        region = s;
    }
}
