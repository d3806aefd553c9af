/*
 * Turns plist-style XML menu configurations into model lists: fetchButtons reads a document
 * fetched over HTTP into Address objects, and loadMainMenu reads the current dealer's stored
 * MainMenuItems file into per-section lists of MediaItem. Both walk the document with an
 * XmlPullParser and keep two pieces of state: the last recognised key text, which decides where
 * each string goes, and a position counter that is reset at each array start. The first array
 * under a key creates the objects, and later arrays fill further fields into those objects by
 * position. So the creating array must come before the arrays that refer to it. Any parse, network
 * or file error returns null.
 */
package com.calnevex.dealerapp.pro.data.xml;

import android.content.Context;

import com.calnevex.dealerapp.pro.logic.models.Address;
import com.calnevex.dealerapp.pro.logic.models.AppConfig2;
import com.calnevex.dealerapp.pro.logic.models.MediaItem;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * This class is responsible for extracting the ordered menu items from the
 * menu configuration plists.
 *
 */
public final class MenuParser {

	/**
	 * This method downloads the xml document containing the default buttons
	 * configuration.
	 *
	 * @return A list caontaining the default buttons configuration, or null
	 *         on failure.
	 */
	public static List fetchButtons(String url) {
		// Each Address carries one button: the ButtonDescs string goes into street, the
		// ButtonTitles string into city and the ButtonTypes string into postalCode, matched by
		// position. For example, descs ["d1","d2"], titles ["t1","t2"] and types ["p1","p2"] give
		// two Addresses, the first holding d1, t1 and p1.
		ArrayList<Address> buttons = new ArrayList<Address>();
		Address button;
		// Starting at BUTTON_DESCS means that strings appearing before any recognised key are
		// treated as descriptions and create buttons.
		int key = ButtonKeys.BUTTON_DESCS;
		// Position within the current array; it selects which already created button a titles or
		// types string updates.
		int buttonIndex = 0;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			DefaultHttpClient httpClient = new DefaultHttpClient();
			// A malformed url raises URISyntaxException here, which is caught below and yields
			// null.
			HttpGet httpGet = new HttpGet(new URI(url));
			HttpResponse httpResponse = httpClient.execute(httpGet);
			InputStream inputStream = httpResponse.getEntity().getContent();
			// Nothing is read until this reader is attached; the loop then pulls events one at a
			// time from the response body.
			parser.setInput(new InputStreamReader(inputStream));

			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					if (parser.getName().equalsIgnoreCase("key")) {
						// Moves onto the key's text so that getText returns the key name. A key
						// text that matches none of the three names leaves key unchanged, so the
						// next array is still handled under the previous key.
						parser.next();
						if (parser.getText().equalsIgnoreCase("ButtonDescs")) {
							key = ButtonKeys.BUTTON_DESCS;
						} else if (parser.getText().equalsIgnoreCase("ButtonTitles")) {
							key = ButtonKeys.BUTTON_TITLES;
						} else if (parser.getText().equalsIgnoreCase("ButtonTypes")) {
							key = ButtonKeys.BUTTON_TYPES;
						}
						
					} else if (parser.getName().equalsIgnoreCase("array")) {
						// Each array restarts the count so that the titles and types arrays line
						// up with the buttons created from the descriptions.
						buttonIndex = 0;
					} else if (parser.getName().equalsIgnoreCase("string")) {
						if (key == ButtonKeys.BUTTON_DESCS) {
							button = new Address();
							// Steps to the text inside the string element; the closing tag is then
							// met by the loop's own next call, which advances buttonIndex.
							parser.next();
							button.setStreet(parser.getText());
							buttons.add(button);
						} else if (key == ButtonKeys.BUTTON_TITLES) {
							parser.next();
							// Needs a button at buttonIndex, which exists only if the descriptions
							// array held at least as many entries as this titles array.
							buttons.get(buttonIndex).setCity(parser.getText());
						} else if (key == ButtonKeys.BUTTON_TYPES) {
							parser.next();
							buttons.get(buttonIndex).setPostalCode(parser.getText());
						}
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					if (parser.getName().equalsIgnoreCase("string")) {
						// Counts every closed string whatever the key; during the descriptions
						// array the count is unused and is reset by the next array start.
						buttonIndex += 1;
					} else if (parser.getName().equalsIgnoreCase("array")) {
						// the types array is the last one of the document
						if (key == ButtonKeys.BUTTON_TYPES) {
							// Returning here ends parsing at the close of the types array, so
							// anything after it in the document is ignored.
							return buttons;
						}
					}
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			// Each failure is only printed as a stack trace; the caller sees null and cannot tell
			// parse, protocol, url and I/O errors apart.
			e.printStackTrace();
			return null;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return null;
		} catch (URISyntaxException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		// Reached only when the document ends without a types array closing, so callers get null
		// rather than a partial list.
		return null;
	}

	/**
	 * This method reads the stored xml document containing the main menu
	 * configuration of the current dealer.
	 *
	 * @return A map of the main menu items keyed by section, or null on
	 *         failure.
	 */
	public static HashMap loadMainMenu(Context ctx) {

		// Holds the result, with keys 0 to 10 for the button sections next to the section-bar
		// entry; it is filled only once the closing plist tag is reached.
		HashMap<Integer, ArrayList<MediaItem>> menuItems = new HashMap<Integer, ArrayList<MediaItem>>();

		// Twelve lists: the first collects section titles, and the other eleven collect the
		// buttons of sections 0 to 10 in order.
		ArrayList<MediaItem> MediaItemsBar = new ArrayList<MediaItem>();
		ArrayList<MediaItem> MediaItemsCustomerRelations = new ArrayList<MediaItem>();
		ArrayList<MediaItem> MediaItemsPartsService = new ArrayList<MediaItem>();
		ArrayList<MediaItem> MediaItemsServicesServicesNotLoggedIn = new ArrayList<MediaItem>();
		ArrayList<MediaItem> MediaItemsPartsServicesShopOnline = new ArrayList<MediaItem>();
		ArrayList<MediaItem> MediaItemsPartsServicesVehicleLookups = new ArrayList<MediaItem>();
		ArrayList<MediaItem> MediaItemsEvents = new ArrayList<MediaItem>();
		ArrayList<MediaItem> MediaItemsPromotions = new ArrayList<MediaItem>();
		ArrayList<MediaItem> MediaItemsFacebookStream = new ArrayList<MediaItem>();
		ArrayList<MediaItem> MediaItemsTwitterStream = new ArrayList<MediaItem>();
		ArrayList<MediaItem> MediaItemsGoogleplusStream = new ArrayList<MediaItem>();
		ArrayList<MediaItem> MediaItemsInstagramStream = new ArrayList<MediaItem>();

		// The dealer's id is part of the stored file name opened below, so each dealer has its own
		// file.
		AppConfig2 dealer = DealerStore.getCurrent(ctx);

		// As in fetchButtons, strings that appear before any recognised key fall into the section
		// titles.
		int key = MenuKeys.SECTION_TITLES;
		int itemIndex = 0;
		int inputEvent;

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			// A missing file surfaces as an IOException from openFileInput, and the method returns
			// null.
			FileInputStream fis = ctx.openFileInput("MainMenuItems" + dealer.id + ".plist");
			parser.setInput(new InputStreamReader(fis));

			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {

				if (eventType == XmlPullParser.START_TAG) {
					if (parser.getName().equalsIgnoreCase("key")) {
						parser.next();
						// The key name selects a section number and a field: ButtonTitlesSection-n
						// creates the items of section n, ButtonTypesSection-n sets their source
						// and ButtonUrlsSection-n sets their link. Names are compared ignoring
						// case, and an unlisted name keeps the previous key.
						if (parser.getText().equalsIgnoreCase("SectionTitles")) {
							key = MenuKeys.SECTION_TITLES;
						} else if (parser.getText().equalsIgnoreCase("ButtonTitlesSection-0")) {
							key = MenuKeys.BUTTON_TITLES_0;
						} else if (parser.getText().equalsIgnoreCase("ButtonTitlesSection-1")) {
							key = MenuKeys.BUTTON_TITLES_1;
						} else if (parser.getText().equalsIgnoreCase("ButtonTitlesSection-2")) {
							key = MenuKeys.BUTTON_TITLES_2;
						} else if (parser.getText().equalsIgnoreCase("ButtonTitlesSection-3")) {
							key = MenuKeys.BUTTON_TITLES_3;
						} else if (parser.getText().equalsIgnoreCase("ButtonTitlesSection-4")) {
							key = MenuKeys.BUTTON_TITLES_4;
						} else if (parser.getText().equalsIgnoreCase("ButtonTitlesSection-5")) {
							key = MenuKeys.BUTTON_TITLES_5;
						} else if (parser.getText().equalsIgnoreCase("ButtonTitlesSection-6")) {
							key = MenuKeys.BUTTON_TITLES_6;
						} else if (parser.getText().equalsIgnoreCase("ButtonTitlesSection-7")) {
							key = MenuKeys.BUTTON_TITLES_7;
						} else if (parser.getText().equalsIgnoreCase("ButtonTitlesSection-8")) {
							key = MenuKeys.BUTTON_TITLES_8;
						} else if (parser.getText().equalsIgnoreCase("ButtonTitlesSection-9")) {
							key = MenuKeys.BUTTON_TITLES_9;
						} else if (parser.getText().equalsIgnoreCase("ButtonTitlesSection-10")) {
							key = MenuKeys.BUTTON_TITLES_10;
						} else if (parser.getText().equalsIgnoreCase("ButtonTypesSection-0")) {
							key = MenuKeys.BUTTON_TYPES_0;
						} else if (parser.getText().equalsIgnoreCase("ButtonTypesSection-1")) {
							key = MenuKeys.BUTTON_TYPES_1;
						} else if (parser.getText().equalsIgnoreCase("ButtonTypesSection-2")) {
							key = MenuKeys.BUTTON_TYPES_2;
						} else if (parser.getText().equalsIgnoreCase("ButtonTypesSection-3")) {
							key = MenuKeys.BUTTON_TYPES_3;
						} else if (parser.getText().equalsIgnoreCase("ButtonTypesSection-4")) {
							key = MenuKeys.BUTTON_TYPES_4;
						} else if (parser.getText().equalsIgnoreCase("ButtonTypesSection-5")) {
							key = MenuKeys.BUTTON_TYPES_5;
						} else if (parser.getText().equalsIgnoreCase("ButtonTypesSection-6")) {
							key = MenuKeys.BUTTON_TYPES_6;
						} else if (parser.getText().equalsIgnoreCase("ButtonTypesSection-7")) {
							key = MenuKeys.BUTTON_TYPES_7;
						} else if (parser.getText().equalsIgnoreCase("ButtonTypesSection-8")) {
							key = MenuKeys.BUTTON_TYPES_8;
						} else if (parser.getText().equalsIgnoreCase("ButtonTypesSection-9")) {
							key = MenuKeys.BUTTON_TYPES_9;
						} else if (parser.getText().equalsIgnoreCase("ButtonTypesSection-10")) {
							key = MenuKeys.BUTTON_TYPES_10;
						} else if (parser.getText().equalsIgnoreCase("ButtonUrlsSection-0")) {
							key = MenuKeys.BUTTON_URLS_0;
						} else if (parser.getText().equalsIgnoreCase("ButtonUrlsSection-1")) {
							key = MenuKeys.BUTTON_URLS_1;
						} else if (parser.getText().equalsIgnoreCase("ButtonUrlsSection-2")) {
							key = MenuKeys.BUTTON_URLS_2;
						} else if (parser.getText().equalsIgnoreCase("ButtonUrlsSection-3")) {
							key = MenuKeys.BUTTON_URLS_3;
						} else if (parser.getText().equalsIgnoreCase("ButtonUrlsSection-4")) {
							key = MenuKeys.BUTTON_URLS_4;
						} else if (parser.getText().equalsIgnoreCase("ButtonUrlsSection-5")) {
							key = MenuKeys.BUTTON_URLS_5;
						} else if (parser.getText().equalsIgnoreCase("ButtonUrlsSection-6")) {
							key = MenuKeys.BUTTON_URLS_6;
						} else if (parser.getText().equalsIgnoreCase("ButtonUrlsSection-7")) {
							key = MenuKeys.BUTTON_URLS_7;
						} else if (parser.getText().equalsIgnoreCase("ButtonUrlsSection-8")) {
							key = MenuKeys.BUTTON_URLS_8;
						} else if (parser.getText().equalsIgnoreCase("ButtonUrlsSection-9")) {
							key = MenuKeys.BUTTON_URLS_9;
						} else if (parser.getText().equalsIgnoreCase("ButtonUrlsSection-10")) {
							key = MenuKeys.BUTTON_URLS_10;
						}

					} else if (parser.getName().equalsIgnoreCase("array")) {
						// Resetting here lets each types or urls array address the items of its
						// section from index 0.
						itemIndex = 0;
					} else if (parser.getName().equalsIgnoreCase("string")) {
						if (key == MenuKeys.SECTION_TITLES) {
							MediaItem item = new MediaItem();
							parser.next();
							item.setTitle(parser.getText());
							// Only section bar entries are activated; button items are left as
							// constructed.
							item.activate();
							MediaItemsBar.add(item);
						} else if (key == MenuKeys.BUTTON_TITLES_0) {
							MediaItem item = new MediaItem();
							parser.next();
							item.setTitle(parser.getText());
							MediaItemsCustomerRelations.add(item);
						} else if (key == MenuKeys.BUTTON_TYPES_0) {
							parser.next();
							// Uses the item created at this position by the matching titles array,
							// so a section's titles array must precede its types and urls arrays
							// and be at least as long.
							MediaItemsCustomerRelations.get(itemIndex).setSource(parser.getText());
						} else if (key == MenuKeys.BUTTON_URLS_0) {
							// an empty url string ends right away
							inputEvent = parser.next();
							// When next lands directly on the closing tag, the loop's next call
							// steps past it and the END_TAG branch never sees this string, so the
							// index is advanced here instead. For urls ["", "u"], the empty string
							// moves itemIndex from 0 to 1 here, and "u" sets the link of item 1,
							// after which its own closing tag raises the index to 2.
							if (inputEvent == XmlPullParser.END_TAG) {
								itemIndex += 1;
							} else {
								// A non-empty url leaves the parser on its text; the closing tag
								// then comes through the loop and advances itemIndex there.
								MediaItemsCustomerRelations.get(itemIndex).setLink(parser.getText());
							}

						} else if (key == MenuKeys.BUTTON_TITLES_1) {
							// Sections 1 to 10 follow the same create, source and link pattern as
							// section 0, each with its own list.
							MediaItem item = new MediaItem();
							parser.next();
							item.setTitle(parser.getText());
							MediaItemsPartsService.add(item);
						} else if (key == MenuKeys.BUTTON_TYPES_1) {
							parser.next();
							MediaItemsPartsService.get(itemIndex).setSource(parser.getText());
						} else if (key == MenuKeys.BUTTON_URLS_1) {
							inputEvent = parser.next();
							if (inputEvent == XmlPullParser.END_TAG) {
								itemIndex += 1;
							} else {
								MediaItemsPartsService.get(itemIndex).setLink(parser.getText());
							}

						} else if (key == MenuKeys.BUTTON_TITLES_2) {
							MediaItem item = new MediaItem();
							parser.next();
							item.setTitle(parser.getText());
							MediaItemsServicesServicesNotLoggedIn.add(item);
						} else if (key == MenuKeys.BUTTON_TYPES_2) {
							parser.next();
							MediaItemsServicesServicesNotLoggedIn.get(itemIndex).setSource(parser.getText());
						} else if (key == MenuKeys.BUTTON_URLS_2) {
							inputEvent = parser.next();
							if (inputEvent == XmlPullParser.END_TAG) {
								itemIndex += 1;
							} else {
								MediaItemsServicesServicesNotLoggedIn.get(itemIndex).setLink(parser.getText());
							}

						} else if (key == MenuKeys.BUTTON_TITLES_3) {
							MediaItem item = new MediaItem();
							parser.next();
							item.setTitle(parser.getText());
							MediaItemsPartsServicesShopOnline.add(item);
						} else if (key == MenuKeys.BUTTON_TYPES_3) {
							parser.next();
							MediaItemsPartsServicesShopOnline.get(itemIndex).setSource(parser.getText());
						} else if (key == MenuKeys.BUTTON_URLS_3) {
							inputEvent = parser.next();
							if (inputEvent == XmlPullParser.END_TAG) {
								itemIndex += 1;
							} else {
								MediaItemsPartsServicesShopOnline.get(itemIndex).setLink(parser.getText());
							}

						} else if (key == MenuKeys.BUTTON_TITLES_4) {
							MediaItem item = new MediaItem();
							parser.next();
							item.setTitle(parser.getText());
							MediaItemsPartsServicesVehicleLookups.add(item);
						} else if (key == MenuKeys.BUTTON_TYPES_4) {
							parser.next();
							MediaItemsPartsServicesVehicleLookups.get(itemIndex).setSource(parser.getText());
						} else if (key == MenuKeys.BUTTON_URLS_4) {
							inputEvent = parser.next();
							if (inputEvent == XmlPullParser.END_TAG) {
								itemIndex += 1;
							} else {
								MediaItemsPartsServicesVehicleLookups.get(itemIndex).setLink(parser.getText());
							}

						} else if (key == MenuKeys.BUTTON_TITLES_5) {
							MediaItem item = new MediaItem();
							parser.next();
							item.setTitle(parser.getText());
							MediaItemsEvents.add(item);
						} else if (key == MenuKeys.BUTTON_TYPES_5) {
							parser.next();
							MediaItemsEvents.get(itemIndex).setSource(parser.getText());
						} else if (key == MenuKeys.BUTTON_URLS_5) {
							inputEvent = parser.next();
							if (inputEvent == XmlPullParser.END_TAG) {
								itemIndex += 1;
							} else {
								MediaItemsEvents.get(itemIndex).setLink(parser.getText());
							}

						} else if (key == MenuKeys.BUTTON_TITLES_6) {
							MediaItem item = new MediaItem();
							parser.next();
							item.setTitle(parser.getText());
							MediaItemsPromotions.add(item);
						} else if (key == MenuKeys.BUTTON_TYPES_6) {
							parser.next();
							MediaItemsPromotions.get(itemIndex).setSource(parser.getText());
						} else if (key == MenuKeys.BUTTON_URLS_6) {
							inputEvent = parser.next();
							if (inputEvent == XmlPullParser.END_TAG) {
								itemIndex += 1;
							} else {
								MediaItemsPromotions.get(itemIndex).setLink(parser.getText());
							}

						} else if (key == MenuKeys.BUTTON_TITLES_7) {
							MediaItem item = new MediaItem();
							parser.next();
							item.setTitle(parser.getText());
							MediaItemsFacebookStream.add(item);
						} else if (key == MenuKeys.BUTTON_TYPES_7) {
							parser.next();
							MediaItemsFacebookStream.get(itemIndex).setSource(parser.getText());
						} else if (key == MenuKeys.BUTTON_URLS_7) {
							inputEvent = parser.next();
							if (inputEvent == XmlPullParser.END_TAG) {
								itemIndex += 1;
							} else {
								MediaItemsFacebookStream.get(itemIndex).setLink(parser.getText());
							}

						} else if (key == MenuKeys.BUTTON_TITLES_8) {
							MediaItem item = new MediaItem();
							parser.next();
							item.setTitle(parser.getText());
							MediaItemsTwitterStream.add(item);
						} else if (key == MenuKeys.BUTTON_TYPES_8) {
							parser.next();
							MediaItemsTwitterStream.get(itemIndex).setSource(parser.getText());
						} else if (key == MenuKeys.BUTTON_URLS_8) {
							inputEvent = parser.next();
							if (inputEvent == XmlPullParser.END_TAG) {
								itemIndex += 1;
							} else {
								MediaItemsTwitterStream.get(itemIndex).setLink(parser.getText());
							}

						} else if (key == MenuKeys.BUTTON_TITLES_9) {
							MediaItem item = new MediaItem();
							parser.next();
							item.setTitle(parser.getText());
							MediaItemsGoogleplusStream.add(item);
						} else if (key == MenuKeys.BUTTON_TYPES_9) {
							parser.next();
							MediaItemsGoogleplusStream.get(itemIndex).setSource(parser.getText());
						} else if (key == MenuKeys.BUTTON_URLS_9) {
							inputEvent = parser.next();
							if (inputEvent == XmlPullParser.END_TAG) {
								itemIndex += 1;
							} else {
								MediaItemsGoogleplusStream.get(itemIndex).setLink(parser.getText());
							}

						} else if (key == MenuKeys.BUTTON_TITLES_10) {
							MediaItem item = new MediaItem();
							parser.next();
							item.setTitle(parser.getText());
							MediaItemsInstagramStream.add(item);
						} else if (key == MenuKeys.BUTTON_TYPES_10) {
							parser.next();
							MediaItemsInstagramStream.get(itemIndex).setSource(parser.getText());
						} else if (key == MenuKeys.BUTTON_URLS_10) {
							inputEvent = parser.next();
							if (inputEvent == XmlPullParser.END_TAG) {
								itemIndex += 1;
							} else {
								MediaItemsInstagramStream.get(itemIndex).setLink(parser.getText());
							}

						}

					}

				} else if (eventType == XmlPullParser.END_TAG) {
					if (parser.getName().equalsIgnoreCase("string")) {
						// Section titles are only appended and never looked up by position, so the
						// counter is left alone for them.
						if (key != MenuKeys.SECTION_TITLES) {
							itemIndex += 1;
						}
					}
					// The closing plist tag is the only place where the result is assembled and
					// returned.
					if (parser.getName().equalsIgnoreCase("plist")) {
						// the section titles are stored under key 99
						menuItems.put(99, MediaItemsBar);
						// Section 0 is always present, even when empty, while sections 1 to 10
						// appear only if they gained at least one item, so callers can test
						// containsKey for those sections.
						menuItems.put(0, MediaItemsCustomerRelations);
						if (MediaItemsPartsService.size() > 0)
							menuItems.put(1, MediaItemsPartsService);
						if (MediaItemsServicesServicesNotLoggedIn.size() > 0)
							menuItems.put(2, MediaItemsServicesServicesNotLoggedIn);
						if (MediaItemsPartsServicesShopOnline.size() > 0)
							menuItems.put(3, MediaItemsPartsServicesShopOnline);
						if (MediaItemsPartsServicesVehicleLookups.size() > 0)
							menuItems.put(4, MediaItemsPartsServicesVehicleLookups);
						if (MediaItemsEvents.size() > 0)
							menuItems.put(5, MediaItemsEvents);
						if (MediaItemsPromotions.size() > 0)
							menuItems.put(6, MediaItemsPromotions);
						if (MediaItemsFacebookStream.size() > 0)
							menuItems.put(7, MediaItemsFacebookStream);
						if (MediaItemsTwitterStream.size() > 0)
							menuItems.put(8, MediaItemsTwitterStream);
						if (MediaItemsGoogleplusStream.size() > 0)
							menuItems.put(9, MediaItemsGoogleplusStream);
						if (MediaItemsInstagramStream.size() > 0)
							menuItems.put(10, MediaItemsInstagramStream);
						return menuItems;
					}

				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		// Reached when the document ends without a closing plist tag; the lists built so far are
		// discarded.
		return null;
	}

}
