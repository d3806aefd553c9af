/*
 * Pairs a key string and a value string with a timestamp, set field by field or together through
 * the three-argument constructor.
 */
package com.calnevex.dealerapp.pro.logic.models;

public final class TimestampedEntry
{
    /**
     * Package-private fields can be changed directly by classes in this package, bypassing the
     * setters; the no-argument constructor leaves them null and zero.
     */
    String key;
    String value;
    long timestamp;

    public TimestampedEntry()
    {
    }

    public TimestampedEntry( String key, String value, long timestamp )
    {
        this.key = key;
        this.value = value;
        this.timestamp = timestamp;
    }

    public final String getKey()
    {
        return key;
    }

    public final void setKey( String key )
    {
        this.key = key;
    }

    public final String getValue()
    {
        return value;
    }

    public final void setValue( String value )
    {
        this.value = value;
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
