package com.calnevex.dealerapp.pro.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.xml.DepartmentManager;
import com.calnevex.dealerapp.pro.logic.models.Department;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.util.AppUtils;

import java.util.List;

/**
 * A department's opening hours over its background image, from the contact menu's "hours"
 * action: extras hours (the department description "Day,hours,Day,hours..."), title (the
 * department code) and deptId.
 */
public class HoursActivity extends Activity {

	Context context;
	ImageView departmentImage;
	String deptId;
	Bitmap departmentBitmap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_hours_activity);
		context = this;
		AnalyticsTracker.trackScreen(context, "Department Hours");

		String title = getIntent().getStringExtra("title");
		String hours = getIntent().getStringExtra("hours");
		deptId = getIntent().getStringExtra("deptId");

		setTitle(title);
		((TextView) findViewById(R.id.hoursTitle)).setText(title);
		((TextView) findViewById(R.id.hoursText)).setText(formatHours(hours));
		departmentImage = (ImageView) findViewById(R.id.departmentImage);

		new HoursDownloadTask(this).execute();
	}

	/** One "Day: hours" line per day of the description. */
	static String formatHours(String hours) {
		String[] parts = hours.split("(,|\n)");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i + 1 < parts.length; i += 2) {
			if (sb.length() > 0) {
				sb.append("\n");
			}
			sb.append(parts[i]).append(": ").append(parts[i + 1]);
		}
		return sb.toString();
	}

	/** Downloads the department's background image for the screen density (HoursDownloadTask). */
	void downloadDepartmentImage() {
		List departments = DepartmentManager.loadDepartments(context);
		for (int i = 0; i < departments.size(); i++) {
			Department dept = (Department) departments.get(i);
			if (dept.id.equals(deptId)) {
				int density = getResources().getDisplayMetrics().densityDpi;
				String url;
				if (density == DisplayMetrics.DENSITY_LOW || density == DisplayMetrics.DENSITY_MEDIUM) {
					url = dept.backgroundUrlMedium;
				} else if (density == DisplayMetrics.DENSITY_HIGH) {
					url = dept.backgroundUrlHigh;
				} else {
					url = dept.backgroundUrlExtraHigh;
				}
				if (url.length() > 0) {
					departmentBitmap = AppUtils.downloadBitmap(url);
				}
				return;
			}
		}
	}

	/** Saves the downloaded image as the hours background and fades it in (HoursImageTask). */
	void onDepartmentImageDownloaded() {
		if (departmentBitmap != null) {
			new HoursImageTask(this).execute(context, 0, departmentBitmap,
					getString(R.string.hours_background_image));
		}
	}
}
