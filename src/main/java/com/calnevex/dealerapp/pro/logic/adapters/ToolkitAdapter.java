/*
 * Feeds a grid of toolkit tiles from a fixed array of ToolkitItem. Each tile shows a title and an
 * icon. The title is the item's label or a string resource chosen by its type. The icon is a
 * per-dealer image file saved for that position, or a bundled icon chosen by its type. Click
 * targets come from two maps built once in the constructor, keyed by array index. getView stores
 * the position as the tile's view id and looks the type and label up by that id, so the maps and
 * the array must stay aligned.
 */
package com.calnevex.dealerapp.pro.logic.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.ImageNames;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.ClickListenerFactory;
import com.calnevex.dealerapp.pro.logic.HomeTileType;
import com.calnevex.dealerapp.pro.logic.models.ToolkitItem;

import java.io.File;
import java.util.HashMap;

public final class ToolkitAdapter extends BaseAdapter {
	/**
	 * Index to label string used by the click listener; filled only by initMaps.
	 */
	private HashMap labels;
	/**
	 * Index to HomeTileType used by the click listener.
	 */
	private HashMap types;
	private ToolkitItem[] items;
	private Context context;

	public ToolkitAdapter(Context context, ToolkitItem[] items) {
		this.context = context;
		this.items = items;
		labels = new HashMap();
		types = new HashMap();
		// Runs last because it reads items and, through getTitle, context.
		initMaps();
	}

