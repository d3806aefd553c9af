/*
 * Handles taps on home-screen tiles by logging an analytics event and then choosing an action from
 * the tile type. Depending on the type, it switches a tab in the hosting ActionBarTabs activity,
 * starts a screen, opens a link, shows a dialog, or first asks for a runtime permission. The
 * context, source, tile type and title are fixed at construction and shared by every branch of
 * onClick.
 */
package com.calnevex.dealerapp.pro.logic;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.data.xml.AppConfig;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.data.xml.DepartmentManager;
import com.calnevex.dealerapp.pro.logic.adapters.BankDialogAdapter;
import com.calnevex.dealerapp.pro.logic.models.AppConfig2;
import com.calnevex.dealerapp.pro.logic.models.BankDialogItem;
import com.calnevex.dealerapp.pro.logic.models.Department;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.util.AppUtils;
import com.calnevex.dealerapp.pro.logic.util.Dialogs;
import com.calnevex.dealerapp.pro.logic.util.LocationDialog;
import com.calnevex.dealerapp.pro.ui.ActionBarTabs;
import com.calnevex.dealerapp.pro.ui.FlashlightActivity;
import com.calnevex.dealerapp.pro.ui.IdentityActivity;
import com.calnevex.dealerapp.pro.ui.LoanCalculatorActivity;
import com.calnevex.dealerapp.pro.ui.MailActivity;
import com.calnevex.dealerapp.pro.ui.NCompassTracActivity;
import com.calnevex.dealerapp.pro.ui.ParkingAssistantActivity;
import com.calnevex.dealerapp.pro.ui.PrivacyPolicyActivity;
import com.calnevex.dealerapp.pro.ui.RoadsideAssistanceActivity;
import com.calnevex.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideStep1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This is the generic clicklistener for home tiles.
 */
final class TileClickListener implements View.OnClickListener {

  /**
   * Used to start activities and show dialogs; several branches cast it to Activity or
   * ActionBarTabs, so those tiles need it to be the hosting activity or they throw
   * ClassCastException.
   */
  final Context context;
  /**
   * Picks the branch taken in onClick and is also sent as the analytics label.
   */
  final HomeTileType item;
  /**
   * Analytics source passed to trackEvent and to the call prompt.
   */
  final String source;
  /**
   * Its role depends on the tile: action bar title for the credit forms, prompt title when
   * dialing, and the address itself for URL tiles.
   */
  final String title;

  TileClickListener(Context context, String source, HomeTileType item, String title) {
    this.context = context;
    this.source = source;
    this.item = item;
    this.title = title;
  }

