package com.calnevex.dealerapp.pro.logic.models;

/**
 * A card payment of a chat payment request: filled by ProPaymentCardForm,
 * sent by PaymentService. messageId is the chat item's id, paymentProcessor
 * the gateway ("USAePay").
 */
public final class PaymentRequest
{
    public String customerId;
    public String firstName;
    public String middleName;
    public String lastName;
    public String vehicleModel;
    public String vehicleMake;
    public String email;
    public String phone;
    public String advisorId;
    public String messageId;
    public String paymentProcessor;
    public String name;
    public String address;
    public String city;
    public String state;
    public String zipCode;
    public String cardNumber;
    public String expirationDate;
    public String cvv;
}
