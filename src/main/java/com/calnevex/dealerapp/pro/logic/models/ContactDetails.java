/*
 * Holds one person's contact fields as strings. Every field starts as an empty string, not null.
 * getBestPhone chooses one number from the three phone fields by priority. The other members only
 * store and return values, and email has a setter but no getter here.
 */
package com.calnevex.dealerapp.pro.logic.models;

public final class ContactDetails
{
    private String firstName;
    private String lastName;
    private String phone;
    private String mobile;
    private String email;
    private String website;
    private String address;
    private String workPhone;

    /**
     * All fields start empty so getBestPhone can call length() on workPhone and mobile. A setter
     * given null for either of those makes that call throw.
     */
    public ContactDetails()
    {
        firstName = "";
        lastName = "";
        phone = "";
        mobile = "";
        workPhone = "";
        email = "";
        website = "";
        address = "";
    }

    public final String getFirstName()
    {
        return firstName;
    }

    public final void setFirstName(final String s)
    {
        firstName = s;
    }

    public final String getLastName()
    {
        return lastName;
    }

    public final void setLastName(final String s)
    {
        lastName = s;
    }

    public final String getPhone()
    {
        return phone;
    }

    public final void setPhone(final String s)
    {
        phone = s;
    }

    public final String getMobile()
    {
        return mobile;
    }

    public final void setMobile(final String s)
    {
        mobile = s;
    }

    public final String getWorkPhone()
    {
        return workPhone;
    }

    public final void setWorkPhone(final String s)
    {
        workPhone = s;
    }

    public final void setEmail(final String s)
    {
        email = s;
    }

    public final String getWebsite()
    {
        return website;
    }

    public final void setWebsite(final String s)
    {
        website = s;
    }

    public final String getAddress()
    {
        return address;
    }

    /**
     * Prefers the work phone, then the mobile, then the plain phone number.
     */
    public final String getBestPhone()
    {
        // The plain phone is the fallback when workPhone and mobile are both empty, even if it is
        // empty too. Example: workPhone "", mobile "B", phone "C" returns "B". Example: workPhone
        // "A" returns "A" whatever the other two hold.
        String result = phone;

        if (workPhone.length() > 0)
        {
            result = workPhone;
        }
        else if (mobile.length() > 0)
        {
            result = mobile;
        }

        return result;
    }

    public final void setAddress(final String s)
    {
        address = s;
    }
}
