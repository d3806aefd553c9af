package com.calnevex.dealerapp.pro.logic.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.models.AppointmentStatus;
import com.calnevex.dealerapp.pro.logic.models.VehicleFilter;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;

/**
 * Class used for all static utility methods accessed throughout the app.
 */
@SuppressWarnings("deprecation")
public final class AppUtils {

	// Static Variables & Members begin
	public static int sdkVersion = android.os.Build.VERSION.SDK_INT; // The SDK
																		// version
																		// of
																		// the
																		// device.
	public static VehicleFilter settings = new VehicleFilter();

	/**
	 * Returns null if the URL is malformed, the fetch fails or the data is not an image. The
	 * network call runs on the calling thread.
	 */
	public static Bitmap downloadBitmap(String url) {

		Bitmap bitmap = null;

		try {
			URL imgUrl = new URL(url);

			InputStream content = (InputStream) imgUrl.getContent();

			bitmap = BitmapFactory.decodeStream(content);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Downloads the apps.xml from the given URL and stores it locally
	 * in the app's private files as apps.xml.
	 * @param String url The url from which to download the XML.
	 */
	public static void downloadAppsXml(String url, Context ctx) {

		try {
			AppUtils.downloadToFile("apps.xml", url, ctx);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Helper method for downloading over HTTP and saving to a local file.
	 * @param fileName String --- The filename you want to assign to the local file.
	 * @param url String --- The URL where the file is located at.
	 * @param ctx Context --- Required so that openFileOutput may access the application's
	 * 						  local storage of files for the ONLY that the current app can read.
	 * @throws IOException --- Generic Exception that could be had for many things.
	 */
	public static void downloadToFile(String fileName, String url, Context ctx) throws IOException {

		/* Stage 0: Initializations */
		URL urlconn;
		BufferedInputStream input = null;
		FileOutputStream output = null;
		
		try{
			// Stage 1: Open a buffered input stream to the web file.
			urlconn = new URL(url);
			// The remote stream opens first, so an unreachable URL leaves an existing file
			// untouched; a failure after the file is opened leaves it truncated or partial.
			input = new BufferedInputStream(urlconn.openStream());
	
			// Stage 2: Open an output stream to the local file that will be created.
			output = ctx.openFileOutput(fileName, Context.MODE_PRIVATE);
	
			// Stage 3: Read/Write the data from the file, close both streams.
			byte[] data = new byte[1024];
			int count;
	
			// Writing count, not the buffer length, keeps stale bytes from a short read out of the
			// file.
			while ((count = input.read(data, 0, 1024)) != -1) {
				output.write(data, 0, count);
			}
		}
		finally{
			if(input != null)
				input.close();
			if(output != null)
				output.close();
		}
	}

	/**
	 * Compares the locally stored XML date to the last updated date online.
	 * @param ctx --- Context
	 * @param forceUpdate boolean --- true: stores the online date locally when it differs, false: leaves local in tact upon different date found online.
	 * @return Boolean: true if the dates are the same (local is the same date as the file online), false if they're different, or on an exception.
	 */
	public static Boolean checkForUpdates(Context ctx, boolean forceUpdate) {
		
		// Goes and gets the shared preferences where the date is stored.
		SharedPreferences settings = ctx.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		// api_key= follows with no separator, so the api_last_updated resource must end the path
		// and open the query.
		String url = ctx.getString(R.string.appcenter) 
				   + ctx.getString(R.string.api_last_updated)
				   + "api_key=" + ctx.getString(R.string.api_key)
				   + "&bundle_id=" + ctx.getString(R.string.bundle_id);
		InputStream content = null;
		String downloadedDate = "";
		
		try 
		{
			// Stage 1: Download the date
			URL urlconn = new URL(url);
			content = (InputStream) urlconn.getContent();
			// The \\A delimiter makes the whole body one token; an empty body throws, which the
			// catch-all turns into false.
			downloadedDate = new Scanner(content).useDelimiter("\\A").next(); // Initializes downloadedDate.
		} 
		catch (MalformedURLException e) 
		{
			// This path does not return; the comparison below runs with downloadedDate still
			// empty.
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			return false;
		}
		catch (Exception e)
		{
			return false;
		}
		
		// Stage 2: Compare the downloaded date to what's actually in storage now.
		Boolean isSameAsNew = true; // Defaults to true. Change this value based on the files' date comparison.
		
		// The "0" default never matches a real date, so the first check reports a change.
		if(downloadedDate.equalsIgnoreCase(settings.getString("XMLDate", "0")))
		{
			isSameAsNew = true; 
		}
		else if(forceUpdate)
		{
			// The date is saved before the caller fetches anything, so a later check reports no
			// change even if that fetch failed.
			editor.putString("XMLDate", downloadedDate);
			editor.commit();
			isSameAsNew = false;
		}
		else
		{
			isSameAsNew = false;
		}

		// Stage 3: Return true or false based on whether the downloaded date is the same, or different, than the one stored locally.
		return isSameAsNew;
	}
	
	
	/**
	 * Checks if the device has a specific feature built in to be accessed
	 * 	ie. Camera, Accelerometer, Bluetooth, Gyroscope, Wi-Fi, Telephony
	 * @param ctx --- The context
	 * @param feature The feature name as listed in the Java Class: PackageManager
	 * @return Returns false by default or true if it has a valid feature.
	 */
	public static final boolean hasSystemFeature2(Context ctx, String feature) {
		
		Log.d("TEST","testing :" + feature);
		PackageManager pm = ctx.getPackageManager();
		
		return pm.hasSystemFeature(feature);
	}
	
	public static void saveDropOff(String id, long history_id, Context ctx)
	{
		// Fetches the service_items information and stores to local database
		AppUtils.saveDropOffToDbAsync(new String[]{id, String.valueOf(history_id)}, ctx);
	}
	
	/**
	 * A first entry of "0" starts nothing. The array holds the drop-off id, then the history id.
	 */
	public static void saveDropOffToDbAsync(String[] dropOffId, Context ctx) {
		// Create AsycnTask which parses the service items & stores in local table
		if(!dropOffId[0].equalsIgnoreCase("0")){
			// The task reads resources and the database through this static field, so it is set
			// before execute; concurrent calls share the latest value.
			context = ctx;
			DropOffSaveTask asyncTask= new DropOffSaveTask();
			asyncTask.execute(dropOffId);
		}
	}
	
	static Context context;

	/**
	 * Returns a nice formatted date/time string.
	 * 
	 * @param c
	 *            --- Used to build the date/time.
	 * @return Formatted date/time M/D/YYYY h:mm AM (or PM)
	 */
	public static String formatDateTime(Calendar c) {
		// MONTH is zero-based and HOUR runs 0 to 11, so noon and midnight both print 12; 14:05
		// prints "2:05 PM". Only minutes are zero-padded.
		String output = "";

		// Start with the date.
		output = (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DAY_OF_MONTH) + "/" + c.get(Calendar.YEAR) + " ";

		// Add the time in next.
		if (c.get(Calendar.HOUR) == 0)
			output += "12:"; // Hour must be set to 12 if it is 0. e.g. 00:00 (AM), or 00:15 AM
		else
			

		output += c.get(Calendar.HOUR) + ":"; // Else just add anything other than 0.

		// Minutes have to be a little more complicated.
		if (c.get(Calendar.MINUTE) < 10) // If the minutes digit is only one digit, we add a leading 0
			output += "0" + c.get(Calendar.MINUTE);
		else
			// Just append the regular minute value.
			output += c.get(Calendar.MINUTE);

		// Compute for the AM or PM...
		if (c.get(Calendar.AM_PM) == Calendar.AM)
			output += " AM";
		else
			output += " PM";

		// String is returned and done!
		return output;
	}

	/**
	 * The float result is truncated: 10dp at density 1.5 gives 15, and 1dp at 0.75 gives 0.
	 */
	public static int dpToPx(int dp, Context ctx) {

		// Converts dp values to pixels.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.getResources()
																					  .getDisplayMetrics());
		return px;
	}

	public static String statusToString(int statusCode) {

		if (statusCode == AppointmentStatus.CANCELLED)
			return "cancelled";
		if (statusCode == AppointmentStatus.CLOSED)
			return "closed";
		if (statusCode == AppointmentStatus.CONFIRMING)
			return "confirming";
		if (statusCode == AppointmentStatus.DELETED)
			return "deleted";
		if (statusCode == AppointmentStatus.DROPPED_OFF)
			return "dropped_off";
		if (statusCode == AppointmentStatus.IN_PROGRESS)
			return "in_progress";
		if (statusCode == AppointmentStatus.PENDING)
			return "pending";
		if (statusCode == AppointmentStatus.READY_FOR_PICKUP)
			return "ready_for_pickup";

		return null;
	}

	/**
	 * The symbol becomes part of the pattern, so pattern characters in it change the format. With
	 * "$", "1234.5" gives "$1,234.50".
	 */
	public static String formatCurrency(Context ctx, String str) {

		NumberFormat formatter = new DecimalFormat(DealerStore.getCurrent(ctx).getCurrencySymbol() + "###,##0.00");
		return formatter.format(Double.valueOf(str));

	}

	/**
	 * Helper method for joining a list into a comma separated String. e.g.
	 * [item1, item2, item3, item4, item5] => "item1,item2,item3,item4,item5"
	 * 
	 * @param List
	 *            list --- A list that can be a generic ArrayList, LinkedList,
	 *            etc.
	 * @return --- The given list concatenated into a String with comma
	 *         separators.
	 */
	public static String joinList(List list) {
		// Relies on List.toString giving "[a, b]"; brackets and ", " inside elements are removed
		// too, so ["x, y"] gives "x,y". An empty list gives "".
		String msgbuilder = "";
		msgbuilder = list.toString().replace("[", "");
		msgbuilder = msgbuilder.replace("]", "");
		msgbuilder = msgbuilder.replace(", ", ",");
		return msgbuilder;
	}

	/**
	 * Alpha is fixed at 128 and each channel halved and truncated: "#FF8001" gives argb(128, 127,
	 * 64, 0).
	 */
	public static int darkenColor(String hexColor) // Returns an argb-formatted
													// int color value
	{
		int intColor = parseHexColor(hexColor); // Get the color in its int form
												// of rgb
		int din = 128;
		float darkening = 0.50f;
		return Color.argb(din, (int) (((intColor >> 16) & 255) * darkening), (int) (((intColor >> 8) & 255) * darkening),
				(int) (((intColor >> 0) & 255) * darkening));
	}

	/**
	 * Each channel moves halfway to 255, truncated, with alpha 128: "#FF8001" gives argb(128, 255,
	 * 191, 128).
	 */
	public static int lightenColor(String hexColor) // Lighten a hex color by a
													// percentage
	{
		int intColor = parseHexColor(hexColor); // Get the color in its int form
												// of rgb
		int din = 128;
		float lightening = 0.50f;

		// Get the rgb values
		int r = (intColor >> 16) & 255;
		int g = (intColor >> 8) & 255;
		int b = (intColor >> 0) & 255;

		return Color.argb(din, (int) ((255 - r) * lightening + r), (int) ((255 - g) * lightening + g),
				(int) ((255 - b) * lightening + b));
	}

	/**
	 * parseColor here also accepts "#AARRGGBB" and color names, unlike parseHexColor; HSVToColor
	 * returns an opaque color.
	 */
	public static int darkenHsvColor(String hexColor) {
		float[] hsv = new float[3]; // Holds all the HSV values of the given
									// color.

		Color.colorToHSV(Color.parseColor(hexColor), hsv); // Populates the HSV
															// array for our
															// given color.

		hsv[2] *= 0.75f; // Multiply the Value byt a factor-- this darkens the
							// color (0.75 being 75% of the value)

		return Color.HSVToColor(hsv); // Pass back our HSV array which is
										// converted to a default rgb int

	}

	/**
	 * Takes characters 1 to 6 as RR, GG, BB and ignores the rest, so "#AARRGGBB" would be read as
	 * AARRGG.
	 */
	private static int parseHexColor(String hexColor) // Convert Hex String to
														// RGB int with default
														// alpha
	{
		int r = Integer.valueOf(hexColor.substring(1, 3), 16);
		int g = Integer.valueOf(hexColor.substring(3, 5), 16);
		int b = Integer.valueOf(hexColor.substring(5, 7), 16);

		return Color.rgb(r, g, b);
	}

	public static StateListDrawable createColorSelector(String hexColor) {
		// Pressed must be added first: the empty default set matches every state and the first
		// match wins.
		StateListDrawable res = new StateListDrawable();

		// Inserting after "#" gives alpha 0x55 pressed and 0x99 normal; input that already has
		// alpha becomes ten digits and parseColor throws.
		String pressedHexColor = new StringBuilder(hexColor).insert(1, "55")
															.toString();
		String normalHexColor = new StringBuilder(hexColor).insert(1, "99")
														   .toString();

		// Pressed state
		res.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(Color.parseColor(pressedHexColor)));

		// Default state
		res.addState(new int[] {}, new ColorDrawable(Color.parseColor(normalHexColor)));

		return res;
	}

	public static StateListDrawable createBitmapSelector(Context ctx, Bitmap bmp, String hexColor) {
		
		StateListDrawable res = new StateListDrawable();

		String normalHexColor = new StringBuilder(hexColor).insert(1, "99")
														   .toString();

		// Create a copy of the bitmap so we can draw the color over it.
		Bitmap bmpMask = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.RGB_565);
		// RGB_565 has no alpha, so transparent parts of bmp turn opaque in the pressed copy.
		Canvas c = new Canvas(bmpMask);
		c.drawBitmap(bmp, 0, 0, null);
		c.drawColor(Color.parseColor(normalHexColor));

		// Pressed state
		res.addState(new int[] { android.R.attr.state_pressed }, new BitmapDrawable(ctx.getResources(),
																							bmpMask));

		// Default state
		res.addState(new int[] {}, new BitmapDrawable(ctx.getResources(), bmp));

		return res;
	}

	/**
	 * "ready_for_pickup" gives "Ready For Pickup". Empty input or a leading "_" returns ""; "a__b"
	 * throws at charAt(0).
	 */
	public static String toTitleCase(String input){

		String[] wordSplitter = input.toString().split("_"); // Splits the words on underscores
		StringBuilder sb = new StringBuilder();

		if(wordSplitter[0].length() > 0){

			// Start with the first word capitalized.
			sb.append(Character.toUpperCase(wordSplitter[0].charAt(0)) 
					  + wordSplitter[0].subSequence(1, 
							  						wordSplitter[0].length()).toString().toLowerCase());

			// Go through the rest.
			for(int i = 1; i < wordSplitter.length; i++)
			{
				sb.append(" ");
				sb.append(Character.toUpperCase(wordSplitter[i].charAt(0)) 
						  + wordSplitter[i].subSequence(1, wordSplitter[i].length()).toString().toLowerCase());
			}
		}

		return sb.toString();
	}
	
	/**
	 * height comes first: 300 high and 400 wide on a 1080-pixel screen gives 300/400*1080 = 810.
	 */
	public static int scaleWidth(float height,float width,Context ctx){

		// With a height and width from an image, compute the height of the image when scaled to fill the device's width
		int devWidth = ctx.getResources().getDisplayMetrics().widthPixels; // Device's available width
		int scaledHeight = (int) ((height/width)*devWidth); // The new height that needs to be assigned so that its aspect ratio is preserved
		return Integer.valueOf(scaledHeight);
	}
	
	/**
	 * Drawables with no intrinsic size report -1 for both, which yields the screen width as the
	 * height.
	 */
	public static void adjustHeightToImage(ImageView iv, Context context){
		
		// Take the image view and it's src and it's height and width properties and adjust it's height to the screen depending on image width
		
		int origImgHeight = iv.getDrawable().getIntrinsicHeight(); // Grabs the image's original height
		int origImgWidth = iv.getDrawable().getIntrinsicWidth(); // .. and width...
		iv.getLayoutParams().height = AppUtils.scaleWidth(origImgHeight,origImgWidth,context);
	}
	
	public static long getAvailableMemory(Context context) {
	    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
	    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    activityManager.getMemoryInfo(mi);
	    // 1048576 is 1024*1024, so 1,610,612,736 bytes gives 1536 MiB, truncated.
	    return mi.availMem / 1048576L;
	}

}
