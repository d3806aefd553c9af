/*
 * Binds BankDialogItem entries to rows that show a name and an icon, and reuses a view holder kept
 * in each row's tag. The icon is read from app-private files. The item's iconSource picks the
 * file: an uploaded per-location image, a manufacturer icon keyed by manufacturerId, or otherwise
 * the current dealer's logo from DealerStore.
 */
package com.calnevex.dealerapp.pro.logic.adapters;

import android.app.Activity;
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
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.models.BankDialogItem;
import com.calnevex.dealerapp.pro.logic.models.AppConfig2;

import java.io.File;
import java.util.ArrayList;

public final class BankDialogAdapter extends ArrayAdapter {
	private Context context;
	/**
	 * getView reads entries from this list by position, while getCount reports the superclass
	 * count, so both need to hold the same entries.
	 */
	private ArrayList items;

	public BankDialogAdapter(Activity activity, ArrayList items) {
		super(activity, R.layout.bank_dialog_list_item, items);
		this.items = items;
		context = activity;
	}

	@Override
	public final int getCount() {
		items.size();
		return super.getCount();
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		IconLabelHolder iconLabelHolder;

		// A null view means no recycled row exists, so a new one is inflated and its icon and
		// label lookups are stored in the tag; later calls then skip findViewById.
		if (view == null) {
			LayoutInflater layoutinflater = (LayoutInflater) getContext()
					.getSystemService("layout_inflater");
			view = layoutinflater.inflate(R.layout.bank_dialog_list_item, null);
			iconLabelHolder = new IconLabelHolder();
			iconLabelHolder.icon = (ImageView) view
					.findViewById(R.id.bankDialogIcon);
			iconLabelHolder.label = (TextView) view
					.findViewById(R.id.bankDialogName);
			view.setTag(iconLabelHolder);
		} else {
			iconLabelHolder = (IconLabelHolder) view.getTag();
		}
		if (items != null) {
			iconLabelHolder.label
					.setText(((BankDialogItem) (items.get(i))).name);
	
	
			String iconName = ((BankDialogItem) (items.get(i))).manufacturerId;
			// Configure icon
			File file;
			// iconSource must be non-null. The value "uploaded" reads Loc<dealer id>Link<item
			// id>.png, so dealer 7 and item 3 give Loc7Link3.png. "manufacturer_icon" reads
			// manuIcon<manufacturerId>.png, and any other value falls back to the current dealer's
			// logo.
			if (((BankDialogItem) (items.get(i))).iconSource.equals("uploaded")) {
				AppConfig2 entry = DealerStore.getCurrent(context);
				file = context.getFileStreamPath("Loc"+entry.id+"Link"+((BankDialogItem) (items.get(i))).id+".png");
				iconLabelHolder.icon.setImageDrawable(Drawable
						.createFromPath(file.toString()));
			} else if(((BankDialogItem) (items.get(i))).iconSource.equals("manufacturer_icon")) {
				file = context.getFileStreamPath("manuIcon" + iconName + ".png");
				iconLabelHolder.icon.setImageDrawable(Drawable
						.createFromPath(file.toString()));
			} else {
				file = context.getFileStreamPath(ImageNames.dealerLogoName(DealerStore.getCurrent(context).id));
				iconLabelHolder.icon.setImageDrawable(Drawable
						.createFromPath(file.toString()));

			}
		}

		return view;
	}
}
