/*
 * Holds a message row's child views so that recycled rows skip findViewById. Each of the four
 * layouts fills only the fields it has.
 */
package com.calnevex.dealerapp.pro.logic.adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MessageViewHolder {
   public TextView actionButton;
   public RelativeLayout callButton;
   public TextView callButtonText;
   public ImageView callIcon;
   public ImageView image;
   public RelativeLayout shareButton;
   public ImageView shareIcon;
   public TextView title;
   public ImageView unreadDot;
}
