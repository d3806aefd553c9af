/*
 * Holds a name fixed at construction and a growable list of strings kept in insertion order.
 * getItem reads by zero-based index and throws IndexOutOfBoundsException when the index is out of
 * range.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import java.util.ArrayList;
import java.util.List;

final class NamedStringList {

    private List items;

    private String name;

    NamedStringList(final String s) {
        name = s;
        items = new ArrayList();
    }

    public final String getName() {
        return name;
    }

    public final void addItem(final String item) {
        items.add(item);
    }

    public final String getItem(final int index) {
        final String s = (String) items.get(index);
        return s;
    }

}
