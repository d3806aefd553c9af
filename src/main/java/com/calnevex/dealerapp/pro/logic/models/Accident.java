package com.calnevex.dealerapp.pro.logic.models;

import java.util.Date;

/**
 * A recorded accident: its row id in the accidents table of accidentGuideDB
 * and its date (stored as yyyy-MM-dd).
 */
public final class Accident
{
    private long id;
    private Date date;

    public final long getId()
    {
        return id;
    }

    public final void setId( final long id )
    {
        this.id = id;
    }

    public final Date getDate()
    {
        return date;
    }

    // Reads the date column, written as java.sql.Date text (yyyy-MM-dd).
    public final void setDate( final String date )
    {
        this.date = java.sql.Date.valueOf( date );
    }

    public final void setDateToNow()
    {
        this.date = new Date();
    }
}
