package com.calnevex.dealerapp.pro.logic.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Static helpers for decoding, blurring, combining and saving bitmaps.
 */
public final class BitmapUtils {

	// Radius in pixels of the box blur
	static final int BLUR_RADIUS = 8;

	/**
	 * Decodes an image file, sampled down by powers of two as long as both sides
	 * stay at least the given size.
	 * @param file the image file
	 * @param size the smallest width and height wanted, 0 for full size
	 * @return the bitmap, or null when the file is missing or not an image
	 */
	public static Bitmap decodeScaledBitmap(File file, int size) {
		if (!file.exists()) {
			return null;
		}
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), bounds);

		int width = bounds.outWidth;
		int height = bounds.outHeight;
		int sampleSize = 1;
		while (size > 0 && width / 2 >= size && height / 2 >= size) {
			width /= 2;
			height /= 2;
			sampleSize *= 2;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	/**
	 * @param bitmap the bitmap to blur
	 * @return a blurred copy of the bitmap
	 */
	public static Bitmap blur(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

		int[] pass = new int[pixels.length];
		boxBlur(pixels, pass, width, height, 1, width);	// rows
		boxBlur(pass, pixels, height, width, width, 1);	// columns

		Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		blurred.setPixels(pixels, 0, width, 0, 0, width, height);
		return blurred;
	}

	/**
	 * One pass of a box blur along lines of pixels.
	 * @param in source pixels
	 * @param out blurred pixels
	 * @param length number of pixels on a line
	 * @param lines number of lines
	 * @param step distance between two pixels of a line
	 * @param lineStep distance between the starts of two lines
	 */
	private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
		int window = BLUR_RADIUS * 2 + 1;
		for (int line = 0; line < lines; line++) {
			int start = line * lineStep;
			int a = 0, r = 0, g = 0, b = 0;
			// The window around the first pixel, edges repeated
			for (int i = -BLUR_RADIUS; i <= BLUR_RADIUS; i++) {
				int p = in[start + clamp(i, length) * step];
				a += p >>> 24;
				r += (p >> 16) & 0xFF;
				g += (p >> 8) & 0xFF;
				b += p & 0xFF;
			}
			for (int i = 0; i < length; i++) {
				out[start + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
				int leaving = in[start + clamp(i - BLUR_RADIUS, length) * step];
				int entering = in[start + clamp(i + BLUR_RADIUS + 1, length) * step];
				a += (entering >>> 24) - (leaving >>> 24);
				r += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
				g += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
				b += (entering & 0xFF) - (leaving & 0xFF);
			}
		}
	}

	private static int clamp(int index, int length) {
		return Math.max(0, Math.min(length - 1, index));
	}

	/**
	 * Draws the overlay over the background, both stretched to the screen.
	 * @param context context, for the screen size
	 * @param background the bottom image
	 * @param overlay the top image, drawn with its transparency
	 * @return a new screen sized bitmap
	 */
	public static Bitmap combine(Context context, Bitmap background, Bitmap overlay) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		Bitmap combined = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(combined);
		Rect screen = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
		canvas.drawBitmap(background, null, screen, null);
		canvas.drawBitmap(overlay, null, screen, null);
		return combined;
	}

	/**
	 * Makes the blurred version of an image that is saved as a screen background.
	 * The image is scaled down before blurring, more for a location background
	 * (a full screen image) than for a photo.
	 * @param bitmap the image
	 * @param backgroundSave true for a location background
	 * @return the blurred image, or null when there is not enough memory for it
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, Boolean backgroundSave) {
		int divisor = backgroundSave ? 4 : 2;
		try {
			Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / divisor),
					Math.max(1, bitmap.getHeight() / divisor), true);
			return blur(small);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * @param bitmap an image
	 * @return a copy of the image in the smaller RGB_565 format
	 */
	public static Bitmap convertBitmap(Bitmap bitmap) {
		return bitmap.copy(Bitmap.Config.RGB_565, false);
	}

	/**
	 * Saves a bitmap as a PNG in the app's private files.
	 * @param bitmap the image
	 * @param fileName name of the file, read back with getFileStreamPath
	 * @param context context
	 */
	public static void saveBitmap(Bitmap bitmap, String fileName, Context context) {
		try {
			FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
