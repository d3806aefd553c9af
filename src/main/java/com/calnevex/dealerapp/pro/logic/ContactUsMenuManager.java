/*
 * Drives the Contact Us drawer menu: it switches between the main department and a sub-department,
 * runs the action behind each row, and shows the matching cached background image. Construction
 * loads the dealer info, starts BackgroundImageTask, and installs the department adapter and click
 * listener. Taps arrive through ContactMenuItemClickListener. Images missing for a department are
 * fetched by DeptImageTask, which calls showDeptBackground when done. The helper listener and task
 * classes read context, dealerInfo, deptData and isMainDept directly, so these fields are
 * package-private shared state.
 */
package com.calnevex.dealerapp.pro.logic;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.data.xml.DepartmentManager;
import com.calnevex.dealerapp.pro.logic.adapters.DepartmentMenuAdapter;
import com.calnevex.dealerapp.pro.logic.models.AppConfig2;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.util.AppUtils;
import com.calnevex.dealerapp.pro.logic.util.BitmapUtils;
import com.calnevex.dealerapp.pro.logic.util.Dialogs;
import com.calnevex.dealerapp.pro.logic.util.LocationDialog;
import com.calnevex.dealerapp.pro.ui.HoursActivity;
import com.calnevex.dealerapp.pro.ui.IdentityActivity;
import com.calnevex.dealerapp.pro.ui.MailActivity;
import com.calnevex.dealerapp.pro.ui.PushMessageFragment;
import com.calnevex.dealerapp.pro.ui.RoadsideAssistanceActivity;
import com.calnevex.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideStep1;

import java.io.File;

/**
 * Manages the Contact Us menu. Here is the short version of the menu states:
 * <p/>
 * 1. When Contact Us is loaded, by default it loads the main department, tracked with the
 * boolean isMainDept. This boolean is used all over to determine what number, email etc. to
 * reference. It also drives the menu adapter. The dealer info object has the phone number for
 * the MAIN dept, so if it is the main dept it will dial the phone number referenced in the
 * dealer info object instead of the department one.
 * <p/>
 * 2. Each *sub* dept uses the selected index to fetch its values from the department objects.
 * This means that, depending on the dept, different slots in the menu adapter will show
 * something.
 */
public final class ContactUsMenuManager {
    private final String mainKey;
    private final String inventoryKey;
    /**
     * Last type passed to selectDepartment, starting as "main". Only selectDepartment changes it,
     * so after a user tap it may not match the shown department, and repeating the same type does
     * nothing.
     */
    private String currentDeptType;

    Context context;
    /**
     * Loaded once in the constructor and used for the main department's phone, address and
     * website.
     */
    AppConfig2 dealerInfo;
    /**
     * Holds the department list and the selected index, which every non-main action reads.
     */
    DepartmentManager deptData;
    /**
     * Replaced on every switch between departments. Row positions are always read against the
     * adapter currently set.
     */
    private DepartmentMenuAdapter menuAdapter;
    boolean isMainDept;

    private ListView menuList;
    private ImageView backgroundImage;
    private DrawerLayout drawerLayout;
    private LinearLayout drawerContainer;


    public ContactUsMenuManager(Context context, ImageView backgroundImage, ListView menuList,
                                DrawerLayout drawerLayout, LinearLayout drawerContainer) {

        this.mainKey = "main";
        this.inventoryKey = "inventory";

        this.context = context;
        this.backgroundImage = backgroundImage;
        this.menuList = menuList;
        this.drawerLayout = drawerLayout;
        this.drawerContainer = drawerContainer;

        this.dealerInfo = DealerStore.getCurrent(context);
        this.isMainDept = true;
        this.currentDeptType = mainKey;

        // Started before deptData is assigned. The task loads departments through
        // DepartmentManager's static loader, not this field.
        BackgroundImageTask bTask = new BackgroundImageTask(this);
        bTask.execute();

        this.deptData = new DepartmentManager(context);
        // The true flag builds the main-department menu, in line with isMainDept being true.
        this.menuAdapter = new DepartmentMenuAdapter(context, deptData, true);

        this.menuList.setAdapter(menuAdapter);
        this.menuList.setOnItemClickListener(new ContactMenuItemClickListener(this));
    }