  @Override
  public void onClick(View v) {
    // Logged before any action, so every tap is counted, even when the branch only requests a
    // permission or does nothing.
    AnalyticsTracker.trackEvent(context, source, "button_press", item.toString());

    switch (item) {
      case BANKS:
        final Context context1 = context;
        AppConfig2 dealer = DealerStore.getCurrent(context1);
        HashMap bankLinks = new HashMap<String,Integer>();
        // Maps each bank link name to its index in links; when two bank links share a name, the
        // later index replaces the earlier one.
        for(int i = 0; i < dealer.links.length; i++){
          if(dealer.links[i].type.equals("bank")) bankLinks.put(dealer.links[i].name, i);
        }
        final ArrayList<BankDialogItem> retailerBanks = new ArrayList<BankDialogItem>();

        // Keeps only links of type "bank", in their original order; the adapter and the item
        // listener get this same list, so a row position maps to the same bank in both.
        for(int i = 0; i < dealer.links.length; i++){
          if(dealer.links[i].type.equals("bank")){
            retailerBanks.add(dealer.links[i]);
          }
        }

        // Dialog listing the dealer's banks
        final Dialog dialog1;
        // API 14 and later use the platform Holo dialog theme; older devices fall back to the
        // app's own dialog style.
        if (android.os.Build.VERSION.SDK_INT >= 14) {
          dialog1 = new Dialog(context1, android.R.style.Theme_Holo_Dialog);
        } else {
          dialog1 = new Dialog(context1, R.style.dialog_title_style);
        }
        dialog1.setContentView(R.layout.bank_dialog_layout);
        dialog1.setTitle("Please choose your bank");

        ListView bankDialogListView;
        bankDialogListView = (ListView) dialog1.findViewById(R.id.bankDialogListView);
        BankDialogAdapter bankDialogAdapter = new BankDialogAdapter((Activity) context1, retailerBanks);
        bankDialogListView.setAdapter(bankDialogAdapter);
        dialog1.show();

        // The listener gets the same bank list and the dialog, so it can find the tapped bank by
        // position and work with the open dialog.
        bankDialogListView.setOnItemClickListener(new BankItemClickListener(context1, retailerBanks, dialog1));
        break;
      // These tiles switch to a tab inside the hosting activity instead of launching a new screen,
      // with the tile type itself used as the tab key.
      case MANUFACTURER_NEWS:
      case DEALER_NEWS:
      case TOOLKIT:
      case POSTBOARD:
      case LINKS:
      case ABOUT_US:
      case SETTINGS:
        ((ActionBarTabs) context).selectTab(item);
        break;
      case CREDIT_FORM:
        // MailActivity picks the form from "typeOfMessage"; the tile title becomes its action bar
        // title.
        Intent intent = new Intent(context, MailActivity.class);
        intent.putExtra("typeOfMessage", "credit_form");
        intent.putExtra("isMainDept", true);
        intent.putExtra("actionBarTitle", this.title);
        context.startActivity(intent);
        break;
      case SIMPLE_CREDIT_FORM:
        intent = new Intent(context, MailActivity.class);
        intent.putExtra("typeOfMessage", "simple_credit_form");
        intent.putExtra("isMainDept", true);
        intent.putExtra("actionBarTitle", this.title);
        context.startActivity(intent);
        break;
      case DIAL_PHONE_NUMBER:
        // Devices without telephony get a toast instead of a call prompt.
        if (AppUtils.hasSystemFeature2(context, PackageManager.FEATURE_TELEPHONY)) {
          boolean hasPermission = ContextCompat.checkSelfPermission(context,
              Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
          // On API 23 and later a missing permission is requested first, and that tap shows no
          // prompt; request code 2 identifies this request in the activity's permission result
          // callback. Before API 23 permissions are granted at install, so the prompt is shown
          // directly.
          if (!hasPermission && Build.VERSION.SDK_INT >= 23) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.CALL_PHONE},
                    2);
          } else {
            Dialogs.showCallPrompt(context, title, item.toString(),
                    source, "phone_number_dialed");
          }
        } else {
          Toast.makeText(context, context.getString(R.string.noPhoneMessage), Toast.LENGTH_LONG).show();
        }
        break;
      case EXPRESS_PICKUP:
        // Unlike the credit forms, no action bar title extra is passed here.
        intent = new Intent(context, MailActivity.class);
        intent.putExtra("typeOfMessage", "express_pickup");
        intent.putExtra("isMainDept", true);
        context.startActivity(intent);
        break;
      case LOCAL_GAS_PRICES:
        // Opens the configured home URL with an empty title.
        LinkOpener.openLink(context, AppConfig.getHomeUrl(context), "");
        break;
      case FLASHLIGHT:
        intent = new Intent(context, FlashlightActivity.class);
        context.startActivity(intent);
        break;
      case KBB:
        LinkOpener.openLink(context, AppConfig.getKbbUrl(context), "");
        break;
      case INVENTORY_VIN_SCANNER:
        // The "inventory" key tells Dialogs which dialog to show.
        Dialogs.showDialog(context, "inventory");
        break;
      case LOAN_CALCULATORS:
        intent = new Intent(context, LoanCalculatorActivity.class);
        context.startActivity(intent);
        break;
      case PARKING_ASSISTANT:
        boolean hasPermission = ContextCompat.checkSelfPermission(this.context,
            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Same permission pattern as dialing, with request code 4; the parking screen opens only
        // once the permission is held or the device is below API 23.
        if (!hasPermission && Build.VERSION.SDK_INT >= 23) {
          ActivityCompat.requestPermissions((Activity) context,
                  new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                  4);
        } else {
          intent = new Intent(context, ParkingAssistantActivity.class);
          context.startActivity(intent);
        }
        break;
      case PRIVACY_POLICY:
        intent = new Intent(context, PrivacyPolicyActivity.class);
        // False hides the accept and decline buttons, because here the policy is opened for
        // reading only.
        intent.putExtra("displayAcceptDeclineButtons", false);
        context.startActivity(intent);
        break;
      case REFERRAL_FORM:
        intent = new Intent(context, MailActivity.class);
        intent.putExtra("typeOfMessage", "referral_form");
        intent.putExtra("isMainDept", true);
        intent.putExtra("actionBarTitle", "Referral Program");
        context.startActivity(intent);
        break;
      case REWARDS_POINTS:
        intent = new Intent(context, NCompassTracActivity.class);
        context.startActivity(intent);
        break;
      case ROADSIDE:
        intent = new Intent(context, RoadsideAssistanceActivity.class);
        context.startActivity(intent);
        break;
      case SCHEDULE_SERVICE:
        LocationDialog locationDialog = new LocationDialog(context);
        // Scheduling goes ahead only when the user is at the preferred location or the app uses
        // the default location; otherwise the location dialog is shown instead.
        if (locationDialog.isAtPreferredLocation() || AppConfig.isDefaultLocation(context)) {
          List deptList = DepartmentManager.loadDepartments(context);
          // Saves the index of the first department of type "service"; if none matches, the
          // previously saved selection stays and is used below.
          for (int i = 0; i < deptList.size(); i++) {
            if (((Department) deptList.get(i)).type.equals("service")) {
              DepartmentManager.saveSelectedIndex(context, i);
              break;
            }
          }
          String serviceUrl = DepartmentManager.loadSelectedDepartment(context).onlineFormUrl;
          // A form URL of at least two characters is opened with ACTION_VIEW; a null, empty or
          // one-character value falls back to the native service guide.
          if (serviceUrl != null && serviceUrl.length() > 1) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(serviceUrl));
            context.startActivity(i);
          } else {
            Intent serviceIntent;
            serviceIntent = new Intent(context, ScheduleServiceGuideStep1.class);
            context.startActivity(serviceIntent);
          }
        } else {
          locationDialog.showDialog(true);
        }
        break;
      case UPDATE:
        Uri uri = Uri.parse("market://details?id=" + context.getString(R.string.bundle_id));
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(goToMarket);
        break;
      case INVENTORY:
        AppConfig2 settings = DealerStore.getCurrent(context);
        // Order of choice: an explicit inventoryUrl, then the native inventory tab when
        // useNativeInventory is "true" or an inventory source is set, and otherwise the fallback
        // URL with a WebView title.
        if (settings.inventoryUrl != null && settings.inventoryUrl.length() > 0) {
          LinkOpener.openLink(context, settings.inventoryUrl, "");
        } else if (settings.useNativeInventory.equals("true") || (settings.inventorySource != null && settings.inventorySource.length() > 0)) {
          ActionBarTabs actionBarTabs = ((ActionBarTabs) context);
          actionBarTabs.selectTab(HomeTileType.INVENTORY);
        } else {
          LinkOpener.openLink(context, settings.inventoryFallbackUrl, "WebView Inventory Fallback");
        }
        break;
      case URL:
        // For URL tiles the title field holds the address to open.
        LinkOpener.openLink(context, title, "");
        break;
      case WELCOME_TILE:
        boolean userName = UserPrefs.hasFirstName(context);
        // Only when no first name is saved does this start IdentityActivity for a result with
        // request code 1 through the hosting activity; otherwise the tap only logs the event.
        if (!userName) {
          intent = new Intent(context, IdentityActivity.class);
          intent.putExtra("typeOfMessage", "settings");
          ((ActionBarTabs) context).startActivityForResult(intent, 1);
        }
        break;
      // Any other tile type only records the analytics event.
      default:
        break;
    }
  }
}
