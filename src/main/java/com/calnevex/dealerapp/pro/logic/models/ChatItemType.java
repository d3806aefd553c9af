package com.calnevex.dealerapp.pro.logic.models;

/**
 * Values of ChatItem.itemType. The status types follow the server's
 * message_type texts; a message's from (dealer or user) makes it an
 * IN_MESSAGE or an OUT_MESSAGE. 0 is an item without a type.
 */
public final class ChatItemType
{
    public static final int CONFIRMING = 1;
    public static final int CONFIRMED = 2;
    public static final int PENDING = 3;
    public static final int DROPPED_OFF = 4;
    public static final int IN_PROGRESS = 5;
    public static final int ITEM_COMPLETE = 6;
    public static final int READY_FOR_PICKUP = 7;
    public static final int PAYMENT = 8;
    public static final int USER_DECLINED_PAYMENT = 9;
    public static final int PAYMENT_APPROVED = 10;
    public static final int PAYMENT_DECLINED = 11;
    public static final int CLOSED = 12;
    public static final int IN_MESSAGE = 13;
    public static final int OUT_MESSAGE = 14;

    private ChatItemType()
    {
    }
}
