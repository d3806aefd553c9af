/*
 * Loads the current dealer's background image from app-private storage, scaled to the screen
 * height, and maps icon key strings to drawable resource ids. loadBackgroundOrPlaceholder uses the
 * pre-blurred background file when it exists; otherwise it decodes the plain background and blurs
 * it in memory. Both paths go through decodeScaledBitmap, which returns a plain gray screen-sized
 * bitmap whenever decoding yields null. The icon table is a static map that is built on the first
 * lookup and reused by later calls.
 */
package com.calnevex.dealerapp.pro.data.xml;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.ImageNames;
import com.calnevex.dealerapp.pro.logic.util.AppUtils;
import com.calnevex.dealerapp.pro.logic.util.BitmapUtils;

import java.io.File;
import java.util.HashMap;

public final class ImageResources {

  /**
   * Raw map from key strings to boxed drawable ids; it stays null until the first getIconResource
   * call fills it.
   */
  static HashMap iconResources;

  public static Bitmap loadBackground( Context context ) {
    // The file name embeds the current dealer's id, so an id of 42 reads "Background42.png" from
    // the app's files directory.
    return decodeScaledBitmap( context, context.getFileStreamPath( "Background" + DealerStore.getCurrent( context ).id + ".png" ) );
  }

  public static Bitmap loadBackgroundOrPlaceholder( Context context ) {

    File blurredBackground = context.getFileStreamPath( ImageNames.blurredBackgroundName( context ) );

    if ( blurredBackground.exists() ){
      return decodeScaledBitmap( context, blurredBackground );

    } else {
      // With no blurred file on disk, the blur is recomputed on every call, and the result is not
      // written back here.
      Bitmap background = loadBackground( context );
      return BitmapUtils.blur( background );
    }
  }

  /**
   * Decodes the file at a size tied to the screen height; when the decoder returns null, a
   * screen-sized gray bitmap is returned instead, so callers get a non-null result from either
   * branch.
   */
  private static Bitmap decodeScaledBitmap( Context context, File file ) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();

    Bitmap bitmap = BitmapUtils.decodeScaledBitmap( file, metrics.heightPixels );
    if ( bitmap == null ){
      Bitmap.Config config;
      Rect rect = new Rect( 0, 0, metrics.widthPixels, metrics.heightPixels );

      long availMemory = AppUtils.getAvailableMemory( context );
      // Below the threshold of 5, in the units AppUtils reports, RGB_565 halves the cost: a
      // 1080x1920 screen needs 4,147,200 bytes instead of 8,294,400 with ARGB_8888.
      if ( availMemory < 5 ){
        config = Bitmap.Config.RGB_565;
      }else{
        config = Bitmap.Config.ARGB_8888;
      }

     // Requests a collection before the full-screen allocation; the VM may ignore it.
     System.gc();

      bitmap = Bitmap.createBitmap( metrics.widthPixels, metrics.heightPixels, config );

      Canvas canvas = new Canvas( bitmap );
      // Opaque mid-gray fill for the whole fallback bitmap.
      int   color  = Color.argb( 255, 128, 128, 128 );
      Paint paint = new Paint();
      paint.setColor( color );
      canvas.drawRect( rect, paint );
    }

    return bitmap;
  }

  /**
   * Returns 0 for any name not in the table, which callers can read as no icon; keys match
   * case-sensitively. The map is rebuilt when it is null or empty.
   */
  public static int getIconResource( String name ) {
    if ( iconResources == null || iconResources.isEmpty() ){

      iconResources = new HashMap();
      iconResources.put( "inventory_detail_button_carfax", R.drawable.toolkit_black_carfax );
      iconResources.put( "inventory_detail_button_details", R.drawable.toolkit_black_details );
      iconResources.put( "inventory_detail_button_phone", R.drawable.toolkit_black_phone );
      iconResources.put( "inventory_detail_button_quote", R.drawable.toolkit_black_quote );
      iconResources.put( "inventory_detail_button_vehicle_question", R.drawable.toolkit_black_vehicle_question );
      iconResources.put( "inventory_detail_button_loan_calculators", R.drawable.toolkit_black_loan_calculators );
      iconResources.put( "inventory_detail_button_credit_form", R.drawable.toolkit_black_credit_form );
      // The simple credit form reuses the same drawable as the full credit form.
      iconResources.put( "inventory_detail_button_simple_credit_form", R.drawable.toolkit_black_credit_form );
      iconResources.put( "inventory_detail_button_test_drive", R.drawable.toolkit_black_test_drive );

      iconResources.put( "bank", R.drawable.bankofamerica_payment_icon );
      iconResources.put( "gas_prices", R.drawable.gas_prices_socialmedia_icon );
      iconResources.put( "wordpress", R.drawable.wordpress_socialmedia_icon );
      iconResources.put( "youtube", R.drawable.dashboard_feed_area_row_icon_youtube );
      iconResources.put( "facebook", R.drawable.dashboard_feed_area_row_icon_facebook );
      iconResources.put( "twitter", R.drawable.dashboard_feed_area_row_icon_twitter );
      iconResources.put( "flickr", R.drawable.dashboard_feed_area_row_icon_flickr );
      iconResources.put( "blog", R.drawable.blogger_socialmedia_icon );
      iconResources.put( "linkedin", R.drawable.linkedin_socialmedia_icon );

      iconResources.put( "dealerrater", R.drawable.dashboard_feed_area_row_icon_dealerrater );
      iconResources.put( "ebay", R.drawable.dashboard_feed_area_row_icon_ebay );
      iconResources.put( "foursquare", R.drawable.dashboard_feed_area_row_icon_foursquare );
      iconResources.put( "google+", R.drawable.dashboard_feed_area_row_icon_google_plus );
      iconResources.put( "instagram", R.drawable.dashboard_feed_area_row_icon_instagram );
      iconResources.put( "pinterest", R.drawable.dashboard_feed_area_row_icon_pinterest );

    }

    Integer resource = (Integer) iconResources.get( name );
    return resource != null ? resource : 0;
  }
}
