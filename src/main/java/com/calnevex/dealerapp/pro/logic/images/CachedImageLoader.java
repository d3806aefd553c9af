package com.calnevex.dealerapp.pro.logic.images;

import android.content.Context;
import android.graphics.Bitmap;

import com.calnevex.dealerapp.pro.logic.util.BitmapUtils;

import java.io.File;

/**
 * Image loader that downloads each image once into the "images" cache folder
 * and decodes it scaled down to the size its views need.
 */
public class CachedImageLoader extends ImageLoader2 {

	final int requiredSize;

	/**
	 * @param context context
	 * @param requiredSize smallest width and height kept when decoding, 0 for full size
	 */
	public CachedImageLoader(Context context, int requiredSize) {
		this.requiredSize = requiredSize;
		setImageCache(ImageCache.get(context, "images"));
	}

	/**
	 * Gives the cached file of an image, downloading it first if needed.
	 * Runs on a background thread.
	 * @param context context
	 * @param url the image url
	 * @return the file, or null if the image could not be downloaded
	 */
	public static File getCachedFile(Context context, String url) {
		return ImageCache.get(context, "images").fetch(url);
	}

	@Override
	final Bitmap loadBitmap(String url) {
		File file = cache.fetch(url);
		return (file != null) ? BitmapUtils.decodeScaledBitmap(file, requiredSize) : null;
	}
}
