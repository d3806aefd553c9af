/*
 * Shows the blurred copy of the main vehicle photo as the detail screen's background once the work
 * done by the BitmapSaveTask superclass has finished. The image is read back from the app's
 * private file named by the inventory_detail_background_image string, the same name the large
 * image task passes in when it starts this task.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.graphics.BitmapFactory;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.BitmapSaveTask;

import java.io.File;

final class BlurImageTask extends BitmapSaveTask
{

    final InventoryDetailFragment fragment;

    BlurImageTask(InventoryDetailFragment inventorydetailfragment)
    {
        super();
        fragment = inventorydetailfragment;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        Thread.currentThread().setName("InventoryDetailFragment - BlurImageAsync (AsyncTask)");
        // The fragment's view is null after it has been destroyed, so a late finish is ignored
        // instead of touching views that no longer exist.
        if (fragment.getView() != null)
        {
            ImageView view = (ImageView) fragment.getView().findViewById(R.id.inventoryDetailBackground);
            File file = fragment.context.getFileStreamPath(fragment.getString(R.string.inventory_detail_background_image));
            // The fade-in starts before the bitmap is set, so the new background appears gradually
            // rather than all at once.
            view.startAnimation(AnimationUtils.loadAnimation(fragment.context, R.anim.fade_in_anim));
            view.setImageBitmap(BitmapFactory.decodeFile(file.toString()));
        }
    }
}
