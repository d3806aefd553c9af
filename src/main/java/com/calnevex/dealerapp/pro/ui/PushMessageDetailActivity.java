/*
 * Activity that displays one PushMessage, taken from the "pushMessage" extra. onCreate binds the
 * views and the fixed listeners, records the message as read, then calls updateMessageView.
 * updateMessageView sets every view from the message field and hides each optional part whose data
 * is empty. With the RELOAD_MESSAGES extra, onCreate also starts PushMessageDownloadTask.
 * clearMessage swaps in an empty PushMessage and redraws, so updateMessageView is the single place
 * that maps a message to the screen and may be called again at any time.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.database.PushMessagesDbHelper;
import com.calnevex.dealerapp.pro.logic.models.PushMessage;
import com.calnevex.dealerapp.pro.logic.util.ActionBarHelper;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one dealer message: its subject, image, body and the actions it
 * offers (attachments, link, call, schedule service, matching inventory).
 * Opening a message marks it read.
 */
public class PushMessageDetailActivity extends ActionBarActivity {

    Context context;

    PushMessage message;

    /** The message's attachments, when it has several */
    List<String> attachmentUrls;

    /** Query of the matching inventory search */
    String appendString;

    View contentLayout;
    View footerLayout;

    TextView subjectText;
    ImageView imageView;
    WebView bodyView;
    ListView attachmentList;

    Button attachmentButton;
    Button urlButton;
    Button callButton;
    Button scheduleButton;
    Button inventoryButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_push_message_detail);
        AnalyticsTracker.trackScreen(this, "Push Message Detail");

        context = this;

        ActionBarHelper.setup(this, false, null);

        // The extra is required, because markRead and updateMessageView dereference message
        // straight away.
        message = getIntent().getParcelableExtra("pushMessage");

        contentLayout = findViewById(R.id.pushMessageDetailContent);
        footerLayout = findViewById(R.id.pushMessageDetailFooter);
        subjectText = (TextView) findViewById(R.id.pushMessageDetailSubject);
        imageView = (ImageView) findViewById(R.id.pushMessageDetailImage);
        bodyView = (WebView) findViewById(R.id.pushMessageDetailBody);
        attachmentList = (ListView) findViewById(R.id.pushMessageDetailAttachmentList);
        attachmentButton = (Button) findViewById(R.id.pushMessageDetailAttachmentBtn);
        urlButton = (Button) findViewById(R.id.pushMessageDetailUrlBtn);
        callButton = (Button) findViewById(R.id.pushMessageDetailCallBtn);
        scheduleButton = (Button) findViewById(R.id.pushMessageDetailScheduleBtn);
        inventoryButton = (Button) findViewById(R.id.pushMessageDetailInventoryBtn);

        bodyView.setWebViewClient(new PushMessageWebViewClient(this));
        attachmentList.setOnItemClickListener(new PushMessageItemClickListener(this));
        attachmentButton.setOnClickListener(new PushMessageAttachmentClickListener(this));
        // Only the call listener is set once here, because it reads activity.message when clicked.
        // The link, schedule and inventory listeners hold the message they were built with, so
        // updateMessageView rebuilds them on every redraw.
        callButton.setOnClickListener(new PushMessageCallClickListener(this));

        markRead();
        updateMessageView();

        // Opened from a notification: refresh the message from the server
        if (getIntent().getBooleanExtra("RELOAD_MESSAGES", false)) {
            // The task runs in the background; until then the screen shows the copy of the message
            // that came in the intent.
            new PushMessageDownloadTask(this).execute();
        }
    }

    /**
     * Stores the message id in the pushMessages table, where
     * PushMessage.isRead looks it up.
     */
    private void markRead() {
        // The check keeps a single row per message id, so reopening a message that is already read
        // writes nothing.
        if (!message.isRead(this)) {
            SQLiteDatabase db = new PushMessagesDbHelper(this).getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("messageId", message.pushMessageId);
            db.insert("pushMessages", null, values);
            db.close();
        }
    }

    /**
     * Shows the current message.
     */
    final void updateMessageView() {
        subjectText.setText(message.subject);
        // The body is loaded as HTML text in UTF-8 rather than from a URL, so it appears as the
        // message holds it.
        bodyView.loadDataWithBaseURL(null, message.body, "text/html", "UTF-8", null);

        if (message.displayImage.length() > 0) {
            imageView.setVisibility(View.VISIBLE);
            // The image view is made visible at once and is filled when the task finishes.
            new ThumbnailLoadTask(this).execute(message.displayImage);
        } else {
            // Clearing the bitmap stops a redraw, such as after clearMessage, from leaving the
            // previous picture behind.
            imageView.setImageBitmap(null);
            imageView.setVisibility(View.GONE);
        }

        // One attachment has its button, several are listed
        attachmentUrls = new ArrayList<String>();
        if (message.attachmentUrl.length() > 0) {
            // For example, "a.pdf, b.pdf" gives two entries, each trimmed and prefixed with the
            // appcenter string. split drops trailing empty pieces, so "a.pdf," gives one entry,
            // but ",a.pdf" gives two, the first being just the prefix.
            String[] attachments = message.attachmentUrl.split(",");
            for (int i = 0; i < attachments.length; i++) {
                attachmentUrls.add(getString(R.string.appcenter) + attachments[i].trim());
            }
        }
        // Exactly one attachment shows the button, none hides both the button and the list, and
        // two or more show the list.
        attachmentButton.setVisibility(attachmentUrls.size() == 1 ? View.VISIBLE : View.GONE);
        attachmentList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, attachmentUrls));
        attachmentList.setVisibility(attachmentUrls.size() > 1 ? View.VISIBLE : View.GONE);

        if (message.link.length() > 0) {
            urlButton.setOnClickListener(new PushMessageUrlClickListener(this, message));
            urlButton.setVisibility(View.VISIBLE);
        } else {
            urlButton.setVisibility(View.GONE);
        }

        if (message.phoneNumber.length() > 0) {
            // The label prefers phoneNumberName, but the number dialled always comes from
            // phoneNumber.
            callButton.setText(message.phoneNumberName.length() > 0 ? message.phoneNumberName : message.phoneNumber);
            callButton.setVisibility(View.VISIBLE);
        } else {
            callButton.setVisibility(View.GONE);
        }

        // The type is matched without case, so "Service" and "SERVICE" both offer scheduling.
        if (message.messageType.equalsIgnoreCase("service")) {
            scheduleButton.setOnClickListener(new ScheduleServiceClickListener(this, message));
            scheduleButton.setVisibility(View.VISIBLE);
        } else {
            scheduleButton.setVisibility(View.GONE);
        }

        // Any one non-empty vehicle criterion is enough to offer the matching inventory search.
        if (message.vehicleNewUsed.length() > 0 || message.vehicleYears.length() > 0 || message.vehicleMakes.length() > 0
                || message.vehicleModels.length() > 0 || message.vehicleVins.length() > 0 || message.vehicleStockNumbers.length() > 0) {
            inventoryButton.setOnClickListener(new InventorySearchClickListener(this, message));
            inventoryButton.setVisibility(View.VISIBLE);
        } else {
            inventoryButton.setVisibility(View.GONE);
        }
    }

    /**
     * Empties the screen of a message that the server no longer has.
     */
    static void clearMessage(PushMessageDetailActivity activity) {
        // Redrawing from a fresh PushMessage hides each optional part whose field is empty.
        activity.message = new PushMessage();
        activity.updateMessageView();
    }
}
