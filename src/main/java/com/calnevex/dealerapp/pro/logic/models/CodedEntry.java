/*
 * Simple value object that pairs a name and a code with a timestamp, filled either field by field
 * or all at once through the three-argument constructor.
 */
package com.calnevex.dealerapp.pro.logic.models;

public final class CodedEntry
{
    /**
     * Fields are package-private, so other classes in this package can read or change them
     * directly without going through the setters.
     */
    String name;
    String code;
    long timestamp;

    /**
     * Leaves both strings null and the timestamp zero until the setters run.
     */
    public CodedEntry()
    {
    }

    public CodedEntry( String name, String code, long timestamp )
    {
        this.name = name;
        this.code = code;
        this.timestamp = timestamp;
    }

    public final String getName()
    {
        return name;
    }

    public final void setName( String name )
    {
        this.name = name;
    }

    public final String getCode()
    {
        return code;
    }

    public final void setCode( String code )
    {
        this.code = code;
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
