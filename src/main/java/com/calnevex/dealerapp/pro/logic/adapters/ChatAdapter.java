/*
 * Binds a list of chat entries to four row layouts (status updates, payment requests, outgoing
 * messages and incoming messages), choosing the layout from each item's itemType. getItemViewType
 * and getViewTypeCount let the list recycle rows of the same layout. getView fills in one
 * PaymentViewHolder per row, whose fields play different roles per layout. Payment rows get "No
 * thanks" and pay listeners. Incoming rows with an attachment get an image click listener. Both
 * listeners are created with this adapter and the row position. The static declinePayment is the
 * path from a row back to the payment service.
 */
package com.calnevex.dealerapp.pro.logic.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.api.PaymentService;
import com.calnevex.dealerapp.pro.logic.images.CachedImageLoader;
import com.calnevex.dealerapp.pro.logic.images.ImageLoader2;
import com.calnevex.dealerapp.pro.logic.models.ChatItem;
import com.calnevex.dealerapp.pro.logic.models.ChatItemType;
import com.calnevex.dealerapp.pro.logic.util.AppUtils;

import java.util.List;

public final class ChatAdapter extends ArrayAdapter {
	Context context;
	/**
	 * Shared by every row; getView hands it a thumbnail URL and the target ImageView for incoming
	 * attachments.
	 */
	ImageLoader2 imageLoader;
	/**
	 * The same list object passed to the ArrayAdapter superclass, so the listeners and getView
	 * read the elements the superclass counts.
	 */
	List items;
	public String label;

	/** Declines the payment of the item and hides the payment buttons with an animation. */
	static void declinePayment(ChatAdapter adapter, PaymentViewHolder holder, int position) {
		// Declines using the messageId of the item at the given position, so the position must
		// still index the same item in the list.
		new PaymentService(adapter.context).declinePayment(((ChatItem) adapter.items.get(position)).messageId);
		holder.priceText.setText("We look forward to seeing you in the Service Dept!");
		// With true, makeOutAnimation slides the view out toward the right; the holder goes to the
		// listener so it can act on this row's panel.
		Animation animation = AnimationUtils.makeOutAnimation(adapter.context, true);
		animation.setAnimationListener(new HidePanelAnimationListener(adapter, holder));
		holder.confirmPanel.startAnimation(animation);
	}

	public ChatAdapter(Context context, List items) {
		super(context, R.layout.pro_chat_list_item, items);
		this.context = context;
		this.items = items;
		this.imageLoader = new CachedImageLoader(context, 50);
	}

	@Override 
	public final int getItemViewType(int position) {
		int ttype;
		ttype = ((ChatItem)items.get(position)).itemType;
		if(ttype == ChatItemType.PAYMENT)return 1;
		else if(ttype == ChatItemType.OUT_MESSAGE)return 2;
		else if(ttype == ChatItemType.IN_MESSAGE)return 3;
		return 0;
	}

	/**
	 * Must stay equal to the number of view types getItemViewType can return (0 to 3), or the list
	 * could hand back a recycled row of the wrong layout.
	 */
	@Override public final int getViewTypeCount() {	return 4; }

	/**
	 * Rows are not selectable as list items; buttons and images inside a row still get their own
	 * click listeners.
	 */
	@Override public final boolean isEnabled(int position) { return false; }

