package com.calnevex.dealerapp.pro.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The scrolling strip of ActionBarTabs' tab titles
 */
public final class ActionBarTabStrip extends HorizontalScrollView {

    final LinearLayout tabsLayout;

    public ActionBarTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabsLayout = new LinearLayout(context);
        addView(tabsLayout);
    }

    /** One title per tab, each selecting its tab */
    final void setTabs(String[] titles, ActionBarTabs tabs) {
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setPadding(padding, padding, padding, padding);
            title.setOnClickListener(new TabStripClickListener(tabs, i));
            tabsLayout.addView(title);
        }
    }

    /** Marks the tab as selected and scrolls it to the middle of the strip */
    public final void scrollToTab(int index) {
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            ((TextView) tabsLayout.getChildAt(i)).setTypeface(null, i == index ? Typeface.BOLD : Typeface.NORMAL);
        }
        View tab = tabsLayout.getChildAt(index);
        smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
    }
}
