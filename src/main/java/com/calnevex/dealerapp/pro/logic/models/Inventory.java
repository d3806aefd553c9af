/*
 * Holds one inventory vehicle as string fields that start as "", moves it between Android
 * components as a Parcelable, and renders a title from a dealer's placeholder format. A Parcel
 * carries no field names, so writeToParcel and the Parcel constructor must list the fields in the
 * same order. The accessors read and write the public fields directly, so a value set through
 * either path is the same value.
 */
package com.calnevex.dealerapp.pro.logic.models;

import android.os.Parcel;
import android.os.Parcelable;

// One vehicle of a dealer's inventory (an <inventory_item> of the inventory API,
// or a row of the favorites table). Photo fields hold comma separated URLs.
public final class Inventory implements Parcelable
{
    /**
     * Android's Parcelable protocol looks up this static CREATOR field by name when unparceling,
     * so it must stay public and static.
     */
    public static final Parcelable.Creator CREATOR = new InventoryCreator();

    // inventory_id: the dealer's location keyword, see DealerStore.findByKeyword
    public String inventoryId = "";
    public String vin = "";
    public String stock = "";
    // "new" or "used"
    public String newUsed = "";
    public String newUsedDisplay = "";
    public String certified = "";
    /**
     * Mileage, year, doors and prices are all text, so parse them before any arithmetic or numeric
     * sort: as strings, "9" sorts after "10".
     */
    public String mileage = "";
    public String year = "";
    public String make = "";
    public String model = "";
    public String body = "";
    public String doors = "";
    public String engine = "";
    public String transmission = "";
    public String exteriorColor = "";
    public String interiorColor = "";
    public String trim = "";
    // Plain numbers; the *Display fields are the same prices formatted by the server
    public String retailPrice = "";
    public String retailPriceDisplay = "";
    public String salePrice = "";
    public String salePriceDisplay = "";
    public String description = "";
    public String options = "";
    /**
     * Each photo field is a comma separated URL list. Splitting an empty string on "," still
     * yields one empty element, so check for "" before treating the result as images.
     */
    public String photosThumb = "";
    public String photosNormal = "";
    public String photosLarge = "";
    public String videos = "";
    public String url = "";

    /**
     * Fields keep their "" defaults until set, so a getter returns null only after a setter or a
     * parcel stored null.
     */
    public Inventory()
    {
    }

    /**
     * Package-private. Reads the fields in exactly the order writeToParcel writes them. A field
     * reordered or added on one side only shifts every later value into the wrong field.
     */
    Inventory( Parcel in )
    {
        inventoryId = in.readString();
        vin = in.readString();
        stock = in.readString();
        newUsed = in.readString();
        newUsedDisplay = in.readString();
        certified = in.readString();
        mileage = in.readString();
        year = in.readString();
        make = in.readString();
        model = in.readString();
        body = in.readString();
        doors = in.readString();
        engine = in.readString();
        transmission = in.readString();
        exteriorColor = in.readString();
        interiorColor = in.readString();
        trim = in.readString();
        retailPrice = in.readString();
        retailPriceDisplay = in.readString();
        salePrice = in.readString();
        salePriceDisplay = in.readString();
        description = in.readString();
        options = in.readString();
        photosThumb = in.readString();
        photosNormal = in.readString();
        photosLarge = in.readString();
        videos = in.readString();
        url = in.readString();
    }

    // The vehicle's title in a dealer format that names the values as <YEAR>, <MAKE>,
    // <MODEL> and <TRIM> (like <VIN> in the dealer's historyUrl), e.g. "<YEAR> <MAKE> <MODEL>"
    public final String getYearModelText( String format )
    {
        // Each placeholder is replaced wherever it occurs, and the ends are trimmed. Example:
        // "<YEAR> <MAKE> <MODEL> <TRIM>" with 2019, Ford, F-150 and an empty trim gives "2019 Ford
        // F-150 ", which trims to "2019 Ford F-150". An empty middle value leaves a double space
        // inside the title. Any other tag stays literal. String.replace throws
        // NullPointerException if year, make, model or trim is null.
        return format.replace( "<YEAR>", year )
                .replace( "<MAKE>", make )
                .replace( "<MODEL>", model )
                .replace( "<TRIM>", trim )
                .trim();
    }

    @Override
    public final int describeContents()
    {
        // No file descriptors are written, so the contents mask is 0.
        return 0;
    }

    @Override
    public final void writeToParcel( Parcel out, int flags )
    {
        // flags is not consulted. This order is the wire format that the Parcel constructor reads
        // back.
        out.writeString( inventoryId );
        out.writeString( vin );
        out.writeString( stock );
        out.writeString( newUsed );
        out.writeString( newUsedDisplay );
        out.writeString( certified );
        out.writeString( mileage );
        out.writeString( year );
        out.writeString( make );
        out.writeString( model );
        out.writeString( body );
        out.writeString( doors );
        out.writeString( engine );
        out.writeString( transmission );
        out.writeString( exteriorColor );
        out.writeString( interiorColor );
        out.writeString( trim );
        out.writeString( retailPrice );
        out.writeString( retailPriceDisplay );
        out.writeString( salePrice );
        out.writeString( salePriceDisplay );
        out.writeString( description );
        out.writeString( options );
        out.writeString( photosThumb );
        out.writeString( photosNormal );
        out.writeString( photosLarge );
        out.writeString( videos );
        // url is written last, so a new field must be appended at the same position here and in
        // the Parcel constructor.
        out.writeString( url );
    }

