/*
 * Keeps the search text in the fragment's searchData in step with the search box, so the query
 * built for SearchTask includes whatever was typed.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher{

    final InventoryFragment fragment;

    SearchTextWatcher(InventoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Reads the whole box text on every change rather than using the Editable; the other two
        // callbacks do nothing.
        fragment.searchData.setSearchText(fragment.searchEditText.getText().toString());

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