    /**
     * Handles a menu row: switches to a department, back to the main department, or runs
     * the action of the selected item.
     *
     * @param position the selected row
     * @param fromUser whether to animate the menu change
     */
    void selectMenuItem(int position, boolean fromUser) {

        //if the selected index is a department
        if (menuAdapter.isDepartmentItem(position)) {
            //select the department
            isMainDept = false;
            // The index must be set first, because the analytics call and everything after it read
            // the selected department.
            deptData.setSelectedIndex(menuAdapter.departmentIndex(position));

            AnalyticsTracker.trackEvent(this.context, "contact_menu",
                    "button_press", "department/dept_id="
                            + deptData.getSelectedDepartment().id + "/dept_type="
                            + deptData.getSelectedDepartment().type);

            //create a menu with the correct module booleans set
            menuAdapter = new DepartmentMenuAdapter(context, deptData, false);
            menuList.setAdapter(menuAdapter);

            if (fromUser) {
                Animation fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in_anim);
                menuList.startAnimation(fadeInAnim);
            }

            // Clears the old background so it does not linger while the department image loads.
            backgroundImage.setImageResource(android.R.color.transparent);

            String bgName = "bgLoc" + DealerStore.getCurrent(context).id + "Dept"
                    + deptData.getSelectedId() + ".png";

            // Only existence is checked here, unlike the main background, so a cached department
            // image is reused even after a dev-date change.
            boolean exists = false;
            File fn = this.context.getFileStreamPath(bgName);
            if (fn.exists()) {
                Log.d("TEST", "File Exists");
                exists = true;
            } else {
                Log.d("TEST", "File doesn't exist");
            }

            if (!exists) {
                // The task saves the image and then calls showDeptBackground itself.
                DeptImageTask dTask = new DeptImageTask(this);
                dTask.execute();
            } else {
                showDeptBackground();
            }

        } else if (menuAdapter.isMainItem(position)) {
            //reload the adapter for the main department
            isMainDept = true;
            // The menu goes back to the main layout, but the selected index in deptData is left as
            // it was.
            menuAdapter = new DepartmentMenuAdapter(context, deptData, true);

            AnalyticsTracker.trackEvent(this.context, "contact_menu",
                    "button_press", "department/dept_id=-1/dept_type=main");

            //notify the adapter
            menuList.setAdapter(menuAdapter);

            if (fromUser) {
                Animation fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in_anim);
                menuList.startAnimation(fadeInAnim);
            }
            backgroundImage.setImageResource(android.R.color.transparent);