    /**
     * Named InvId but backed by the inventoryId field.
     */
    public final String getInvId()
    {
        return inventoryId;
    }

    public final void setInvId( String inventoryId )
    {
        this.inventoryId = inventoryId;
    }

    public final String getVin()
    {
        return vin;
    }

    /**
     * Setters store the value as given, with no trimming or checks.
     */
    public final void setVin( String vin )
    {
        this.vin = vin;
    }

    public final String getStock()
    {
        return stock;
    }

    public final void setStock( String stock )
    {
        this.stock = stock;
    }

    public final String getNewUsed()
    {
        return newUsed;
    }

    public final void setNewUsed( String newUsed )
    {
        this.newUsed = newUsed;
    }

    public final String getCertified()
    {
        return certified;
    }

    public final void setCertified( String certified )
    {
        this.certified = certified;
    }

    public final String getMileage()
    {
        return mileage;
    }

    public final void setMileage( String mileage )
    {
        this.mileage = mileage;
    }

    public final String getYear()
    {
        return year;
    }

    /**
     * A null year, make, model or trim makes getYearModelText throw, so pass "" for an unknown
     * value.
     */
    public final void setYear( String year )
    {
        this.year = year;
    }

    public final String getMake()
    {
        return make;
    }

    public final void setMake( String make )
    {
        this.make = make;
    }

    public final String getModel()
    {
        return model;
    }

    public final void setModel( String model )
    {
        this.model = model;
    }

    public final String getBody()
    {
        return body;
    }

    public final void setBody( String body )
    {
        this.body = body;
    }

    public final String getDoors()
    {
        return doors;
    }

    public final void setDoors( String doors )
    {
        this.doors = doors;
    }

    public final String getEngine()
    {
        return engine;
    }

    public final void setEngine( String engine )
    {
        this.engine = engine;
    }

    public final String getTransmission()
    {
        return transmission;
    }

    public final void setTransmission( String transmission )
    {
        this.transmission = transmission;
    }

    public final String getExteriorColor()
    {
        return exteriorColor;
    }

    public final void setExteriorColor( String exteriorColor )
    {
        this.exteriorColor = exteriorColor;
    }

    public final String getInteriorColor()
    {
        return interiorColor;
    }

    public final void setInteriorColor( String interiorColor )
    {
        this.interiorColor = interiorColor;
    }

    public final String getTrim()
    {
        return trim;
    }

    public final void setTrim( String trim )
    {
        this.trim = trim;
    }

    /**
     * Plain-number text as received. The server-formatted version is retailPriceDisplay, which
     * only the public field exposes.
     */
    public final String getRetailPrice()
    {
        return retailPrice;
    }

    public final void setRetailPrice( String retailPrice )
    {
        this.retailPrice = retailPrice;
    }

    public final String getSalePrice()
    {
        return salePrice;
    }

    public final void setSalePrice( String salePrice )
    {
        this.salePrice = salePrice;
    }

    /**
     * The server-formatted sale price, for showing as is. Use getSalePrice for any comparison or
     * arithmetic.
     */
    public final String getSalePriceDisplay()
    {
        return salePriceDisplay;
    }

    public final void setSalePriceDisplay( String salePriceDisplay )
    {
        this.salePriceDisplay = salePriceDisplay;
    }

    public final String getDescription()
    {
        return description;
    }

    public final void setDescription( String description )
    {
        this.description = description;
    }

    public final String getOptions()
    {
        return options;
    }

    public final void setOptions( String options )
    {
        this.options = options;
    }

    /**
     * Returns the raw comma separated list, so callers split it themselves, as with the normal and
     * large photo lists.
     */
    public final String getPhotosThumb()
    {
        return photosThumb;
    }

    public final void setPhotosThumb( String photosThumb )
    {
        this.photosThumb = photosThumb;
    }

    public final String getPhotosNormal()
    {
        return photosNormal;
    }

    public final void setPhotosNormal( String photosNormal )
    {
        this.photosNormal = photosNormal;
    }

    public final String getPhotosLarge()
    {
        return photosLarge;
    }

    public final void setPhotosLarge( String photosLarge )
    {
        this.photosLarge = photosLarge;
    }

    public final String getVideos()
    {
        return videos;
    }

    public final void setVideos( String videos )
    {
        this.videos = videos;
    }

    public final String getUrl()
    {
        return url;
    }

    public final void setUrl( String url )
    {
        this.url = url;
    }
}
