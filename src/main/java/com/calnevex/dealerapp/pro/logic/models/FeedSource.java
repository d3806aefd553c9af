package com.calnevex.dealerapp.pro.logic.models;

// A news feed (<feed> of apps.xml) of a manufacturer or of a dealer location.
public final class FeedSource
{
    public String name = "";
    public String url = "";
}
