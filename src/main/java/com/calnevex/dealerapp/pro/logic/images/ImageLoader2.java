package com.calnevex.dealerapp.pro.logic.images;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.LruCache;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows images from urls in ImageViews: each image is fetched on a background
 * thread, kept in memory and set into its view on the main thread, unless the
 * view was given another url (or released) meanwhile.
 */
public abstract class ImageLoader2 {

	/** The url each view waits for */
	static final Map<ImageView, String> requests = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

	final LruCache<String, Bitmap> bitmaps = new BitmapLruCache((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
	ImageCache cache;
	String[] urls;
	boolean fadeIn;
	/** false: only images already in memory are shown, nothing is fetched */
	public boolean enabled = true;

	/**
	 * Fetches and decodes the image of a url, through the image cache.
	 * Runs on a background thread.
	 * @param url the image url
	 * @return the bitmap, or null if it could not be fetched
	 */
	abstract Bitmap loadBitmap(String url);

	public void setImageCache(ImageCache cache) {
		this.cache = cache;
	}

	/**
	 * @param urls the image url of each row, for displayImage(int, ImageView)
	 */
	public void setUrls(String[] urls) {
		this.urls = urls;
	}

	/**
	 * @param fadeIn true to fade the images in when they are set
	 */
	public void setFadeIn(boolean fadeIn) {
		this.fadeIn = fadeIn;
	}

	/**
	 * Shows the image of a url in a view.
	 * @param url the image url
	 * @param view the view
	 */
	public void displayImage(String url, ImageView view) {
		requests.put(view, url);
		Bitmap bitmap = bitmaps.get(url);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			view.setImageDrawable(null);
			if (enabled) {
				new ImageLoadTask(this, url, view).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
	}

	/**
	 * Shows the image of a row, from the urls given to setUrls.
	 * @param position the row
	 * @param view the view
	 */
	public void displayImage(int position, ImageView view) {
		displayImage(urls[position], view);
	}

	/**
	 * Forgets the image a view waits for, so that it is not set once loaded.
	 * @param view the view
	 */
	public static void releaseImage(ImageView view) {
		requests.remove(view);
	}

	static final class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
		final ImageLoader2 loader;
		final String url;
		final ImageView view;

		ImageLoadTask(ImageLoader2 loader, String url, ImageView view) {
			this.loader = loader;
			this.url = url;
			this.view = view;
		}

		@Override
		protected final Bitmap doInBackground(Void... params) {
			Thread.currentThread().setName("ImageLoader - load image (AsyncTask)");
			Bitmap bitmap = loader.loadBitmap(url);
			if (bitmap != null) {
				loader.bitmaps.put(url, bitmap);
			}
			return bitmap;
		}

		@Override
		protected final void onPostExecute(Bitmap bitmap) {
			if (bitmap == null || !url.equals(requests.get(view))) {
				return;
			}
			requests.remove(view);
			view.setImageBitmap(bitmap);
			if (loader.fadeIn) {
				AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
				animation.setDuration(300);
				view.startAnimation(animation);
			}
		}
	}

	static final class BitmapLruCache extends LruCache<String, Bitmap> {
		BitmapLruCache(int kilobytes) {
			super(kilobytes);
		}

		@Override
		protected final int sizeOf(String url, Bitmap bitmap) {
			return bitmap.getByteCount() / 1024 + 1;
		}
	}
}
