/*
 * Holds a dealer's name, phone, email, street address, city and zip code as plain strings, stored
 * and returned unchanged. There is no constructor, so every field starts null rather than empty.
 * Callers must check a getter's result before calling string methods on it.
 */
package com.calnevex.dealerapp.pro.logic.models;

public final class DealerContact
{
    private String name;
    private String phone;
    private String email;
    private String address;
    private String city;
    private String zipCode;

    public final String getName()
    {
        return name;
    }

    public final void setName(final String s)
    {
        name = s;
    }

    public final String getPhone()
    {
        return phone;
    }

    public final void setPhone(final String s)
    {
        phone = s;
    }

    public final String getEmail()
    {
        return email;
    }

    public final void setEmail(final String s)
    {
        email = s;
    }

    public final String getAddress()
    {
        return address;
    }

    public final void setAddress(final String s)
    {
        address = s;
    }

    public final String getCity()
    {
        return city;
    }

    public final void setCity(final String s)
    {
        city = s;
    }

    public final String getZipCode()
    {
        return zipCode;
    }

    public final void setZipCode(final String s)
    {
        zipCode = s;
    }

}
