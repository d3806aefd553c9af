package com.calnevex.dealerapp.pro.data.xml;

import android.content.Context;

import com.calnevex.dealerapp.pro.data.database.GeoMessageDbHelper;
import com.calnevex.dealerapp.pro.logic.models.PushMessage;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * This class responsible for extracting all the inbox messages received by the
 * current device on the current mobile app.
 *
 */
public final class PushMessageParser {

	/**
	 * This method reads the messages file entitled pushmsgs.xml, and return the
	 * contents as a list of messages.
	 *
	 * @return A list describing all the inbox messages, or null if the file
	 *         is missing.
	 */
    public static ArrayList loadPushMessages (Context ctx) {
    	
    	// Null only when the file is missing. A parse failure still gives the messages read before
    	// it.
    	ArrayList <PushMessage> msgs = null;
		try {
			FileInputStream fis = ctx.openFileInput("pushmsgs.xml");
	    	msgs = parsePushMessages( new InputStreamReader(fis));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
    	return msgs;
    	
	}
    
    /**
	 * This method reads the messages file entitled pushmsgs.xml, extracts all the 
	 * inbox messages configured for the specified location.
	 * 
	 * @param locId the id of the location whose messages will be extracted.
	 * @return A list describing the inbox messages of the location.
	 */
    public static ArrayList loadPushMessagesForLocation(Context ctx,String locId) {
				ArrayList <PushMessage> msgs = loadPushMessages(ctx);
				ArrayList <PushMessage> locMsgs = new ArrayList <PushMessage>();
				
				// A missing file gives an empty list, never null.
				for(int i=0; msgs != null && msgs.size() > i ; i++) {
					PushMessage msgObject = (PushMessage)msgs.get(i);
					// location_ids is tested as raw text with contains, so a message is kept
					// whenever locId occurs anywhere in that text.
					if(msgObject.locationIds.contains(locId)) {
						locMsgs.add(msgObject);
					}
				}
			return locMsgs;
	}

    /**
	 * This method reads the messages file entitled pushmsgs.xml, and returns
	 * the messages that have a location, with their trigger dates loaded.
	 *
	 * @return A list of the located inbox messages, or null if the file is
	 *         missing.
	 */
    public static ArrayList loadStoredPushMessages (Context ctx) {
    	ArrayList <PushMessage> msgs = null;
		try {
			FileInputStream fis = ctx.openFileInput("pushmsgs.xml");
	    	msgs = parsePushMessages(new InputStreamReader(fis));
	    	
	    	ArrayList <PushMessage> validMsgs = new ArrayList<PushMessage>();
	    	for (int i=0; i<msgs.size(); i++) {
	    		// Only messages with a latitude are kept, so messages without a location are left
	    		// out of the result.
	    		if (!msgs.get(i).locationLatitude.isEmpty()) {
	    			validMsgs.add(msgs.get(i));
	    		}
	    	}
	    	// load dates
	    	GeoMessageDbHelper dbHelper = new GeoMessageDbHelper(ctx);
	    	// The database helper's list replaces the parsed one, so the caller gets its result
	    	// rather than every parsed message.
	    	msgs = dbHelper.applyTriggerDates(validMsgs);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// Null if the file is missing.
		return msgs;
    }
    
    /**
	 * This method removes from the passed list the messages of the given
	 * location whose stored copy has no trigger date yet.
	 *  
	 * @param locId the id of the location whose messages will be checked.
	 * @return The passed list without the removed messages.
	 */
    public static ArrayList pruneMessages (Context ctx, ArrayList msgs, String locId) {

    	// If the stored messages cannot be read, no candidates are found and msgs comes back
    	// unchanged.
    	ArrayList <PushMessage> pushMsgs = loadStoredPushMessages(ctx);
    	ArrayList <PushMessage> locPushMsgs = new ArrayList <PushMessage>();

    	for (int i=0; pushMsgs != null && pushMsgs.size() > i ; i++) {
    		PushMessage pushMsg = pushMsgs.get(i);
    		if (pushMsg.locationIds.contains(locId)) {
    			locPushMsgs.add(pushMsg);
    		}
    	}
		
		// Removal happens on the passed list itself, so the caller's list is changed as well as
		// returned. Messages are matched by pushMessageId.
		for(int i=0; locPushMsgs.size() > i; i++) {
			PushMessage _localPushMsg = locPushMsgs.get(i);
			if(_localPushMsg.dateTriggered.length() == 0) {
				for(int y=0; msgs.size() > y ; y++) {
					PushMessage _pushMsg = (PushMessage)msgs.get(y);
					if(_pushMsg.pushMessageId.equals(_localPushMsg.pushMessageId))
						msgs.remove(y);
				}
			}
		}
		return msgs;
    }
    
    /**
	 * This method extracts and returns the message whose ID equals to the
	 * passed one.
	 *
	 * @param id the id of the message which it information will be returned.
	 * @return The message whose ID equals to the passed one.
	 */
    public static PushMessage findPushMessageById(Context ctx, String id) {
    	PushMessage msg = null;
    	// Only located messages are searched, so a message without a latitude is never found and
    	// null is returned.
    	ArrayList <PushMessage> msgs = loadStoredPushMessages(ctx);
    	
    	for(int i=0; msgs != null && i < msgs.size(); i++)
    	{
    		if (msgs.get(i).pushMessageId.equals(id))
			{
				msg = msgs.get(i);
				break;
			}
    	}
    	return msg;
    }
    
    /**
	 * This method takes a stream reader which contains the messages xml
	 * document, extracts the messages and returns a list of messages.
	 *
	 * @param xmlInStream The contents of the xml document that contains push
	 *            messages.
	 * 
	 * @return A list describing list of messages extracted from the passed
	 *         stream.
	 */
    private static ArrayList parsePushMessages (InputStreamReader xmlInStream) {
    	
    	ArrayList <PushMessage> msgs = new ArrayList<PushMessage>();
		
    	try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            // Fields read before the first push_message tag go to this placeholder, which is
            // replaced when that tag opens.
            PushMessage msg = new PushMessage();
         
            parser.setInput(xmlInStream);
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                   if (eventType == XmlPullParser.START_TAG) {
                         String name = parser.getName();
                         // Tag names are compared case-sensitively, and unknown tags are skipped.
                         if(name.equals("push_message")){
                        	 msg = new PushMessage();
                         } else if (name.equals("updated_at")){
                                // nextText reads the element's text and leaves the parser on its
                                // end tag. It throws if the element has child elements.
                                String tmp = parser.nextText();
                                if(tmp != null)
                                	msg.updatedAt=tmp;
                          }else if (name.equals("location_ids")){
                                String tmp = parser.nextText();
                                if(tmp != null)                                	
                                	msg.locationIds=tmp;
                          }else if (name.equals("push_message_id")){
                                String tmp = parser.nextText();
                                if(tmp != null)
                                	msg.pushMessageId=tmp;
                          }else if (name.equals("message_type")){
                                String tmp = parser.nextText();
                                if(tmp != null)
                                	msg.messageType=tmp;
                          }else if (name.equals("link")){
                                String tmp = parser.nextText();
                                if(tmp != null)
                                	msg.link=tmp;
                          }else if (name.equals("phone_number")){
                                String tmp = parser.nextText();
                                if(tmp != null)
                                	msg.phoneNumber=tmp;
                          }else if (name.equals("phone_number_name")){
                                String tmp = parser.nextText();
                                if(tmp != null)
                                	msg.phoneNumberName=tmp;
                          }else if (name.equals("coupon_code")){
                                String tmp = parser.nextText();
                                if(tmp != null)
                                	msg.couponCode=tmp;
                          }else if (name.equals("vehicle_new_used")){
                        	  String tmp = parser.nextText();
                              if(tmp != null)
                              	msg.vehicleNewUsed=tmp;
                          }else if (name.equals("vehicle_years")){
                        	  String tmp = parser.nextText();
                              if(tmp != null)
                              	msg.vehicleYears=tmp;
                          }else if (name.equals("vehicle_makes")){
                        	  String tmp = parser.nextText();
                              if(tmp != null)
                              	msg.vehicleMakes=tmp;
                          }else if (name.equals("vehicle_models")){
                        	  String tmp = parser.nextText();
                              if(tmp != null)
                              	msg.vehicleModels=tmp;
                          }else if (name.equals("vehicle_vins")){
                        	  String tmp = parser.nextText();
                              if(tmp != null)
                              	msg.vehicleVins=tmp;
                          }else if (name.equals("vehicle_stock_numbers")){
                        	  String tmp = parser.nextText();
                              if(tmp != null)
                              	msg.vehicleStockNumbers=tmp;
                          }else if (name.equals("display_image")){
                                String tmp = parser.nextText();
                                if(tmp != null)
                                	msg.displayImage=tmp;
                           }else if (name.equals("display_image_height")){
                                String tmp = parser.nextText();
                                if(tmp != null)
                                	msg.displayImageHeight=tmp;
                           }else if (name.equals("display_image_width")){
                                String tmp = parser.nextText();
                                if(tmp != null)
                                	msg.displayImageWidth=tmp;
                           }else if (name.equals("attachment_url")){
                                String tmp = parser.nextText();
                                if(tmp != null)
                                	msg.attachmentUrl=tmp;
                           }else if (name.equals("subject")){
                                String tmp = parser.nextText();
                                if(tmp != null)
                                	msg.subject=tmp;
                           }else if (name.equals("body")){
                                String tmp = parser.nextText();
                                if(tmp != null)
                                	msg.body=tmp;
                           }else if (name.equals("expiration_date")){
                                String tmp = parser.nextText();
                                if(tmp != null)
                                	msg.expirationDate=tmp;
                           }else if (name.equals("location_latitude")){
                                String tmp = parser.nextText();
                                if(tmp != null)
                                	msg.locationLatitude=tmp;
                           }else if (name.equals("location_longitude")){
                                String tmp = parser.nextText();
                                if(tmp != null)
                                	msg.locationLongitude=tmp;
                           }else if (name.equals("location_fence_range")){
                                String tmp = parser.nextText();
                                if(tmp != null)
                                	msg.locationFenceRange=tmp;
                           }else if (name.equals("location_sleep_interval")){
                                String tmp = parser.nextText();
                                if(tmp != null)
                                	msg.locationSleepInterval=tmp;
                           }
	                   } else if (eventType == XmlPullParser.END_TAG) {
	                         String name = parser.getName();
	                         if(name.equals("push_message")){ 
                        	 	// A message is added only when its closing tag is seen, so one cut
                        	 	// off by a parse error is dropped.
                        	 	msgs.add(msg);
	                         }
	                   }
                   eventType = parser.next();
            }
         }catch (XmlPullParserException e) {
        	 e.printStackTrace();
         } catch (IOException e) {
        	 e.printStackTrace();
         } catch (NullPointerException e) {
        	 e.printStackTrace();
         }

         // On any caught error the messages completed so far are returned. The result is never
         // null.
         return msgs;
	}
}
