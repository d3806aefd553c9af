/*
 * Reads the private file apps.xml with an XML pull parser and fills the dealer settings, the
 * manufacturers, the locations and each location's departments from it. Each public loader runs
 * the one shared parse over the whole file with fresh containers and returns only the part it
 * asked for, so every call reads the file again. parse keeps one "current" object per kind of
 * entity, creates it on that entity's start tag and hands it to its owner on the matching end tag.
 * Each text-only element in between goes to a read method of the innermost open entity.
 */
package com.calnevex.dealerapp.pro.data.xml;

import android.content.Context;

import com.calnevex.dealerapp.pro.logic.models.AppConfig2;
import com.calnevex.dealerapp.pro.logic.models.AppSettings;
import com.calnevex.dealerapp.pro.logic.models.BankDialogItem;
import com.calnevex.dealerapp.pro.logic.models.ContactDetails;
import com.calnevex.dealerapp.pro.logic.models.Department;
import com.calnevex.dealerapp.pro.logic.models.FeedSource;
import com.calnevex.dealerapp.pro.logic.models.HomeScreenTile;
import com.calnevex.dealerapp.pro.logic.models.Manufacturer;
import com.calnevex.dealerapp.pro.logic.models.ServiceInfo;
import com.calnevex.dealerapp.pro.logic.models.ToolkitItem;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Reads the dealer's configuration from the private file apps.xml, which
 * AppUtils.downloadAppsXml saves. Its elements are named after the fields of
 * the models they fill:
 *
 * <apps>
 *   <settings> AppSettings fields </settings>
 *   <manufacturers><manufacturer> Manufacturer fields, <feeds><feed> </manufacturer></manufacturers>
 *   <locations><location> AppConfig2 fields, and
 *     <locations> and <config_list>: <value> lists,
 *     <categories><category> id, name, icon, description, url (ServiceInfo),
 *     <departments><department>, <links><link>, <toolkit_items><toolkit_item> (type, ...),
 *     <home_tiles><tile> type, size, title, primary_target, ... (HomeScreenTile, in order),
 *     <roadside_items><roadside_item> id, name, number, status, image_mdpi/hdpi/xhdpi (ContactDetails),
 *     <feeds><feed>
 *   </location></locations>
 * </apps>
 */
public final class AppsXmlParser {

	/**
	 * @param c context
	 * @return the app block of apps.xml
	 */
	public static AppSettings loadAppConfig(Context c) {
		// The manufacturer, location and department lists passed here are filled and then
		// discarded; only the settings object is kept. If apps.xml is missing or has no settings
		// element, every field stays unset.
		AppSettings settings = new AppSettings();
		parse(c, settings, new ArrayList(), new ArrayList(), new ArrayList());
		return settings;
	}

	/**
	 * @param c context
	 * @return the dealer locations (AppConfig2) of apps.xml, in their order
	 */
	public static List parseLocations(Context c) {
		// Locations are added on each closing location tag, so the list keeps the file's order,
		// and its indexes line up with the department lists that loadDepartments uses.
		List locations = new ArrayList();
		parse(c, new AppSettings(), new ArrayList(), locations, new ArrayList());
		return locations;
	}

	/**
	 * @param c context
	 * @return all the manufacturers of apps.xml
	 */
	public static List loadManufacturers(Context c) {
		// Every manufacturer element in the file is returned, in file order, each carrying the
		// feeds read inside it.
		List manufacturers = new ArrayList();
		parse(c, new AppSettings(), manufacturers, new ArrayList(), new ArrayList());
		return manufacturers;
	}

	/**
	 * @param c context
	 * @param dealerIndex index of the location in parseLocations
	 * @return the departments of that location
	 */
	public static List loadDepartments(Context c, int dealerIndex) {
		// Gets one List of Departments per location, added at the same end tag as the location
		// itself, so index i here belongs to location i of parseLocations.
		List departmentLists = new ArrayList();
		parse(c, new AppSettings(), new ArrayList(), new ArrayList(), departmentLists);
		// An index outside the parsed locations gives an empty list rather than an exception: with
		// two locations, index 2 or -1 returns empty.
		if (dealerIndex < 0 || dealerIndex >= departmentLists.size()) {
			return new ArrayList();
		}
		// The element is the departments list built for that location inside parse; it is returned
		// as it is, not copied.
		return (List) departmentLists.get(dealerIndex);
	}

