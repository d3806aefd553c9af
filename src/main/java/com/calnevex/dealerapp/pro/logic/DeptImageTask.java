/*
 * Downloads the background image for the currently selected department on a worker thread and
 * saves it as a private PNG. The name it saves under is the one
 * ContactUsMenuManager.showDeptBackground reads. The URL is chosen by screen density the same way
 * as for the main background. When the work ends, the manager is told to show the department
 * background on the UI thread.
 */
package com.calnevex.dealerapp.pro.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;

import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.data.xml.DepartmentManager;
import com.calnevex.dealerapp.pro.logic.models.Department;
import com.calnevex.dealerapp.pro.logic.util.AppUtils;

import java.io.FileOutputStream;

final class DeptImageTask extends AsyncTask<Void, Void, Void> {

    final ContactUsMenuManager contactMenu;

    DeptImageTask(ContactUsMenuManager contactMenu) {
        super();
        this.contactMenu = contactMenu;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        Thread.currentThread().setName("ContactUsMenuManger - DownloadDeptImage (AsyncTask)");
        // Reads the selected department through the static loader rather than the manager's
        // deptData.
        Department deptLoaded = DepartmentManager.loadSelectedDepartment(contactMenu.context);
        int density = contactMenu.context.getResources().getDisplayMetrics().densityDpi;
        String urlToUse2 = "";

        // Low and medium densities share the medium URL, high uses the high URL, and any other dpi
        // uses the extra-high URL.
        if (density == DisplayMetrics.DENSITY_LOW) {
            urlToUse2 = deptLoaded.backgroundUrlMedium;
        } else if (density == DisplayMetrics.DENSITY_MEDIUM) {
            urlToUse2 = deptLoaded.backgroundUrlMedium;
        } else if (density == DisplayMetrics.DENSITY_HIGH) {
            urlToUse2 = deptLoaded.backgroundUrlHigh;
        } else {
            urlToUse2 = deptLoaded.backgroundUrlExtraHigh;
        }

        // An empty URL skips the download, and any file already cached for the department is left
        // as it is.
        if (urlToUse2.length() > 0) {
            Bitmap bmpBackground2 = AppUtils.downloadBitmap(urlToUse2);
            String filename2 = "bgLoc" + DealerStore.getCurrent(contactMenu.context).id
                    + "Dept" + deptLoaded.id + ".png";
            FileOutputStream outputStream2;

            try {
                Log.d("TEST", "Saving " + filename2);
                outputStream2 = contactMenu.context.openFileOutput(filename2, Context.MODE_PRIVATE);
                bmpBackground2.compress(Bitmap.CompressFormat.PNG, 100, outputStream2);
                outputStream2.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final void onPostExecute(Void result) {
        // Runs even when nothing was saved, so the view shows whatever file exists for the
        // department, or none.
        contactMenu.showDeptBackground();
        super.onPostExecute(result);
    }
}
