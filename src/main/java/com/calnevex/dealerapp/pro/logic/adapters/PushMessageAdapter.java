/*
 * Binds a list of push messages to four row layouts, chosen by whether a message has an image and
 * whether it offers an action. getView inflates or recycles a row and caches its views in a
 * MessageViewHolder. It then wires share, call and action listeners, each holding the adapter and
 * that row's message. The listeners reach back into the adapter for its context and, for inventory
 * searches, its shared searchQuery field. promptCall is the shared entry point for showing a
 * dialing prompt.
 */
package com.calnevex.dealerapp.pro.logic.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.images.CachedImageLoader;
import com.calnevex.dealerapp.pro.logic.images.ImageCache;
import com.calnevex.dealerapp.pro.logic.images.ImageLoader2;
import com.calnevex.dealerapp.pro.logic.models.PushMessage;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.util.AppUtils;
import com.calnevex.dealerapp.pro.logic.util.Dialogs;
import com.calnevex.dealerapp.pro.logic.views.CircleDrawable;

import java.util.ArrayList;
import java.util.List;

public final class PushMessageAdapter
  extends ArrayAdapter
{
  /**
   * This context must be an Activity: the constructor casts it to read the screen size, and
   * CallClickListener casts it to request permissions.
   */
  Context context;
  ImageLoader2 imageLoader;
  ArrayList messages;
  int screenWidth;
  /**
   * Written by InventorySearchClickListener and read by InventoryCountTask when its count arrives.
   * One field serves every row, so the latest tap wins.
   */
  String searchQuery;
  
  static void promptCall(PushMessageAdapter adapter, String number, PushMessage message)
  {
    // The analytics label carries the message id, the subject and the number being offered.
    Dialogs.showCallPrompt(adapter.context, number, "push_messages_list", "button_press",
        "dial_phone_number/message_id=" + message.pushMessageId + "/subject=" + message.subject + "/number=" + number);
  }
  
  public PushMessageAdapter(Context paramContext, List paramList)
  {
    super(paramContext, R.layout.pro_chat_list_item, paramList);
    this.context = paramContext;
    // The cast means the caller must pass an ArrayList, or the constructor throws
    // ClassCastException.
    this.messages = ((ArrayList)paramList);
    DisplayMetrics metrics = new DisplayMetrics();
    ((Activity)paramContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    this.screenWidth = metrics.widthPixels;
    this.imageLoader = new CachedImageLoader(paramContext, 0);
    // Image URLs are gathered from this list into the static ImageCache.urls and handed to the
    // loader. getView later asks the loader for images by row position.
    ImageCache.collectUrls(this.messages);
    this.imageLoader.setUrls(ImageCache.urls);
  }
  
  // 0: text, 1: text with action button, 2: image, 3: image with action button
  @Override
  public final int getItemViewType(int paramInt)
  {
    // Rows with an empty displayImage get a text layout. For example, an empty image and a
    // non-empty link give type 1.
    PushMessage message = (PushMessage)this.messages.get(paramInt);
    if (((PushMessage)this.messages.get(paramInt)).displayImage.equalsIgnoreCase("")) {
      return !hasAction(message) ? 0 : 1;
    }
    return hasAction(message) ? 3 : 2;
  }
  
  private static boolean hasAction(PushMessage paramPushMessage)
  {
    // An action exists for a non-empty link, a service message, any new/used, year, make, model or
    // VIN filter, or a phone number. Stock numbers or location ids on their own do not count.
    return (!paramPushMessage.link.equalsIgnoreCase("")) || (paramPushMessage.messageType.equalsIgnoreCase("service")) || (!paramPushMessage.vehicleNewUsed.equalsIgnoreCase("")) || (!paramPushMessage.vehicleYears.equalsIgnoreCase("")) || (!paramPushMessage.vehicleMakes.equalsIgnoreCase("")) || (!paramPushMessage.vehicleModels.equalsIgnoreCase("")) || (!paramPushMessage.vehicleVins.equalsIgnoreCase("")) || ((paramPushMessage.phoneNumber != null) && (paramPushMessage.phoneNumber.length() > 0));
  }
  
  @Override
  public final int getViewTypeCount()
  {
    // This must match the four values getItemViewType returns. ListView then only hands back a
    // recycled row of the same layout, so the holder found on it has the fields this type uses.
    return 4;
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    int itemViewType = getItemViewType(paramInt);
    PushMessage message = (PushMessage)this.messages.get(paramInt);
    // This is logged on every bind, so scrolling a row back into view logs it again.
    AnalyticsTracker.trackEvent(this.context, "push_messages_list", "item_browsed", "push_message/message_id=" + message.pushMessageId + "/subject=" + message.subject);
    MessageViewHolder holder;
    if (paramView == null)
    {
      holder = new MessageViewHolder();
      // Layouts are inflated without a parent. Each case replaces the holder made above with one
      // filled for its own layout and stores it as the view's tag.
      LayoutInflater inflater = (LayoutInflater)getContext().getSystemService("layout_inflater");
      switch (itemViewType)
      {
      case 0: 
        paramView = inflater.inflate(R.layout.pro_post_message_text_item, null);
        holder = new MessageViewHolder();
        holder.title = ((TextView)paramView.findViewById(R.id.postBoardMessageTitle));
        holder.shareButton = ((RelativeLayout)paramView.findViewById(R.id.postBoardShareBtn));
        holder.callButton = ((RelativeLayout)paramView.findViewById(R.id.postBoardCallBtn));
        holder.callButtonText = ((TextView)paramView.findViewById(R.id.postBoardCallBtnTxt));
        // The layout's default label is kept in the tag so a recycled row can restore it when the
        // next message has no phoneNumberName.
        holder.callButtonText.setTag(holder.callButtonText.getText());
        holder.unreadDot = ((ImageView)paramView.findViewById(R.id.postBoardMessageUnreadDot));
        paramView.setTag(holder);
        break;
      case 1: 
        paramView = inflater.inflate(R.layout.pro_post_message_text_with_buttons_item, null);
        holder = new MessageViewHolder();
        holder.title = ((TextView)paramView.findViewById(R.id.postBoardMessageTitle));
        holder.actionButton = ((TextView)paramView.findViewById(R.id.postBoardActionBtn));
        holder.shareIcon = ((ImageView)paramView.findViewById(R.id.postBoardShareBtn));
        holder.callIcon = ((ImageView)paramView.findViewById(R.id.postBoardCallBtn));
        holder.unreadDot = ((ImageView)paramView.findViewById(R.id.postBoardMessageUnreadDot));
        paramView.setTag(holder);
        break;
      case 2: 
        paramView = inflater.inflate(R.layout.pro_post_message_image_item, null);
        holder = new MessageViewHolder();
        holder.title = ((TextView)paramView.findViewById(R.id.postBoardMessageTitle));
        holder.image = ((ImageView)paramView.findViewById(R.id.postBoardMessageImage));
        holder.shareButton = ((RelativeLayout)paramView.findViewById(R.id.postBoardShareBtn));
        holder.callButton = ((RelativeLayout)paramView.findViewById(R.id.postBoardCallBtn));
        holder.callButtonText = ((TextView)paramView.findViewById(R.id.postBoardCallBtnTxt));
        holder.callButtonText.setTag(holder.callButtonText.getText());
        holder.unreadDot = ((ImageView)paramView.findViewById(R.id.postBoardMessageUnreadDot));
        paramView.setTag(holder);
        break;
      case 3: 
        paramView = inflater.inflate(R.layout.pro_post_message_image_with_buttons_item, null);
        holder = new MessageViewHolder();
        holder.title = ((TextView)paramView.findViewById(R.id.postBoardMessageTitle));
        holder.image = ((ImageView)paramView.findViewById(R.id.postBoardMessageImage));
        holder.actionButton = ((TextView)paramView.findViewById(R.id.postBoardActionBtn));
        holder.shareIcon = ((ImageView)paramView.findViewById(R.id.postBoardShareBtn));
        holder.callIcon = ((ImageView)paramView.findViewById(R.id.postBoardCallBtn));
        holder.unreadDot = ((ImageView)paramView.findViewById(R.id.postBoardMessageUnreadDot));
        paramView.setTag(holder);
        break;
      default: 
        break;
      }
    }
    else
    {
      // A recycled row keeps the holder from its first inflation, so every listener and label
      // below is set again for the current message.
      holder = (MessageViewHolder)paramView.getTag();
    }
    switch (itemViewType)
    {
    case 0: 
      holder.shareButton.setOnClickListener(shareListener(message));
      holder.callButton.setOnClickListener(callListener(message));
      if ((message.phoneNumberName != null) && (message.phoneNumberName.length() > 0)) {
        holder.callButtonText.setText(message.phoneNumberName);
      } else {
        holder.callButtonText.setText((CharSequence)holder.callButtonText.getTag());
      }
      break;
    case 1: 
      bindActionButton(holder.actionButton, message);
      holder.shareIcon.setOnClickListener(shareListener(message));
      holder.callIcon.setOnClickListener(callListener(message));
      break;
    case 2: 
      {
        float imageHeight = Float.valueOf(message.displayImageHeight);
        float imageWidth = Float.valueOf(message.displayImageWidth);
        holder.shareButton.setOnClickListener(shareListener(message));
        holder.callButton.setOnClickListener(callListener(message));
        if ((message.phoneNumberName != null) && (message.phoneNumberName.length() > 0)) {
          holder.callButtonText.setText(message.phoneNumberName);
        } else {
          holder.callButtonText.setText((CharSequence)holder.callButtonText.getTag());
        }
        // A fresh MATCH_PARENT layout replaces the one from the row's previous message. Its height
        // comes from AppUtils.scaleWidth for the stored image height and width, and it is kept
        // below the top border.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppUtils.scaleWidth(imageHeight, imageWidth, this.context));
        params.addRule(RelativeLayout.BELOW, R.id.postBoardTopBorder);
        holder.image.setLayoutParams(params);
        // The image is requested by row position, matching the order of the URLs given in the
        // constructor.
        this.imageLoader.displayImage(paramInt, holder.image);
        break;
      }
    case 3: 
      {
        bindActionButton(holder.actionButton, message);
        holder.shareIcon.setOnClickListener(shareListener(message));
        holder.callIcon.setOnClickListener(callListener(message));
        float imageHeight = Float.valueOf(message.displayImageHeight);
        float imageWidth = Float.valueOf(message.displayImageWidth);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppUtils.scaleWidth(imageHeight, imageWidth, this.context));
        params.addRule(RelativeLayout.BELOW, R.id.postBoardTopBorder);
        holder.image.setLayoutParams(params);
        this.imageLoader.displayImage(paramInt, holder.image);
        break;
      }
    default: 
      break;
    }
    holder.title.setText(((PushMessage)this.messages.get(paramInt)).subject);
    // Unread titles take the dealer theme color in bold. Read ones are reset to black and normal
    // weight, since a recycled row may still carry the unread style.
    if (!message.isRead(this.context))
    {
      holder.title.setTextColor(Color.parseColor(DealerStore.getCurrent(this.context).getThemeColor()));
      holder.title.setTypeface(null, Typeface.BOLD);
      CircleDrawable dot = new CircleDrawable(Color.parseColor(DealerStore.getCurrent(this.context).getThemeColor()));
      // setBackground needs API 16, so below that level only the title changes for an unread
      // message.
      if (Build.VERSION.SDK_INT >= 16)
      {
        holder.unreadDot.setBackground(dot);
        holder.unreadDot.setVisibility(View.VISIBLE);
      }
    }
    else
    {
      holder.title.setTextColor(Color.BLACK);
      holder.title.setTypeface(null, Typeface.NORMAL);
      holder.unreadDot.setVisibility(View.INVISIBLE);
    }
    return paramView;
  }
  
  private void bindActionButton(TextView view, PushMessage message)
  {
    // Picks the button's label and target by first match. A phone number calls, and a service
    // message without a link schedules service. A sales message without a link searches inventory,
    // any other link opens the site, and the rest gets an inert View Details. For example, type
    // "sales" with an empty link and no phone shows View Inventory.
    String department = message.messageType;
    String websiteUrl = message.link;
    Log.d("TEST", websiteUrl);
    if ((message.phoneNumber != null) && (message.phoneNumber.length() > 0))
    {
      view.setText(message.phoneNumberName);
      view.setOnClickListener(callListener(message));
    }
    else if ((department.equalsIgnoreCase("service")) && (websiteUrl.equalsIgnoreCase("")))
    {
      view.setText("Schedule Service Now");
      view.setOnClickListener(new ScheduleServiceClickListener(this, message));
    }
    else if ((department.equalsIgnoreCase("sales")) && ((websiteUrl == null) || (websiteUrl.equalsIgnoreCase(""))))
    {
      view.setText("View Inventory");
      view.setOnClickListener(new InventorySearchClickListener(this, message));
    }
    else if (!websiteUrl.equalsIgnoreCase(""))
    {
      view.setText("View Website");
      view.setOnClickListener(new WebsiteClickListener(this, message));
    }
    else
    {
      view.setText("View Details");
      // Setting a listener later makes a view clickable again, so a recycled button regains taps
      // when a new message binds an action.
      view.setOnClickListener(null);
      view.setClickable(false);
    }
  }
  
  private View.OnClickListener shareListener(PushMessage paramPushMessage)
  {
    // A new listener per bind ties the tap to this row's current message rather than to whichever
    // message the recycled view showed before.
    return new ShareClickListener(this, paramPushMessage);
  }
  
  private View.OnClickListener callListener(PushMessage paramPushMessage)
  {
    return new CallClickListener(this, paramPushMessage);
  }
}
