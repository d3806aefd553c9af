/*
 * Downloads an inventory XML feed and turns it into Inventory objects with a pull parser. Each
 * inventory_item start tag begins a new object, and that one current object is shared across
 * events. Each recognised child element copies its text into the matching field. At the item's
 * closing tag the object is appended to the caller's list, unless the list has reached the
 * page-based cap. The whole document is read even after the cap is reached.
 */
package com.calnevex.dealerapp.pro.data.xml;

import android.util.Log;

import com.calnevex.dealerapp.pro.logic.models.Inventory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class InventoryXmlParser {

  /**
   * Page size for the list cap in parseInventory; it is static and not final, so changing it
   * affects every later call in the process.
   */
  static int itemsPerPage = 20;


  /**
   * Reads the URL synchronously and lets parse and I/O errors reach the caller as the declared
   * exceptions; invList is both input and output, since items are appended to it and the same list
   * is returned.
   */
  public static ArrayList parseInventory( String uri, final int currentPage, ArrayList invList ) throws IOException, XmlPullParserException {

    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
    // With namespaces on, getName returns local names without prefixes, which is what the tag
    // comparisons below match against.
    factory.setNamespaceAware( true );
    XmlPullParser parser = factory.newPullParser();

    // Only spaces are escaped, e.g. "make=Land Rover" becomes "make=Land%20Rover"; other reserved
    // characters pass through as they are.
    URL inventory_url = new URL( uri.replaceAll( " ", "%20" ) );

    InputStream in_stream = (InputStream) inventory_url.getContent();

    // The reader decodes bytes with the platform default charset rather than any encoding declared
    // in the feed.
    parser.setInput( new InputStreamReader( in_stream ) );

    int event_type = parser.getEventType();
    // The item being filled, replaced at each inventory_item start tag and kept across events
    // until then.
    Inventory inventory = null;

    while ( event_type != XmlPullParser.END_DOCUMENT ) {

      switch ( event_type ) {
        case XmlPullParser.START_DOCUMENT:
          break;

        case XmlPullParser.START_TAG:
          String tag_name = parser.getName();

          // Starting a new item drops the reference to the previous one, which was already handled
          // at its closing tag.
          if ( tag_name.equalsIgnoreCase( "inventory_item" ) ) {
            inventory = new Inventory();
          }

          // Each field follows the same pattern: step one event onto the element's text and copy
          // it. For an empty element the next event is its end tag, whose text is null, so the
          // field is left unchanged. The event consumed here is then skipped by the loop's own
          // next call. The tests are independent ifs matched case-insensitively, so every tag name
          // is checked against every field name.
          if ( tag_name.equalsIgnoreCase( "inventory_id" ) ) {
            parser.next();

            if ( parser.getText() != null ) {
              inventory.inventoryId = parser.getText();
            }
          }

          if ( tag_name.equalsIgnoreCase( "vin" ) ) {
            parser.next();
            if ( parser.getText() != null ){
              inventory.vin = parser.getText();
            }
          }

          if ( tag_name.equalsIgnoreCase( "stock" ) ) {
            parser.next();
            if ( parser.getText() != null ){
              inventory.stock = parser.getText();
            }
          }

          if ( tag_name.equalsIgnoreCase( "new_used" ) ) {
            parser.next();
            if ( parser.getText() != null ){
              inventory.newUsed = parser.getText();
            }
          }

          if ( tag_name.equalsIgnoreCase( "new_used_display" ) ) {
            parser.next();
            if ( parser.getText() != null ){
              inventory.newUsedDisplay = parser.getText();
            }
          }

          if ( tag_name.equalsIgnoreCase( "certified" ) ) {
            parser.next();
            if ( parser.getText() != null ){
              inventory.certified = parser.getText();
            }
          }

          if ( tag_name.equalsIgnoreCase( "mileage" ) ) {
            parser.next();
            if ( parser.getText() != null ){
              inventory.mileage = parser.getText();
            }
          }

          if ( tag_name.equalsIgnoreCase( "year" ) ) {
            parser.next();
            if ( parser.getText() != null ){
              inventory.year = parser.getText();
            }
          }

          if ( tag_name.equalsIgnoreCase( "make" ) ) {
            parser.next();
            if ( parser.getText() != null ){
              inventory.make = parser.getText();
            }
          }

          if ( tag_name.equalsIgnoreCase( "model" ) ) {
            parser.next();
            if ( parser.getText() != null ){
              inventory.model = parser.getText();
            }
          }

          if ( tag_name.equalsIgnoreCase( "body" ) ) {
            parser.next();
            if ( parser.getText() != null ){
              inventory.body = parser.getText();
            }
          }

          if ( tag_name.equalsIgnoreCase( "doors" ) ) {
            parser.next();
            if ( parser.getText() != null ){
              inventory.doors = parser.getText();
            }
          }

          if ( tag_name.equalsIgnoreCase( "engine" ) ) {
            parser.next();
            if ( parser.getText() != null ){
              inventory.engine = parser.getText();
            }
          }

          if ( tag_name.equalsIgnoreCase( "transmission" ) ) {
            parser.next();
            if ( parser.getText() != null ){
              inventory.transmission = parser.getText();
            }
          }

          if ( tag_name.equalsIgnoreCase( "exterior_color" ) ) {
            parser.next();
            if ( parser.getText() != null ){
              inventory.exteriorColor = parser.getText();
            }
          }

          if ( tag_name.equalsIgnoreCase( "interior_color" ) ) {
            parser.next();
            if ( parser.getText() != null ){
              inventory.interiorColor = parser.getText();
            }
          }

          if ( tag_name.equalsIgnoreCase( "trim" ) ) {
            parser.next();
            if ( parser.getText() != null ){
              inventory.trim = parser.getText();
            }
          }

          if ( tag_name.equalsIgnoreCase( "retail_price" ) ){
            parser.next();
            if ( parser.getText() != null ){
              inventory.retailPrice = parser.getText();
            }
          }

          if ( tag_name.equalsIgnoreCase( "retail_price_display" ) ){
            parser.next();
            if ( parser.getText() != null ){
              inventory.retailPriceDisplay = parser.getText();
            }
          }

          if ( tag_name.equalsIgnoreCase( "sale_price" ) ){
            parser.next();
            if ( parser.getText() != null ){
              inventory.salePrice = parser.getText();
            }
          }

          if ( tag_name.equalsIgnoreCase( "sale_price_display" ) ){
            parser.next();
            if ( parser.getText() != null ){
              inventory.salePriceDisplay = parser.getText();
            }
          }

          if ( tag_name.equalsIgnoreCase( "description" ) ) {
            parser.next();
            if ( parser.getText() != null ){
              inventory.description = parser.getText();
            }
          }

          if ( tag_name.equalsIgnoreCase( "options" ) ) {
            parser.next();
            if ( parser.getText() != null ){
              inventory.options = parser.getText();
            }
          }

          if ( tag_name.equalsIgnoreCase( "photos_thumb" ) ) {
            parser.next();
            if ( parser.getText() != null ){
              inventory.photosThumb = parser.getText();
            }
          }

          if ( tag_name.equalsIgnoreCase( "photos_normal" ) ) {
            parser.next();
            if ( parser.getText() != null ){
              inventory.photosNormal = parser.getText();
            }
          }

          if ( tag_name.equalsIgnoreCase( "photos_large" ) ) {
            parser.next();
            if ( parser.getText() != null ){
              inventory.photosLarge = parser.getText();
            }
          }

          if ( tag_name.equalsIgnoreCase( "videos" ) ) {
            parser.next();
            if ( parser.getText() != null ){
              inventory.videos = parser.getText();
            }
          }

          if ( tag_name.equalsIgnoreCase( "url" ) ) {
            parser.next();
            if ( parser.getText() != null ){
              inventory.url = parser.getText();
            }
          }

          break;

        case XmlPullParser.END_TAG:
          String end_tag_name = parser.getName();

          // Items are added only at their closing tag; the null check skips a closing tag that has
          // no matching start tag.
          if ( end_tag_name.equalsIgnoreCase( "inventory_item" ) && inventory != null ) {
            // The cap is itemsPerPage times currentPage: page 3 allows up to 60 entries, so a list
            // already holding 40 takes up to 20 more, and page 0 adds nothing. Items past the cap
            // are parsed but dropped.
            if ( invList.size() < itemsPerPage * currentPage ) {
              invList.add( inventory );
            }
          }

          // The closing wrapper element only writes a console message; it does not stop the loop.
          if ( end_tag_name.equalsIgnoreCase( "inventory_items" ) ) {
            System.out.println( "Inventory DB populated" );
          }

          break;

        default:
          break;
      }
      // Advancing here drives the loop, which ends when the parser reports END_DOCUMENT.
      event_type = parser.next();
    }
    Log.d( "TEST", "invList is " + invList.size() + " items long." );

    return invList;
  }
}
