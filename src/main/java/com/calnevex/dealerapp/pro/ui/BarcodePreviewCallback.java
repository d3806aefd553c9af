/*
 * Decodes camera preview frames with the ZBar scanner. On the first frame that yields a symbol, it
 * stops scanning and the preview, then routes the decoded text by the launching intent's
 * fromWhatActivity extra. When launched from the identity screen, the value goes back as the
 * activity result under rewardsNumber. Any other caller gets a success analytics event and a new
 * VIN input screen carrying the value as vin.
 */
package com.calnevex.dealerapp.pro.ui;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Parcelable;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.ui.mygarage.VehicleInputVinActivity;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.Symbol;

final class BarcodePreviewCallback implements Camera.PreviewCallback{
    final CameraActivity activity;
    
    BarcodePreviewCallback(final CameraActivity activity) { this.activity = activity; }

	@Override
	public final void onPreviewFrame(byte[] data, final Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        // Y800 tells ZBar to read the frame as 8-bit greyscale, one byte per pixel for the current
        // preview width and height.
        Image barcode = new Image(size.width, size.height, "Y800");
        barcode.setData(data);

        int result = this.activity.scanner.scanImage(barcode);

        // A non-zero result means at least one symbol was found; clearing the preview callback
        // stops further frames from being decoded.
        if (result != 0) {
        	this.activity.stopScanning();
            this.activity.camera.setPreviewCallback(null);
            this.activity.camera.stopPreview();

            for (Symbol sym : this.activity.scanner.getResults()) {
            	this.activity.onBarcodeScanned();
            	String barcodeResult = sym.getData();
	            // strip a leading "I" from the scanned data
	            if (barcodeResult.startsWith("I")) barcodeResult = barcodeResult.substring(1);
	            if (activity.getIntent().getStringExtra("fromWhatActivity").equalsIgnoreCase("from_identity")) {
					Intent i = new Intent(this.activity.context, IdentityActivity.class);
					i.putExtra("rewardsNumber", barcodeResult);
					this.activity.setResult(Activity.RESULT_OK, i);
					this.activity.finish();
	            } else {
	            	AnalyticsTracker.trackEvent(this.activity.context, this.activity.getScreenName(), "action_result", "vin_scan_succeeded");
	            	Intent i = new Intent(this.activity.context, VehicleInputVinActivity.class);
	    			i.putExtra("originalActivity", activity.getIntent().getStringExtra("fromWhatActivity"));
	            	i.putExtra("fromWhatActivity", "vinReader");
	
	    			// The migration flag and vehicle parcel are carried forward only when the
	    			// incoming intent has the flag set.
	    			if (activity.getIntent().getBooleanExtra("fromMigration", false)) {
	    				i.putExtra("fromMigration", activity.getIntent().getBooleanExtra("fromMigration", false));
	    				i.putExtra("vehicle", (Parcelable) this.activity.getIntent().getParcelableExtra("vehicle"));
	    			}
	            	i.putExtra("vin", barcodeResult);
	            	this.activity.startActivityForResult(i, 0);
	            }
        	}
        }
	}
}
