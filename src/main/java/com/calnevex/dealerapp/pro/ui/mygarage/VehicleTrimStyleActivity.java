/*
 * Lets the user pick one trim/style after a VIN decode with several results. onCreate turns the
 * parallel trim, style and aCode arrays into one label per choice, and a tap is handled by
 * TrimStyleClickListener. selectTrimStyle takes a list position. For a vehicle being fixed it
 * builds a new Vehicle and hands it to VehicleMigration.routeAfterSave; otherwise it opens the add
 * form.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.models.Vehicle;
import com.calnevex.dealerapp.pro.logic.util.ActionBarHelper;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.util.VehicleMigration;

/**
 * Trim/style choice after a VIN decode with several results (VehicleInputVinActivity, VehicleMigration).
 * Extras: fromWhatActivity, chosenVehicleName, vin, year, make, model, trim[], style[], aCode[], modelId,
 * displaySuccessMessage, fromMigration, vehicle.
 */
public class VehicleTrimStyleActivity extends ActionBarActivity {

    // The picked trim/style opens the add form, or is stored in the vehicle being fixed
    static void selectTrimStyle(VehicleTrimStyleActivity activity, int position) {
        Intent extras = activity.getIntent();
        // Index i of each array describes the same choice, as
        // VehicleInputVinActivity.showTrimStyleChoice fills them. The list rows are built in the
        // same order, so a row position indexes all three arrays.
        String trim = extras.getStringArrayExtra("trim")[position];
        String style = extras.getStringArrayExtra("style")[position];
        String aCode = extras.getStringArrayExtra("aCode")[position];
        if (extras.getBooleanExtra("fromMigration", false)) {
            // Only the name comes from the original vehicle; every other field is rebuilt from the
            // extras and the picked entry.
            Vehicle original = extras.getParcelableExtra("vehicle");
            Vehicle chosen = new Vehicle();
            chosen.setName(original.getName());
            chosen.setVin(extras.getStringExtra("vin"));
            chosen.setYear(extras.getStringExtra("year"));
            chosen.setMake(extras.getStringExtra("make"));
            chosen.setModel(extras.getStringExtra("model"));
            chosen.setTrim(trim);
            chosen.setStyle(style);
            chosen.setAcode(aCode);
            chosen.setModelId(extras.getStringExtra("modelId"));
            VehicleMigration.routeAfterSave(activity, original, chosen, extras.getStringExtra("fromWhatActivity"));
        } else {
            // The add form gets the same extras as a single-result decode, plus the style. modelId
            // and the migration extras are not passed on here.
            Intent intent = new Intent(activity, VehicleAddEditView.class);
            intent.putExtra("fromWhatActivity", extras.getStringExtra("fromWhatActivity"));
            intent.putExtra("chosenVehicleName", "fromVin");
            intent.putExtra("vin", extras.getStringExtra("vin"));
            intent.putExtra("year", extras.getStringExtra("year"));
            intent.putExtra("make", extras.getStringExtra("make"));
            intent.putExtra("model", extras.getStringExtra("model"));
            intent.putExtra("trim", trim);
            intent.putExtra("style", style);
            intent.putExtra("aCode", aCode);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_ymm_listview);
        ActionBarHelper.setup(this, true, getString(R.string.please_confirm_vehicle_style));

        // Each choice reads as its style (which names the trim), or its trim when the style is missing
        String[] trims = getIntent().getStringArrayExtra("trim");
        String[] styles = getIntent().getStringArrayExtra("style");
        // For example, trims ["Base", "LX"] with styles ["", "4dr Sedan LX"] give the rows
        // ["Base", "4dr Sedan LX"]. styles must have at least as many entries as trims.
        String[] choices = new String[trims.length];
        for (int i = 0; i < trims.length; i++) {
            choices[i] = styles[i] != null && styles[i].length() > 0 ? styles[i] : trims[i];
        }
        ListView listView = (ListView) findViewById(R.id.ymmListView);
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.basic_list_item, choices));
        listView.setOnItemClickListener(new TrimStyleClickListener(this));
        AnalyticsTracker.trackScreen(this, "Trim Style Selection");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button goes back without picking a trim/style.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
