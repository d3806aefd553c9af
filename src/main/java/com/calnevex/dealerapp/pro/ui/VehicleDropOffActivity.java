/*
 * Shows one vehicle's service drop-off: its status, the service items and the chat with the
 * dealer. onCreate finds the vehicle by name in VehicleDataSource and picks the drop-off id. It
 * also builds the analytics suffix, binds the views and their click listeners, and opens the left
 * tab. Each onResume registers vdoReceiver for the app's broadcast and starts a FetchDataTask;
 * onPause unregisters it. The populate methods all read serviceOrder, so that field must be loaded
 * first, and refreshChat needs the adapter that populateChat creates.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.data.database.VehicleDataSource;
import com.calnevex.dealerapp.pro.logic.adapters.ChatAdapter;
import com.calnevex.dealerapp.pro.logic.models.AppointmentStatus;
import com.calnevex.dealerapp.pro.logic.models.ServiceOrder;
import com.calnevex.dealerapp.pro.logic.models.Vehicle;
import com.calnevex.dealerapp.pro.logic.util.ActionBarHelper;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.util.ErrorDialogListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The virtual service manager of a dropped-off vehicle: the appointment, its status,
 * the service items and the chat with the dealer. Opened with the extra vehicleName
 * (or, from the widget and the notifications, for the vehicle of the last status push).
 */
public class VehicleDropOffActivity extends ActionBarActivity implements ErrorDialogListener {

    Context appContext;
    String vehicleName;
    /**
     * Held as a string; it comes from either the extra or the vehicle's current drop-off id.
     */
    String dropOffId;
    /**
     * Added to every analytics label sent from this screen so the event can be tied to the
     * vehicle.
     */
    String analyticsSuffix;
    Vehicle vehicle;
    ServiceOrder serviceOrder;
    /**
     * Starts equal to isHistory, so a service-history entry is opened with silent set.
     */
    boolean silent;
    boolean isHistory;
    /**
     * Recomputed on every populateChat from the stored unread-message count.
     */
    boolean hasUnread;
    int sendAttempts;

    TextView customerNameView;
    TextView vehicleNameView;
    TextView notesView;
    TextView advisorView;
    TextView statusView;
    View editAppointmentButton;
    View cancelButton;
    View loadingView;

    TextView leftTab;
    TextView rightTab;
    View leftTabBackground;
    View rightTabBackground;
    View messageInputBar;
    View messageList;
    ListView serviceItemsList;
    View unreadIndicator;
    ListView chatList;
    EditText messageInput;
    ChatAdapter chatAdapter;

    /**
     * Created once in onCreate, but registered only between onResume and onPause.
     */
    private VdoBroadcastReceiver vdoReceiver;

    // Shows an appointment date sent as MM/dd/yyyy the way the server writes the others
    static String formatCustomerName(String date) {
        // A null date gives null back, not the empty string.
        if (date == null) {
            return null;
        }
        // Parses the text as month/day/year and writes it back with the weekday and the month's
        // full name, both in US English.
        try {
            return new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US)
                    .format(new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(date));
        } catch (ParseException e) {
            // Text that doesn't fit the input pattern is shown unchanged.
            return date;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_vehicle_drop_off);
        AnalyticsTracker.trackScreen(this, "Virtual Service Manager");
        appContext = this;

        // The widget and the notifications name no vehicle: it is the one of the last status push
        vehicleName = getIntent().getStringExtra("vehicleName");
        if (vehicleName == null) {
            vehicleName = UserPrefs.getChosenVehicle(this);
        }
        VehicleDataSource dataSource = new VehicleDataSource(this);
        dataSource.open();
        // The name is resolved before anything below, because the drop-off id and the analytics
        // suffix are both read from this vehicle.
        vehicle = dataSource.getVehicleByName(vehicleName);

