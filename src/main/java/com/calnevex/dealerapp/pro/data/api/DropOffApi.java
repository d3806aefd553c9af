package com.calnevex.dealerapp.pro.data.api;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.MyWidgetProvider;
import com.calnevex.dealerapp.pro.data.database.VehicleDataSource;
import com.calnevex.dealerapp.pro.logic.models.AppointmentStatus;
import com.calnevex.dealerapp.pro.logic.models.ChatItem;
import com.calnevex.dealerapp.pro.logic.models.ChatItemType;
import com.calnevex.dealerapp.pro.logic.models.ServiceItem;
import com.calnevex.dealerapp.pro.logic.models.ServiceOrder;
import com.calnevex.dealerapp.pro.logic.models.Vehicle;
import com.calnevex.dealerapp.pro.logic.util.AppUtils;
import com.calnevex.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideStep1;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Static helpers for the dealer drop-off endpoints: posting a chat message, fetching and parsing a
 * drop off, and clearing the drop off from the stored vehicle and the home screen widget.
 */
public final class DropOffApi {
	
	/**
	 * Holds the outcome of the latest sendChatMessage call and is shared by all callers, since it
	 * is static.
	 */
	static boolean success;

	/**
	 * Sends a chat message to dropoff, returns true if success
	 * 
	 * @param context
	 * @param fetch
	 *            - the message text to send, in the first element
	 * @param dropOffId
	 *            - current vehicle's dropoff id
	 * @return true if action was successful
	 */
	public static boolean sendChatMessage(Context context, String[] fetch,
			String dropOffId) {

		// Make a HTTP post to add a new chat message on the dropoff
		String fetchUrl = Uri.encode(fetch[0]);
		// Uri.encode percent-encodes the message so spaces and ampersands stay inside the text
		// parameter, for example "a b&c" becomes "a%20b%26c". Only fetch[0] is sent; any other
		// elements are ignored.
		String chatUrl = context.getString(R.string.appcenter)
				+ "/api/vehicle_drop_offs/create_new_vehicle_drop_off_message?"
				+ "api_key=" + context.getString(R.string.api_key)
				+ "&bundle_id=" + context.getString(R.string.bundle_id)
				+ "&drop_off_id=" + dropOffId
				+ "&message_type=chat&from=user&text=" + fetchUrl;

		Log.d("TEST", chatUrl);

		// Reset before each request so that an exception, or a reply with no success tag, returns
		// false.
		success = false;

		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost request = new HttpPost(chatUrl);
			HttpResponse execute = httpClient.execute(request);

			// Parse the XML Result
			InputStream content = execute.getEntity().getContent();
			XmlPullParserFactory factory;
			factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser;
			parser = factory.newPullParser();
			parser.setInput(new InputStreamReader(content));

			int eventType = parser.getEventType();
			
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// Gets the name of the tag we are currently processing
					String tag = parser.getName();

					if (tag.equalsIgnoreCase("success")) {
						// Moves from the start tag to its text event, so getText returns the
						// element's content. The comparison ignores case, so "TRUE" also counts.
						eventType = parser.next();
						if (parser.getText().equalsIgnoreCase("true")) {
							success = true;
						}
						else {
							success = false;
						}
					}
					break;
				}
				// Also steps past the text event consumed above, so the loop never reads a tag's
				// text twice.
				eventType = parser.next();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return success;
	}

	/**
	 * Fetches updated dropoff information from server
	 * @param context
	 * @param dropOffId - passes the current dropoff_id
	 * @param currentVehicle - the current vehicle
	 * @param isFetchOnly - skips updating the vehicle and widget if true
	 * @return the parsed drop off
	 */
	public static ServiceOrder fetchDropOff(Context context, String dropOffId, Vehicle currentVehicle, boolean isFetchOnly) {
		String vehicleDropOffUrl;

		// Always returned, even when the request fails or the server answers with a code other
		// than 200 or 404; fields not found in the reply keep the ServiceOrder defaults.
		ServiceOrder result = new ServiceOrder();
		// Placeholders only; a fresh ChatItem and ServiceItem are created at each opening message
		// and service_item tag.
		ChatItem chatItem = new ChatItem();
		ServiceItem serviceItem = new ServiceItem();

		try {
			vehicleDropOffUrl = context.getString(R.string.appcenter)
					+ "/api/vehicle_drop_offs.xml?api_key="
					+ context.getString(R.string.api_key) + "&bundle_id="
					+ context.getString(R.string.bundle_id) + "&drop_off_id=" + dropOffId;

			Log.d("TEST", vehicleDropOffUrl);

			// Make a request for the drop off info
			URL url = new URL(vehicleDropOffUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			// Ten seconds each for connecting and for reading.
			conn.setConnectTimeout(10000 /* milliseconds */);
			conn.setReadTimeout(10000 /* milliseconds */);
			conn.setAllowUserInteraction(false);
			conn.setInstanceFollowRedirects(true);
			conn.setRequestMethod("GET");

			// Starts the query
			conn.connect();
			int responseCode = conn.getResponseCode();

			// These flags decide which object a child tag fills, because tags such as date and
			// status appear both inside and outside message and service_item elements.
			boolean isMessageTag = false;
			boolean isItemTag = false;

			if (responseCode == HttpURLConnection.HTTP_OK) {
				// Parse the XML Result
				InputStream is = conn.getInputStream();
				XmlPullParserFactory factory = XmlPullParserFactory
						.newInstance();
				factory.setNamespaceAware(true);
				XmlPullParser parser = factory.newPullParser();

				parser.setInput(new InputStreamReader(is));

				int eventType = parser.getEventType();

				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						// Gets the name of the tag we are currently processing
						String tag = parser.getName();

						// The flags are raised only after this dispatch, so the opening message or
						// service_item tag itself falls through to the top-level branch, which
						// ignores it.
						if (isMessageTag) {
							if (tag.equalsIgnoreCase("message_id")) {
								eventType = parser.next();
								chatItem.messageId = parser.getText();
							} else if (tag.equalsIgnoreCase("message_type")) {
								eventType = parser.next();
								if (parser.getText() != null)
									Log.d("VDO", parser.getText());
								String type = parser.getText();
								if (type != null) {
									if (type.equalsIgnoreCase("confirming")) {
										chatItem.itemType = ChatItemType.CONFIRMING;
									} else if (type
											.equalsIgnoreCase("confirmed")) {
										chatItem.itemType = ChatItemType.CONFIRMED;
									} else if (type.equalsIgnoreCase("pending")) {
										chatItem.itemType = ChatItemType.PENDING;
									} else if (type
											.equalsIgnoreCase("dropped_off")) {
										chatItem.itemType = ChatItemType.DROPPED_OFF;
									} else if (type
											.equalsIgnoreCase("in_progress")) {
										chatItem.itemType = ChatItemType.IN_PROGRESS;
									} else if (type
											.equalsIgnoreCase("item_complete")) {
										chatItem.itemType = ChatItemType.ITEM_COMPLETE;
									} else if (type
											.equalsIgnoreCase("ready_for_pickup")) {
										chatItem.itemType = ChatItemType.READY_FOR_PICKUP;
									} else if (type
											.equalsIgnoreCase("payment")) {
										chatItem.itemType = ChatItemType.PAYMENT;
									} else if (type
											.equalsIgnoreCase("user_declined_payment")) {
										chatItem.itemType = ChatItemType.USER_DECLINED_PAYMENT;
									} else if (type
											.equalsIgnoreCase("payment_approved")) {
										chatItem.itemType = ChatItemType.PAYMENT_APPROVED;
									} else if (type
											.equalsIgnoreCase("payment_declined")) {
										chatItem.itemType = ChatItemType.PAYMENT_DECLINED;
									} else if (type.equalsIgnoreCase("closed")) {
										chatItem.itemType = ChatItemType.CLOSED;
									}
								}
							} else if (tag.equalsIgnoreCase("date")) {
								eventType = parser.next();
								Log.d("VDO", String.valueOf(parser.getText()));
								chatItem.setTime(parser.getText());
							} else if (tag.equalsIgnoreCase("message_text")) {
								eventType = parser.next();
								Log.d("VDO", String.valueOf(parser.getText()));
								chatItem.text = parser.getText();
							} else if (tag.equalsIgnoreCase("from")) {
								// Both from and message_type set itemType, so whichever of the two
								// comes later in the message wins; a dealer or user value replaces
								// a status type.
								eventType = parser.next();
								String from = parser.getText();
								if (from.equalsIgnoreCase("dealer")) {
									chatItem.itemType = ChatItemType.IN_MESSAGE;
								}
								if (from.equalsIgnoreCase("user")) {
									chatItem.itemType = ChatItemType.OUT_MESSAGE;
								}
							} else if (tag.equalsIgnoreCase("image_thumb")) {
								eventType = parser.next();
								if (parser.getText() != null
										&& !parser.getText().equalsIgnoreCase(
												"")) {
									// Sets chat item path to the thumbnail url
									// of server
									chatItem.thumbnailUrl = parser.getText();
								}
							} else if (tag.equalsIgnoreCase("image")) {
								eventType = parser.next();
								if (parser.getText() != null
										&& !parser.getText().equalsIgnoreCase(
												"")) {
									// Sets chat item path to the image url of
									// server
									chatItem.fullImageUrl = parser.getText();
								}
							} else if (tag.equalsIgnoreCase("attachment")) {
								eventType = parser.next();
								if (parser.getText() != null
										&& !parser.getText().equalsIgnoreCase(
												"")) {
									// Sets chat item document path to the
									// attachment url of server
									chatItem.documentPath = parser.getText();
								}
							} else if (tag
									.equalsIgnoreCase("payment_invoice_url")) {
								// Shares documentPath with attachment; if a message has both, the
								// later tag in the reply is kept.
								eventType = parser.next();
								if (parser.getText() != null
										&& !parser.getText().equalsIgnoreCase(
												"")) {
									// Sets chat item document path to the
									// invoice url of server
									chatItem.documentPath = parser.getText();
								}
							} else if (tag.equalsIgnoreCase("payment_amount")) {
								eventType = parser.next();
								if (parser.getText() != null
										&& !parser.getText().equalsIgnoreCase(
												"")) {
									chatItem.amount = parser.getText();
								}
							} else if (tag
									.equalsIgnoreCase("payment_request_status")) {
								eventType = parser.next();
								if (parser.getText() != null
										&& !parser.getText().equalsIgnoreCase(
												"")) {
									chatItem.paymentStatus = parser.getText();
								}
							}
						} else if (isItemTag) {
							if (tag.equalsIgnoreCase("name")) {
								eventType = parser.next();
								serviceItem.setName(parser.getText());
							} else if (tag.equalsIgnoreCase("status")) {
								eventType = parser.next();
								Log.d("VDO", String.valueOf(parser.getText()));
								serviceItem.setStatus(parser.getText());
							}
						} else {
							// The top-level date is stored as the customer name and time as the
							// vehicle name; the update below joins them into the shown drop off
							// date, for example "A - B".
							if (tag.equalsIgnoreCase("date")) {
								eventType = parser.next();
								result.setCustomerName(parser.getText());
							} else if (tag.equalsIgnoreCase("time")) {
								eventType = parser.next();
								if (parser.getText() != null
										&& !parser.getText().equalsIgnoreCase(
												"")) {
									result.setVehicleName(parser.getText());
								}
							} else if (tag.equalsIgnoreCase("time_period")) {
								eventType = parser.next();
								if (parser.getText() != null
										&& !parser.getText().equalsIgnoreCase(
												"")) {
									result.setServiceType(parser.getText());
								}
								// Set the pickup date and time
							} else if (tag.equalsIgnoreCase("date_time")) {
								eventType = parser.next();
								if (parser.getText() != null
										&& !parser.getText().equalsIgnoreCase(
												"")) {
									result.setDateTime(parser.getText());
								}
								// Flag indicating which pickup option has been
								// selected
							} else if (tag.equalsIgnoreCase("datetime_type")) {
								// Read below: next_best and right_now get fixed labels in place of
								// the date and time.
								eventType = parser.next();
								result.setPickupTime(parser.getText());
							} else if (tag
									.equalsIgnoreCase("service_items_not_completed")) {
								eventType = parser.next();
								result.setContactPhone(parser.getText());
							} else if (tag
									.equalsIgnoreCase("service_in_progress")) {
								eventType = parser.next();
								result.setLocation(parser.getText());
								// The following instance of notes is used to
								// handle loaner, and then advisor name
							} else if (tag.equalsIgnoreCase("loaner")) {
								eventType = parser.next();
								if (parser.getText().equalsIgnoreCase("true")) {
									result.setNotes("Yes");
								} else {
									result.setNotes("No");
								}
								
							} else if (tag.equalsIgnoreCase("notes")) {
								eventType = parser.next();
								if (parser.getText() != null
										&& !parser.getText().equalsIgnoreCase(
												"")) {
									result.setAdvisorName(parser.getText());
								} else {
									result.setAdvisorName("n/a");
								}
								// Parses the string status
							} else if (tag.equalsIgnoreCase("status")) {
								eventType = parser.next();
								result.parseStatus(parser.getText());
								// Parses the drop_off_only tag to check
								// confirmed status - in the case of a dropoff
								// only appointment
							} else if (tag.equalsIgnoreCase("drop_off_only")) {
								eventType = parser.next();
								if (parser.getText().equalsIgnoreCase("true")) {
									result.setConfirmed(true);
								} else {
									result.setConfirmed(false);
								}
							} else if (tag.equalsIgnoreCase("vehicle_drop_off")) {
								// Records that the reply actually contained a vehicle_drop_off
								// element.
								result.markFound();
							}
						}
						if (tag.equalsIgnoreCase("message")) {
							// Create a new chat item
							chatItem = new ChatItem();
							isMessageTag = true;
						} else if (tag.equalsIgnoreCase("service_item")) {
							// Create a new service item
							serviceItem = new ServiceItem();
							isItemTag = true;
						}
						break;

					case XmlPullParser.END_TAG:
						tag = parser.getName();
						// Each finished message or service item is appended once here, and the
						// next opening tag builds a new object, so earlier entries are not
						// overwritten.
						if (tag.equalsIgnoreCase("message")) {
							// Add the chat item
							result.chatItems.add(chatItem);
							isMessageTag = false;
						} else if (tag.equalsIgnoreCase("service_item")) {
							result.serviceLines.add(serviceItem);
							isItemTag = false;
						}
						break;
					}
					eventType = parser.next();
				}
			} else if (responseCode == 404) {
				// The drop off was not found on the server - set status to
				// closed
				result.setStatus(AppointmentStatus.CLOSED);
			}
		} catch (ClientProtocolException e) {
			Log.d("VDO", "Protocol Exception");
		} catch (IOException e) {
			Log.d("VDO", "IO Exception");

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			Log.d("VDO", "General Exception");
		}
		
		// If the current call is intended to update the current vehicle
		if (!isFetchOnly) {
			// Create an instance of vehicle data source
			VehicleDataSource dataSource = new VehicleDataSource(context);

			// Only a pending drop off writes both a status string and a date to the vehicle and
			// the database.
			if (result.getStatus() == AppointmentStatus.PENDING) {
				dataSource.open();
				// Set the current vehicle status to the result status string
				currentVehicle.setVehicleDropoffStatus(AppUtils.statusToString(result.getStatus()));
				dataSource.setVehicleDropoffStatus(currentVehicle,
						currentVehicle.getVehicleDropoffStatus());
				if (result.getPickupTime().equalsIgnoreCase("next_best")) {
					currentVehicle.setVehicleDropoffDate("Next Best Date/Time");
				} else if (result.getPickupTime().equalsIgnoreCase("right_now")) {
					currentVehicle.setVehicleDropoffDate("Right Now");
				} else {
					currentVehicle.setVehicleDropoffDate(result.getCustomerName() + " - "
							+ result.getVehicleName());
				}
				dataSource.setVehicleDropoffDate(currentVehicle,
						currentVehicle.getVehicleDropoffDate());

			} else if (result.getStatus() == AppointmentStatus.CONFIRMING
					&& !result.isConfirmed()) {
				dataSource.open();
				currentVehicle.setVehicleDropoffDate(result.getCustomerName() + " - "
						+ result.getVehicleName());
				dataSource.setVehicleDropoffDate(currentVehicle,
						currentVehicle.getVehicleDropoffDate());

			} else if (result.getStatus() == AppointmentStatus.COMPLETE) {
				// Save the finished drop off
				String dropoffId = String.valueOf(currentVehicle.getCurrentDropoffId());
				// Must run before resetWidget, which sets the vehicle's current drop off id to 0.
				AppUtils.saveDropOff(dropoffId, currentVehicle.getCustomerVehicleId(), context);

				// Clear the user data from the widget
				resetWidget(context, currentVehicle);

			} else if (result.getStatus() == AppointmentStatus.READY_FOR_PICKUP) {
				// Clear the user data from the widget
				resetWidget(context, currentVehicle);
			} else if (result.getStatus() == AppointmentStatus.CLOSED) {
				// Clear the user data from the widget
				resetWidget(context, currentVehicle);
			}
		}
		return result;
	}

	/**
	 * Clears the vehicle's drop off data and resets the widget to
	 * "Schedule a Service"
	 * @param context
	 * @param currentVehicle
	 */
	public static void resetWidget(Context context, Vehicle currentVehicle) {
		// Create an instance of vehicle data source
		VehicleDataSource dataSource = new VehicleDataSource(context);
		// Opened here and not closed in this method.
		dataSource.open();

		// An id of 0 marks the vehicle as having no current drop off; it is stored as the string
		// "0".
		currentVehicle.setCurrentDropoffId(0L);
		dataSource.setCurrentDropoffId(currentVehicle,
				String.valueOf(currentVehicle.getCurrentDropoffId()));
		currentVehicle.setVehicleDropoffStatus("");
		dataSource.setVehicleDropoffStatus(currentVehicle,
				currentVehicle.getVehicleDropoffStatus());
		// commit writes synchronously, so the cleared status is on disk before the widget is
		// redrawn.
		context.getSharedPreferences("UserData", Context.MODE_PRIVATE).edit().putString("vdoStatus", "").commit();
		// Initiate the view to update, and update fields
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		RemoteViews updateViews = new RemoteViews(context.getPackageName(),
				R.layout.pro_widget);
		// Get the appWidget provider
		ComponentName thisWidget = new ComponentName(context,
				MyWidgetProvider.class);

		// Reset the user data from the widget
		updateViews.setTextViewText(R.id.proWidgetBlank,
				context.getString(R.string.scheduleService));
		updateViews.setTextViewText(R.id.proWidgetStatus, "");
		updateViews.setTextViewText(R.id.proWidgetText, "");
		// Update with no image
		updateViews.setImageViewResource(R.id.proWidgetBackground, 0);

		// Open the service scheduling guide on click
		updateViews.setOnClickPendingIntent(R.id.proWidgetLayout, PendingIntent
				.getActivity(context, 0, new Intent(context,
						ScheduleServiceGuideStep1.class), 0));
		// Push the update to the widget
		manager.updateAppWidget(thisWidget, updateViews);
	}
}
