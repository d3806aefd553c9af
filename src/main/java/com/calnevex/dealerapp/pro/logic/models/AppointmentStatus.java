package com.calnevex.dealerapp.pro.logic.models;

/**
 * Values of ServiceOrder.getStatus(). ServiceOrder.parseStatus and
 * AppUtils.statusToString map them to and from the server's status texts;
 * NOT_SCHEDULED (0) is the status of a ServiceOrder with no drop-off.
 */
public final class AppointmentStatus
{
    public static final int NOT_SCHEDULED = 0;
    public static final int PENDING = 1;
    public static final int CONFIRMING = 2;
    public static final int DROPPED_OFF = 3;
    public static final int IN_PROGRESS = 4;
    public static final int READY_FOR_PICKUP = 5;
    public static final int COMPLETE = 6;
    public static final int CLOSED = 7;
    public static final int CANCELLED = 8;
    public static final int DELETED = 9;

    private AppointmentStatus()
    {
    }
}
