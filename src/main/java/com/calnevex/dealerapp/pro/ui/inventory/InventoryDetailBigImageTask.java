/*
 * Loads the vehicle's first photo from the image cache in the background and shows it as the large
 * image on the detail screen. onPreExecute copies the context and background file name from the
 * fragment and shows the progress bar. doInBackground decodes the cached file, and onPostExecute
 * hides the bar, shows the bitmap, resizes its container and starts a BlurImageTask for the
 * background.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.images.CachedImageLoader;

import java.io.File;

final class InventoryDetailBigImageTask extends AsyncTask
{

    String imageName;
    Context context;
    final InventoryDetailFragment fragment;
    final ProgressBar progressBar;

    InventoryDetailBigImageTask(InventoryDetailFragment inventorydetailfragment, ProgressBar progressbar)
    {
        super();
        fragment = inventorydetailfragment;
        progressBar = progressbar;
    }

    @Override
    protected final Object doInBackground(Object[] aobj)
    {
        Thread.currentThread().setName("InventoryDetail bigImageTask (AsyncTask)");
        // Only photoUrls[0] is used; if it has no cached file, the result is null and
        // onPostExecute does nothing.
        File file = CachedImageLoader.getCachedFile(context, fragment.photoUrls[0]);
        if (file != null)
        {
            return BitmapFactory.decodeFile(file.getPath());
        } else
        {
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        Bitmap bitmap = (Bitmap) obj;
        // All three checks must pass; a missing bitmap leaves the progress bar visible.
        if (fragment.getView() != null && !fragment.isDetached() && bitmap != null)
        {
            progressBar.setVisibility(View.GONE);
            // Blur the loaded image into the detail screen background
            fragment.thumbnailLoadTask = (BlurImageTask) new BlurImageTask(fragment).execute(
                    fragment.context, Integer.valueOf(0), bitmap, imageName);
            // Show the full image and fit its container to the image's proportions
            fragment.largeImage.setImageBitmap(bitmap);
            // The container is resized only after the bitmap is set, so the resize can use the new
            // image.
            InventoryDetailFragment.resizeLargeImageContainer(fragment);
        }
    }

    @Override
    protected final void onPreExecute()
    {
        // These fields are filled on the UI thread before doInBackground runs, so the background
        // step reads plain fields instead of calling into the fragment.
        context = fragment.context;
        imageName = fragment.getString(R.string.inventory_detail_background_image);
        progressBar.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }
}
