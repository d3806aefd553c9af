/*
 * Lists service advisors from ServiceInfo entries as rows with a name and a photo, reusing a view
 * holder on recycled rows. A row counts as the any-advisor choice when getCity is "0" or getState
 * is "any", and then shows a placeholder and the label Any Advisor. Other rows load a photo URL
 * from getRegion through a CachedImageLoader. When no usable URL exists, they show a profile
 * placeholder.
 */
package com.calnevex.dealerapp.pro.logic.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.images.CachedImageLoader;
import com.calnevex.dealerapp.pro.logic.images.ImageLoader2;
import com.calnevex.dealerapp.pro.logic.models.ServiceInfo;

import java.util.List;

public final class ServiceAdvisorAdapter extends ArrayAdapter {

	List advisors;
	ImageLoader2 imageLoader;
	Context context;
	public ServiceAdvisorAdapter(Activity activity, List advisors) {
		super(activity, android.R.layout.simple_list_item_single_choice, advisors);
		this.context=activity;
		this.advisors = advisors;
		imageLoader = new CachedImageLoader(activity, 200);
	}

	@Override
	public final int getCount() {
		return advisors.size();
	}

	@Override
	public final View getView(int position, View view, ViewGroup viewgroup) {
		ServiceAdvisorViewHolder vh;
		if (view == null) {
			LayoutInflater layoutinflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
			view = layoutinflater.inflate(R.layout.schedule_service_guide_service_advisor_list_item, null);
			vh = new ServiceAdvisorViewHolder();
			vh.name = (TextView) view.findViewById(R.id.ScheduleServiceGuideAdvisorName);
			vh.image = (ImageView) view.findViewById(R.id.ScheduleServiceGuideAdvisorImage);
			view.setTag(vh);
		} else {
			vh = (ServiceAdvisorViewHolder) view.getTag();
		}
		if (advisors != null) {
			// getState supplies the shown name. Both getCity and getState must be non-null for the
			// any-advisor check to pass; otherwise the photo branch runs.
			vh.name.setText(((ServiceInfo) advisors.get(position)).getState());
			vh.image.setPadding(0, 0, 0, 0);
			if (((ServiceInfo) advisors.get(position)).getCity() != null && ((ServiceInfo) advisors.get(position)).getState() != null && (((ServiceInfo) advisors.get(position)).getCity().equals("0") || ((ServiceInfo) advisors.get(position)).getState().equalsIgnoreCase("any"))) {
				
				vh.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				vh.image.setImageResource(R.drawable.schedule_service_guide_any_advisor_image_placeholder);
				vh.name.setText("Any Advisor");
			} else {
				// A null or empty region, or the path /user_photos/thumb/missing.png, means there
				// is no photo, so the profile placeholder is shown.
				if (((ServiceInfo) advisors.get(position)).getRegion()!= null&& !((ServiceInfo) advisors.get(position)).getRegion().equals("/user_photos/thumb/missing.png")&&!((ServiceInfo) advisors.get(position)).getRegion().equals("")) {
					
					// Photos are stretched with FIT_XY, while placeholders use CENTER_CROP. The
					// scale type is set on every bind because recycled rows keep the last one.
					vh.image.setScaleType(ImageView.ScaleType.FIT_XY);
					// Drop the query string from the photo URL
					String image = ((ServiceInfo) advisors.get(position)).getRegion().split("\\?")[0];
					// Only the part before the first "?" is loaded, so a.jpg?s=1 becomes a.jpg.
					imageLoader.displayImage(image, vh.image);
				} else {
					vh.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					vh.image.setImageResource(R.drawable.schedule_service_guide_profile_image_placeholder);
					
				}
			}
		}
		return view;
	}
}
