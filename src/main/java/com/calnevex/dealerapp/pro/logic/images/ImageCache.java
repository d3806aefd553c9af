package com.calnevex.dealerapp.pro.logic.images;

import android.content.Context;

import com.calnevex.dealerapp.pro.logic.models.Inventory;
import com.calnevex.dealerapp.pro.logic.models.PushMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

/**
 * Downloaded images, one file per url in a folder of the app's cache directory
 */
public final class ImageCache {

	/** The image url of each row of the last list given to collectUrls */
	public static String[] urls;

	final File directory;

	private ImageCache(File directory) {
		this.directory = directory;
	}

	/**
	 * @param context context
	 * @param name folder in the app's cache directory
	 * @return the cache kept in that folder
	 */
	public static ImageCache get(Context context, String name) {
		File directory = new File(context.getCacheDir(), name);
		directory.mkdirs();
		return new ImageCache(directory);
	}

	/**
	 * Keeps the image url of each row of a list of inventory items or push
	 * messages in urls: a vehicle's first thumbnail, a message's image.
	 * @param items the rows
	 */
	public static void collectUrls(List items) {
		urls = new String[items.size()];
		for (int i = 0; i < items.size(); i++) {
			Object item = items.get(i);
			if (item instanceof Inventory) {
				urls[i] = ((Inventory) item).photosThumb.split("[,]")[0];
			} else {
				urls[i] = ((PushMessage) item).displayImage;
			}
		}
	}

	/**
	 * Gives the file of an image, downloading it first if it is not cached yet.
	 * Runs on a background thread.
	 * @param url the image url
	 * @return the file, or null if the image could not be downloaded
	 */
	File fetch(String url) {
		File file = new File(directory, String.valueOf(url.hashCode()));
		if (file.exists()) {
			return file;
		}
		// Written under a name of its own first, so that a reader never sees half a file
		File part = new File(file.getPath() + "." + Thread.currentThread().getId());
		try {
			InputStream in = new URL(url).openStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
			} finally {
				in.close();
				out.close();
			}
			part.renameTo(file);
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			part.delete();
			return null;
		}
	}
}
