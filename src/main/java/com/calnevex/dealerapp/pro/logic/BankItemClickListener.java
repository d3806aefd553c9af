/*
 * Handles a tap on a row of the bank picker dialog. It looks up the tapped BankDialogItem by
 * position, opens its url through LinkOpener and then cancels the dialog.
 */
package com.calnevex.dealerapp.pro.logic;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.calnevex.dealerapp.pro.logic.models.BankDialogItem;

import java.util.ArrayList;

final class BankItemClickListener implements AdapterView.OnItemClickListener {
  final Context context;
  final Dialog dialog;
  final ArrayList items;

  BankItemClickListener(Context context, ArrayList items, Dialog dialog) {
    this.context = context;
    this.items = items;
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {

    // The position indexes the same list the dialog's adapter was built from, so items must hold
    // BankDialogItem objects in adapter order, or the cast fails.
    BankDialogItem bankDialogItem = (BankDialogItem) items.get(position);
    String linkURL = bankDialogItem.url;
    LinkOpener.openLink(context, linkURL, "");
    dialog.cancel();
  }
}
