package com.calnevex.dealerapp.pro.logic.models;

import com.calnevex.dealerapp.pro.logic.HomeTileType;

// A button of a location's toolkit (<toolkit_item> of apps.xml). Its custom image is
// saved as ToolKitLoc<locationId>Pos<id>.png, id being its position in the toolkit.
public final class ToolkitItem
{
    private String name;
    public String id = "";
    public String label = "";
    // The button's target: a url, a phone number ...
    public String code = "";
    // Set when the button has a custom image
    public String imageName = "";
    public String imageMdpi = "";
    public String imageHdpi = "";
    public String imageXhdpi = "";
    public String imageXxhdpi = "";

    // name: a HomeTileType value
    public final void setName(final String name)
    {
        this.name = name;
    }

    public final HomeTileType getType()
    {
        return HomeTileType.fromValue(name);
    }
}
