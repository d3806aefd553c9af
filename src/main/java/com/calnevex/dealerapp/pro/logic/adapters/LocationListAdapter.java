/*
 * Shows dealer locations, each with a name, an address and an image read from app-private files
 * named after the location's id. A template setting read once at construction picks between a
 * compact layout with a small icon and a large-image layout with a background picture.
 */
package com.calnevex.dealerapp.pro.logic.adapters;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.ImageNames;
import com.calnevex.dealerapp.pro.data.xml.AppConfig;
import com.calnevex.dealerapp.pro.logic.models.AppConfig2;

import java.io.File;
import java.util.ArrayList;

/*******************************************************
 * LocationListAdapter.java
 *
 * Adapter for location list. Shows all locations with
 *
 * specialized layouts.
 *
 *******************************************************/

public final class LocationListAdapter extends ArrayAdapter {
	private ArrayList 	locations;
	private Context 	context;
	private boolean 	useLargeImages;
	
	public LocationListAdapter(Context ctx, ArrayList items) {
		super(ctx, R.layout.lite_location_list_item, items);
		locations = items;
		context = ctx;
		// The template match ignores case; any other value selects the compact layout.
		if (AppConfig.getTemplateType(context).equalsIgnoreCase("large_images")){
			useLargeImages = true;
		} else {
			useLargeImages = false;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService
			(Context.LAYOUT_INFLATER_SERVICE);
			// The layout choice is fixed for the adapter's life, so a recycled view always has the
			// layout this flag expects.
			if (useLargeImages){
				v = vi.inflate(R.layout.large_image_location_list_item, null);
			}else{
				v = vi.inflate(R.layout.lite_location_list_item, null);
			}
		}

		if(locations != null) {
			TextView location = (TextView)v.findViewById(R.id.location_name);
			TextView locationAddress = (TextView)v.findViewById(R.id.location_address);
			// Rows whose layout lacks a name view are returned without data.
			if (location != null){
				ImageView iconView;
				// The icon file path is resolved first; the large-image branch replaces it with
				// the background file for the same id.
				File imagePath = context.getFileStreamPath(ImageNames.locActionBarIconName(((AppConfig2) locations.get(position)).id));

				if(!useLargeImages){
					iconView = (ImageView)v.findViewById(R.id.icon_location);
					// Drawable.createFromPath gives null when the file can't be decoded, which
					// leaves the image view empty.
					iconView.setImageDrawable(Drawable.createFromPath(imagePath.toString()));
				}else{
					iconView = (ImageView)v.findViewById(R.id.location_background);
					imagePath = context.getFileStreamPath(ImageNames.backgroundName(((AppConfig2) locations.get(position)).id));
					BitmapDrawable drawable = (BitmapDrawable) Drawable.createFromPath(imagePath.toString());
					iconView.setImageDrawable(drawable);
				}

				location.setText(((AppConfig2) locations.get(position)).name);
				locationAddress.setText(((AppConfig2) locations.get(position)).address);
			}
		}
		return v;
	}
}
