/*
 * Downloads the dealer's main background image and the manufacturer icons into app-private files,
 * off the UI thread, for the Contact Us screen. It reads the context, dealer info and screen
 * density from the ContactUsMenuManager that starts it, and calls back into it once done. In
 * offline mode nothing is fetched. A cached file is refetched when it is missing or when UserPrefs
 * reports that the dev date has changed. When the work ends, the main background is shown only if
 * the manager is still on the main department.
 */
package com.calnevex.dealerapp.pro.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.data.xml.DepartmentManager;
import com.calnevex.dealerapp.pro.data.xml.DealerItemList;
import com.calnevex.dealerapp.pro.logic.models.Department;
import com.calnevex.dealerapp.pro.logic.models.Manufacturer;
import com.calnevex.dealerapp.pro.logic.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

final class BackgroundImageTask extends AsyncTask<Void, Void, Void> {

    /**
     * Supplies the context, dealerInfo and density, and receives the callback in onPostExecute.
     */
    final ContactUsMenuManager contactMenu;

    BackgroundImageTask(ContactUsMenuManager contactMenu) {
        super();
        this.contactMenu = contactMenu;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        // Names the worker thread so it can be told apart in thread dumps and logs.
        Thread.currentThread().setName("ContactUsMenuManger - DownloadBackgroundImages (AsyncTask)");

        boolean isOffLine = UserPrefs.isOffLineMode(contactMenu.context);
        boolean devDateIsSame = UserPrefs.isDevDateSame(contactMenu.context);

        // Offline mode skips both downloads, but onPostExecute still shows whatever main
        // background is already cached.
        if (!isOffLine) {
            // Must match the name showMainBackground reads, or the saved image is never displayed.
            String bgName = "bgLoc" + contactMenu.dealerInfo.id + ".png";
            File fn = contactMenu.context.getFileStreamPath(bgName);
            // A changed dev date forces a refetch even when the file exists.
            if (!fn.exists() || !devDateIsSame) {
                String urlToUse = "";

                // Low and medium density share the medium URL, and high uses the high URL. Any
                // other value takes the extra-high URL, so a 213 dpi device, which is neither 120,
                // 160 nor 240, gets backgroundUrlExtraHigh.
                if (contactMenu.getScreenDensity() == DisplayMetrics.DENSITY_LOW) {
                    urlToUse = contactMenu.dealerInfo.backgroundUrlMedium;
                } else if (contactMenu.getScreenDensity() == DisplayMetrics.DENSITY_MEDIUM) {
                    urlToUse = contactMenu.dealerInfo.backgroundUrlMedium;
                } else if (contactMenu.getScreenDensity() == DisplayMetrics.DENSITY_HIGH) {
                    urlToUse = contactMenu.dealerInfo.backgroundUrlHigh;
                } else {
                    contactMenu.getScreenDensity();
                    urlToUse = contactMenu.dealerInfo.backgroundUrlExtraHigh;
                }

                //dont download if all we have is missing.png
                if (!urlToUse.contains("missing.png")) {
                    Bitmap bmpBackground = AppUtils.downloadBitmap(urlToUse);
                    String filename = "bgLoc" + contactMenu.dealerInfo.id + ".png";
                    FileOutputStream outputStream;

                    try {
                        // MODE_PRIVATE overwrites any earlier copy of the same name.
                        outputStream = contactMenu.context.openFileOutput(filename, Context.MODE_PRIVATE);
                        bmpBackground.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        outputStream.close();

                    } catch (Exception e) {
                        // A failed save is only printed, and the icon step below still runs.
                        e.printStackTrace();
                    }
                }
            }

            // Download the manufacturer icons when the first department background is missing
            ArrayList<Department> deptList = (ArrayList<Department>) DepartmentManager.loadDepartments(contactMenu.context);
            // With no departments the check falls back to the main background file, so icons are
            // refetched only when that file is absent or the dev date changed.
            String filename2 = bgName;
            if (deptList != null && deptList.size() > 0) {
                // Must match the department file name that DeptImageTask writes and
                // showDeptBackground reads.
                filename2 = "bgLoc" + DealerStore.getCurrent(contactMenu.context).id + "Dept"
                        + deptList.get(0).id + ".png";
            }

            File fn2 = contactMenu.context.getFileStreamPath(filename2);
            if (!fn2.exists() || !devDateIsSame) {
                List<Manufacturer> dealerParts = DealerItemList.getItemsForCurrentDealer(contactMenu.context);

                // Icons are fetched one at a time. A failure on one is printed and the loop moves
                // on to the next.
                for (int i = 0; i < dealerParts.size(); i++) {
                    String picUrl = "";

                    if (contactMenu.getScreenDensity() == DisplayMetrics.DENSITY_LOW) {
                        picUrl = dealerParts.get(i).iconUrlMedium;
                    } else if (contactMenu.getScreenDensity() == DisplayMetrics.DENSITY_MEDIUM) {
                        picUrl = dealerParts.get(i).iconUrlMedium;
                    } else if (contactMenu.getScreenDensity() == DisplayMetrics.DENSITY_HIGH) {
                        picUrl = dealerParts.get(i).iconUrlHigh;
                    } else {
                        contactMenu.getScreenDensity();
                        picUrl = dealerParts.get(i).iconUrlExtraHigh;
                    }

                    Bitmap bmpMakeView = AppUtils.downloadBitmap(picUrl);
                    // Icons are keyed by manufacturer id, so each manufacturer has one cached icon
                    // that a later run replaces.
                    String picfilename2 = "manuIcon" + dealerParts.get(i).id + ".png";
                    FileOutputStream outputStream2;

                    try {
                        outputStream2 = contactMenu.context.openFileOutput(picfilename2, Context.MODE_PRIVATE);
                        bmpMakeView.compress(Bitmap.CompressFormat.PNG, 100, outputStream2);
                        outputStream2.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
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
        super.onPostExecute(result);
        // Runs on the UI thread. If a department was selected while the download ran, its
        // background is left in place.
        if (contactMenu.isMainDept) {
            contactMenu.showMainBackground();
        }
    }
}
