/*
 * Builds roadside assistance rows from ContactDetails entries, showing getWebsite as the make and
 * getAddress as the phone number. The logo depends on the current dealer's locationIcons flag from
 * DealerStore. When the flag is false, the make is matched against DealerItemList manufacturer
 * names to load a manuIcon file, falling back to an uploaded roadside image or the dealer logo.
 * When it is true, only those two fallbacks are used. Rows are recycled, but their child views are
 * looked up again on every call.
 */
package com.calnevex.dealerapp.pro.logic.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.ImageNames;
import com.calnevex.dealerapp.pro.data.xml.DealerItemList;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.models.ContactDetails;
import com.calnevex.dealerapp.pro.logic.models.AppConfig2;
import com.calnevex.dealerapp.pro.logic.models.Manufacturer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * This class creates the list of the Manufacturers that provide roadside assistance numbers. This list is then put on the actual roadside assistance view.
 * 
 */
public class RoadsideAssistanceAdapter extends ArrayAdapter  {

	private ArrayList items;
	Context context;

	public RoadsideAssistanceAdapter(Context context, ArrayList items) {
		super(context, R.layout.pro_roadside_assistance_list_item, items);
		this.items = items;
		this.context = context;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.pro_roadside_assistance_list_item, null);
		}

		// A null entry skips all binding, so a recycled row keeps whatever it showed before.
		ContactDetails itemContact = (ContactDetails) items.get(position);

		if (itemContact != null) {

			TextView manufacturin = (TextView) v.findViewById(R.id.roadsideAssistanceMake);
			TextView phone = (TextView) v.findViewById(R.id.roadsideAssistanceNumber);
			ImageView logo = (ImageView) v.findViewById(R.id.roadsideAssistanceIcon);
			// This is fetched inside getView, so the manufacturer list is loaded again for every
			// row that is bound.
			List manufacturers = DealerItemList.getItemsForCurrentDealer(getContext());
			manufacturin.setText(itemContact.getWebsite());
			phone.setText(itemContact.getAddress());

			AppConfig2 entry = DealerStore.getCurrent(getContext());
			if(entry.locationIcons == false) {
				// The key stays empty when no manufacturer name matches, case-insensitively,
				// giving manuIcon.png. Unless such a file exists, that leads to the fallbacks.
				String iconKey = "";
				for(int i=0; manufacturers.size() > i; i++) {
					if(((Manufacturer)manufacturers.get(i)).name.equalsIgnoreCase(((ContactDetails)(items.get(position))).getWebsite())) {
						iconKey = ((Manufacturer)manufacturers.get(i)).id;
						break;
					}
				}
	
				File file = context.getFileStreamPath("manuIcon" + iconKey + ".png");
				// Only this manufacturer path checks exists(). The fallback paths hand their path
				// straight to createFromPath, so a missing file yields a null drawable and an
				// empty logo.
				if(file.exists()) logo.setImageDrawable(Drawable.createFromPath(file.toString()));
				else {
					// A lastName of "uploaded" marks a dealer-uploaded icon named Loc<dealer
					// id>Roadside<firstName>.png, so dealer 4 and first name 2 give
					// Loc4Roadside2.png. Otherwise the dealer logo is used.
					if(((ContactDetails)(items.get(position))).getLastName() != null && ((ContactDetails)(items.get(position))).getLastName().equals("uploaded")) {
						String filename = "Loc"+entry.id+"Roadside"+((ContactDetails)(items.get(position))).getFirstName()+".png";
						file = context.getFileStreamPath(filename);
						logo.setImageDrawable(Drawable.createFromPath(file.toString()));
					}
						else {
							file = getContext().getFileStreamPath(ImageNames
									.dealerLogoName(DealerStore.getCurrent(context).id));
							logo.setImageDrawable(Drawable.createFromPath(file
									.toString()));
						}
				}
			}
			else {
				// With location icons on, the manufacturer lookup is skipped and the row goes
				// straight to the uploaded image or the dealer logo.
				if(((ContactDetails)(items.get(position))).getLastName() != null && ((ContactDetails)(items.get(position))).getLastName().equals("uploaded")) {
					String filename = "Loc"+entry.id+"Roadside"+((ContactDetails)(items.get(position))).getFirstName()+".png";
					File file = context.getFileStreamPath(filename);
					logo.setImageDrawable(Drawable.createFromPath(file.toString()));
				}
				else {
						File file = getContext().getFileStreamPath(ImageNames
							.dealerLogoName(entry.id));
						logo.setImageDrawable(Drawable.createFromPath(file
							.toString()));
					}
				}
		}
		return v;
		}
}
