/*
 * Holds the settings of one home screen tile and turns them into an inflated Android view. Callers
 * fill the fields through the setters, and setTileSizeFromText must run before buildView because
 * it chooses the layout and child view ids that buildView inflates and looks up. buildView keeps
 * the inflated layout and its child views in fields, so later calls reuse them and only reapply
 * content. Custom background and icon images come from app-private files named after the current
 * dealer's id and the tile's position, and clicks are handed to ClickListenerFactory with the tile
 * type and the first non-empty target.
 */
package com.calnevex.dealerapp.pro.logic.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.ClickListenerFactory;
import com.calnevex.dealerapp.pro.logic.HomeTileType;
import com.calnevex.dealerapp.pro.logic.util.AppUtils;

import java.io.File;

public final class HomeScreenTile
{
    /**
     * Set from text through HomeTileType.fromValue; buildView switches on it to pick the icon and
     * passes it to the click listener factory.
     */
    private HomeTileType tileType;
    /**
     * Fixed at construction; it becomes part of the file names read for the custom background and
     * icon images.
     */
    private int position;
    /**
     * Null until setTileSizeFromText parses a size.
     */
    private Point tileSize;
    private String title;
    /**
     * Only tested for being non-empty; the icon file actually loaded is named from the dealer id
     * and position, not from this path.
     */
    private String customIconPath;
    private String iconName;
    private String primaryTarget;
    private String secondaryTarget;
    private String backgroundColor;
    /**
     * Likewise only tested for being non-empty; the background file loaded is named from the
     * dealer id and position.
     */
    private String customBackgroundPath;
    private String footerText;
    private String tileTag;
    private String tileKey;
    private String subtitle;
    private String badgeText;
    private Point sizeOverride;
    /**
     * When non-null it becomes the background ahead of any custom background file or color.
     */
    private Drawable customDrawable;
    private boolean highlighted;
    /**
     * Inflated on the first buildView call and kept, along with the three child views below, so
     * later calls reuse the same view objects.
     */
    private RelativeLayout tileView;
    private ImageView backgroundView;
    private ImageView iconView;
    private TextView titleView;
    /**
     * Resource ids chosen by setTileSizeFromText; they stay zero if no supported size was parsed.
     */
    private int layoutId;
    private int backgroundViewId;
    private int iconViewId;
    private int titleViewId;

    public HomeScreenTile( final int position )
    {
        this.position = position;
    }

    public final void setTitle( final String title )
    {
        this.title = title;
    }

    public final void setPrimaryTarget( final String primaryTarget )
    {
        this.primaryTarget = primaryTarget;
    }

    public final void setTileType( final String tileType )
    {
        this.tileType = HomeTileType.fromValue( tileType );
    }

    public final void setSecondaryTarget( final String secondaryTarget )
    {
        this.secondaryTarget = secondaryTarget;
    }

    /**
     * Copies the coordinates into a new Point, so later changes to the caller's Point do not reach
     * this tile; a null argument throws NullPointerException.
     */
    public final void setSizeOverride( final Point sizeOverride )
    {
        this.sizeOverride = new Point( sizeOverride.x, sizeOverride.y );
    }

    /**
     * Returns the stored Point itself, not a copy, so changing it changes this tile's size value,
     * though not the layout and view ids already chosen.
     */
    public final Point getTileSize()
    {
        return this.tileSize;
    }

