/*
 * Builds the list of manufacturers that belong to a dealer by matching each parsed manufacturer's
 * id against the dealer's comma-separated manufacturerIds. The constructor fills the list once for
 * the currently selected dealer, and getItemId reads ids from it by position.
 */
package com.calnevex.dealerapp.pro.data.xml;

import android.content.Context;

import com.calnevex.dealerapp.pro.logic.models.AppConfig2;
import com.calnevex.dealerapp.pro.logic.models.Manufacturer;

import java.util.ArrayList;
import java.util.List;

public final class DealerItemList {
    /**
     * Filled only by the constructor, so positions stay fixed for the object's lifetime.
     */
    private List items;
    Context context;

    public DealerItemList(Context context) {
        this.context = context;
        items = getItemsForCurrentDealer(context);
    }

    public final String getItemId(int itemIndex) {
        return ((Manufacturer)items.get(itemIndex)).id;
    }

    public static List getItemsForCurrentDealer(Context context) {
        List manufacturers = AppsXmlParser.loadManufacturers(context);
        AppConfig2 current = DealerStore.getCurrent(context);
        // Result order follows the manufacturer list, not this id list; an id listed twice, as in
        // "a,A", adds that manufacturer twice.
        String[] parts = current.manufacturerIds.split(",");
        List result = new ArrayList();
        for (int i = 0; i < manufacturers.size(); i++) {
            for (int j = 0; j < parts.length; j++) {
                if (((Manufacturer)manufacturers.get(i)).id.equalsIgnoreCase(parts[j])) {
                    result.add(manufacturers.get(i));
                }
            }
        }
        return result;
    }

    public static List getItemsForDealer(Context context, AppConfig2 dealer) {
        List manufacturers = AppsXmlParser.loadManufacturers(context);
        // Parts are not trimmed, so "a, b" yields " b", which never matches id "b".
        String[] parts = dealer.manufacturerIds.split(",");
        List result = new ArrayList();
        for (int i = 0; i < manufacturers.size(); i++) {
            for (int j = 0; j < parts.length; j++) {
                if (((Manufacturer)manufacturers.get(i)).id.equalsIgnoreCase(parts[j])) {
                    result.add(manufacturers.get(i));
                }
            }
        }
        return result;
    }
}
