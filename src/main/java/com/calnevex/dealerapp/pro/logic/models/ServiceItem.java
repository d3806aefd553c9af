package com.calnevex.dealerapp.pro.logic.models;

/**
 * One service line of a drop-off (service_item: name and status).
 */
public final class ServiceItem
{
    private String name;
    private String status;

    public final String getName()
    {
        return name;
    }

    public final void setName( final String name )
    {
        this.name = name;
    }

    public final void setStatus( final String status )
    {
        this.status = status;
    }
}
