package com.calnevex.dealerapp.pro.logic.models;

// A link of a dealer location (<link> of apps.xml): the Links tab, and the bank chooser
// for the links of type "bank".
public final class BankDialogItem
{
    public String id = "";
    public String name = "";
    // "bank", "other", "facebook", "twitter", ... (ImageResources.getIconResource)
    public String type = "";
    public String url = "";
    // "uploaded" (Loc<locationId>Link<id>.png), "manufacturer_icon" or "dealer_logo"
    public String iconSource = "";
    public String manufacturerId = "";
    public String imageMdpi = "";
    public String imageHdpi = "";
    public String imageXhdpi = "";
}