	/**
	 * Reads apps.xml into the given settings and lists; departmentLists gets one
	 * list of Departments per location. A missing file leaves them empty.
	 */
	private static void parse(Context c, AppSettings settings, List manufacturers,
			List locations, List departmentLists) {
		try {
			// openFileInput reads from the app's private files and throws FileNotFoundException
			// when the file has never been saved; that case is caught below and leaves every
			// container empty.
			FileInputStream fis = c.openFileInput("apps.xml");
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			// With namespaces on, getName returns the local name without any prefix, which is what
			// the tag comparisons below expect.
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			// The file is decoded as UTF-8 whatever the device's default charset is.
			parser.setInput(new InputStreamReader(fis, "UTF-8"));

			// Each of these holds the entity whose element is open, and is null otherwise; which
			// ones are non-null decides where a leaf element's text goes.
			boolean inSettings = false;
			Manufacturer manufacturer = null;
			AppConfig2 location = null;
			FeedSource feed = null;
			ServiceInfo category = null;
			Department department = null;
			BankDialogItem link = null;
			HomeScreenTile tile = null;
			ToolkitItem toolkitItem = null;
			ContactDetails roadsideItem = null;
			// Holds the tag name of the open value list (an inner locations or config_list) while
			// its value elements are read; null outside one.
			String valueList = null;
			// These lists collect a location's or manufacturer's children; they are replaced with
			// new lists on the owner's start tag, so children never leak from one owner to the
			// next.
			ArrayList feeds = new ArrayList();
			ArrayList values = new ArrayList();
			ArrayList departments = new ArrayList();
			ArrayList links = new ArrayList();
			ArrayList toolkitItems = new ArrayList();
			ArrayList roadsideItems = new ArrayList();

			int eventType = parser.getEventType();
			// Tag names are compared ignoring case throughout, so SETTINGS and settings are
			// treated the same.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String tag = parser.getName();
					// Wrapper elements only group their children, so nothing is done on their
					// start or end tag; any other tag that has child elements must be listed among
					// the entities, because the leaf branch below expects text only.
					if (tag.equalsIgnoreCase("apps") || tag.equalsIgnoreCase("manufacturers")
							|| tag.equalsIgnoreCase("feeds") || tag.equalsIgnoreCase("categories")
							|| tag.equalsIgnoreCase("departments") || tag.equalsIgnoreCase("links")
							|| tag.equalsIgnoreCase("home_tiles") || tag.equalsIgnoreCase("toolkit_items")
							|| tag.equalsIgnoreCase("roadside_items")) {
						// list of entities
					} else if (tag.equalsIgnoreCase("locations") && location == null) {
						// list of the locations
					} else if (tag.equalsIgnoreCase("locations") || tag.equalsIgnoreCase("config_list")) {
						// A locations element inside an open location is a value list, not the
						// outer list of locations; values gets a new list so the one already
						// stored on an earlier location is not changed.
						valueList = tag;
						values = new ArrayList();
					} else if (tag.equalsIgnoreCase("settings")) {
						inSettings = true;
					} else if (tag.equalsIgnoreCase("manufacturer")) {
						// A manufacturer's feeds start from an empty list; they are copied into
						// the manufacturer on its end tag.
						manufacturer = new Manufacturer();
						feeds = new ArrayList();
					} else if (tag.equalsIgnoreCase("location")) {
						// All of a location's child collections start empty here, and the end tag
						// of location turns them into arrays or stores them.
						location = new AppConfig2();
						feeds = new ArrayList();
						departments = new ArrayList();
						links = new ArrayList();
						toolkitItems = new ArrayList();
						roadsideItems = new ArrayList();
					} else if (tag.equalsIgnoreCase("feed")) {
						feed = new FeedSource();
					} else if (tag.equalsIgnoreCase("category")) {
						category = new ServiceInfo();
					} else if (tag.equalsIgnoreCase("department")) {
						department = new Department();
					} else if (tag.equalsIgnoreCase("link")) {
						link = new BankDialogItem();
					} else if (tag.equalsIgnoreCase("tile")) {
						// the tile's position is its place in home_tiles
						tile = new HomeScreenTile(location.homeTiles.size());
					} else if (tag.equalsIgnoreCase("toolkit_item")) {
						// its image file is named by its place in toolkit_items
						toolkitItem = new ToolkitItem();
						// The id is the count of toolkit items already read in this location, so
						// the first is "0" and the third is "2".
						toolkitItem.id = String.valueOf(toolkitItems.size());
					} else if (tag.equalsIgnoreCase("roadside_item")) {
						roadsideItem = new ContactDetails();
					} else {
						// Every other start tag is taken as a text-only element; nextText returns
						// its text and leaves the parser on its end tag, so the following next()
						// skips past it and such end tags never reach the END_TAG branch.
						String text = parser.nextText();
						// The checks run from the innermost entity outward, so a name inside a
						// feed is given to the feed, not to the manufacturer or location around
						// it.
						if (feed != null) {
							readFeed(feed, tag, text);
						} else if (category != null) {
							readCategory(category, tag, text);
						} else if (department != null) {
							readDepartment(department, tag, text);
						} else if (link != null) {
							readLink(link, tag, text);
						} else if (tile != null) {
							readTile(tile, tag, text);
						} else if (toolkitItem != null) {
							readToolkitItem(toolkitItem, tag, text);
						} else if (roadsideItem != null) {
							readRoadsideItem(roadsideItem, tag, text);
						} else if (valueList != null) {
							// Value lists are checked before manufacturer and location so that
							// their value elements are collected rather than read as location
							// fields.
							values.add(text);
						} else if (manufacturer != null) {
							readManufacturer(manufacturer, tag, text);
						} else if (location != null) {
							readLocation(location, tag, text);
						} else if (inSettings) {
							readSettings(settings, tag, text);
						}
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					// Only entity, settings and value-list end tags reach this branch.
					String tag = parser.getName();
					if (tag.equalsIgnoreCase("settings")) {
						inSettings = false;
					} else if (tag.equalsIgnoreCase("config_list")) {
						// The collected values become the location's configList array, in file
						// order.
						location.configList = (String[]) values.toArray(new String[values.size()]);
						valueList = null;
					} else if (tag.equalsIgnoreCase("locations") && valueList != null) {
						// The outer locations end tag also matches by name but finds valueList
						// null and is ignored; the inner list is stored as it is, which is
						// harmless because the next value list starts a new one.
						location.locations = values;
						valueList = null;
					} else if (tag.equalsIgnoreCase("feed")) {
						// A feed is added to the feeds list of whichever manufacturer or location
						// is open, since both reset the same list on their start tag.
						feeds.add(feed);
						feed = null;
					} else if (tag.equalsIgnoreCase("category")) {
						// Categories and tiles are added to the location's own lists straight
						// away, unlike the other children, which are gathered here first.
						location.categories.add(category);
						category = null;
					} else if (tag.equalsIgnoreCase("department")) {
						departments.add(department);
						department = null;
					} else if (tag.equalsIgnoreCase("link")) {
						links.add(link);
						link = null;
					} else if (tag.equalsIgnoreCase("tile")) {
						// The tile was numbered by homeTiles.size() on its start tag, so its
						// position matches its index after this add.
						location.homeTiles.add(tile);
						tile = null;
					} else if (tag.equalsIgnoreCase("toolkit_item")) {
						toolkitItems.add(toolkitItem);
						toolkitItem = null;
					} else if (tag.equalsIgnoreCase("roadside_item")) {
						roadsideItems.add(roadsideItem);
						roadsideItem = null;
					} else if (tag.equalsIgnoreCase("manufacturer")) {
						// The manufacturer's feeds array is copied from the list before it is
						// stored; the current manufacturer is then cleared so later text goes to
						// the location, if any.
						manufacturer.feeds = (FeedSource[]) feeds.toArray(new FeedSource[feeds.size()]);
						manufacturers.add(manufacturer);
						manufacturer = null;
					} else if (tag.equalsIgnoreCase("location")) {
						// Every child collection is frozen into an array at the location's end, so
						// elements of one location never mix with the next one.
						location.feeds = (FeedSource[]) feeds.toArray(new FeedSource[feeds.size()]);
						location.links = (BankDialogItem[]) links.toArray(new BankDialogItem[links.size()]);
						location.toolkitItems = (ToolkitItem[]) toolkitItems.toArray(new ToolkitItem[toolkitItems.size()]);
						location.roadsideItems = (ContactDetails[]) roadsideItems.toArray(new ContactDetails[roadsideItems.size()]);
						locations.add(location);
						// The department list is appended at the same step as the location, which
						// keeps both lists the same length and in the same order.
						departmentLists.add(departments);
						location = null;
					}
				}
				// next() moves to the following event; the loop ends at END_DOCUMENT.
				eventType = parser.next();
			}
			fis.close();
		} catch (FileNotFoundException e) {
			// A missing or malformed file is only logged; anything parsed before an error stays in
			// the containers, so callers may get a partial result.
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void readSettings(AppSettings settings, String tag, String text) {
		// Each read method sets at most one field per element and ignores tags it does not know,
		// so extra elements in the file are harmless.
		if (tag.equalsIgnoreCase("label")) settings.label = text;
		else if (tag.equalsIgnoreCase("tracking_id")) settings.trackingId = text;
		else if (tag.equalsIgnoreCase("analytics_key")) settings.analyticsKey = text;
		else if (tag.equalsIgnoreCase("additional_tracking_ids")) settings.additionalTrackingIds = text;
		else if (tag.equalsIgnoreCase("base_url")) settings.baseUrl = text;
		else if (tag.equalsIgnoreCase("kbb_url")) settings.kbbUrl = text;
		else if (tag.equalsIgnoreCase("home_url")) settings.homeUrl = text;
		else if (tag.equalsIgnoreCase("icons_folder")) settings.iconsFolder = text;
		else if (tag.equalsIgnoreCase("template_type")) settings.templateType = text;
	}

	private static void readManufacturer(Manufacturer manufacturer, String tag, String text) {
		// Only the five fields below are taken from a manufacturer; its feeds are set on the end
		// tag in parse.
		if (tag.equalsIgnoreCase("id")) manufacturer.id = text;
		else if (tag.equalsIgnoreCase("name")) manufacturer.name = text;
		else if (tag.equalsIgnoreCase("icon_url_medium")) manufacturer.iconUrlMedium = text;
		else if (tag.equalsIgnoreCase("icon_url_high")) manufacturer.iconUrlHigh = text;
		else if (tag.equalsIgnoreCase("icon_url_extra_high")) manufacturer.iconUrlExtraHigh = text;
	}

	/**
	 * A feed keeps only its name and url.
	 */
	private static void readFeed(FeedSource feed, String tag, String text) {
		if (tag.equalsIgnoreCase("name")) feed.name = text;
		else if (tag.equalsIgnoreCase("url")) feed.url = text;
	}

	// A service advisor, in the reused ServiceInfo: city = id, state = name,
	// region = icon, country = description, postalCode = url
	private static void readCategory(ServiceInfo category, String tag, String text) {
		if (tag.equalsIgnoreCase("id")) category.setCity(text);
		else if (tag.equalsIgnoreCase("name")) category.setState(text);
		else if (tag.equalsIgnoreCase("icon")) category.setRegion(text);
		else if (tag.equalsIgnoreCase("description")) category.setCountry(text);
		else if (tag.equalsIgnoreCase("url")) category.setPostalCode(text);
	}

	private static void readDepartment(Department department, String tag, String text) {
		// The service_types text is kept as one string; MailActivity later splits it on commas.
		if (tag.equalsIgnoreCase("id")) department.id = text;
		else if (tag.equalsIgnoreCase("type")) department.type = text;
		else if (tag.equalsIgnoreCase("name")) department.name = text;
		else if (tag.equalsIgnoreCase("title")) department.title = text;
		else if (tag.equalsIgnoreCase("code")) department.code = text;
		else if (tag.equalsIgnoreCase("description")) department.description = text;
		else if (tag.equalsIgnoreCase("phone")) department.phone = text;
		else if (tag.equalsIgnoreCase("address")) department.address = text;
		else if (tag.equalsIgnoreCase("website_url")) department.websiteUrl = text;
		else if (tag.equalsIgnoreCase("online_form_url")) department.onlineFormUrl = text;
		else if (tag.equalsIgnoreCase("service_types")) department.serviceTypes = text;
		else if (tag.equalsIgnoreCase("background_url_medium")) department.backgroundUrlMedium = text;
		else if (tag.equalsIgnoreCase("background_url_high")) department.backgroundUrlHigh = text;
		else if (tag.equalsIgnoreCase("background_url_extra_high")) department.backgroundUrlExtraHigh = text;
	}

	private static void readLink(BankDialogItem link, String tag, String text) {
		if (tag.equalsIgnoreCase("id")) link.id = text;
		else if (tag.equalsIgnoreCase("name")) link.name = text;
		else if (tag.equalsIgnoreCase("type")) link.type = text;
		else if (tag.equalsIgnoreCase("url")) link.url = text;
		else if (tag.equalsIgnoreCase("icon_source")) link.iconSource = text;
		else if (tag.equalsIgnoreCase("manufacturer_id")) link.manufacturerId = text;
		else if (tag.equalsIgnoreCase("image_mdpi")) link.imageMdpi = text;
		else if (tag.equalsIgnoreCase("image_hdpi")) link.imageHdpi = text;
		else if (tag.equalsIgnoreCase("image_xhdpi")) link.imageXhdpi = text;
	}

	private static void readTile(HomeScreenTile tile, String tag, String text) {
		// The tile's own setters receive the raw text, including the size, which
		// setTileSizeFromText converts.
		if (tag.equalsIgnoreCase("type")) tile.setTileType(text);
		else if (tag.equalsIgnoreCase("size")) tile.setTileSizeFromText(text);
		else if (tag.equalsIgnoreCase("title")) tile.setTitle(text);
		else if (tag.equalsIgnoreCase("primary_target")) tile.setPrimaryTarget(text);
		else if (tag.equalsIgnoreCase("secondary_target")) tile.setSecondaryTarget(text);
		else if (tag.equalsIgnoreCase("background_color")) tile.setBackgroundColor(text);
		else if (tag.equalsIgnoreCase("custom_icon_path")) tile.setCustomIconPath(text);
		else if (tag.equalsIgnoreCase("custom_background_path")) tile.setCustomBackgroundPath(text);
	}

	private static void readToolkitItem(ToolkitItem item, String tag, String text) {
		// The type element is stored through setName; the item's id is not read here because parse
		// sets it from the item's position.
		if (tag.equalsIgnoreCase("type")) item.setName(text);
		else if (tag.equalsIgnoreCase("label")) item.label = text;
		else if (tag.equalsIgnoreCase("code")) item.code = text;
		else if (tag.equalsIgnoreCase("image_name")) item.imageName = text;
		else if (tag.equalsIgnoreCase("image_mdpi")) item.imageMdpi = text;
		else if (tag.equalsIgnoreCase("image_hdpi")) item.imageHdpi = text;
		else if (tag.equalsIgnoreCase("image_xhdpi")) item.imageXhdpi = text;
		else if (tag.equalsIgnoreCase("image_xxhdpi")) item.imageXxhdpi = text;
	}

	// A roadside number, in the reused ContactDetails: firstName = id, website = name,
	// address = number, lastName = status, phone/mobile/workPhone = image mdpi/hdpi/xhdpi
	private static void readRoadsideItem(ContactDetails item, String tag, String text) {
		if (tag.equalsIgnoreCase("id")) item.setFirstName(text);
		else if (tag.equalsIgnoreCase("name")) item.setWebsite(text);
		else if (tag.equalsIgnoreCase("number")) item.setAddress(text);
		else if (tag.equalsIgnoreCase("status")) item.setLastName(text);
		else if (tag.equalsIgnoreCase("image_mdpi")) item.setPhone(text);
		else if (tag.equalsIgnoreCase("image_hdpi")) item.setMobile(text);
		else if (tag.equalsIgnoreCase("image_xhdpi")) item.setWorkPhone(text);
	}

	private static void readLocation(AppConfig2 location, String tag, String text) {
		// Every value stays a String except location_icons, which becomes true only for the text
		// "true" in any case, so "1" or "yes" gives false.
		if (tag.equalsIgnoreCase("id")) location.id = text;
		else if (tag.equalsIgnoreCase("name")) location.name = text;
		else if (tag.equalsIgnoreCase("display_name")) location.displayName = text;
		else if (tag.equalsIgnoreCase("address")) location.address = text;
		else if (tag.equalsIgnoreCase("phone_number")) location.phoneNumber = text;
		else if (tag.equalsIgnoreCase("website_url")) location.websiteUrl = text;
		else if (tag.equalsIgnoreCase("slogan")) location.slogan = text;
		else if (tag.equalsIgnoreCase("about_us_text")) location.aboutUsText = text;
		else if (tag.equalsIgnoreCase("dealer_id")) location.dealerId = text;
		else if (tag.equalsIgnoreCase("default_location")) location.defaultLocation = text;
		else if (tag.equalsIgnoreCase("code")) location.code = text;
		else if (tag.equalsIgnoreCase("parent_code")) location.parentCode = text;
		else if (tag.equalsIgnoreCase("hidden")) location.hidden = text;
		else if (tag.equalsIgnoreCase("location_keywords")) location.locationKeywords = text;
		else if (tag.equalsIgnoreCase("filter_exclusion")) location.filterExclusion = text;
		else if (tag.equalsIgnoreCase("saved_search")) location.savedSearch = text;
		else if (tag.equalsIgnoreCase("inventory_url")) location.inventoryUrl = text;
		else if (tag.equalsIgnoreCase("inventory_source")) location.inventorySource = text;
		else if (tag.equalsIgnoreCase("inventory_fallback_url")) location.inventoryFallbackUrl = text;
		else if (tag.equalsIgnoreCase("use_native_inventory")) location.useNativeInventory = text;
		else if (tag.equalsIgnoreCase("history_url")) location.historyUrl = text;
		else if (tag.equalsIgnoreCase("hide_vin_for")) location.hideVinFor = text;
		else if (tag.equalsIgnoreCase("offer_logix_key")) location.offerLogixKey = text;
		else if (tag.equalsIgnoreCase("offer_logix_sources")) location.offerLogixSources = text;
		else if (tag.equalsIgnoreCase("distance_units")) location.distanceUnits = text;
		else if (tag.equalsIgnoreCase("currency_symbol")) location.currencySymbol = text;
		else if (tag.equalsIgnoreCase("price_increment")) location.priceIncrement = text;
		else if (tag.equalsIgnoreCase("model_format")) location.modelFormat = text;
		else if (tag.equalsIgnoreCase("year_model_format")) location.yearModelFormat = text;
		else if (tag.equalsIgnoreCase("search_filters")) location.searchFilters = text;
		else if (tag.equalsIgnoreCase("primary_color")) location.primaryColor = text;
		else if (tag.equalsIgnoreCase("theme_color")) location.themeColor = text;
		else if (tag.equalsIgnoreCase("highlight_color")) location.highlightColor = text;
		else if (tag.equalsIgnoreCase("button_text_color")) location.buttonTextColor = text;
		else if (tag.equalsIgnoreCase("menu_loc_ids")) location.menuLocIds = text;
		else if (tag.equalsIgnoreCase("menu_plist_url")) location.menuPlistUrl = text;
		else if (tag.equalsIgnoreCase("rental_type")) location.rentalType = text;
		else if (tag.equalsIgnoreCase("manufacturer_ids")) location.manufacturerIds = text;
		else if (tag.equalsIgnoreCase("location_icons")) location.locationIcons = text.equalsIgnoreCase("true");
		else if (tag.equalsIgnoreCase("background_url")) location.backgroundUrl = text;
		else if (tag.equalsIgnoreCase("background_url_medium")) location.backgroundUrlMedium = text;
		else if (tag.equalsIgnoreCase("background_url_high")) location.backgroundUrlHigh = text;
		else if (tag.equalsIgnoreCase("background_url_extra_high")) location.backgroundUrlExtraHigh = text;
		else if (tag.equalsIgnoreCase("background_mdpi")) location.backgroundMdpi = text;
		else if (tag.equalsIgnoreCase("background_hdpi")) location.backgroundHdpi = text;
		else if (tag.equalsIgnoreCase("background_xhdpi")) location.backgroundXhdpi = text;
		else if (tag.equalsIgnoreCase("background_xxhdpi")) location.backgroundXxhdpi = text;
		else if (tag.equalsIgnoreCase("image_mdpi")) location.imageMdpi = text;
		else if (tag.equalsIgnoreCase("image_hdpi")) location.imageHdpi = text;
		else if (tag.equalsIgnoreCase("image_xhdpi")) location.imageXhdpi = text;
		else if (tag.equalsIgnoreCase("image_xxhdpi")) location.imageXxhdpi = text;
		else if (tag.equalsIgnoreCase("logo_mdpi")) location.logoMdpi = text;
		else if (tag.equalsIgnoreCase("logo_hdpi")) location.logoHdpi = text;
		else if (tag.equalsIgnoreCase("logo_xhdpi")) location.logoXhdpi = text;
		else if (tag.equalsIgnoreCase("header_mdpi")) location.headerMdpi = text;
		else if (tag.equalsIgnoreCase("header_hdpi")) location.headerHdpi = text;
		else if (tag.equalsIgnoreCase("header_xhdpi")) location.headerXhdpi = text;
	}
}
