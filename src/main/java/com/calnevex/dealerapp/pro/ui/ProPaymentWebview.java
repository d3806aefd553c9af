package com.calnevex.dealerapp.pro.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.webkit.WebView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.data.xml.DepartmentManager;
import com.calnevex.dealerapp.pro.logic.models.ChatItem;
import com.calnevex.dealerapp.pro.logic.util.ActionBarHelper;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

/**
 * Shows the invoice of a payment request from the chat (extras chat_item, vehicleName),
 * with the choice to pay it by card or to call the service department.
 */
public class ProPaymentWebview extends ActionBarActivity {

    Context context;
    ChatItem chatItem;

    /** The phone number of the dealer's service department. */
    String getPhoneNumber() {
        return DepartmentManager.findDepartmentByName(context, "service", DealerStore.getSavedIndex(context)).phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_payment_webview);
        AnalyticsTracker.trackScreen(this, "VSM Payment Invoice");
        context = this;

        ActionBarHelper.setup(this, false, null);

        chatItem = getIntent().getParcelableExtra("chat_item");

        // The invoice address is relative to the dealer's server, as the chat's other links
        WebView invoice = (WebView) findViewById(R.id.proPaymentWebview);
        invoice.setOnTouchListener(new FocusOnTouchListener(this));
        invoice.loadUrl(getString(R.string.appcenter) + chatItem.documentPath);

        findViewById(R.id.proPaymentWebviewPayBtn).setOnClickListener(new OpenPaymentCardFormListener(this));
        findViewById(R.id.proPaymentWebviewCallBtn).setOnClickListener(new CallTelephonyClickListener(this));
    }
}
