/*
 * Renders the home-screen widget that shows the stored vehicle drop-off status and opens the
 * matching screen on tap. Each update reads the status from UserPrefs, maps it case-insensitively
 * to a label and a colored background, and pushes the result to every widget instance of this
 * provider. A status outside the five known values switches the widget to a schedule-service
 * prompt, and a tap then opens the service guide instead.
 */
package com.calnevex.dealerapp.pro.data;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.ui.VehicleDropOffActivity;
import com.calnevex.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideStep1;

/**
 * Implementation of App Widget functionality.
 */
public class MyWidgetProvider extends AppWidgetProvider
{
	String vdoStatus = "Loading...";

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	{
		// The field is overwritten here before any use, so its initial value never reaches the
		// views in this method.
		vdoStatus = UserPrefs.getVdoStatus(context);

		ComponentName componentName = new ComponentName(context, MyWidgetProvider.class);
		// Queries all instance ids of this provider and loops over them in place of the
		// appWidgetIds argument, so every placed widget is refreshed together.
		int[] appWidgetIds2 = appWidgetManager.getAppWidgetIds(componentName);

		for (int widgetId : appWidgetIds2)
		{
			RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.pro_widget);

			boolean isScheduleService = false;

			// These are reset for each widget because the fallback branch repurposes the two text
			// views.
			rv.setTextViewText(R.id.proWidgetBlank, "");
			rv.setTextViewText(R.id.proWidgetStatus, "Vehicle Status");

			if (vdoStatus.equalsIgnoreCase("confirming"))
			{
				rv.setTextViewText(R.id.proWidgetText, "Confirming");
				rv.setImageViewResource(R.id.proWidgetBackground, R.drawable.chat_item_gray);
			}
			else
			{
				if (vdoStatus.equalsIgnoreCase("confirmed"))
				{
					rv.setTextViewText(R.id.proWidgetText, "Pending Drop Off");
					rv.setImageViewResource(R.id.proWidgetBackground, R.drawable.chat_item_blue);
				}
				else
				{
					if (vdoStatus.equalsIgnoreCase("dropped_off"))
					{
						rv.setTextViewText(R.id.proWidgetText, "Dropped Off");
						rv.setImageViewResource(R.id.proWidgetBackground, R.drawable.chat_item_blue);
					}
					else
					{
						if (vdoStatus.equalsIgnoreCase("in_progress"))
						{
							rv.setTextViewText(R.id.proWidgetText, "In Progress");
							rv.setImageViewResource(R.id.proWidgetBackground, R.drawable.chat_item_yellow);
						}
						else
						{
							if (vdoStatus.equalsIgnoreCase("ready_for_pickup"))
							{
								rv.setTextViewText(R.id.proWidgetText, "Ready for Pickup");
								rv.setImageViewResource(R.id.proWidgetBackground, R.drawable.chat_item_green);
							}
							else
							{
								// Any value other than the five above, such as cancelled, lands
								// here, showing only Schedule Service with no background image.
								rv.setTextViewText(R.id.proWidgetBlank, "Schedule Service");
								rv.setTextViewText(R.id.proWidgetStatus, "");
								rv.setTextViewText(R.id.proWidgetText, "");
								isScheduleService = true;
								rv.setImageViewResource(R.id.proWidgetBackground, 0);
							}
						}
					}
				}
			}

			Log.d("VDO", "From WidgetProvider :" + vdoStatus);

			// Register an onClickListener

			Intent clickIntent = null;

			if (!isScheduleService)
			{
				clickIntent = new Intent(context, VehicleDropOffActivity.class);
				clickIntent.putExtra("fromOutside", true);
			}
			else
			{
				clickIntent = new Intent(context, ScheduleServiceGuideStep1.class);
			}


			// CLEAR_TOP brings an existing instance of the target activity forward and closes the
			// activities above it.
			clickIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, clickIntent, 0);


			rv.setOnClickPendingIntent(R.id.proWidgetLayout, pendingIntent);

			appWidgetManager.updateAppWidget(widgetId, rv);
		}
	}
}
