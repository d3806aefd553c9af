package com.calnevex.dealerapp.pro.logic.models;

// The app block of apps.xml (<settings>), read by AppsXmlParser.loadAppConfig for AppConfig.
public final class AppSettings
{
    public String label;
    public String trackingId;
    public String analyticsKey;
    // Comma separated
    public String additionalTrackingIds;
    // "default_location": the app runs on the default location instead of the user's choice
    public String baseUrl;
    public String kbbUrl;
    public String homeUrl;
    public String iconsFolder;
    // "large_images": the location list shows each location's background
    public String templateType;
}
