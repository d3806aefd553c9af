/*
 * Turns a tap on one of the vehicle detail screen's configured action buttons into the matching
 * action. The tapped layout's id picks an entry in the fragment's detailButtons array, and that
 * entry's getPostalCode value is compared, ignoring case, against a fixed set of action keys.
 * Depending on the key, the listener opens a details screen, places a phone call, opens a message
 * or credit form, opens a history report link, or opens the loan calculator. It reads the vehicle,
 * context and helpers from the fragment, so detailButtons must already be filled before the
 * buttons can be tapped.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.LinkOpener;
import com.calnevex.dealerapp.pro.logic.util.AppUtils;
import com.calnevex.dealerapp.pro.ui.LoanCalculatorActivity;
import com.calnevex.dealerapp.pro.ui.MailActivity;

/**
 * One instance is attached to each button layout, so the layout's id stays tied to its
 * detailButtons index.
 */
final class ActionButtonClickListener
    implements View.OnClickListener
{

    final InventoryDetailFragment fragment;
    final LinearLayout buttonLayout;

    ActionButtonClickListener(InventoryDetailFragment inventorydetailfragment, LinearLayout linearlayout)
    {
        fragment = inventorydetailfragment;
        buttonLayout = linearlayout;
    }

    @Override
    public final void onClick(View view)
    {
        // The layout id is the index of the button configuration it was built from
        if (fragment.detailButtons[buttonLayout.getId()].getPostalCode().equalsIgnoreCase("details"))
        {
            // The details screen is started with startActivityForResult and request code 0, unlike
            // the other actions, so the fragment can receive a result when it closes; the entry's
            // getCity value becomes its action bar title.
            InventoryDetailFragment.trackDetailAction(fragment, "details");
            Intent intent = new Intent(fragment.getActivity(), InventoryMoreDetailsActivity.class);
            intent.putExtra("nChosenVehicle", fragment.vehicle);
            intent.putExtra("actionBarTitle", fragment.detailButtons[buttonLayout.getId()].getCity());
            fragment.startActivityForResult(intent, 0);
        } else
        if (fragment.detailButtons[buttonLayout.getId()].getPostalCode().equalsIgnoreCase("phone"))
        {
            // Devices without telephony get a long toast instead of a dial attempt.
            if (AppUtils.hasSystemFeature2(fragment.getActivity(), "android.hardware.telephony"))
            {
                // A check result of 0 means the permission is granted; at API 22 and below,
                // permissions are granted at install time, so the call goes ahead without a
                // runtime check.
                if (ContextCompat.checkSelfPermission(fragment.context, "android.permission.CALL_PHONE") == 0 || Build.VERSION.SDK_INT <= 22)
                {
                    InventoryDetailFragment.dialSalesPhone(fragment);
                    return;
                }
                String[] as = new String[1];
                as[0] = "android.permission.CALL_PHONE";
                // Request code 1 lets the activity's permission callback recognise this request;
                // nothing is dialled here until the user answers.
                ActivityCompat.requestPermissions((Activity) fragment.context, as, 1);
                return;
            } else
            {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.noPhoneMessage), 1).show();
                return;
            }
        }
        // From here on, each matching branch returns, and a key that matches no branch does
        // nothing.
        if (fragment.detailButtons[buttonLayout.getId()].getPostalCode().equalsIgnoreCase("vehicle_question"))
        {
            InventoryDetailFragment.trackDetailAction(fragment, "vehicle_question");
            // The question and quote actions share one form helper and differ only in the key
            // passed to it.
            InventoryDetailFragment.openMessageForm(fragment, "vehicle_question");
            return;
        }
        if (fragment.detailButtons[buttonLayout.getId()].getPostalCode().equalsIgnoreCase("quote"))
        {
            InventoryDetailFragment.trackDetailAction(fragment, "quote");
            InventoryDetailFragment.openMessageForm(fragment, "quote");
            return;
        }
        if (fragment.detailButtons[buttonLayout.getId()].getPostalCode().equalsIgnoreCase("carfax"))
        {
            InventoryDetailFragment.trackDetailAction(fragment, "carfax");
            // A vehicle-specific history URL wins; otherwise the report is opened by VIN, e.g. a
            // VIN of 1ABC gives "...Report.cfx?vin=1ABC".
            if (fragment.hasHistoryUrl())
            {
                LinkOpener.openLink(fragment.context, InventoryDetailFragment.getHistoryReportUrl(fragment), "WebView " + fragment.getHistoryUrl());
                return;
            } else
            {
                LinkOpener.openLink(fragment.context, "http://www.carfax.com/VehicleHistory/p/Report.cfx?vin=" + fragment.vehicle.vin, "WebView Carfax");
                return;
            }
        }
        if (fragment.detailButtons[buttonLayout.getId()].getPostalCode().equalsIgnoreCase("loan_calculators"))
        {
            InventoryDetailFragment.trackDetailAction(fragment, "loan_calculators");
            Intent intent = new Intent(fragment.getActivity(), LoanCalculatorActivity.class);
            // Only the sale price is passed, so the calculator starts from this vehicle's price.
            intent.putExtra("vehiclePrice", fragment.vehicle.salePrice);
            fragment.startActivity(intent);
            return;
        }
        if (fragment.detailButtons[buttonLayout.getId()].getPostalCode().equalsIgnoreCase("credit_form"))
        {
            InventoryDetailFragment.trackDetailAction(fragment, "credit_form");
            Intent intent = new Intent(fragment.getActivity(), MailActivity.class);
            intent.putExtra("typeOfMessage", "credit_form");
            // Both credit form variants always send isMainDept true and no department id; only the
            // test drive form takes its department from the fragment.
            intent.putExtra("isMainDept", true);
            intent.putExtra("nChosenVehicle", fragment.vehicle);
            intent.putExtra("actionBarTitle", fragment.detailButtons[buttonLayout.getId()].getCity());
            fragment.getActivity().startActivity(intent);
            return;
        }
        if (fragment.detailButtons[buttonLayout.getId()].getPostalCode().equalsIgnoreCase("simple_credit_form"))
        {
            InventoryDetailFragment.trackDetailAction(fragment, "simple_credit_form");
            Intent intent = new Intent(fragment.getActivity(), MailActivity.class);
            intent.putExtra("typeOfMessage", "simple_credit_form");
            intent.putExtra("isMainDept", true);
            intent.putExtra("nChosenVehicle", fragment.vehicle);
            intent.putExtra("actionBarTitle", fragment.detailButtons[buttonLayout.getId()].getCity());
            fragment.getActivity().startActivity(intent);
            return;
        }
        if (fragment.detailButtons[buttonLayout.getId()].getPostalCode().equalsIgnoreCase("test_drive"))
        {
            InventoryDetailFragment.trackDetailAction(fragment, "test_drive");
            Intent intent = new Intent(fragment.getActivity(), MailActivity.class);
            intent.putExtra("typeOfMessage", "test_drive");
            intent.putExtra("deptId", fragment.getDeptId());
            intent.putExtra("isMainDept", fragment.isMainDept());
            intent.putExtra("nChosenVehicle", fragment.vehicle);
            // The test drive title is a fixed string rather than the button entry's getCity value.
            intent.putExtra("actionBarTitle", "Test Drive");
            fragment.getActivity().startActivity(intent);
        }
    }
}