        // A service history entry names its own (closed) drop-off; the others open the vehicle's current one
        isHistory = getIntent().getBooleanExtra("isHistory", false);
        silent = isHistory;
        // The id is read as a plain Object, so the extra may be a number or a string.
        // String.valueOf makes both comparable, and a value of "0" is handled as if no id had been
        // given.
        Object extraId = getIntent().getExtras() == null ? null : getIntent().getExtras().get("vehicleDropOffId");
        if (extraId != null && !String.valueOf(extraId).equals("0")) {
            dropOffId = String.valueOf(extraId);
        } else {
            dropOffId = String.valueOf(vehicle.getCurrentDropoffId());
        }

        // A 2015 vehicle with customer vehicle id 42, for example, gives
        // "/year=2015/make=…/model=…/customer_vehicle_id=42".
        analyticsSuffix = "/year=" + vehicle.getYear() + "/make=" + vehicle.getMake() + "/model=" + vehicle.getModel();
        // The id part is added only for positive ids; zero or a negative id leaves it off.
        if (vehicle.getCustomerVehicleId() > 0L) {
            analyticsSuffix = analyticsSuffix + "/customer_vehicle_id=" + vehicle.getCustomerVehicleId();
        }

        ActionBarHelper.setup(this, false, vehicleName);

        customerNameView = (TextView) findViewById(R.id.proVdoDate);
        vehicleNameView = (TextView) findViewById(R.id.proVdoTime);
        notesView = (TextView) findViewById(R.id.proVdoLoaner);
        advisorView = (TextView) findViewById(R.id.proVdoNotes);
        statusView = (TextView) findViewById(R.id.proVdoStatus);
        editAppointmentButton = findViewById(R.id.proVdoEditAppointmentBtn);
        cancelButton = findViewById(R.id.proVdoCancelBtn);
        loadingView = findViewById(R.id.proVdoLoadingView);
        leftTab = (TextView) findViewById(R.id.proVdoLeftTab);
        rightTab = (TextView) findViewById(R.id.proVdoRightTab);
        leftTabBackground = findViewById(R.id.proVdoLeftTabBackground);
        rightTabBackground = findViewById(R.id.proVdoRightTabBackground);
        messageInputBar = findViewById(R.id.proVdoMessageInputBar);
        messageList = findViewById(R.id.proVdoServiceItemsLayout);
        serviceItemsList = (ListView) findViewById(R.id.proVdoServiceItemsList);
        unreadIndicator = findViewById(R.id.proVdoUnreadIndicator);
        chatList = (ListView) findViewById(R.id.proVdoChatList);
        messageInput = (EditText) findViewById(R.id.proVdoMessageInput);

        // The listeners get the activity itself and call back into it; the cancel button leads to
        // onDropOffClick.
        editAppointmentButton.setOnClickListener(new EditAppointmentClickListener(this));
        cancelButton.setOnClickListener(new DropOffClickListener(this));
        leftTabBackground.setOnClickListener(new LeftTabClickListener(this));
        rightTabBackground.setOnClickListener(new RightTabClickListener(this));
        findViewById(R.id.proVdoSendBtn).setOnClickListener(new SendMessageClickListener(this));

        // Opens on the message center
        leftTabBackground.performClick();

