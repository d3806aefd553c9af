package com.calnevex.dealerapp.pro.logic.models;

import com.calnevex.dealerapp.pro.logic.FilterField;

import java.util.ArrayList;
import java.util.List;

// One dealer location: a <location> of apps.xml, read by AppsXmlParser.parseLocations
// and handed out by DealerStore. The fields are named after its elements.
public final class AppConfig2
{
    // Numeric location id: the id of the server's location_id parameters, of push
    // message location ids and of the files named per location (Background<id>.png,
    // DealerLogo<id>.png, Loc<id>Link<linkId>.png, MainMenuItems<id>.plist, ...)
    public String id = "";
    public String name = "";
    // The name the inventory location filter lists and DealerStore.findByName matches
    public String displayName = "";
    public String address = "";
    public String phoneNumber = "";
    public String websiteUrl = "";
    public String slogan = "";
    public String aboutUsText = "";
    // The dealer id reported to analytics
    public String dealerId = "";
    // "true" for the location chosen when the app setting is "default_location"
    public String defaultLocation = "";
    public String code = "";
    public String parentCode = "";
    public String hidden = "";

    // Inventory
    // The inventory_id value of the inventory API: the location's keyword(s)
    public String locationKeywords = "";
    public String filterExclusion = "";
    // Display names preset as the inventory location filter choices
    public ArrayList locations = new ArrayList();
    public String savedSearch = "";
    public String inventoryUrl = "";
    public String inventorySource = "";
    public String inventoryFallbackUrl = "";
    public String useNativeInventory = "";
    // "<history report url with <VIN>>,<history url>"
    public String historyUrl = "";
    // "new", "used" or "all"
    public String hideVinFor = "";
    public String offerLogixKey = "";
    // "<new vehicle source>,<used vehicle source>"
    public String offerLogixSources = "";
    public String distanceUnits = "";
    public String currencySymbol = "$";
    public String priceIncrement = "";
    // Formats of Inventory.getYearModelText, with <YEAR> <MAKE> <MODEL> <TRIM>
    public String modelFormat = "<YEAR> <MODEL> <TRIM>";
    public String yearModelFormat = "<YEAR> <MAKE> <MODEL> <TRIM>";
    // The inventory search options shown, in step order (FilterField names, comma separated)
    public String searchFilters = "newused,year,make,model,style,price";

    // Colours, "#RRGGBB"
    public String primaryColor = "#000000";
    public String themeColor = "#000000";
    public String highlightColor = "";
    public String buttonTextColor = "#FFFFFF";

    // Plist of the inventory-detail buttons (MenuParser.fetchButtons)
    public String menuLocIds = "";
    // Plist of the navigation menu, saved as MainMenuItems<id>.plist
    public String menuPlistUrl = "";

    // Service: feature flags (ConfigListMatcher), service advisors and the loaner wording
    public String[] configList = new String[0];
    // Service advisors as ServiceInfo: city = id, state = name, region = icon url,
    // country = description, postalCode = url
    public List categories = new ArrayList();
    public String rentalType = "";

    // Comma separated ids of the location's Manufacturers
    public String manufacturerIds = "";
    // true: roadside items show the uploaded icon or the dealer logo, never the manufacturer icon
    public boolean locationIcons;

    // Image urls
    public String backgroundUrl = "";
    public String backgroundUrlMedium = "";
    public String backgroundUrlHigh = "";
    public String backgroundUrlExtraHigh = "";
    public String backgroundMdpi = "";
    public String backgroundHdpi = "";
    public String backgroundXhdpi = "";
    public String backgroundXxhdpi = "";
    public String imageMdpi = "";
    public String imageHdpi = "";
    public String imageXhdpi = "";
    public String imageXxhdpi = "";
    public String logoMdpi = "";
    public String logoHdpi = "";
    public String logoXhdpi = "";
    public String headerMdpi = "";
    public String headerHdpi = "";
    public String headerXhdpi = "";

    public BankDialogItem[] links = new BankDialogItem[0];
    public ToolkitItem[] toolkitItems = new ToolkitItem[0];
    // Roadside assistance numbers as ContactDetails: website = name, address = number,
    // firstName = id, lastName = icon source ("uploaded"), and the uploaded icon's
    // urls phone = mdpi, mobile = hdpi, workPhone = xhdpi
    public ContactDetails[] roadsideItems = new ContactDetails[0];
    // The dealer's own (social) news feeds
    public FeedSource[] feeds = new FeedSource[0];
    public ArrayList<HomeScreenTile> homeTiles = new ArrayList<HomeScreenTile>();

    public final String getCurrencySymbol()
    {
        return currencySymbol;
    }

    public final String getPrimaryColor()
    {
        return primaryColor;
    }

    public final String getThemeColor()
    {
        return themeColor;
    }

    public final String getHighlightColor()
    {
        return highlightColor;
    }

    public final String getButtonTextColor()
    {
        return buttonTextColor;
    }

    public final String getModelFormat()
    {
        return modelFormat;
    }

    public final String getYearModelFormat()
    {
        return yearModelFormat;
    }

    // The inventory search options shown
    public final FilterField[] getVisibleFilters()
    {
        String[] names = searchFilters.split(",");
        ArrayList<FilterField> fields = new ArrayList<FilterField>();
        for (int i = 0; i < names.length; i++)
        {
            if (names[i].trim().length() > 0)
            {
                fields.add(FilterField.valueOf(names[i].trim().toUpperCase()));
            }
        }
        return fields.toArray(new FilterField[fields.size()]);
    }

    // The steps of an inventory search: the location, then the options shown
    public final FilterField[] getFilterOrder()
    {
        FilterField[] visible = getVisibleFilters();
        FilterField[] order = new FilterField[visible.length + 1];
        order[0] = FilterField.LOCATION;
        System.arraycopy(visible, 0, order, 1, visible.length);
        return order;
    }

    public final boolean isHidden(FilterField field)
    {
        FilterField[] visible = getVisibleFilters();
        for (int i = 0; i < visible.length; i++)
        {
            if (visible[i] == field)
            {
                return false;
            }
        }
        return true;
    }
}
