/*
 * Builds the View.OnClickListener for a home tile by wrapping the context, tile type, optional
 * value and analytics source in a TileClickListener.
 */
package com.calnevex.dealerapp.pro.logic;

import android.content.Context;
import android.view.View;

/**
 * This is the factory class responsible for returning home tile clicklisteners
 */
public final class ClickListenerFactory {

  /**
   * The value defaults to an empty string; TileClickListener keeps it as its title.
   */
  public static View.OnClickListener createClickListener(Context context, HomeTileType homeTileType, String source) {
    return createClickListener(context, homeTileType, "", source);
  }

  public static View.OnClickListener createClickListener(
      Context context, HomeTileType homeTileType, String value, String source) {
    return new TileClickListener(context, source, homeTileType, value);
  }
}
