/*
 * Shows the details of one vehicle taken from the shared DataListHolder list. onCreate picks the
 * vehicle by the "num" argument or by InventoryListViewActivity.chosenVehicle, builds the
 * analytics suffix and splits the photo URLs. onCreateView then fills the text rows, hiding
 * optional ones, starts background tasks for extra info, the large image and an OfferLogix lookup,
 * and wires the click listeners. The static helpers take the fragment as an argument to open the
 * image viewer, build the action button grid, dial the phone or open a message form. The options
 * menu shares the vehicle or toggles it as a favorite in a local database, and onStop cancels any
 * running tasks.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.database.FavoritesDao;
import com.calnevex.dealerapp.pro.data.DataListHolder;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.data.xml.DepartmentManager;
import com.calnevex.dealerapp.pro.data.xml.ImageResources;
import com.calnevex.dealerapp.pro.logic.images.ImageLoader2;
import com.calnevex.dealerapp.pro.logic.models.Address;
import com.calnevex.dealerapp.pro.logic.models.AppConfig2;
import com.calnevex.dealerapp.pro.logic.models.Inventory;
import com.calnevex.dealerapp.pro.logic.models.OfferLogixDeal;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.util.ConfigListMatcher;
import com.calnevex.dealerapp.pro.logic.util.AppUtils;
import com.calnevex.dealerapp.pro.logic.util.Dialogs;
import com.calnevex.dealerapp.pro.ui.IdentityActivity;
import com.calnevex.dealerapp.pro.ui.MailActivity;

import java.util.ArrayList;

public final class InventoryDetailFragment extends Fragment {
    /**
     * Dealer config matched to the vehicle's inventoryId in onCreateView; its hideVinFor,
     * offerLogixKey and name decide VIN hiding, the OfferLogix lookup and the share text.
     */
    AppConfig2 dealer;
    OfferLogixDeal[] offerLogixDeals;
    ArrayList<Inventory> inventories;
    /**
     * Set in onCreate from the shared list; nearly every other method reads it, so it must be set
     * before onCreateView or any helper runs.
     */
    Inventory vehicle;
    String screenName;
    /**
     * Suffix appended to every analytics label, e.g. stock "A12" and make "Ford" with no other
     * fields give "/stock_no=A12/make=Ford".
     */
    String trackingParams;
    /**
     * Full-size photo URLs from photosNormal split on commas; index 0 feeds the large image and
     * the share text.
     */
    String[] photoUrls;
    View rootView;
    ImageView largeImage;
    /**
     * Read by buildDetailButtons: each entry's getPostalCode selects the icon resource and the
     * carfax case, and getCity supplies the label text.
     */
    Address[] detailButtons;
    ImageView thumbnailImage;
    RelativeLayout offerLogixLayout;
    TextView offerLogixText;
    Context context;
    float density;
    private FavoritesDao favoritesDatabase;
    /**
     * Vehicles waiting to be written by syncFavorites, which then replaces the list with every
     * favorite stored in the database.
     */
    ArrayList<Inventory> favoriteVehicles = new ArrayList<>();
    private MenuItem favoriteMenuItem;
    /**
     * True when the database holds a row for this vehicle's VIN; updateFavoriteIcon refreshes it,
     * and the favorites menu item uses it to choose add or remove.
     */
    private boolean isFavorite;
    /**
     * The four task references are kept so that onStop can cancel whichever of them exist.
     */
    private AsyncTask offerLogixTask;
    private AsyncTask imageLoadTask;
    private InventoryLoadTask infoLoadTask;
    BlurImageTask thumbnailLoadTask;

    /**
     * Opens InventoryImageActivity at the tapped index with the full-size photo list; nothing
     * happens when photosThumb is empty.
     */
    static void openImageViewer(InventoryDetailFragment fragment, int imageIndex) {
        if (!fragment.vehicle.photosThumb.equalsIgnoreCase("")) {
            Intent intent = new Intent(fragment.getActivity(), InventoryImageActivity.class);
            intent.putExtra("photos", fragment.vehicle.photosNormal);
            intent.putExtra("makeModel", fragment.vehicle.make + " " + fragment.vehicle.model);
            intent.putExtra("nChosenVehicle", InventoryListViewActivity.chosenVehicle);
            intent.putExtra("nChosenImage", imageIndex);
            fragment.startActivity(intent);
        }
    }

    /**
     * Builds the action button grid: each button is an icon over a label with weight 1 in a row
     * whose weight sum is 3, so each takes a third of the width, and its view id is its index in
     * detailButtons.
     */
    static void buildDetailButtons(InventoryDetailFragment fragment, View view) {
        LinearLayout buttonsLayout = (LinearLayout) view.findViewById(R.id.inventoryDetailButtonsLayout);
        LinearLayout rowLayout = new LinearLayout(fragment.getActivity());
        for (int i = 0; fragment.detailButtons.length > i; i++) {
            LinearLayout buttonLayout = new LinearLayout(fragment.getActivity());
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
            buttonLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ImageView icon = new ImageView(fragment.getActivity());
            icon.setImageResource(ImageResources.getIconResource("inventory_detail_button_"
                    + fragment.detailButtons[i].getPostalCode()));
            icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            icon.setLayoutParams(iconParams);
            buttonLayout.addView(icon);
            LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView label = new TextView(fragment.getActivity());
            label.setText(fragment.detailButtons[i].getCity());
            // For a "carfax" entry, when the dealer's historyUrl has a second comma-separated
            // part, that part becomes the label instead of the city text.
            if (fragment.detailButtons[i].getPostalCode().equalsIgnoreCase("carfax") && fragment.hasHistoryUrl()) {
                label.setText(fragment.getHistoryUrl());
            } else {
                label.setText(fragment.detailButtons[i].getCity());
            }
            label.setTextColor(fragment.getResources().getColor(R.color.black));
            label.setGravity(Gravity.CENTER);
            buttonLayout.addView(label, labelParams);
            buttonLayout.setOnClickListener(new ActionButtonClickListener(fragment, buttonLayout));
            buttonLayout.setId(i);
            // Buttons are laid out three per row
            if (i % 3 == 0) {
                rowLayout = new LinearLayout(fragment.getActivity());
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rowParams.setMargins(0, AppUtils.dpToPx(4, fragment.context), 0,
                        AppUtils.dpToPx(4, fragment.context));
                rowLayout.setWeightSum(3.0F);
                rowLayout.setLayoutParams(rowParams);
            }
            rowLayout.addView(buttonLayout, buttonParams);
            // A row is attached after its third button or after the last button, so a partial row
            // still appears; with 5 buttons rows are added at i = 2 and i = 4, and the second row
            // holds two thirds-wide buttons.
            if ((i + 1) % 3 == 0 || i == fragment.detailButtons.length - 1) {
                buttonsLayout.addView(rowLayout);
            }
        }
    }

    static void trackDetailAction(InventoryDetailFragment fragment, String action) {
        fragment.trackEvent(action);
    }

    /**
     * Sets the container height from the large image drawable's intrinsic size via
     * AppUtils.scaleWidth; largeImage must already hold a drawable.
     */
    static void resizeLargeImageContainer(InventoryDetailFragment fragment) {
        RelativeLayout container = (RelativeLayout) fragment.rootView.findViewById(
                R.id.inventoryDetailLargeImageContainer);
        int intrinsicHeight = fragment.largeImage.getDrawable().getIntrinsicHeight();
        int intrinsicWidth = fragment.largeImage.getDrawable().getIntrinsicWidth();
        container.getLayoutParams().height = AppUtils.scaleWidth(intrinsicHeight, intrinsicWidth,
                fragment.context);
    }

    /**
     * Opens IdentityActivity when no "firstName" is saved in the "UserData" preferences, otherwise
     * MailActivity; both get the same extras and request code 0.
     */
    static void openMessageForm(InventoryDetailFragment fragment, String typeOfMessage) {
        // Ask for the user's identity first if it has not been entered yet
        if (fragment.getActivity().getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("firstName", "")
                .equalsIgnoreCase("")) {
            Intent intent = new Intent(fragment.getActivity(), IdentityActivity.class);
            intent.putExtra("typeOfMessage", typeOfMessage);
            intent.putExtra("deptId", fragment.getDeptId());
            intent.putExtra("isMainDept", fragment.isMainDept());
            intent.putExtra("nChosenVehicle", fragment.vehicle);
            fragment.startActivityForResult(intent, 0);
        } else {
            Intent intent = new Intent(fragment.getActivity(), MailActivity.class);
            intent.putExtra("typeOfMessage", typeOfMessage);
            intent.putExtra("deptId", fragment.getDeptId());
            intent.putExtra("isMainDept", fragment.isMainDept());
            intent.putExtra("nChosenVehicle", fragment.vehicle);
            fragment.startActivityForResult(intent, 0);
        }
    }

    /**
     * Uses the dealer's main number by default; a "new" vehicle uses the "sales" department phone
     * if one exists, and a "used" one prefers "used_sales" and then "sales". Any other newUsed
     * value keeps the main number. Integer.parseInt throws NumberFormatException if the dealer id
     * is not numeric.
     */
    static void dialSalesPhone(InventoryDetailFragment fragment) {
        fragment.trackEvent("dial_phone_number");
        FragmentActivity activity = fragment.getActivity();
        int dealerId = Integer.parseInt(DealerStore.findByKeyword(fragment.context,
                fragment.vehicle.inventoryId).id);
        int dealerIndex = DealerStore.indexOfId(fragment.context, dealerId);
        String phoneNumber = DealerStore.findByKeyword(fragment.context, fragment.vehicle.inventoryId).phoneNumber;
        if (fragment.vehicle.newUsed.equalsIgnoreCase("new")) {
            if (DepartmentManager.containsName(fragment.context, "sales", dealerIndex)) {
                phoneNumber = DepartmentManager.findDepartmentByName(fragment.context, "sales", dealerIndex).phone;
            }
        } else if (fragment.vehicle.newUsed.equalsIgnoreCase("used")) {
            if (DepartmentManager.containsName(fragment.context, "used_sales", dealerIndex)) {
                phoneNumber = DepartmentManager.findDepartmentByName(fragment.context, "used_sales", dealerIndex).phone;
            } else if (DepartmentManager.containsName(fragment.context, "sales", dealerIndex)) {
                phoneNumber = DepartmentManager.findDepartmentByName(fragment.context, "sales", dealerIndex).phone;
            }
        }
        Dialogs.showCallPrompt(activity, phoneNumber, fragment.screenName, "action_result",
                "phone_number_dialed" + fragment.trackingParams);
    }

    /**
     * Takes the first comma-separated part of historyUrl and puts the VIN in place of "<VIN>";
     * e.g. "A<VIN>,B" with VIN "123" gives "A123".
     */
    static String getHistoryReportUrl(InventoryDetailFragment fragment) {
        return DealerStore.getCurrent(fragment.context).historyUrl.split(",")[0]
                .replace("<VIN>", fragment.vehicle.vin);
    }

    /**
     * Stores the list index under "num", which onCreate reads to pick the vehicle.
     */
    public static Fragment newInstance(int i) {
        Bundle arguments = new Bundle();
        arguments.putInt("num", i);
        Fragment fragment = new InventoryDetailFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Logs a screen view and an item_viewed event on every start, while onCreate logs its own
     * item_viewed event only once.
     */
    @Override
    public final void onStart() {
        super.onStart();
        AnalyticsTracker.trackScreen(context, "Inventory Vehicle Detail");
        AnalyticsTracker.trackEvent(context, screenName, "item_viewed", "inventory_vehicle" + trackingParams);
    }

    /**
     * Null checks are needed because some tasks are only created under conditions in onCreateView;
     * cancel(true) may interrupt a running background step.
     */
    @Override
    public final void onStop() {
        super.onStop();
        if (thumbnailLoadTask != null) {
            thumbnailLoadTask.cancel(true);
        }
        if (offerLogixTask != null) {
            offerLogixTask.cancel(true);
        }
        if (imageLoadTask != null) {
            imageLoadTask.cancel(true);
        }
        if (infoLoadTask != null) {
            infoLoadTask.cancel(true);
        }
    }

    @Override
    public final void onCreate(Bundle arguments) {
        super.onCreate(arguments);
        // Assigned first because the analytics call and DealerStore lookups later in the lifecycle
        // use this context.
        context = getActivity();
        getActivity().getWindow().setBackgroundDrawable(null);
        isFavorite = false;
        setHasOptionsMenu(true);
        if (isFavorite) {
            screenName = "inventory_favorite_detail";
        } else {
            screenName = "inventory_vehicle_detail";
        }
        // Without arguments the index comes from InventoryListViewActivity.chosenVehicle; an index
        // outside the shared list makes get throw IndexOutOfBoundsException.
        int i = getArguments() != null ? getArguments().getInt("num") : InventoryListViewActivity.chosenVehicle;
        inventories = DataListHolder.instance.getItems();
        vehicle = inventories.get(i);
        trackingParams = "";
        if (vehicle.stock != null && vehicle.stock.length() > 0) {
            trackingParams = trackingParams + "/stock_no=" + vehicle.stock;
        }
        if (vehicle.vin != null && vehicle.vin.length() > 0) {
            trackingParams = trackingParams + "/vin_no=" + vehicle.vin;
        }
        if (vehicle.year != null && vehicle.year.length() > 0) {
            trackingParams = trackingParams + "/year" + vehicle.year;
        }
        if (vehicle.make != null && vehicle.make.length() > 0) {
            trackingParams = trackingParams + "/make=" + vehicle.make;
        }
        if (vehicle.model != null && vehicle.model.length() > 0) {
            trackingParams = trackingParams + "/model=" + vehicle.model;
        }
        AnalyticsTracker.trackEvent(context, "inventory_vehicle_detail", "item_viewed",
                "inventory_vehicle" + trackingParams);
        // An empty photosNormal splits into a single empty string, which onCreateView checks to
        // show the placeholder image.
        photoUrls = vehicle.photosNormal.split("[,]");
        density = getActivity().getResources().getDisplayMetrics().density;
        // The DAO is only created here; every use opens and closes it around its own queries.
        favoritesDatabase = new FavoritesDao(getActivity());
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                   Bundle arguments) {
        rootView = layoutInflater.inflate(R.layout.pro_inventory_detail_view, viewGroup, false);
        hasOptionsMenu();
        // The info task is started before the views are filled, so it runs while this method
        // builds the rest of the screen.
        infoLoadTask = new InventoryLoadTask(this);
        infoLoadTask.execute(new Void[0]);
        // Must be looked up before the hideVinFor and offerLogixKey checks below, which
        // dereference it.
        dealer = DealerStore.findByKeyword(context, vehicle.inventoryId);
        String[] photoUrlParts = vehicle.photosThumb.split("[,]");
        View rootView = this.rootView;
        ((TextView) rootView.findViewById(R.id.inventoryDetailYearModel)).setText(vehicle.getYearModelText(
                DealerStore.getCurrent(context).getYearModelFormat()));
        TextView imagesAvailable = (TextView) rootView.findViewById(R.id.inventoryDetailNumberOfImages);
        // Uses the singular string only when the thumbnail list splits into exactly one part.
        if (photoUrlParts.length == 1) {
            imagesAvailable.setText(photoUrlParts.length + " " + getString(R.string.image_available));
        } else {
            imagesAvailable.setText(photoUrlParts.length + " " + getString(R.string.images_available));
        }
        TextView mileage = (TextView) rootView.findViewById(R.id.inventoryDetailMileage);
        // Optional values need at least two characters, so a single character such as "0" counts
        // as absent; the same rule hides the colour, body, trim, doors, engine, transmission and
        // stock rows below.
        if (vehicle.mileage != null && vehicle.mileage.length() > 1) {
            mileage.setText(vehicle.mileage + " " + DealerStore.getCurrent(context).distanceUnits);
        } else {
            mileage.setText(R.string.n_a);
        }
        TextView retailPrice = (TextView) rootView.findViewById(R.id.inventoryDetailRetailPrice);
        // retailPriceValue holds the parsed salePrice and msrpPriceValue the parsed retailPrice;
        // parseFloat throws if either string is null or not numeric.
        float retailPriceValue = Float.parseFloat(vehicle.salePrice);
        float msrpPriceValue = Float.parseFloat(vehicle.retailPrice);
        // The retail price is struck through only when it exceeds a positive sale price and the
        // dealer is not in the "retail_price_strikethrough" list; e.g. retail 25000 and sale 23000
        // shows both prices, while a sale price of 0 hides the retail row and shows "call for
        // price".
        if (msrpPriceValue > retailPriceValue && retailPriceValue > 0
                && !ConfigListMatcher.isInConfigList(context, "retail_price_strikethrough")) {
            retailPrice.setText(vehicle.retailPriceDisplay);
            retailPrice.setPaintFlags(retailPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            retailPrice.setVisibility(View.GONE);
        }
        TextView salePrice = (TextView) rootView.findViewById(R.id.inventoryDetailSalePrice);
        if (retailPriceValue > 0) {
            salePrice.setText(vehicle.salePriceDisplay);
        } else {
            salePrice.setText(R.string.call_for_price);
        }
        TextView exteriorColor = (TextView) rootView.findViewById(R.id.inventoryDetailExtColor);
        if (vehicle.exteriorColor != null && vehicle.exteriorColor.length() > 1) {
            exteriorColor.setText(vehicle.exteriorColor);
        } else {
            LinearLayout exteriorColorContainer = (LinearLayout) rootView.findViewById(
                    R.id.inventoryDetailExtColorContainer);
            exteriorColorContainer.setVisibility(View.GONE);
        }
        TextView interiorColor = (TextView) rootView.findViewById(R.id.inventoryDetailIntColor);
        if (vehicle.interiorColor != null && vehicle.interiorColor.length() > 1) {
            interiorColor.setText(vehicle.interiorColor);
        } else {
            LinearLayout interiorColorContainer = (LinearLayout) rootView.findViewById(
                    R.id.inventoryDetailIntColorContainer);
            interiorColorContainer.setVisibility(View.GONE);
        }
        TextView body = (TextView) rootView.findViewById(R.id.inventoryDetailBody);
        if (vehicle.body != null && vehicle.body.length() > 1) {
            body.setText(vehicle.body);
        } else {
            LinearLayout bodyContainer = (LinearLayout) rootView.findViewById(
                    R.id.inventoryDetailBodyContainer);
            bodyContainer.setVisibility(View.GONE);
        }
        TextView trim = (TextView) rootView.findViewById(R.id.inventoryDetailTrim);
        if (vehicle.trim != null && vehicle.trim.length() > 1) {
            trim.setText(vehicle.trim);
        } else {
            LinearLayout trimContainer = (LinearLayout) rootView.findViewById(
                    R.id.inventoryDetailTrimContainer);
            trimContainer.setVisibility(View.GONE);
        }
        TextView doors = (TextView) rootView.findViewById(R.id.inventoryDetailDoors);
        if (vehicle.doors != null && vehicle.doors.length() > 1) {
            doors.setText(vehicle.doors);
        } else {
            LinearLayout doorsContainer = (LinearLayout) rootView.findViewById(
                    R.id.inventoryDetailDoorsContainer);
            doorsContainer.setVisibility(View.GONE);
        }
        TextView engine = (TextView) rootView.findViewById(R.id.inventoryDetailEngine);
        if (vehicle.engine != null && vehicle.engine.length() > 1) {
            engine.setText(vehicle.engine);
        } else {
            LinearLayout engineContainer = (LinearLayout) rootView.findViewById(
                    R.id.inventoryDetailEngineContainer);
            engineContainer.setVisibility(View.GONE);
        }
        TextView transmission = (TextView) rootView.findViewById(R.id.inventoryDetailTrans);
        if (vehicle.transmission != null && vehicle.transmission.length() > 1) {
            transmission.setText(vehicle.transmission);
        } else {
            LinearLayout transmissionContainer = (LinearLayout) rootView.findViewById(
                    R.id.inventoryDetailTransContainer);
            transmissionContainer.setVisibility(View.GONE);
        }
        TextView stockNumber = (TextView) rootView.findViewById(R.id.inventoryDetailStock);
        if (vehicle.stock != null && vehicle.stock.length() > 1) {
            stockNumber.setText(vehicle.stock);
        } else {
            LinearLayout stockNumberContainer = (LinearLayout) rootView.findViewById(
                    R.id.inventoryDetailStockContainer);
            stockNumberContainer.setVisibility(View.GONE);
        }
        TextView vinNumber = (TextView) rootView.findViewById(R.id.inventoryDetailVin);
        if (vehicle.vin != null && vehicle.vin.length() > 1) {
            vinNumber.setText(vehicle.vin);
        } else {
            vinNumber.setText(R.string.n_a);
        }
        String hideVinListItem = dealer.hideVinFor;
        // The VIN row is hidden when hideVinFor matches the vehicle's newUsed value or is "all",
        // ignoring case.
        if (hideVinListItem != null && (hideVinListItem.equalsIgnoreCase(vehicle.newUsed) || hideVinListItem.equalsIgnoreCase("all"))) {
            LinearLayout vinContainer = (LinearLayout) rootView.findViewById(R.id.inventoryDetailVinLayout);
            vinContainer.setVisibility(View.GONE);
        }
        largeImage = (ImageView) this.rootView.findViewById(R.id.inventoryDetailLargeImage);
        largeImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ProgressBar progressBar = (ProgressBar) this.rootView.findViewById(R.id.inventoryDetailLargeImageProgressBar);
        // The host activity must be an InventoryFragmentStatePager, otherwise this cast throws
        // ClassCastException.
        ImageLoader2 imageLoader = ((InventoryFragmentStatePager) getActivity()).getImageLoader();
        // With a photo URL the shared loader shows it and a task manages the progress bar; without
        // one a placeholder is shown fitted rather than cropped.
        if (photoUrls[0].length() != 0) {
            imageLoader.displayImage(photoUrls[0], largeImage);
            imageLoadTask = new InventoryDetailBigImageTask(this, progressBar);
            imageLoadTask.execute(new Void[0]);
        } else {
            largeImage.setImageResource(R.drawable.inventory_detail_no_image_placeholder);
            largeImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        largeImage.setOnClickListener(new LargeImageClickListener(this));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Gallery gallery = (Gallery) this.rootView.findViewById(R.id.inventoryDetailGallery);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gallery.getLayoutParams();
        // Shifts the gallery left by two thirds of the screen width; a 1080 px wide screen gives a
        // left margin of -720.
        int margin = -(int) (displayMetrics.widthPixels / 1.5);
        mlp.setMargins(margin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
        gallery.setAdapter(new InventoryGalleryAdapter(this, vehicle));
        gallery.setOnItemClickListener(new ThumbnailItemClickListener(this));
        Button thumbnailButton = (Button) this.rootView.findViewById(R.id.inventoryDetailThumbnailBtn);
        thumbnailButton.setOnClickListener(new ThumbGridClickListener(this));
        offerLogixLayout = (RelativeLayout) this.rootView.findViewById(R.id.inventoryDetailOfferLogixLayout);
        offerLogixText = (TextView) this.rootView.findViewById(R.id.inventoryDetailOfferLogixText);
        // The OfferLogix area is hidden and the lookup started only for a dealer with a non-empty
        // offerLogixKey; otherwise the area keeps its layout visibility and has no click listener.
        if (dealer.offerLogixKey != null && dealer.offerLogixKey.length() > 0) {
            offerLogixLayout.setVisibility(View.GONE);
            offerLogixTask = new OfferLogixTask(this);
            offerLogixTask.execute(new Void[0]);
            offerLogixLayout.setOnClickListener(new OfferLogixButtonClickListener(this));
        }
        return rootView;
    }

    /**
     * For each pending vehicle this deletes its row and inserts it into "favorites" only when no
     * row matches the current vehicle's VIN, then reloads the list from the database.
     */
    private void syncFavorites() {
        favoritesDatabase.open();
        for (int i = 0; favoriteVehicles.size() > i; i++) {
            favoritesDatabase.deleteFavorite(favoriteVehicles.get(i));
            if (favoritesDatabase.findFavoritesByVin(vehicle.vin).size() == 0) {
                favoritesDatabase.insertInventory(favoriteVehicles.get(i), "favorites");
            }
        }
        favoriteVehicles = favoritesDatabase.getAllFavorites();
        favoritesDatabase.close();
    }

    /**
     * Both views must be non-null; the fields are nulled afterwards, so a second call throws
     * NullPointerException until they are set again.
     */
    public final void releaseImages() {
        ImageLoader2.releaseImage(thumbnailImage);
        thumbnailImage.setImageDrawable(null);
        thumbnailImage = null;
        ImageLoader2.releaseImage(largeImage);
        largeImage.setImageDrawable(null);
        largeImage = null;
    }

    /**
     * True only when historyUrl has at least two comma-separated parts: "A,B" gives true, while
     * "A" and "A," give false because split drops trailing empty parts. getHistoryUrl depends on
     * this check.
     */
    final boolean hasHistoryUrl() {
        boolean b;
        if (DealerStore.getCurrent(context).historyUrl == null ||
                DealerStore.getCurrent(context).historyUrl.equalsIgnoreCase("")) {
            b = false;
        } else {
            String historyUrl = DealerStore.getCurrent(context).historyUrl;
            Log.d("TEST", "HistoryUrl: " + historyUrl);
            if (historyUrl.split(",").length > 1) {
                b = true;
            } else {
                b = false;
            }
        }
        return b;
    }

    /**
     * Returns the second comma-separated part, which throws ArrayIndexOutOfBoundsException unless
     * hasHistoryUrl returned true.
     */
    final String getHistoryUrl() {
        return DealerStore.getCurrent(context).historyUrl.split(",")[1];
    }

    /**
     * Needs favoriteMenuItem, so it only works once onCreateOptionsMenu has run; the VIN lookup
     * decides both isFavorite and the icon.
     */
    private void updateFavoriteIcon() {
        favoritesDatabase.open();
        isFavorite = favoritesDatabase.findFavoritesByVin(vehicle.vin).size() > 0;
        favoritesDatabase.close();
        if (isFavorite) {
            favoriteMenuItem.setIcon(R.drawable.ic_action_important);
        } else {
            favoriteMenuItem.setIcon(R.drawable.ic_action_not_important);
        }
    }

    /**
     * Follows the same department preference as dialSalesPhone but returns the department id; the
     * result is "" when no department matches or newUsed is neither "new" nor "used".
     */
    final String getDeptId() {
        String deptId = "";
        int dealerId = Integer.parseInt(DealerStore.findByKeyword(context, vehicle.inventoryId).id);
        int i = DealerStore.indexOfId(context, dealerId);
        if (vehicle.newUsed.equalsIgnoreCase("new")) {
            if (DepartmentManager.containsName(context, "sales", i)) {
                deptId = DepartmentManager.findIdByName(context, "sales", i);
            } else {
                deptId = "";
            }
        } else if (vehicle.newUsed.equalsIgnoreCase("used")) {
            if (DepartmentManager.containsName(context, "used_sales", i)) {
                deptId = DepartmentManager.findIdByName(context, "used_sales", i);
            } else if (DepartmentManager.containsName(context, "sales", i)) {
                deptId = DepartmentManager.findIdByName(context, "sales", i);
            } else {
                deptId = "";
            }
        }
        return deptId;
    }

    /**
     * True when no department id is found, which makes the message screens treat the request as
     * going to the main dealer; each call repeats the full lookup.
     */
    final boolean isMainDept() {
        return getDeptId() == null || getDeptId().equals("");
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The activity's inflater replaces the one passed in, and the favorite icon is refreshed
        // from the database each time the menu is built.
        inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.inventory_detail_menu, menu);
        favoriteMenuItem = menu.findItem(R.id.inventory_detail_menu_favorites);
        updateFavoriteIcon();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.inventory_detail_menu_share:
                trackEvent("share");
                // Shares the first full-size photo URL as text with a subject naming the dealer.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/jpg");
                intent.putExtra("android.intent.extra.TEXT", photoUrls[0]);
                String shareInventoryMessage = "Found this vehicle for you at " + dealer.name + "!";
                intent.putExtra("android.intent.extra.SUBJECT", shareInventoryMessage);
                startActivity(Intent.createChooser(intent, "Share with"));
                break;
            case R.id.inventory_detail_menu_favorites:
                // The add path queues the vehicle, writes it through syncFavorites and re-reads
                // the icon state; the remove path deletes the row, reloads the list and drops this
                // vehicle object from it.
                if (!isFavorite) {
                    favoriteVehicles.add(vehicle);
                    syncFavorites();
                    updateFavoriteIcon();
                    trackEvent("favorite");
                } else {
                    favoritesDatabase.open();
                    favoritesDatabase.deleteFavorite(vehicle);
                    favoriteVehicles = favoritesDatabase.getAllFavorites();
                    favoritesDatabase.close();
                    favoriteVehicles.remove(vehicle);
                    updateFavoriteIcon();
                    trackEvent("unfavorite");
                }
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
            case android.R.id.home:
                getActivity().finish();
                break;
        }
        return handled;
    }

    /**
     * Every event uses the "item_viewed" category and the screen name chosen in onCreate, with
     * trackingParams added to the action.
     */
    private void trackEvent(String action) {
        AnalyticsTracker.trackEvent(context, screenName, "item_viewed", action + trackingParams);
    }
}
