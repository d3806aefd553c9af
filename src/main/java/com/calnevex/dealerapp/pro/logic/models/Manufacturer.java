package com.calnevex.dealerapp.pro.logic.models;

// A brand of apps.xml (<manufacturer>); AppConfig2.manufacturerIds selects a location's ones.
// Its icon is saved as manuIcon<id>.png.
public final class Manufacturer
{
    public String id = "";
    public String name = "";
    public String iconUrlMedium = "";
    public String iconUrlHigh = "";
    public String iconUrlExtraHigh = "";
    public FeedSource[] feeds = new FeedSource[0];
}
