/*
 * Background task that scales a bitmap and writes it to a directory, returning true once the save
 * has run.
 */
package com.calnevex.dealerapp.pro.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.calnevex.dealerapp.pro.logic.util.BitmapUtils;

public abstract class BitmapSaveTask extends AsyncTask {

	@Override
	protected Object doInBackground(Object[] o) {
		// saveBitmap(Context context, Boolean backgroundSave, Bitmap bitmap,
		// String fileDirectory)
		return saveBitmap(o);
	}

	/**
	 * Reads its arguments by position and returns true on both branches. When scaling yields null,
	 * the unscaled bitmap from o[2] is converted and saved instead.
	 */
	private static Boolean saveBitmap(Object... o) {
		Context context = (Context) o[0];
		// The flag arrives as an Integer, and any nonzero value means a background save, e.g. 1
		// gives true and 0 gives false.
		Boolean backgroundSave = ((Integer) o[1]).intValue() != 0;
		Bitmap bitmap = (Bitmap) o[2];
		String fileDirectory = (String) o[3];
		bitmap = BitmapUtils.scaleBitmap(bitmap, backgroundSave);
		if (bitmap != null) {
			BitmapUtils.saveBitmap(bitmap, fileDirectory, context);
		} else {
			bitmap = BitmapUtils.convertBitmap((Bitmap) o[2]);
			BitmapUtils.saveBitmap(bitmap, fileDirectory, context);
		}
		return true;
	}
}