	@SuppressWarnings({ "incomplete-switch" })
	@Override
	public final View getView(int position,View convertView,ViewGroup parent) {
		// Only new tiles are inflated; reused tiles are fully rebound below.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.pro_toolkit_gridview_item, null);
		}
		if (items[position] != null) {
			ImageView image = (ImageView) convertView.findViewById(R.id.toolkitGridItemImage);
			TextView text = (TextView) convertView.findViewById(R.id.toolkitGridItemText);
			if (items[position].getType() != null) {
				text.setText(getTitle(items[position]));
				ToolkitItem item = items[position];
				Drawable drawable = null;
				// A custom icon is used when imageName is set and is neither "missing.png" nor
				// empty.
				if (item.imageName != null
						&& !item.imageName.equals("missing.png")
						&& !item.imageName.equals("")) {
					// Use custom images
					String filename = ImageNames.toolKitLocPosName(
							DealerStore.getCurrent(context).id,
							String.valueOf(position));
					File file = context.getFileStreamPath(filename);
					// createFromPath returns null when the file cannot be decoded, which leaves
					// the tile without an icon.
					drawable = Drawable.createFromPath(file.toString());
				} else {
					// Use default images
					switch (item.getType()) {
					case BANKS:drawable = this.context.getResources().getDrawable(R.drawable.dashboard_toolkit_icon_banks);break;
					case CREDIT_FORM:
					case SIMPLE_CREDIT_FORM:
						drawable = this.context.getResources().getDrawable(R.drawable.dashboard_toolkit_icon_credit_form);break;
					case DIAL_PHONE_NUMBER:
						drawable = this.context.getResources().getDrawable(R.drawable.dashboard_toolkit_icon_phone);break;
					case EXPRESS_PICKUP:
						drawable = this.context.getResources().getDrawable(R.drawable.dashboard_toolkit_icon_express_pickup);break;
					case FLASHLIGHT:
						drawable = this.context.getResources().getDrawable(R.drawable.dashboard_toolkit_icon_flashlight);break;
					case INVENTORY:
						drawable = this.context.getResources().getDrawable(R.drawable.dashboard_toolkit_icon_inventory);break;
					case INVENTORY_VIN_SCANNER:
						drawable = this.context.getResources().getDrawable(R.drawable.dashboard_toolkit_icon_vin_scan);break;
					case KBB:
						drawable = this.context.getResources().getDrawable(R.drawable.dashboard_toolkit_icon_kbb);break;
					case LOAN_CALCULATORS:
						drawable = this.context.getResources().getDrawable(R.drawable.dashboard_toolkit_icon_loan_calculators);break;
					case LOCAL_GAS_PRICES:
						drawable = this.context.getResources().getDrawable(R.drawable.dashboard_toolkit_icon_local_gas_prices);break;
					case PARKING_ASSISTANT:
						drawable = this.context.getResources().getDrawable(R.drawable.dashboard_toolkit_icon_parking_assistant);break;
					case REFERRAL_FORM:
						drawable = this.context.getResources().getDrawable(R.drawable.dashboard_toolkit_referral_form);break;
					case ROADSIDE:
						drawable = this.context.getResources().getDrawable(R.drawable.dashboard_toolkit_icon_roadside);break;
					case SCHEDULE_SERVICE:
						drawable = this.context.getResources().getDrawable(R.drawable.dashboard_toolkit_icon_schedule_service);break;
					case SETTINGS:
						drawable = this.context.getResources().getDrawable(R.drawable.dashboard_toolkit_icon_settings);break;
					case REWARDS_POINTS:
						drawable = this.context.getResources().getDrawable(R.drawable.dashboard_toolkit_icon_rewards_program);break;
					case URL:
						drawable = this.context.getResources().getDrawable(R.drawable.dashboard_toolkit_icon_url);break;
					}
				}
				image.setImageDrawable(drawable);
				// The id carries the position so the listener lookup below finds this index's type
				// and label.
				convertView.setId(position);
			}
			// Finally set up Click Listener with correct type mapping
			convertView.setOnClickListener(ClickListenerFactory.createClickListener(context, 
					(HomeTileType) types.get(convertView.getId()),(String) labels.get(convertView.getId()), "toolkit"));
		}
		return convertView;
	}

	@Override public final int getCount() {return items.length;}
	@Override public final Object getItem(int position) {return null;}
	@Override public final long getItemId(int position) {return 0;}

	@SuppressWarnings({ "incomplete-switch" })
	private String getTitle(ToolkitItem item) {
		String title;
		// A non-null, non-empty label always wins over the type's default title.
		if (item.label != null && !item.label.equals("")) 
			title = item.label;
		else {
			// With no label, the title follows the type, e.g. INVENTORY gives the inventory
			// string, while any type not listed gets "Error!".
			switch (item.getType()) {
			case BANKS:title = context.getString(R.string.banks);break;
			case CREDIT_FORM:title = context.getString(R.string.credit_form);break;
			case DIAL_PHONE_NUMBER:title = context.getString(R.string.dial_phone_number);break;
			case EXPRESS_PICKUP:title = context.getString(R.string.express_pickup);break;
			case FLASHLIGHT:title = context.getString(R.string.flashlight);break;
			case INVENTORY:title = context.getString(R.string.inventory);break;
			case INVENTORY_VIN_SCANNER:title = context.getString(R.string.inventory_vin_scanner);break;
			case KBB:title = "Kelly Blue Book";break;
			case LOAN_CALCULATORS:title = context.getString(R.string.loan_calculators);break;
			case LOCAL_GAS_PRICES:title = context.getString(R.string.local_gas_prices);break;
			case PARKING_ASSISTANT:title = context.getString(R.string.parking_assistant);break;
			case REFERRAL_FORM:title = context.getString(R.string.referral_program);break;
			case ROADSIDE:title = context.getString(R.string.roadside);break;
			case SCHEDULE_SERVICE:title = context.getString(R.string.schedule_service);break;
			case SETTINGS:title = context.getString(R.string.settings);break;
			case SIMPLE_CREDIT_FORM:title = context.getString(R.string.simple_credit_form);break;
			case UPDATE:title = "Update Required";break;
			default:title = "Error!";break;
			}	
		}
		return title;
	}

	/**Links Key values to Labels and Types.*/
	private void initMaps() {
		// Walks every element in order, so map key N always describes items[N].
		for (int index = 0; items.length > index; index++) {
			// Credit form tiles store their display title as the label, while all other tiles
			// store their code.
			if (items[index].getType().equals(HomeTileType.SIMPLE_CREDIT_FORM)
					|| items[index].getType().equals(HomeTileType.CREDIT_FORM))
				 labels.put(index, getTitle(items[index]));
			else labels.put(index, items[index].code);
			types.put(index, items[index].getType());
			
		}
	}

}
