package com.calnevex.dealerapp.pro.logic.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.images.CachedImageLoader;
import com.calnevex.dealerapp.pro.logic.images.ImageCache;
import com.calnevex.dealerapp.pro.logic.images.ImageLoader2;
import com.calnevex.dealerapp.pro.logic.models.Inventory;
import com.calnevex.dealerapp.pro.logic.util.ConfigListMatcher;

import java.util.ArrayList;

// Adapter for inventory list items
public final class InventoryListAdapter extends ArrayAdapter {
	ImageLoader2 imageLoader;
	Context context;
	private String unit;
	private ArrayList items;

	public InventoryListAdapter(Activity ctx, ArrayList obj) {
		super(ctx, R.layout.pro_inventory_list_item, obj);
		context = ctx;
		items = obj;
		unit = DealerStore.getCurrent(ctx).distanceUnits;
		android.util.DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
		// The loader is sized to the screen width in pixels.
		imageLoader = new CachedImageLoader(ctx, displayMetrics.widthPixels);
		// URLs are gathered once from this list at construction, while rows later ask for images
		// by position only.
		ImageCache.collectUrls(obj);
		imageLoader.setUrls(ImageCache.urls);
	}

	@Override
	public final int getCount() {
		items.size();
		return super.getCount();
	}

	public final Inventory getInventoryAt(int position) {
		return (Inventory) items.get(position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// The holder is stored as the view's tag. Each visibility below is set in both branches
		// because recycled rows keep the previous row's state.
		InventoryViewHolder holder;
		// Null view: inflate layout
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
			view = inflater.inflate(R.layout.pro_inventory_list_item, parent, false);
			holder = new InventoryViewHolder();
			// Populate view holder
			holder.makeText = (TextView) view.findViewById(R.id.inventoryMakeTextView);
			holder.modelText = (TextView) view.findViewById(R.id.inventoryModelTextView);
			holder.mileageText = (TextView) view.findViewById(R.id.inventoryMileageTextView);
			holder.priceText = (TextView) view.findViewById(R.id.inventoryPriceTextView);
			holder.retailPriceText = (TextView) view.findViewById(R.id.inventoryRetailPriceTextView);
			holder.priceNoImageText = (TextView) view.findViewById(R.id.inventoryPriceNoImageTextView);
			holder.retailPriceNoImageText = (TextView) view.findViewById(R.id.inventoryRetailPriceNoImageTextView);
			holder.imagePriceLayout = (LinearLayout) view.findViewById(R.id.inventoryImagePriceLayout);
			holder.noImagePriceLayout = (LinearLayout) view.findViewById(R.id.inventoryNoImagePriceLayout);
			holder.retailPriceNoImagePadding = view.findViewById(R.id.inventoryRetailPriceNoImagePadding);
			holder.noImagePadding = (LinearLayout) view.findViewById(R.id.inventoryNoImagePadding);
			holder.icon = (ImageView) view.findViewById(R.id.inventoryIcon);
			holder.progressBar = (ProgressBar) view.findViewById(R.id.inventoryProgressBar);
			view.setTag(holder);
		} else {
			holder = (InventoryViewHolder) view.getTag();
		}
		// Set fields of inventory holder to attributes of inventory object at given position
		if (items != null) {
			// Color.parseColor throws IllegalArgumentException if the theme color is not in a
			// format it accepts.
			holder.priceText.setBackgroundColor(Color.parseColor(DealerStore.getCurrent(context).getThemeColor()));
			holder.priceNoImageText.setBackgroundColor(Color.parseColor(DealerStore.getCurrent(context).getThemeColor()));
			holder.makeText.setText(((Inventory) items.get(position)).make);
			holder.modelText.setText(((Inventory) items.get(position)).getYearModelText(DealerStore.getCurrent(context).getModelFormat()));
			holder.mileageText.setText(new StringBuilder(String.valueOf(((Inventory) items.get(position)).mileage)).append(" ").append(unit).toString());
			float specialPrice;
			// A null or empty price counts as 0. Text that is not a plain number, such as
			// "$1,000", makes parseFloat throw NumberFormatException.
			if (((Inventory) items.get(position)).salePrice != null && ((Inventory) items.get(position)).salePrice.length() > 0)
				specialPrice = Float.parseFloat(((Inventory) items.get(position)).salePrice);
			else
				specialPrice = 0.0F;
			float retailPrice;
			if (((Inventory) items.get(position)).retailPrice != null && ((Inventory) items.get(position)).retailPrice.length() > 0)
				retailPrice = Float.parseFloat(((Inventory) items.get(position)).retailPrice);
			else
				retailPrice = 0.0F;
			// A positive sale price wins. Otherwise the retail price is shown only when it is
			// non-zero and the config flag is listed. For example, sale "0" and retail "25000"
			// without the flag show "Call for Price".
			if (specialPrice > 0.0F) {
				holder.priceText.setText(((Inventory) items.get(position)).salePriceDisplay);
				holder.priceNoImageText.setText(((Inventory) items.get(position)).salePriceDisplay);
			} else if (retailPrice != 0.0F && ConfigListMatcher.isInConfigList(context, "call_for_price_when_sale_price_is_0")) {
				holder.priceText.setText(((Inventory) items.get(position)).retailPriceDisplay);
				holder.priceNoImageText.setText(((Inventory) items.get(position)).retailPriceDisplay);
			} else {
				holder.priceText.setText("Call for Price");
				holder.priceNoImageText.setText("Call for Price");
			}

			boolean hasRetailPrice = false;
			// The struck-through retail price appears only when retail > sale > 0, e.g. 21000 over
			// 19000, and retail_price_strikethrough is not in the config list.
			if (retailPrice > specialPrice && specialPrice > 0.0F && !ConfigListMatcher
				.isInConfigList(context, "retail_price_strikethrough")) {
				holder.retailPriceText.setText(((Inventory) items.get(position)).retailPriceDisplay);
				// 0x10 is Paint.STRIKE_THRU_TEXT_FLAG, and the OR keeps the other paint flags.
				holder.retailPriceText.setPaintFlags(holder.retailPriceText.getPaintFlags() | 0x10);
				holder.retailPriceText.setVisibility(View.VISIBLE);
				holder.retailPriceNoImageText.setText(((Inventory) items.get(position)).retailPriceDisplay);
				holder.retailPriceNoImageText.setPaintFlags(holder.retailPriceText.getPaintFlags() | 0x10);
				holder.retailPriceNoImageText.setVisibility(View.VISIBLE);
				hasRetailPrice = true;
			} else {
				holder.retailPriceText.setVisibility(View.GONE);
				holder.retailPriceNoImageText.setVisibility(View.GONE);
			}
			// No image thumbnail: show the layout without image
			if (((Inventory) items.get(position)).photosThumb.split("[,]")[0].equals("")) {
				// Change some of the visibility properties
				holder.icon.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.GONE);
				holder.noImagePriceLayout.setVisibility(View.VISIBLE);
				holder.imagePriceLayout.setVisibility(View.GONE);
				holder.noImagePadding.setVisibility(View.VISIBLE);
				// Extra padding is shown only when the struck retail price is in the no-image
				// layout.
				if (hasRetailPrice)
					holder.retailPriceNoImagePadding.setVisibility(View.VISIBLE);
				else
					holder.retailPriceNoImagePadding.setVisibility(View.GONE);
			} else {
				// Reached when the first comma-separated entry of photosThumb is non-empty, as in
				// "a.jpg,b.jpg". Both "" and ",b.jpg" take the no-image layout above.
				holder.icon.setVisibility(View.VISIBLE);
				holder.noImagePriceLayout.setVisibility(View.GONE);
				holder.imagePriceLayout.setVisibility(View.VISIBLE);
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.retailPriceNoImagePadding.setVisibility(View.GONE);
				holder.noImagePadding.setVisibility(View.GONE);
				holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageLoader.enabled = true;
				imageLoader.displayImage(position, holder.icon);
			}
		}
		return view;
	}
}
