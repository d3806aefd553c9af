/*
 * Drives the dealer app's inventory screens under Robolectric, starting from the home screen. The
 * tests cover filter steps, search results a page at a time, vehicle detail pages with photos and
 * action buttons, favorites, sharing, and finding a vehicle by a scanned or typed VIN. Each screen
 * is reached by clicking a view or tapping a labelled item through Host, then taking the intent
 * that was started and opening it with Host.open, so both the intents and the resulting screens
 * are checked. The package-visible static helpers at the bottom do the shared work. openInventory
 * and openDetail reach screens. choices, texts and title read screens as joined strings. menu and
 * select build and drive an options menu by hand. The expected counts and texts depend on the
 * inventory data available to the app when the tests run.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.view.SurfaceView;
import android.view.Window;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnevex.dealerapp.Host;
import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.ui.ActionBarTabs;
import com.calnevex.dealerapp.pro.ui.CameraActivity;
import com.calnevex.dealerapp.pro.ui.IdentityActivity;
import com.calnevex.dealerapp.pro.ui.LoanCalculatorActivity;
import com.calnevex.dealerapp.pro.ui.MailActivity;
import com.calnevex.dealerapp.pro.ui.WebViewActivity;
import com.calnevex.dealerapp.pro.ui.mygarage.VehicleInputVinActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;


@RunWith(RobolectricTestRunner.class)
public class InventoryTest {
    @Test
    public void eachFilterRowOpensItsStepWithTheStandInsChoices_aChoiceNarrowsTheNextStepAndTheCount() throws Exception {
        ActionBarTabs home = openInventory();
        // Before any choice is made, each filter row shows its default label, and the search
        // button reads Browse All.
        assertTrue(Host.texts(home).contains("All Locations | All Types | All Years | All Makes | All Models | All Body Styles | Any Price | Browse All"));
        // rows and steps are parallel arrays: clicking rows[i] must open a step whose title and
        // choices read as steps[i]. Every step starts with an All choice.
        int[] rows = {R.id.inventoryFragmentNewAndUsed, R.id.inventoryFragmentYears, R.id.inventoryFragmentMakes,
                R.id.inventoryFragmentModels, R.id.inventoryFragmentStyles, R.id.inventoryFragmentLocations};
        String[] steps = {"New/Pre-Owned: All|new|used", "Year: All|2024|2023|2022|2021|2020|2019|2018",
                "Make: All|Ford|Toyota|Chevrolet|Honda",
                "Model: All|Accord|Bronco Sport|Camaro|Camry|Civic|Corolla|CR-V|Edge|Equinox|Escape|Explorer|F-150|Highlander|Malibu|Maverick|Mustang|Pilot|RAV4|Silverado|Tacoma",
                "Body Style: All|Coupe|Sedan|SUV|Truck", "Location: All|Downtown|Northside"};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            Intent opened = Host.nextStarted(2000);
            InventorySearchActivity step = Host.open(opened);
            // choices joins the step's list entries with "|", so the whole step is compared in one
            // string.
            assertEquals(steps[i], step.getSupportActionBar().getTitle() + ": " + choices(step));
            // The step is closed with back and its result is handed to home by hand, so home's
            // state is settled before the next row is clicked.
            step.onBackPressed();
            shadowOf(home).receiveResult(opened, shadowOf(step).getResultCode(), shadowOf(step).getResultIntent());
        }
        // The price row opens a seek-bar step instead of a list, and its title names the upper
        // price limit.
        home.findViewById(R.id.inventoryFragmentPrice).performClick();
        InventorySearchActivity price = Host.open(Host.nextStarted(2000));
        assertEquals("Search for cars under $53495", ((TextView) price.findViewById(R.id.proInventoryPriceSeekBarTitle)).getText().toString());

        home.findViewById(R.id.inventoryFragmentMakes).performClick();
        Intent opened = Host.nextStarted(2000);
        InventorySearchActivity step = Host.open(opened);
        check(step, "Ford");
        // Ticking Ford and pressing Next moves the same step activity on to models. Host.run(1000)
        // gives it time to load, and only Ford's models remain, plus All.
        step.findViewById(R.id.inventorySearchNextBtn).performClick();
        Host.run(1000);
        assertEquals("Model: All|Bronco Sport|Edge|Escape|Explorer|F-150|Maverick|Mustang",
                step.getSupportActionBar().getTitle() + ": " + choices(step));
        // Search Now opens the results straight from the step, with 7 found for the Ford filter,
        // and finishes the step.
        step.findViewById(R.id.inventorySearchNowBtn).performClick();
        Activity results = Host.open(Host.nextStarted(3000));
        assertEquals("Vehicles found: 7", title(results));
        assertTrue(step.isFinishing());
        // Once the finished step's result reaches home, the make row shows Ford while years and
        // models stay All, and the search button reads Search instead of Browse All.
        shadowOf(home).receiveResult(opened, shadowOf(step).getResultCode(), shadowOf(step).getResultIntent());
        Host.run(300);
        assertTrue(Host.texts(home).contains("All Years | Ford | All Models"));
        assertEquals("Search", ((TextView) home.findViewById(R.id.inventoryFragmentSearchNow)).getText().toString());
    }

    @Test
    public void browsingAllShowsTheCountAndTheResultsAPageAtATime_aTextSearchWithNoMatchSaysSo() throws Exception {
        ActionBarTabs home = openInventory();
        home.findViewById(R.id.inventoryFragmentSearchNow).performClick();
        Activity results = Host.open(Host.nextStarted(3000));
        // With no filter, 22 vehicles are found, but the adapter starts with 20 rows, so the
        // results arrive a page at a time.
        assertEquals("Vehicles found: 22", title(results));
        ListView list = (ListView) results.findViewById(R.id.inventoryListView);
        assertEquals(20, list.getAdapter().getCount());
        View first = list.getChildAt(0);
        assertEquals("Ford | 2024 F-150 XLT | 12 miles | $56,995 | $53,495",
                texts(first, R.id.inventoryMakeTextView, R.id.inventoryModelTextView, R.id.inventoryMileageTextView,
                        R.id.inventoryRetailPriceTextView, R.id.inventoryPriceTextView));
        // The row's icon must end up as a BitmapDrawable, meaning the vehicle's photo was loaded
        // into it.
        assertTrue(((ImageView) first.findViewById(R.id.inventoryIcon)).getDrawable() instanceof BitmapDrawable);
        // Selecting row 19, the last of the first page, triggers the next page. After
        // Host.run(1500) the adapter holds all 22 rows.
        list.setSelection(19);
        Host.run(1500);
        assertEquals(22, list.getAdapter().getCount());
        // Row 21 is built through getView because it need not be laid out in the list.
        assertEquals("2018 Camaro 1LT", texts(list.getAdapter().getView(21, null, list), R.id.inventoryModelTextView));

        ((EditText) home.findViewById(R.id.inventoryFragmentTextSearch)).setText("tesla");
        home.findViewById(R.id.inventoryFragmentSearchNow).performClick();
        Activity none = Host.open(Host.nextStarted(3000));
        assertEquals("Vehicles found: 0", title(none));
        assertEquals(View.VISIBLE, none.findViewById(R.id.inventoryListEmptyText).getVisibility());
        assertEquals("No vehicles match your search.", ((TextView) none.findViewById(R.id.inventoryListEmptyText)).getText().toString());
    }

    @Test
    public void aVehiclesDetailShowsItsDataAndPhotos_pagesToTheNextResult_andItsButtonsOpenTheDealersForms() throws Exception {
        ActionBarTabs home = openInventory();
        // Opens the fifth result (position 4) of a search for "ford".
        InventoryFragmentStatePager detail = openDetail(home, "ford", 4);
        View page = currentPage(detail);
        // texts joins the detail fields in the order of the ids given, from the heading and image
        // count down to the stock number and VIN.
        assertEquals("2023 Ford Mustang GT | 2 images available | $44,995 | $42,495 | 9,870 miles | Red | Black | Coupe | GT | 5.0L V8 | 6-Speed Manual | DT1003 | 1FA6P8CF1P5104410",
                texts(page, R.id.inventoryDetailYearModel, R.id.inventoryDetailNumberOfImages, R.id.inventoryDetailRetailPrice,
                        R.id.inventoryDetailSalePrice, R.id.inventoryDetailMileage, R.id.inventoryDetailExtColor, R.id.inventoryDetailIntColor,
                        R.id.inventoryDetailBody, R.id.inventoryDetailTrim, R.id.inventoryDetailEngine, R.id.inventoryDetailTrans,
                        R.id.inventoryDetailStock, R.id.inventoryDetailVin));
        assertTrue(((ImageView) page.findViewById(R.id.inventoryDetailLargeImage)).getDrawable() instanceof BitmapDrawable);

        // Clicking the large image opens the image viewer at item 0 of 2, titled with the make and
        // model.
        page.findViewById(R.id.inventoryDetailLargeImage).performClick();
        InventoryImageActivity viewer = Host.open(Host.nextStarted(1000));
        assertEquals("Ford Mustang", title(viewer));
        assertEquals("0 of 2", viewer.viewPager.getCurrentItem() + " of " + viewer.viewPager.getAdapter().getCount());
        assertTrue(((ImageView) viewer.viewPager.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        Gallery gallery = (Gallery) page.findViewById(R.id.inventoryDetailGallery);
        // Picking gallery item 1 starts an intent whose nChosenImage extra is 1. The -1 default
        // makes a missing extra fail. That intent is only checked, not opened.
        gallery.performItemClick(gallery.getChildAt(1), 1, 1);
        assertEquals(1, Host.nextStarted(1000).getIntExtra("nChosenImage", -1));
        // The thumbnail grid shows both images. Tapping the second one opens the viewer on item 1.
        page.findViewById(R.id.inventoryDetailThumbnailBtn).performClick();
        InventoryThumbGridActivity grid = Host.open(Host.nextStarted(1000));
        GridView thumbs = (GridView) grid.findViewById(R.id.inventoryThumbGrid);
        assertEquals(2, thumbs.getChildCount());
        thumbs.performItemClick(thumbs.getChildAt(1), 1, 1);
        viewer = Host.open(Host.nextStarted(1000));
        assertEquals(1, viewer.viewPager.getCurrentItem());

        // Host.tap picks the detail screen's action items by their labels. Each one is checked
        // only by the intent it starts.
        Host.tap(detail, "More Details");
        Activity more = Host.open(Host.nextStarted(1000));
        assertEquals("More Details | Certified Pre-Owned 2023 Ford Mustang GT in Red with Black interior, 9,870 miles. | \u2022 Premium Audio\n\u2022 Leather Seats\n\u2022 Backup Camera",
                title(more) + " | " + texts(more.getWindow().getDecorView(), R.id.inventoryMoreDetailsDescription, R.id.inventoryMoreDetailsOptions));
        Host.tap(detail, "Vehicle History Report");
        assertStarted(WebViewActivity.class, "url", "http://www.calnevex.example/history?vin=1FA6P8CF1P5104410");
        // Telephony is switched on so that Call asks for confirmation. The dialog's positive
        // button then starts a tel: intent with the same number the dialog shows.
        shadowOf(Host.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        Host.tap(detail, "Call");
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Would you like to call \n775-555-0102", shadowOf(call).getMessage().toString());
        call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("tel:775-555-0102", Host.nextStarted(1000).getDataString());
        Host.tap(detail, "Get a Quote");
        assertStarted(IdentityActivity.class, "typeOfMessage", "quote");
        Host.tap(detail, "Ask a Question");
        assertStarted(IdentityActivity.class, "typeOfMessage", "vehicle_question");
        Host.tap(detail, "Test Drive");
        assertStarted(MailActivity.class, "typeOfMessage", "test_drive");
        Host.tap(detail, "Credit Form");
        assertStarted(MailActivity.class, "typeOfMessage", "credit_form");
        Host.tap(detail, "Loan Calculator");
        // The loan calculator gets the sale price shown above, $42,495, as the plain string
        // "42495" with no symbol or separator.
        assertStarted(LoanCalculatorActivity.class, "vehiclePrice", "42495");

        // Paging the detail's view pager to item 5 shows another vehicle from the search, so the
        // pager holds the whole result list rather than a single vehicle.
        detail.viewPager.setCurrentItem(5);
        Host.run(1500);
        assertEquals("2023 Ford Edge SEL", texts(currentPage(detail), R.id.inventoryDetailYearModel));
    }

    @Test
    public void aVehicleAddedToTheFavoritesFromItsDetailMenuIsListedInTheFavoritesRow_andRemovedAgain() throws Exception {
        ActionBarTabs home = openInventory();
        // The favorites row stays hidden while nothing has been added to the favorites.
        assertEquals(View.GONE, home.findViewById(R.id.inventoryFragmentFavorites).getVisibility());
        InventoryFragmentStatePager detail = openDetail(home, "mustang", 0);
        RoboMenu menu = menu(detail);
        // Selecting the favorites item switches its icon to the important drawable.
        // getCreatedFromResId tells which resource the icon came from.
        select(detail, menu.findItem(R.id.inventory_detail_menu_favorites));
        assertEquals(R.drawable.ic_action_important, shadowOf(menu.findItem(R.id.inventory_detail_menu_favorites).getIcon()).getCreatedFromResId());

        // Tapping Inventory again brings that tab back, so the favorites row, now visible, can be
        // tapped.
        Host.tap(home, "Inventory");
        Host.tap(home, "Favorites");
        Activity favorites = Host.open(Host.nextStarted(1000));
        assertEquals("Favorites", title(favorites));
        ListView list = (ListView) favorites.findViewById(R.id.inventoryListView);
        assertEquals(1, list.getChildCount());
        assertEquals("Ford | 2023 Mustang GT | $42,495", texts(list.getChildAt(0), R.id.inventoryMakeTextView,
                R.id.inventoryModelTextView, R.id.inventoryPriceTextView));
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The vehicle opened from the favorites list already shows the important icon. Selecting
        // the item again switches it back to not important.
        InventoryFragmentStatePager favorite = Host.open(Host.nextStarted(1000));
        menu = menu(favorite);
        assertEquals(R.drawable.ic_action_important, shadowOf(menu.findItem(R.id.inventory_detail_menu_favorites).getIcon()).getCreatedFromResId());
        select(favorite, menu.findItem(R.id.inventory_detail_menu_favorites));
        assertEquals(R.drawable.ic_action_not_important, shadowOf(menu.findItem(R.id.inventory_detail_menu_favorites).getIcon()).getCreatedFromResId());

        Host.tap(home, "Inventory");
        // With the only favorite removed, the row is hidden again once the inventory tab is shown.
        assertEquals(View.GONE, home.findViewById(R.id.inventoryFragmentFavorites).getVisibility());
    }

    @Test
    public void sharingAVehicleSendsItsFirstPhotoWithItsDealersName() throws Exception {
        InventoryFragmentStatePager detail = openDetail(openInventory(), "camaro", 0);
        RoboMenu menu = menu(detail);
        select(detail, menu.findItem(R.id.inventory_detail_menu_share));
        Intent chooser = Host.nextStarted(1000);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps a SEND intent of type image/jpg. Its subject names the selling dealer,
        // and its text ends with the path of the vehicle's first photo.
        assertEquals(Intent.ACTION_SEND + " image/jpg", send.getAction() + " " + send.getType());
        assertEquals("Found this vehicle for you at Calnevex Motors Northside!", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/images/car_black.png"));
    }

    @Test
    public void aVinScannedFromTheInventoryMenuOpensTheMatchingVehicle_anUnknownVinTypedThenSaysSo() throws Exception {
        ActionBarTabs home = openInventory();
        RoboMenu menu = menu(home);
        // The VIN scanner item is visible in the inventory screen's menu. Selecting it shows a
        // two-item dialog, and item 0 is the scan.
        assertTrue(menu.findItem(R.id.menu_vin_scanner).isVisible());
        select(home, menu.findItem(R.id.menu_vin_scanner));
        AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Find a Vehicle by VIN: Scan Vin, Manually Enter VIN", shadowOf(choices).getTitle() + ": "
                + shadowOf(choices).getItems()[0] + ", " + shadowOf(choices).getItems()[1]);
        shadowOf(choices).clickOnItem(0);
        CameraActivity scanner = Host.open(Host.nextStarted(1000));
        ((ShadowSurfaceView) shadowOf((SurfaceView) scanner.findViewById(R.id.cameraPreview))).getFakeSurfaceHolder()
                .emitSurfaceChanged(0, 640, 480);
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A frame encoding the VIN, sized to the camera's preview size, is fed to the preview
        // callback.
        shadowOf(camera).invokePreviewCallback(Host.barcodeFrame("1HGCV1F39MA302250", size.width, size.height));
        // A recognised scan starts the VIN input screen, and that screen starts the detail. The
        // two intents are taken in that order.
        VehicleInputVinActivity vinScreen = Host.open(Host.nextStarted(1000));
        InventoryFragmentStatePager detail = Host.open(Host.nextStarted(3000));
        // The detail's pager holds just the one vehicle whose VIN matched.
        assertEquals(1, detail.viewPager.getAdapter().getCount());
        assertEquals("2021 Honda Accord Sport | 1HGCV1F39MA302250",
                texts(currentPage(detail), R.id.inventoryDetailYearModel, R.id.inventoryDetailVin));

        ((EditText) vinScreen.findViewById(R.id.vinInputField)).setText("1HGCV1F39MA302999");
        // An unknown VIN typed on the same input screen starts nothing. Instead, a dialog titled
        // with the couldn_t_find_vin string is shown.
        vinScreen.findViewById(R.id.vinInputSubmitButton).performClick();
        Host.run(1500);
        assertNull(Host.nextStarted(100));
        assertEquals(vinScreen.getString(R.string.couldn_t_find_vin),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    // ---- the user's ways in

    /** From the start to the inventory screen, through the home screen's inventory tile. */
    static ActionBarTabs openInventory() throws Exception {
        // Host.startAtHome returns the home screen, and the inventory opens as part of it, so the
        // same object is returned.
        ActionBarTabs home = Host.startAtHome();
        Host.tap(home, "Browse Inventory");
        return home;
    }

    /** The search step's choices, as its list shows them. */
    static String choices(InventorySearchActivity step) {
        ListView list = (ListView) step.findViewById(R.id.proInventorySearchListView);
        StringBuilder choices = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built through getView with no view to reuse, so rows that are not laid
            // out are read too.
            View row = list.getAdapter().getView(i, null, list);
            choices.append(i > 0 ? "|" : "").append(((TextView) row.findViewById(R.id.proInventorySearchListItemText)).getText());
        }
        return choices.toString();
    }

    /** Ticks the choice showing a text. */
    static void check(InventorySearchActivity step, String choice) {
        ListView list = (ListView) step.findViewById(R.id.proInventorySearchListView);
        // Only rows that are laid out are scanned. The checkbox of every row whose text equals
        // choice is clicked, and nothing happens if no row matches.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (choice.contentEquals(((TextView) row.findViewById(R.id.proInventorySearchListItemText)).getText())) {
                row.findViewById(R.id.proInventorySearchListItemCheckBox).performClick();
            }
        }
    }

    /** Searches the inventory for a text and opens the detail of the result at a position. */
    static InventoryFragmentStatePager openDetail(ActionBarTabs home, String text, int position) throws Exception {
        ((EditText) home.findViewById(R.id.inventoryFragmentTextSearch)).setText(text);
        home.findViewById(R.id.inventoryFragmentSearchNow).performClick();
        Activity results = Host.open(Host.nextStarted(3000));
        ListView list = (ListView) results.findViewById(R.id.inventoryListView);
        // position must be a laid-out row of the results list. Host.run(1500) then gives the
        // detail time to fill its page.
        list.performItemClick(list.getChildAt(position), position, position);
        InventoryFragmentStatePager detail = Host.open(Host.nextStarted(1000));
        Host.run(1500);
        return detail;
    }

    /** The detail page shown. */
    static View currentPage(InventoryFragmentStatePager detail) {
        // Takes the fragment for the pager's current position from its adapter and returns that
        // fragment's view.
        return ((Fragment) detail.pagerAdapter.instantiateItem(detail.viewPager, detail.viewPager.getCurrentItem())).getView();
    }

    /** The options menu of a screen, as its action bar shows it. */
    static RoboMenu menu(Activity activity) {
        // The menu is filled by calling onCreatePanelMenu as the framework would. It is not
        // attached to the action bar, so its items have to be driven through select.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        return menu;
    }

    static void select(Activity activity, MenuItem item) throws Exception {
        // Dispatches the item as a tap on the options panel, then runs Host.run(500) so the item's
        // work can take effect before the test checks it.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        Host.run(500);
    }

    static void assertStarted(Class<?> screen, String extra, String value) throws Exception {
        Intent started = Host.nextStarted(1000);
        // Class name and extra value are compared in one string, so a failure shows both at once.
        assertEquals(screen.getName() + " " + value, started.getComponent().getClassName() + " " + started.getStringExtra(extra));
    }

    /** The texts of the views with these ids under a view, joined by " | ". */
    static String texts(View view, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            // " | " goes only between texts. An id that is not a TextView throws
            // ClassCastException.
            texts.append(texts.length() > 0 ? " | " : "").append(((TextView) view.findViewById(id)).getText());
        }
        return texts.toString();
    }


    static String title(Activity activity) {
        // The screen must be an ActionBarActivity. String.valueOf turns a null title into "null"
        // rather than throwing.
        return String.valueOf(((android.support.v7.app.ActionBarActivity) activity).getSupportActionBar().getTitle());
    }
}