	@SuppressWarnings("incomplete-switch")
	@Override 
	public final View getView(int position, View convertView, ViewGroup parent) {
		PaymentViewHolder holder = null;
		int type = getItemViewType(position);

		// A recycled convertView always comes back with the same view type, so the holder in its
		// tag has exactly the fields this type's branch below uses.
		if (convertView == null) {
			holder = new PaymentViewHolder();
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			switch (type) {
			case 0:
				convertView = inflater.inflate(R.layout.pro_chat_list_item, null);
				holder = new PaymentViewHolder();
				// In the status layout nameText and addressText hold the message and time;
				// imageTwo is the check mark and divider the colored line.
				holder.nameText = (TextView) convertView.findViewById(R.id.proChatListInfoText);
				holder.addressText = (TextView) convertView.findViewById(R.id.proChatListInfoTime);
				holder.divider = (View) convertView.findViewById(R.id.proChatListItemBottomLine);
				holder.imageTwo = (ImageView) convertView.findViewById(R.id.proChatListitemCheckMark);
				convertView.setTag(holder);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.pro_chat_payment_list_item, null);
				holder = new PaymentViewHolder();
				holder.statusText = (TextView)convertView.findViewById(R.id.proChatPaymentTotal);
				holder.noThanksButton = (Button)convertView.findViewById(R.id.proChatPaymentNoThanksBtn);
				holder.payButton = (Button)convertView.findViewById(R.id.proChatPaymentMakePaymentBtn);
				holder.priceText = (TextView)convertView.findViewById(R.id.proChatPaymentFasterProcessingLabel);
				holder.confirmPanel = (RelativeLayout)convertView.findViewById(R.id.proChatPaymentBtnLayout);
				holder.addressText = (TextView)convertView.findViewById(R.id.proChatPaymentTimeStamp);
				holder.imageThree = (ImageView)convertView.findViewById(R.id.proChatPaymentCompletedStamp);
				// Keeps the layout's original stamp drawable in the tag, so a payment_approved row
				// can restore it after a reused row showed the declined stamp.
				holder.imageThree.setTag(holder.imageThree.getDrawable());
				convertView.setTag(holder);
				break;
			case 2:
				convertView = inflater.inflate(R.layout.pro_chat_out_message_list_item, null);
				holder = new PaymentViewHolder();
				holder.nameText = (TextView)convertView.findViewById(R.id.proChatListOutMsgText);
				holder.addressText= (TextView)convertView.findViewById(R.id.proChatListOutMsgTime);
				convertView.setTag(holder);
				break;
			case 3:
				convertView = inflater.inflate(R.layout.pro_chat_in_message_list_item, null);
				holder = new PaymentViewHolder();
				holder.nameText = (TextView)convertView.findViewById(R.id.proChatListInMsgText);
				holder.addressText = (TextView)convertView.findViewById(R.id.proChatListInMsgTime);
				holder.imageOne = (ImageView) convertView.findViewById(R.id.proChatListInMsgImage);
				holder.paymentPanel = (RelativeLayout) convertView.findViewById(R.id.proChatListItemImageLayout);
				convertView.setTag(holder);
				break;
			}
		} else {
			holder = (PaymentViewHolder) convertView.getTag();
		}
		if (items != null) {
			if(((ChatItem)items.get(position)).itemType == ChatItemType.IN_MESSAGE 
					|| ((ChatItem)items.get(position)).itemType == ChatItemType.OUT_MESSAGE) {
				if(((ChatItem)items.get(position)).itemType == ChatItemType.OUT_MESSAGE) {
					holder.nameText.setText(((ChatItem)items.get(position)).text);
					// Outgoing rows prefix the time, e.g. time "10:15" shows as "You - 10:15".
					holder.addressText.setText("You - "+((ChatItem)items.get(position)).time);
				}
				else if(((ChatItem)items.get(position)).itemType == ChatItemType.IN_MESSAGE){
					holder.nameText.setText(((ChatItem)items.get(position)).text);
					holder.addressText.setText(((ChatItem)items.get(position)).time);

					//Check for attachments
					holder.paymentPanel.setVisibility(View.GONE);
					ChatItem u = ((ChatItem)items.get(position));
					if(u.fullImageUrl != null && !u.fullImageUrl.equalsIgnoreCase("") 
							&& u.thumbnailUrl != null && !u.thumbnailUrl.equalsIgnoreCase("")) {
						holder.paymentPanel.setVisibility(View.VISIBLE);
						holder.imageOne.setPadding(0, 0, 0, 0);
						holder.imageOne.setScaleType(ImageView.ScaleType.CENTER_CROP);
						// Thumbnail URLs are stored relative and joined to the appcenter string
						// resource, the same base the full-size click uses.
						this.imageLoader.displayImage(context.getString(R.string.appcenter) + u.thumbnailUrl, holder.imageOne);
						// The listener keeps this position and reads the item's full image URL
						// when tapped.
						holder.imageOne.setOnClickListener(new ChatImageClickListener(this, position));

					}
				}

			}
			else if(((ChatItem)items.get(position)).itemType == ChatItemType.PAYMENT) {
				holder.addressText.setText(((ChatItem)items.get(position)).time);
				String stat = ((ChatItem)items.get(position)).text;
				if(stat != null && !stat.equals(""))
					holder.priceText.setText(((ChatItem)items.get(position)).text);
				if(((ChatItem)items.get(position)).amount != null) {
					String strF = AppUtils.formatCurrency(context, ((ChatItem)items.get(position)).amount);
					holder.statusText.setText(strF);
				}
				String status = ((ChatItem)items.get(position)).paymentStatus;
				// Both are reset before the status check, so unmatched statuses leave them hidden
				// and a reused row carries nothing over.
				holder.confirmPanel.setVisibility(View.GONE);
				holder.imageThree.setVisibility(View.GONE);
				// "pending" shows the buttons with listeners bound to this holder and position;
				// "user_declined" and "payment_approved" show a stamp; "payment_declined" changes
				// only the message.
				if(status.equals("pending")) {
					holder.confirmPanel.setVisibility(View.VISIBLE);
					holder.noThanksButton.setOnClickListener(new NoThanksClickListener(this, holder, position));
					holder.payButton.setOnClickListener(new PaymentButtonListener(this, position));
				}
				else if(status.equals("user_declined")) {
					holder.priceText.setText("We look forward to seeing you when you come in to pick up your vehicle.");
					holder.imageThree.setImageResource(R.drawable.service_history_declined_stamp);
					holder.imageThree.setVisibility(View.VISIBLE);
				}
				else if(status.equals("payment_declined")) {
					holder.priceText.setText("Please contact your service writer to handle payment");
				}
				else if(status.equals("payment_approved")) {
					holder.priceText.setText("Thank you for your payment");
					holder.imageThree.setImageDrawable((Drawable) holder.imageThree.getTag());
					holder.imageThree.setVisibility(View.VISIBLE);
				}
			}
			else{
				holder.nameText.setText(((ChatItem)items.get(position)).text);
				holder.addressText.setText(((ChatItem)items.get(position)).time);
				// The check mark is hidden on every bind; only ITEM_COMPLETE turns it on below.
				holder.imageTwo.setVisibility(View.INVISIBLE);
				// Picks the divider color from the status type, e.g. IN_PROGRESS gives yellow,
				// READY_FOR_PICKUP green and any unlisted type black.
				int clr = ((ChatItem)items.get(position)).itemType;
				if(clr == ChatItemType.CONFIRMING) {
					holder.divider.setBackgroundResource(R.drawable.chat_item_gray);
				}
				else if(clr == ChatItemType.PENDING) {
					holder.divider.setBackgroundResource(R.drawable.chat_item_gray);
				}
				else if(clr == ChatItemType.DROPPED_OFF || clr == ChatItemType.CONFIRMED) {
					holder.divider.setBackgroundResource(R.drawable.chat_item_blue);
				}
				else if(clr == ChatItemType.IN_PROGRESS) {
					holder.divider.setBackgroundResource(R.drawable.chat_item_yellow);
				}
				else if(clr == ChatItemType.ITEM_COMPLETE) {
					holder.divider.setBackgroundResource(R.drawable.chat_item_yellow);
					holder.imageTwo.setVisibility(View.VISIBLE);
				}
				else if(clr == ChatItemType.READY_FOR_PICKUP) {
					holder.divider.setBackgroundResource(R.drawable.chat_item_green);
				}
				else if(clr == ChatItemType.CLOSED) {
					holder.divider.setBackgroundResource(R.drawable.chat_item_black);
				}
				else if(clr == ChatItemType.PAYMENT_DECLINED) {
					holder.divider.setBackgroundResource(R.drawable.chat_item_red);
				}
				else if(clr == ChatItemType.PAYMENT_APPROVED) {
					holder.divider.setBackgroundResource(R.drawable.chat_item_green);
				}
				else {
					holder.divider.setBackgroundResource(R.drawable.chat_item_black);
				}
			}
		}
		return convertView;
	}
	
	public final void addItem(ChatItem item) {
		// Adds straight to the backing list without notifying the adapter, so callers must call
		// notifyDataSetChanged to redraw the rows.
		items.add(item);
	}


	
}
