package com.calnevex.dealerapp.pro.data.xml;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.logic.GeofenceManager;
import com.calnevex.dealerapp.pro.logic.models.AppConfig2;
import com.calnevex.dealerapp.pro.logic.models.Address;
import com.calnevex.dealerapp.pro.logic.models.ServiceInfo;
import com.calnevex.dealerapp.pro.logic.util.ConnectivityChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * Cached access to the dealer locations parsed by AppsXmlParser,
 * plus helpers for the saved location selection, menu buttons and categories.
 */
public final class DealerStore {

    static List dealers;

    // ── Data access ───────────────────────────────────────────────────────────

    /** All dealers, parsed on first call or when the cache is empty. */
    public static List getAll(Context context) {
        // An empty parse result is not cached, so a file with no dealers is parsed again on every
        // call.
        if (dealers == null || dealers.isEmpty()) {
            dealers = AppsXmlParser.parseLocations(context);
        }
        return dealers;
    }

    /**
     * Returns the subset of dealers to show in the UI.
     * If isDefaultLocation == true, hides the ones with DefaultLocation="true".
     * If isDefaultLocation == false, returns all dealers.
     */
    public static List getVisible(Context context) {
        List all = getAll(context);
        if (!AppConfig.isDefaultLocation(context)) {
            return all;
        }
        List visible = new ArrayList();
        for (int i = 0; i < all.size(); i++) {
            // defaultLocation must be non-null for every dealer, or this throws.
            if (!((AppConfig2)all.get(i)).defaultLocation.equalsIgnoreCase("true")) {
                visible.add(all.get(i));
            }
        }
        return visible;
    }

    /** The dealer marked DefaultLocation="true", or the first one if none is marked. */
    public static AppConfig2 getDefault(Context context) {
        List all = getAll(context);
        for (int i = 0; i < all.size(); i++) {
            // First marked dealer in XML order wins if several are marked.
            if (((AppConfig2)all.get(i)).defaultLocation.equalsIgnoreCase("true")) {
                return (AppConfig2)all.get(i);
            }
        }
        return (AppConfig2)all.get(0);
    }

    /**
     * The dealer the user currently has selected in UserPrefs.
     * Falls back to the first dealer if the saved id is not found.
     */
    public static AppConfig2 getCurrent(Context context) {
        List all = getAll(context);
        int savedId = UserPrefs.getLocationSelected(context);
        for (int i = 0; i < all.size(); i++) {
            // Every dealer id must parse as a decimal int, or this throws NumberFormatException.
            // The other id lookups below work the same way.
            if (Integer.parseInt(((AppConfig2)all.get(i)).id) == savedId) {
                return (AppConfig2)all.get(i);
            }
        }
        // Needs at least one dealer; an empty list makes get(0) throw.
        return (AppConfig2)all.get(0); // fallback to first item in XML (not necessarily the default)
    }

    /** Find a dealer in the full list by display name (case-insensitive). Returns getCurrent() if not found. */
    public static AppConfig2 findByName(Context context, String name) {
        List all = getAll(context);
        for (int i = 0; i < all.size(); i++) {
            // First match in XML order wins when two dealers share a display name.
            if (((AppConfig2)all.get(i)).displayName.equalsIgnoreCase(name)) {
                return (AppConfig2)all.get(i);
            }
        }
        return getCurrent(context);
    }

    /**
     * Find a dealer in the full list whose LocationKeywords contain the keyword.
     * Returns getCurrent() if not found.
     */
    public static AppConfig2 findByKeyword(Context context, String keyword) {
        List all = getAll(context);
        for (int i = 0; i < all.size(); i++) {
            // Substring match in XML order: a short keyword matches the first dealer whose keyword
            // string contains it anywhere.
            if (((AppConfig2)all.get(i)).locationKeywords.contains(keyword)) {
                return (AppConfig2)all.get(i);
            }
        }
        return getCurrent(context);
    }

    /** Returns Name for a given Code, or "" if not found. */
    public static String getNameByCode(Context context, String code) {
        List all = getAll(context);
        for (AppConfig2 d : (List<AppConfig2>) all) {
            // Ids match case-insensitively here, unlike the numeric comparison in the selection
            // helpers.
            if (d.id.equalsIgnoreCase(code)) {
                return d.name;
            }
        }
        return "";
    }

    /** Returns LocationKeywords for a given Code, or "" if not found. */
    public static String getValueByCode(Context context, String code) {
        List all = getAll(context);
        for (int i = 0; i < all.size(); i++) {
            if (((AppConfig2)all.get(i)).id.equalsIgnoreCase(code)) {
                return ((AppConfig2)all.get(i)).locationKeywords;
            }
        }
        return "";
    }