        vdoReceiver = new VdoBroadcastReceiver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Status pushes refresh this screen before VSMReciever could post a notification
        IntentFilter filter = new IntentFilter("com.calnevex.dealerapp.BROADCAST");
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        // Each register here is paired with the unregister in onPause. Android throws if a
        // receiver that isn't registered is unregistered, so the two calls must stay balanced.
        registerReceiver(vdoReceiver, filter);
        // Starting a fetch on every resume means that coming back to the screen always reloads the
        // drop-off.
        new FetchDataTask(this).execute();
    }

    @Override
    protected void onPause() {
        // Unregistering before super.onPause stops broadcasts from reaching a paused screen.
        unregisterReceiver(vdoReceiver);
        super.onPause();
    }

    /** Shows the other tab as not selected; the tab's click listener marks the chosen one. */
    void switchTab(String tab) {
        // Any value other than "left" is treated as the right tab.
        TextView otherTab = tab.equals("left") ? rightTab : leftTab;
        View otherBackground = tab.equals("left") ? rightTabBackground : leftTabBackground;
        // Only the unchosen tab is restyled here; the chosen tab's own listener highlights it.
        otherTab.setTypeface(null, Typeface.NORMAL);
        otherTab.setTextColor(Color.GRAY);
        otherBackground.setBackgroundColor(Color.LTGRAY);
    }

    void populateServiceItems() {
        // Rebuilds the list from the order's service line names each time, so it always shows the
        // latest fetch.
        serviceItemsList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                serviceOrder.getServiceLineNames()));
    }

    void populateChat() {
        // Takes the old message count before the adapter is replaced. On the first fill it is 0,
        // so the sound below never plays for the first load.
        int shownItems = chatAdapter == null ? 0 : chatAdapter.getCount();
        chatAdapter = new ChatAdapter(this, serviceOrder.chatItems);
        chatAdapter.label = vehicleName;
        chatList.setAdapter(chatAdapter);
        // Any stored unread count above 0 sets the flag.
        hasUnread = UserPrefs.getUnreadVdoMessages(appContext) > 0;

        // A refresh that brings new messages plays the notification sound
        if (shownItems > 0 && chatAdapter.getCount() > shownItems) {
            // MediaPlayer.create returns null when the sound can't be prepared, so the null check
            // skips playback instead of failing.
            MediaPlayer player = MediaPlayer.create(this,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (player != null) {
                // The completion listener is given the activity so that the player can be let go
                // once the sound ends.
                player.setOnCompletionListener(new MediaReleaseOnCompletionListener(this));
                player.start();
            }
        }
        // Runs after every populate, so the newest message stays in view whether or not new ones
        // came in.
        refreshChat();
    }

    /** Scrolls the chat to its newest message. */
    void refreshChat() {
        // The last index is count - 1, so a chat of 5 messages scrolls to position 4.
        chatList.setSelection(chatAdapter.getCount() - 1);
    }

    void populateStatus() {
        // A status code that matches none of the cases below leaves the status text empty.
        int status = serviceOrder.getStatus();
        String statusText = "";
        if (status == AppointmentStatus.PENDING) {
            statusText = "Confirming";
        } else if (status == AppointmentStatus.CONFIRMING) {
            statusText = "Pending Drop Off";
        } else if (status == AppointmentStatus.DROPPED_OFF) {
            statusText = "Dropped Off";
        } else if (status == AppointmentStatus.IN_PROGRESS) {
            statusText = "In Progress";
        } else if (status == AppointmentStatus.READY_FOR_PICKUP) {
            statusText = "Ready for Pickup";
        } else if (status == AppointmentStatus.CLOSED) {
            statusText = "Closed";
        }
        statusView.setText(statusText);

        // Until the vehicle is dropped off the appointment can be changed or cancelled;
        // a drop-off without appointment (confirmed) has no date to change
        boolean beforeDropOff = !isHistory
                && (status == AppointmentStatus.CONFIRMING || status == AppointmentStatus.PENDING);
        // Editing needs both the before-drop-off case and an order that isn't confirmed;
        // cancelling needs only the first. In history mode both buttons are hidden.
        editAppointmentButton.setVisibility(beforeDropOff && !serviceOrder.isConfirmed() ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility(beforeDropOff ? View.VISIBLE : View.GONE);
    }

    /** Cancels the drop-off. */
    void onDropOffClick() {
        // The label is "cancel_drop_off" plus the vehicle suffix, so each cancel event names its
        // vehicle.
        AnalyticsTracker.trackEvent(appContext, "my_garage_virtual_service_manager", "button_press",
                "cancel_drop_off" + analyticsSuffix);
        new CancelDropOffTask(this).execute();
    }

    @Override
    public void onLoadRequested() {
        // Called back from the error dialog's retry and repeats the same fetch that onResume
        // starts.
        new FetchDataTask(this).execute();
    }

    @Override
    public void onFinishRequested() {
        finish();
    }
}
