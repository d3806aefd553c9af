/*
 * Holds the text and image views of one garage row, filled on each bind.
 */
package com.calnevex.dealerapp.pro.logic.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class MyGarageViewHolder {
    TextView  makeText;
    TextView  yearText;
    TextView  modelText;
    TextView  noImageText;
    ImageView iconImage;
}