    /** Names of all visible dealers (respects isDefaultLocation). */
    public static ArrayList getNames(Context context) {
        ArrayList names = new ArrayList();
        List all = getAll(context);
        // Same filter as getVisible, kept inline so only display names are collected.
        if (AppConfig.isDefaultLocation(context)) {
            for (int i = 0; i < all.size(); i++) {
                if (!((AppConfig2)all.get(i)).defaultLocation.equalsIgnoreCase("true")) {
                    names.add(((AppConfig2)all.get(i)).displayName);
                }
            }
        } else {
            for (int i = 0; i < all.size(); i++) {
                names.add(((AppConfig2)all.get(i)).displayName);
            }
        }
        return names;
    }

    /** Names of visible dealers that have LocationKeywords and no filter exclusion value. */
    public static ArrayList getFilteredNames(Context context) {
        ArrayList names = new ArrayList();
        List all = getVisible(context);
        for (int i = 0; i < all.size(); i++) {
            // Any non-empty filterExclusion drops the dealer; null and "" both keep it.
            if (((AppConfig2)all.get(i)).filterExclusion != null
                    && !((AppConfig2)all.get(i)).filterExclusion.equalsIgnoreCase("")) {
                continue;
            }
            // Dealers with null or empty keywords are left out even when not excluded.
            if (((AppConfig2)all.get(i)).locationKeywords != null && ((AppConfig2)all.get(i)).locationKeywords.length() > 0) {
                names.add(((AppConfig2)all.get(i)).displayName);
            }
        }
        // debug log
        for (String n : (ArrayList<String>)names) {
            Log.d("TEST", n);
        }
        return names;
    }

    /** LocationKeywords values of all dealers. */
    public static List getValues(Context context) {
        List values = new ArrayList();
        List all = getAll(context);
        for (AppConfig2 d : (List<AppConfig2>) all) {
            values.add(d.locationKeywords);
        }
        return values;
    }

    // ── Selection helpers ─────────────────────────────────────────────────────

    /**
     * Returns the index in getAll() that matches the saved LocationSelected id.
     * Returns 0 if not found.
     */
    public static int getSelectedIndex(Context context) {
        List all     = getAll(context);
        int  savedId = UserPrefs.getLocationSelectedOr(context, -1);
        for (int i = 0; i < all.size(); i++) {
            if (Integer.parseInt(((AppConfig2)all.get(i)).id) == savedId) {
                return i;
            }
        }
        // 0 is also the index of the first dealer, so a caller cannot tell "not found" from "first
        // dealer".
        return 0;
    }

    /**
     * Returns the index in getAll() that matches the saved PreferredLocation.
     * Returns the current dealer's index (getSelectedIndex()) if not found.
     */
    public static int getSavedIndex(Context context) {
        List all          = getAll(context);
        int  preferredPos = UserPrefs.getPreferredLocation(context);
        for (int i = 0; i < all.size(); i++) {
            if (Integer.parseInt(((AppConfig2)all.get(i)).id) == preferredPos) {
                return i;
            }
        }
        // Falls back to the selected dealer's index, which is itself 0 when no match is found.
        return getSelectedIndex(context);
    }

    /**
     * Returns the index in getAll() that matches the given location Id.
     * Returns 0 if not found.
     */
    public static int indexOfId(Context context, int locationId) {
        List all = getAll(context);
        for (int i = 0; i < all.size(); i++) {
            if (Integer.parseInt(((AppConfig2)all.get(i)).id) == locationId) {
                return i;
            }
        }
        // Same ambiguity as getSelectedIndex: 0 means either the first dealer or no match.
        return 0;
    }

    /**
     * Selects the dealer at the given all-list index.
     * Updates LocationSelected and registers geofences (see applySelection()).
     */
    public static void selectByIndex(Context context, int index) {
        List all = getAll(context);
        // index is a position in getAll(), not in getVisible() or getNames(), which may skip
        // default dealers.
        int dealerId = Integer.parseInt(((AppConfig2)all.get(index)).id);
        applySelection(context, dealerId);
    }

    /**
     * Saves a new PreferredLocation (browsing preference) without changing LocationSelected.
     */
    public static void saveSelectionAt(Context context, int allIndex) {
        List all = getAll(context);
        // Only PreferredLocation changes; no geofences are registered and LocationSelected is
        // untouched.
        int dealerId = Integer.parseInt(((AppConfig2)all.get(allIndex)).id);
        UserPrefs.setPreferredLocation(context, dealerId);
    }

