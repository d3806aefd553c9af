package com.calnevex.dealerapp.pro.logic.models;

// A department of a dealer location (<department> of apps.xml), read by
// AppsXmlParser.loadDepartments for DepartmentManager.
public final class Department
{
    public String id = "";
    // "sales", "used_sales", "service", "parts", "collision"
    public String type = "";
    public String name = "";
    public String title = "";
    public String code = "";
    // Opening hours: "<weekday>,<hours>,<weekday>,<hours>..."
    public String description = "";
    public String phone = "";
    public String address = "";
    public String websiteUrl = "";
    // The department's online form (the service department's scheduler); empty for none
    public String onlineFormUrl = "";
    // Comma separated
    public String serviceTypes = "";
    public String backgroundUrlMedium = "";
    public String backgroundUrlHigh = "";
    public String backgroundUrlExtraHigh = "";
}