    // Parses a size such as "2x1" and picks the matching layout and view ids.
    public final void setTileSizeFromText( final String tileSize )
    {
        // Splits on a lower-case x only: "2X1" yields one part and reading the second throws
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        String[] tileSizeParts = tileSize.split( "x" );
        this.tileSize = new Point( Integer.parseInt( tileSizeParts[0] ), Integer.parseInt( tileSizeParts[1] ) );
        // Each id is set by two separate if chains, one for width 2 and one for width 1, which
        // never both match; for "2x1" the first chain picks the 2x1 layout and the second matches
        // nothing. Sizes other than 2x2, 2x1, 1x2 and 1x1 match no branch and leave the previous
        // ids in place.
        if( this.tileSize.x == 2 && this.tileSize.y == 2 )
        {
            this.layoutId = R.layout.homescreen_tile_2x2;
        }
        else if( this.tileSize.x == 2 && this.tileSize.y == 1 )
        {
            this.layoutId = R.layout.homescreen_tile_2x1;
        }
        if( this.tileSize.x == 1 && this.tileSize.y == 2 )
        {
            this.layoutId = R.layout.homescreen_tile_1x2;
        }
        else if( this.tileSize.x == 1 && this.tileSize.y == 1 )
        {
            this.layoutId = R.layout.homescreen_tile_1x1;
        }
        // The background, icon and title ids repeat the same size tests, so all four ids change
        // together for a supported size.
        if( this.tileSize.x == 2 && this.tileSize.y == 2 )
        {
            this.backgroundViewId = R.id.homeScreenTile2x2Background;
        }
        else if( this.tileSize.x == 2 && this.tileSize.y == 1 )
        {
            this.backgroundViewId = R.id.homeScreenTile2x1Background;
        }
        if( this.tileSize.x == 1 && this.tileSize.y == 2 )
        {
            this.backgroundViewId = R.id.homeScreenTile1x2Background;
        }
        else if( this.tileSize.x == 1 && this.tileSize.y == 1 )
        {
            this.backgroundViewId = R.id.homeScreenTile1x1Background;
        }
        if( this.tileSize.x == 2 && this.tileSize.y == 2 )
        {
            this.iconViewId = R.id.homeScreenTile2x2Icon;
        }
        else if( this.tileSize.x == 2 && this.tileSize.y == 1 )
        {
            this.iconViewId = R.id.homeScreenTile2x1Icon;
        }
        if( this.tileSize.x == 1 && this.tileSize.y == 2 )
        {
            this.iconViewId = R.id.homeScreenTile1x2Icon;
        }
        else if( this.tileSize.x == 1 && this.tileSize.y == 1 )
        {
            this.iconViewId = R.id.homeScreenTile1x1Icon;
        }
        if( this.tileSize.x == 2 && this.tileSize.y == 2 )
        {
            this.titleViewId = R.id.homeScreenTile2x2Title;
        }
        else if( this.tileSize.x == 2 && this.tileSize.y == 1 )
        {
            this.titleViewId = R.id.homeScreenTile2x1Title;
        }
        if( this.tileSize.x == 1 && this.tileSize.y == 2 )
        {
            this.titleViewId = R.id.homeScreenTile1x2Title;
        }
        else if( this.tileSize.x == 1 && this.tileSize.y == 1 )
        {
            this.titleViewId = R.id.homeScreenTile1x1Title;
        }
    }

    public final void setBackgroundColor( final String backgroundColor )
    {
        this.backgroundColor = backgroundColor;
    }

    public final void setCustomBackgroundPath( final String customBackgroundPath )
    {
        this.customBackgroundPath = customBackgroundPath;
    }

    public final void setFooterText( final String footerText )
    {
        this.footerText = footerText;
    }

    public final void setTileTag( final String tileTag )
    {
        this.tileTag = tileTag;
    }

    public final void setTileKey( final String tileKey )
    {
        this.tileKey = tileKey;
    }

    public final void setCustomIconPath( final String customIconPath )
    {
        this.customIconPath = customIconPath;
    }

    public final void setIconName( final String iconName )
    {
        this.iconName = iconName;
    }

    public final void setBadgeText( final String badgeText )
    {
        this.badgeText = badgeText;
    }

    public final void setSubtitle( final String subtitle )
    {
        this.subtitle = subtitle;
    }

    public final void setHighlighted( final boolean highlighted )
    {
        this.highlighted = highlighted;
    }

