/*
 * Renders feed entries held as DateHolder objects into rows with a source icon, an HTML-formatted
 * title and an optional thumbnail. Non-blog entries take the source icon from a drawable resource
 * id. Blog entries take it from app-private icon files found through DealerItemList. Thumbnails
 * are fetched through a CachedImageLoader. setItems swaps the list that getCount and getView read
 * directly.
 */
package com.calnevex.dealerapp.pro.logic.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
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
import com.calnevex.dealerapp.pro.logic.images.CachedImageLoader;
import com.calnevex.dealerapp.pro.logic.images.ImageLoader2;
import com.calnevex.dealerapp.pro.logic.models.DateHolder;

import java.io.File;
import java.util.List;

public final class HtmlListAdapter extends ArrayAdapter {
	
	ImageLoader2 imageLoader;
	private List items;
	private DealerItemList xmlStore;

	public HtmlListAdapter(Context context, List items) {
		super(context, R.layout.pro_html_list_item, items);
		imageLoader=new CachedImageLoader(context,200);
		this.items = items;
		xmlStore = new DealerItemList(context);
	}

	@Override
	public final View getView(int position, View view,ViewGroup viewgroup) {
		
		HtmlListViewHolder holder;
		if (view == null) {
			
			LayoutInflater layoutinflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
			view = layoutinflater.inflate(R.layout.pro_html_list_item, null);
			holder = new HtmlListViewHolder();
			holder.site = (ImageView) view.findViewById(R.id.proHtmlListItemSite);
			holder.title = (TextView) view.findViewById(R.id.proHtmlListItemTitle);
			holder.image=(ImageView)view.findViewById(R.id.proHtmlListItemImage);
			view.setTag(holder);
		} else {
			
			holder = (HtmlListViewHolder) view.getTag();
		}
		if (items != null) {
			
			// For non-blog entries the count field carries a drawable resource id, which is used
			// as the site icon as it stands.
			if (!((DateHolder) items.get(position)).subtitle.equals("blog")) {
				
				holder.site.setImageResource(((DateHolder) items.get(position)).count);
			} else {
				// A blog entry with count -1 and enabled set shows the dealer logo. Otherwise
				// count is an index passed to xmlStore.getItemId to build the manuIcon<id>.png
				// file name.
				if(((DateHolder) items.get(position)).count == -1 && ((DateHolder) items.get(position)).enabled == true) {
					File file = getContext().getFileStreamPath(ImageNames.dealerLogoName(DealerStore.getCurrent(getContext()).id));
					holder.site.setImageDrawable(Drawable.createFromPath(file.toString()));
				} else {
					File file = getContext().getFileStreamPath("manuIcon" + xmlStore.getItemId(((DateHolder) items.get(position)).count) + ".png");
					holder.site.setImageDrawable(Drawable.createFromPath(file.toString()));
				}
			}
			
			// A title of a single space is treated as empty and shown as "No Title". Any other
			// title is parsed as HTML.
			if (!((DateHolder) items.get(position)).title.equals(" ")) {
				
				holder.title.setText(Html.fromHtml(((DateHolder) items.get(position)).title));
			} else {
				
				holder.title.setText("No Title");
			}
			
			String url=((DateHolder) items.get(position)).code;
			// An empty code string hides the thumbnail. Rows are recycled, so the other branch
			// must set VISIBLE again in case a previous entry hid it.
			if(url.equals("")){
				
				holder.image.setVisibility(View.GONE);
			}
			else{
				
				holder.image.setVisibility(View.VISIBLE);
				holder.image.setPadding(0, 0, 0, 0);
				holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageLoader.displayImage(url,holder.image);
				
			}
			
		}
		return view;
	}

	@Override
	public final int getCount() {
		
		return items.size();
	}

	/**
	 * Only this adapter's own reference changes. The list must still be redrawn, for example
	 * through notifyDataSetChanged, before rows show the new entries.
	 */
	public final void setItems(List items) {
		
		this.items = items;
	}
}