    /**
     * Writes selection to UserPrefs; registers geofences when location permission
     * is granted on API 23+.
     */
    public static void applySelection(Context context, int dealerId) {
        // 0 is PackageManager.PERMISSION_GRANTED. Without the permission, or below API 23, only
        // the preference is written.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            if (Build.VERSION.SDK_INT >= 23) {
                new GeofenceManager(context, String.valueOf(dealerId));
            }
        }
        // Written whether or not geofences were registered.
        UserPrefs.setLocationSelected(context, dealerId);
    }

    /** True if a selection (id != 0) has been saved and matches a known dealer. */
    public static boolean hasSavedSelection(Context context) {
        // 0 means nothing saved, so a dealer whose id is 0 never counts as a saved selection.
        int savedId = UserPrefs.getLocationSelectedOr(context, 0);
        if (savedId == 0) {
            return false;
        }
        List all = getAll(context);
        for (int i = 0; i < all.size(); i++) {
            if (Integer.parseInt(((AppConfig2)all.get(i)).id) == savedId) {
                return true;
            }
        }
        return false;
    }

    /**
     * If isDefaultLocation == true, sets LocationSelected to each
     * DefaultLocation="true" dealer.
     */
    public static void applyDefaults(Context context) {
        List all = getAll(context);
        if (AppConfig.isDefaultLocation(context)) {
            for (int i = 0; i < all.size(); i++) {
                // Each default dealer is applied in turn, so the last one marked in the XML ends
                // up in LocationSelected.
                if (((AppConfig2)all.get(i)).defaultLocation.equalsIgnoreCase("true")) {
                    applySelection(context, Integer.parseInt(((AppConfig2)all.get(i)).id));
                }
            }
        }
    }

    // ── Migration ─────────────────────────────────────────────────────────────

    /**
     * One-time migration from index-based saved locations to Id-based ones.
     * No-op if already migrated (NewLocIdSystem == true).
     *
     * LocationSelected is read as a list index, PreferredLocation as a list index
     * (9999 meaning "use the current dealer"); both are converted to dealer Ids
     * and the flag is set.
     */
    public static void migrateSelection(Context context) {
        // The flag is set only after both values are converted. If a lookup or parse throws first,
        // the flag stays false and the migration runs again on the next call.
        if (UserPrefs.isNewLocIdSystem(context)) {
            return; // already done
        }
        // Read before setLocationSelected below overwrites it. Until migration, this value is a
        // list index, not an id.
        int oldPos = UserPrefs.getLocationSelected(context);
        List all   = getAll(context);
        int newLocId = Integer.parseInt(((AppConfig2)all.get(oldPos)).id);

        int oldPreferredPos = UserPrefs.getPreferredLocationOr(context, 9999);
        // 9999 means no browsing preference was stored, so it falls back to the selected dealer.
        // Example: oldPos 2 with no preference stores dealer 2's id twice.
        AppConfig2 current = (oldPreferredPos == 9999) ? (AppConfig2)all.get(oldPos) : (AppConfig2)all.get(oldPreferredPos);
        int newPosId = Integer.parseInt(current.id);

        UserPrefs.setLocationSelected(context, newLocId);
        UserPrefs.setPreferredLocation(context, newPosId);
        UserPrefs.setNewLocIdSystem(context, Boolean.valueOf(true));
    }

    /** Clears the in-memory cache so the next access re-parses the dealers. */
    public static void clearCache() {
        // The next getAll re-parses the XML. Lists returned earlier keep the old dealer objects.
        dealers = null;
    }

    // ── Menu / buttons ────────────────────────────────────────────────────────

    /**
     * Returns the Address[] menu for the current dealer.
     * Fetches the dealer's buttons when online; falls back to the resource defaults
     * if the dealer has none, the device is offline, or a fetched button has an unknown type.
     */
    public static Address[] getButtons(Context context) {
        AppConfig2 current = getCurrent(context);

        if (current.menuLocIds.equalsIgnoreCase("")) {
            return loadDefaultButtons(context);
        }

        String locIds = current.menuLocIds;

        if (!ConnectivityChecker.isConnected(context, false)) {
            return loadDefaultButtons(context);
        }

        List fetched    = MenuParser.fetchButtons(locIds);
        String[] filters = context.getResources().getStringArray(R.array.ButtonTypes);
        boolean allKnown = true;

        // A single fetched button with a type outside ButtonTypes discards the whole fetched menu.
        // An empty fetched list passes this check and returns an empty array, not the defaults.
        for (int j = 0; j < fetched.size(); j++) {
            boolean known = false;
            for (String f : filters) {
                if (((Address)fetched.get(j)).getPostalCode().equalsIgnoreCase(f)) {
                    known = true;
                    break;
                }
            }
            if (!known) {
                allKnown = false;
                break;
            }
        }
        if (!allKnown) {
            return loadDefaultButtons(context);
        }

        Address[] buttons = new Address[fetched.size()];
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new Address();
            buttons[i].setStreet(((Address)fetched.get(i)).getStreet());
            buttons[i].setCity(((Address)fetched.get(i)).getCity());
            buttons[i].setPostalCode(((Address)fetched.get(i)).getPostalCode());
        }
        return buttons;
    }

    private static Address[] loadDefaultButtons(Context context) {
        String[] descs  = context.getResources().getStringArray(R.array.ButtonDescs);
        String[] titles = context.getResources().getStringArray(R.array.ButtonTitles);
        String[] types  = context.getResources().getStringArray(R.array.ButtonTypes);
        // Sized by ButtonDescs, so ButtonTitles and ButtonTypes need at least as many entries.
        Address[] buttons = new Address[descs.length];
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new Address();
            buttons[i].setStreet(descs[i]);
            buttons[i].setCity(titles[i]);
            buttons[i].setPostalCode(types[i]);
        }
        return buttons;
    }

    // ── Categories ────────────────────────────────────────────────────────────

    /**
     * Returns all service categories for the current dealer.
     * Prepends an "Any" entry (id "0") if not already present.
     */
    public static List getCategories(Context context) {
        AppConfig2 current = getCurrent(context);

        // This is the dealer's own cached list, so the "Any" entry is inserted into it. On later
        // calls, "0" is already first and nothing is added again. A null list gets a fresh one
        // that is never stored, so "Any" is rebuilt every time.
        List categories = current.categories;

        if (categories == null) {
            categories = new ArrayList();
        }

        if (categories.size() == 0 || !((ServiceInfo)categories.get(0)).getCity().equalsIgnoreCase("0")) {
            ServiceInfo any = new ServiceInfo();
            any.setCity("0");
            any.setState("Any");
            any.setRegion("");
            any.setCountry("");
            any.setPostalCode("");
            categories.add(0, any);
        }
        return categories;
    }

    /**
     * Returns categories for getSelectedOrDefault() (if isDefaultLocation==true) or
     * for the currently selected dealer. Prepends an "Any" entry.
     */
    public static List getFilteredCategories(Context context) {
        AppConfig2 current;
        if (AppConfig.isDefaultLocation(context)) {
            current = getSelectedOrDefault(context);
        } else {
            current = getCurrent(context);
        }
        // Same in-place insertion as getCategories, on the list of whichever dealer is chosen
        // here.
        List categories = current.categories;

        if (categories == null) {
            categories = new ArrayList();
        }


        if (categories.size() == 0 || !((ServiceInfo)categories.get(0)).getCity().equalsIgnoreCase("0")) {
            ServiceInfo any = new ServiceInfo();
            any.setCity("0");
            any.setState("Any");
            any.setRegion("");
            any.setCountry("");
            any.setPostalCode("");
            categories.add(0, any);
        }
        return categories;
    }

    /**
     * Returns the dealer the user has browsed to (PreferredLocation).
     * Falls back to the first dealer if that id is not found,
     * or to getCurrent() if no PreferredLocation is saved.
     */
    public static AppConfig2 getSelectedOrDefault(Context context) {
        List all = getAll(context);
        int p = UserPrefs.getPreferredLocationOr(context, -1);
        if (p != -1) {
            for (int i = 0; i < all.size(); i++) {
                if (Integer.parseInt(((AppConfig2)all.get(i)).id) == p) {
                    return (AppConfig2)all.get(i);
                }
            }
            // A saved preference that matches no dealer falls back to the first dealer, not to
            // getCurrent.
            return (AppConfig2)all.get(0);
        }
        return getCurrent(context);
    }

    /**
     * Returns the currently selected category from UserPrefs.LastFragment.
     * Returns the first entry (Any) if none is saved or not found.
     */
    public static ServiceInfo getSelectedCategory(Context context) {
        List categories = getFilteredCategories(context);
        // Compared against getCity, which holds the category id. The default "0" matches the "Any"
        // entry.
        String key = UserPrefs.getPreferredServiceAdvisorIdOr(context, "0");
        for (int i = 0; i < categories.size(); i++) {
            if (key.equalsIgnoreCase(((ServiceInfo)categories.get(i)).getCity())) {
                return (ServiceInfo)categories.get(i);
            }
        }
        // Always present, because getFilteredCategories guarantees at least the "Any" entry.
        return (ServiceInfo)categories.get(0);
    }
}