    /**
     * Needs setTileSizeFromText first, since inflating with a layout id of zero fails. Returns the
     * same cached RelativeLayout on every call; a size change after the first call is not
     * reflected because the layout is inflated only once.
     */
    public final RelativeLayout buildView( final Context context )
    {
        if( this.tileView == null )
        {
            this.tileView = (RelativeLayout) View.inflate( context, this.layoutId, null );
        }
        if( this.backgroundView == null )
        {
            this.backgroundView = (ImageView) this.tileView.findViewById( this.backgroundViewId );
        }
        // Background precedence is the custom drawable, then the custom background file, then a
        // plain color; in the last two cases a non-empty backgroundColor wins over the color
        // derived from the dealer.
        if( this.customDrawable != null )
        {
            this.backgroundView.setImageDrawable( this.customDrawable );
        }
        else if( this.customBackgroundPath != null && this.customBackgroundPath.length() > 0 )
        {
            // With dealer id 7 and position 3 the file is HomeScreenTileBg7tilePos3 in the app's
            // private files directory.
            File customBackground = context.getFileStreamPath( "HomeScreenTileBg" + DealerStore.getCurrent( context ).id + "tilePos" + this.position );
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            if( this.backgroundColor != null && this.backgroundColor.length() > 0 )
            {
                // decodeFile gives null when the file is missing or cannot be decoded, and that
                // null is passed on to createBitmapSelector unchanged.
                this.backgroundView.setImageDrawable( AppUtils.createBitmapSelector( context, BitmapFactory.decodeFile( customBackground.getAbsolutePath() ), this.backgroundColor ) );
            }
            else
            {
                this.backgroundView.setImageDrawable( AppUtils.createBitmapSelector( context, BitmapFactory.decodeFile( customBackground.getAbsolutePath() ), computeDefaultColor( context ) ) );
            }
        }
        else
        {
            if( this.backgroundColor != null && this.backgroundColor.length() > 0 )
            {
                this.backgroundView.setImageDrawable( AppUtils.createColorSelector( this.backgroundColor ) );
            }
            else
            {
                this.backgroundView.setImageDrawable( AppUtils.createColorSelector( computeDefaultColor( context ) ) );
            }
        }
        if( this.titleView == null )
        {
            this.titleView = (TextView) this.tileView.findViewById( this.titleViewId );
        }
        // A non-empty title is shown as is; otherwise a welcome tile shows "Welcome, " plus the
        // stored first name and "!", or "Create a Profile" when no first name is stored, and any
        // other type shows an empty string.
        this.titleView.setText( this.title != null && this.title.length() > 0 ? this.title : this.tileType == HomeTileType.WELCOME_TILE ? UserPrefs.hasFirstName( context ) ? "Welcome, " + UserPrefs.getFirstName( context ) + "!" : "Create a Profile" : "" );
        if( this.iconView == null )
        {
            this.iconView = (ImageView) this.tileView.findViewById( this.iconViewId );
        }
        ImageView imageView = this.iconView;
        Drawable iconDrawable;
        // A custom icon is read from the file named HomeScreenTileImage plus dealer id, tilePos
        // and position, for example HomeScreenTileImage7tilePos3.
        if( this.customIconPath != null && this.customIconPath.length() > 0 )
        {
            iconDrawable = Drawable.createFromPath( context.getFileStreamPath( "HomeScreenTileImage" + DealerStore.getCurrent( context ).id + "tilePos" + this.position ).toString() );
        }
        else
        {
            // Switching on a null tileType throws NullPointerException, so setTileType must have
            // been called unless a custom icon path is set; types without an icon of their own
            // fall through to null.
            switch( tileType )
            {
                case EXPRESS_PICKUP:
                    iconDrawable = context.getResources().getDrawable( R.drawable.dashboard_toolkit_icon_express_pickup );
                    break;
                case SCHEDULE_SERVICE:
                    iconDrawable = context.getResources().getDrawable( R.drawable.dashboard_toolkit_icon_schedule_service );
                    break;
                case LOAN_CALCULATORS:
                    iconDrawable = context.getResources().getDrawable( R.drawable.dashboard_toolkit_icon_loan_calculators );
                    break;
                case ROADSIDE:
                    iconDrawable = context.getResources().getDrawable( R.drawable.dashboard_toolkit_icon_roadside );
                    break;
                case BANKS:
                    iconDrawable = context.getResources().getDrawable( R.drawable.dashboard_toolkit_icon_banks );
                    break;
                case LOCAL_GAS_PRICES:
                    iconDrawable = context.getResources().getDrawable( R.drawable.dashboard_toolkit_icon_local_gas_prices );
                    break;
                case CREDIT_FORM:
                    iconDrawable = context.getResources().getDrawable( R.drawable.dashboard_toolkit_icon_credit_form );
                    break;
                case INVENTORY:
                    iconDrawable = context.getResources().getDrawable( R.drawable.dashboard_toolkit_icon_inventory );
                    break;
                case DIAL_PHONE_NUMBER:
                    iconDrawable = context.getResources().getDrawable( R.drawable.dashboard_toolkit_icon_phone );
                    break;
                case SETTINGS:
                    iconDrawable = context.getResources().getDrawable( R.drawable.dashboard_toolkit_icon_settings );
                    break;
                case MY_GARAGE:
                    iconDrawable = context.getResources().getDrawable( R.drawable.my_garage_icon );
                    break;
                case WELCOME_TILE:
                    iconDrawable = context.getResources().getDrawable( R.drawable.ic_perm_identity_white_36dp );
                    break;
                case PARKING_ASSISTANT:
                    iconDrawable = context.getResources().getDrawable( R.drawable.dashboard_toolkit_icon_parking_assistant );
                    break;
                case FLASHLIGHT:
                    iconDrawable = context.getResources().getDrawable( R.drawable.dashboard_toolkit_icon_flashlight );
                    break;
                case KBB:
                    iconDrawable = context.getResources().getDrawable( R.drawable.dashboard_toolkit_icon_kbb );
                    break;
                case URL:
                    iconDrawable = context.getResources().getDrawable( R.drawable.dashboard_toolkit_icon_url );
                    break;
                case INVENTORY_VIN_SCANNER:
                    iconDrawable = context.getResources().getDrawable( R.drawable.dashboard_toolkit_icon_vin_scan );
                    break;
                case CHANGE_LOCATION:
                case EXPRESS_DROP_OFF:
                case DEALER_NEWS:
                case MANUFACTURER_NEWS:
                case POSTBOARD:
                case UPDATE:
                case IMAGE_ONLY:
                case TOOLKIT:
                case LINKS:
                case ABOUT_US:
                default:
                    iconDrawable = null;
                    break;
            }
        }
        // Set even when the drawable is null, so a reused view drops an icon left over from an
        // earlier build.
        imageView.setImageDrawable( iconDrawable );
        // The primary target wins when non-empty, then the secondary one; with both empty the
        // listener gets an empty string.
        String finalTarget = "";
        if( this.primaryTarget != null && this.primaryTarget.length() > 0 )
        {
            finalTarget = this.primaryTarget;
        }
        else if( this.secondaryTarget != null && this.secondaryTarget.length() > 0 )
        {
            finalTarget = this.secondaryTarget;
        }
        // Each call replaces the click listener on the cached view, so it reflects the current
        // type and targets.
        this.tileView.setOnClickListener( ClickListenerFactory.createClickListener( context, this.tileType, finalTarget, "home_screen" ) );
        return this.tileView;
    }

    // Derives a tile color from the current dealer's primary color, as an "#RRGGBB" string.
    private static String computeDefaultColor( final Context context )
    {
        // Masking with 0xFFFFFF drops the alpha byte so %06X prints exactly six digits: a darkened
        // value of 0xFF336699 becomes "#336699", which lightenColor then takes as input, and its
        // result is masked and formatted the same way. Without the mask a value with a set alpha
        // byte would print as eight digits, such as "#FF336699".
        return String.format( "#%06X", AppUtils.lightenColor( String.format( "#%06X",
                AppUtils.darkenColor( DealerStore.getCurrent( context ).getPrimaryColor() ) & 0xFFFFFF ) ) & 0xFFFFFF );
    }
}
