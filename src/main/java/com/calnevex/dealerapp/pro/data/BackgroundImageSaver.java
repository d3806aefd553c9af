/*
 * Downloads a config's background image and writes it as a PNG into app-private storage, returning
 * whether the write succeeded.
 */
package com.calnevex.dealerapp.pro.data;

import android.content.Context;
import android.graphics.Bitmap;

import com.calnevex.dealerapp.pro.logic.models.AppConfig2;
import com.calnevex.dealerapp.pro.logic.util.AppUtils;

import java.io.FileOutputStream;

public final class BackgroundImageSaver
{
	/**
	 * Any exception, including the one a null bitmap raises at compress, is caught and reported as
	 * false.
	 */
	private static boolean saveBitmap(Bitmap image, String filename, Context context)
	{
		boolean success;
		try
		{
			FileOutputStream stream = context.openFileOutput(filename, Context.MODE_PRIVATE);
			image.compress(Bitmap.CompressFormat.PNG, 100, stream);
			stream.close();

			success = true;
		}
		catch (Exception e)
		{
			success = false;
		}
		return success;
	}

	public static boolean saveBackgroundImage(AppConfig2 backgroundImage, Context context)
	{
		Bitmap bm = AppUtils.downloadBitmap(backgroundImage.backgroundUrl);
		// This matches ImageNames.backgroundName, so id 7 gives Background7.png.
		String filename = "Background" + backgroundImage.id + ".png";
		return saveBitmap(bm, filename, context);
	}
}