            //show the main dept background
            showMainBackground();

        } else {
            //The position is an item within the adapter, not a department
            String[] actionTitles = menuAdapter.getTitles();
            // Action titles sit one row behind list positions, so position 1 maps to titles[0]. A
            // title that matches no branch below does nothing.
            int titleIndex = position - 1;

            if (actionTitles[titleIndex].equals("roadside")) {
                AnalyticsTracker.trackEvent(this.context, "contact_menu", "button_press", "roadside");

                try {
                    Intent roadAssIntent = new Intent(context, RoadsideAssistanceActivity.class);
                    context.startActivity(roadAssIntent);
                } catch (Exception e) {
                    Log.e("AboutUsScrollWheel", "Failed to load roadside assistance", e);
                }

            } else if (actionTitles[titleIndex].equals("phone")) {
                dialPhone();

            } else if (actionTitles[titleIndex].equals("directions")) {
                // The user confirms leaving the app first. Yes opens directions through
                // DirectionsClickListener, and No only dismisses the dialog.
                AlertDialog.Builder alert = new AlertDialog.Builder(context);

                alert.setCancelable(true);
                alert.setTitle("Are you sure you want to leave this application?");

                alert.setPositiveButton("Yes", new DirectionsClickListener(this));

                alert.setNegativeButton("No", new DismissClickListener(this));

                alert.create().show();

                // The event is tracked when the dialog is shown, whichever button is pressed
                // later.
                AnalyticsTracker.trackEvent(context, "contact_menu", "button_press", "directions");

            } else if (actionTitles[titleIndex].equals("email")) {
                launchMail("feedback", "Send Feedback");
                AnalyticsTracker.trackEvent(this.context, "contact_menu", "button_press", "feedback");

            } else if (actionTitles[titleIndex].equals("website")) {
                try {
                    String url = "";
                    String logFile = "";
                    // The main department uses the dealer's site, and a sub-department uses its
                    // own.
                    if (isMainDept) {
                        url = dealerInfo.websiteUrl;
                        logFile = "WebView Main Website";
                    } else {
                        url = deptData.getSelectedDepartment().websiteUrl;
                        logFile = "WebView Department Website";
                    }
                    LinkOpener.openLink(context, url, logFile);
                } catch (Exception e) {
                    Log.e("AboutUsScrollWheel", "Failed to open website", e);
                }

                AnalyticsTracker.trackEvent(this.context, "contact_menu", "button_press", "website");

            } else if (actionTitles[titleIndex].equals("postboard")) {
                AnalyticsTracker.trackEvent(this.context, "contact_menu", "button_press", "postboard");

                try {
                    PushMessageFragment fragment = new PushMessageFragment();

                    ((ActionBarActivity) this.context).getSupportFragmentManager()
                            .beginTransaction().replace(R.id.content_frame, fragment)
                            .commit();

                    drawerLayout.closeDrawer(drawerContainer);

                } catch (Exception e) {
                    Log.e("AboutUsScrollWheel", "Failed to load postboard", e);
                }
            } else if (actionTitles[titleIndex].equals("order")) {
                AnalyticsTracker.trackEvent(this.context, "contact_menu", "button_press", "order_part");

                String webUrl = deptData.getSelectedDepartment().onlineFormUrl;
                // A URL of 0 or 1 characters counts as absent, so an empty onlineFormUrl falls
                // back to the mail form.
                if (webUrl != null && webUrl.length() > 1) {
                    LinkOpener.openLink(context, webUrl, "WebView Order a Part");
                } else {
                    launchMail("order_part", "Order a Part");
                }

            } else if (actionTitles[titleIndex].equals("quote")) {

                // Does nothing while the main department is selected.
                if (!isMainDept) {
                    AnalyticsTracker.trackEvent(this.context, "contact_menu", "button_press", "quote");

                    String webUrl = deptData.getSelectedDepartment().onlineFormUrl;
                    if (webUrl != null && webUrl.length() > 1) {
                        LinkOpener.openLink(context, webUrl, "WebView Get a Quote");
                    } else {
                        launchMail("simple_quote", "Get a Quote");
                    }
                }
            } else if (actionTitles[titleIndex].equals("schedule")) {
                AnalyticsTracker.trackEvent(this.context, "contact_menu", "button_press", "schedule_service");

                LocationDialog locDialog = new LocationDialog(context);
                // When the user is not at the preferred location, only the location dialog is
                // shown and no form opens.
                if (locDialog.isAtPreferredLocation()) {
                    String webUrl = deptData.getSelectedDepartment().onlineFormUrl;
                    if (webUrl != null && webUrl.length() > 1) {
                        LinkOpener.openLink(context, webUrl, "WebView Schedule Estimate");
                    } else {
                        Intent scheduleService = new Intent(context, ScheduleServiceGuideStep1.class);
                        context.startActivity(scheduleService);
                    }
                } else {
                    locDialog.showDialog(true);
                }


            } else if (actionTitles[titleIndex].equals("estimate")) {
                launchMail("schedule_estimate", "Schedule Estimate");
                AnalyticsTracker.trackEvent(this.context, "contact_menu", "button_press", "schedule_estimate");
            } else if (actionTitles[titleIndex].equals("hours")) {
                AnalyticsTracker.trackEvent(this.context, "contact_menu", "button_press", "department_hours");

                Intent intent = new Intent(context, HoursActivity.class);
                // The hours screen gets the selected department's description, code and id.
                intent.putExtra("hours", deptData.getSelectedDescription());
                intent.putExtra("title", deptData.getSelectedCode());
                intent.putExtra("deptId", deptData.getSelectedId());
                context.startActivity(intent);
            }
        }
    }

    final void showDeptBackground() {
        // Same name that DeptImageTask writes. The image is decoded scaled to 300 dp in pixels.
        String bgName = "bgLoc" + DealerStore.getCurrent(context).id + "Dept"
                + deptData.getSelectedId() + ".png";
        File fn = this.context.getFileStreamPath(bgName);
        Bitmap bMap = BitmapUtils.decodeScaledBitmap(fn, AppUtils.dpToPx(300, context));
        Animation mAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in_anim);
        backgroundImage.startAnimation(mAnimation);
        backgroundImage.setImageBitmap(bMap);
    }

    final void showMainBackground() {
        String bgName = "bgLoc" + DealerStore.getCurrent(context).id + ".png";
        File file = this.context.getFileStreamPath(bgName);
        // createFromPath returns null for a missing or undecodable file, which leaves the view
        // empty.
        Drawable mainDeptBG = Drawable.createFromPath(file.toString());
        Animation mAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in_anim);
        backgroundImage.startAnimation(mAnimation);
        backgroundImage.setImageDrawable(mainDeptBG);
    }

    public final void dialPhone() {
        String[] acssParameters = new String[1];

        // Devices without telephony get a toast instead of a call.
        if (AppUtils.hasSystemFeature2(context, PackageManager.FEATURE_TELEPHONY)) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= 23) {
                String[] perms = new String[]{Manifest.permission.CALL_PHONE};
                // Uses request code 1 and does not dial in this call, so the user must tap again
                // once permission is granted. The context must be an Activity.
                ActivityCompat.requestPermissions((Activity) context, perms, 1);
            } else {
                String numberToDial = "";
                String dialLog = "";
                // The main department dials the dealer's number, and a sub-department dials its
                // own. The chosen number is logged in dialLog for the call prompt.
                if (isMainDept) {
                    numberToDial = dealerInfo.phoneNumber;
                    acssParameters[0] = dealerInfo.name
                            + " - Phone Dialed - From Contact Us";
                    Log.d("TEST", dealerInfo.name
                            + " - Phone Dialed - From Contact Us");
                    dialLog = "phone_number_dialed/dept_type=main/number=" + numberToDial;
                } else {
                    numberToDial = deptData.getSelectedDepartment().phone;
                    acssParameters[0] = dealerInfo.name + " - Phone Dialed - "
                            + deptData.getSelectedDepartment().name;
                    Log.d("TEST", dealerInfo.name + " - Phone Dialed - "
                            + deptData.getSelectedDepartment().name);
                    dialLog = "phone_number_dialed/dept_id=" + deptData.getSelectedId()
                            + "/dept_type=" + deptData.getSelectedDepartment().type
                            + "/number=" + numberToDial;
                }
                Dialogs.showCallPrompt(context, numberToDial, "contact_menu",
                        "action_result", dialLog);

                AnalyticsTracker.trackEvent(this.context, "contact_menu", "button_press", "call_phone");
            }

        } else {
            Toast.makeText(context, context.getString(R.string.noPhoneMessage), Toast.LENGTH_LONG)
                    .show();
            // no phone support
        }
    }

    private void launchMail(String messageType, String actionBarTitle) {
        try {
            Intent mailIntent = null;
            // Users with no stored first name are sent to IdentityActivity first. It receives the
            // same extras as the mail screen.
            if (UserPrefs.getFirstName(context).equalsIgnoreCase("")) {
                mailIntent = new Intent(context, IdentityActivity.class);
            } else {
                mailIntent = new Intent(context, MailActivity.class);
            }

            mailIntent.putExtra("typeOfMessage", messageType);
            mailIntent.putExtra("actionBarTitle", actionBarTitle);

            // tell the mail screen whether the main department is selected
            if (isMainDept) {
                mailIntent.putExtra("isMainDept", true);
            } else {
                mailIntent.putExtra("isMainDept", false);
            }
            context.startActivity(mailIntent);

        } catch (Exception e) {
            Log.e("AboutUsScrollWheel", "Failed to send email", e);
        }
    }

    /**
     * Method to determine which image branch to pull
     */
    final int getScreenDensity() {
        // Raw dpi value, such as 240 on a high-density screen, that the image tasks compare with
        // the DisplayMetrics constants.
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Selects the department matching the given type.
     *
     * @param deptType Should be either inventory or main
     */
    public final void selectDepartment(String deptType) {
        // A request for the type already recorded is ignored.
        if (!this.currentDeptType.equals(deptType)) {
            this.currentDeptType = deptType;
            // Inventory prefers the "sales" department, then "used_sales". Any other type, or
            // inventory with neither department, selects the main row without animation.
            if (this.currentDeptType.equals(this.inventoryKey) && menuAdapter.hasDepartment("sales")) {
                selectMenuItem(menuAdapter.positionOf("sales"), false);
            } else if (this.currentDeptType.equals(this.inventoryKey) && menuAdapter.hasDepartment(
                    "used_sales")) {
                selectMenuItem(menuAdapter.positionOf("used_sales"), false);
            } else {
                selectMenuItem(menuAdapter.positionOf(this.mainKey), false);
            }
        }
    }
}
