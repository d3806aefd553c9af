/*
 * Shows the toolkit as a grid over a background image whose overlay fades out toward the top. When
 * the activity is created, it reads the current dealer's toolkit items, falling back to a default
 * list from resources, binds them to the grid and listens for layout; applyFadedBackground blends
 * the images using measured sizes. Destroying the fragment starts a cache cleaning task.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.xml.ImageResources;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.adapters.ToolkitAdapter;
import com.calnevex.dealerapp.pro.logic.models.AppConfig2;
import com.calnevex.dealerapp.pro.logic.models.ToolkitItem;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.util.BitmapUtils;

import java.io.File;

public class ToolkitFragment extends Fragment {
    
    View rootView;
    GridView toolkitGrid;
    ImageView backgroundImage;
    RelativeLayout titleHeader;
    RelativeLayout rssProgressBarLayout;
    ImageView customHeaderImage;
    TextView rssLoadingText;
    TextView rssNoFeedsText;
    /**
     * Base pixel height, measured up from the bottom of the background view, of the band where the
     * overlay stays fully visible; applyFadedBackground subtracts gradientOffset / (2 × rows) from
     * it.
     */
    int gradientOffset;
    Context context;
    ToolkitAdapter toolkitAdapter;
    AppConfig2 appConfig;
 
    // Masks the top of the overlay with a gradient and blends it over the background.
    static void applyFadedBackground(ToolkitFragment fragment) {
        Bitmap background = ImageResources.loadBackground(fragment.getActivity());
        Bitmap overlay = ImageResources.loadBackgroundOrPlaceholder(fragment.context);
        // getMeasuredHeight returns zero before layout, so this must run after the grid and the
        // background have been measured.
        int imageHeight = fragment.backgroundImage.getMeasuredHeight();
        // Integer division counts only full rows, so 10 items in 3 columns give 3. Fewer items
        // than columns would give 0, and the minimum of 1 keeps the next division from dividing by
        // zero.
        int rows = Math.max(1, fragment.toolkitAdapter.getCount() / fragment.toolkitGrid.getNumColumns());
        // With a gradientOffset of 300 and 3 rows, fadeStart is 300 - 300 / 6 = 250 pixels.
        int fadeStart = fragment.gradientOffset - fragment.gradientOffset / (rows * 2);
        int width = overlay.getWidth();
        int height = overlay.getHeight();
        Bitmap masked = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(masked);
        canvas.drawBitmap(overlay, 0.0F, 0.0F, null);
        // fadeEnd turns fadeStart into a fraction of the height, counted from the top: 250 over a
        // 1000-pixel view gives 0.75, and the positions become 0, 0.45, 0.75 and 1.
        float fadeEnd = 1.0F - (float) fadeStart / imageHeight;
        int[] colors = {Color.BLACK, Color.BLACK, Color.TRANSPARENT, Color.TRANSPARENT};
        float[] positions = {0.0F, fadeEnd - 0.4F * fadeEnd, fadeEnd, 1.0F};
        LinearGradient gradient = new LinearGradient(0.0F, 0.0F, 0.0F, height, colors, positions, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setShader(gradient);
        paint.setColor(Color.BLACK);
        // DST_OUT erases the overlay wherever the gradient is opaque: fully above 0.45 in the
        // example, partly between 0.45 and 0.75, and not at all below that, where the gradient is
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawRect(0.0F, 0.0F, width, height, paint);
        // The overlay is recycled once it has been drawn into masked, so it must not be used
        // afterwards.
        overlay.recycle();
        Bitmap combined = BitmapUtils.combine(fragment.context, background, masked);
        fragment.backgroundImage.setImageBitmap(combined);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
     
        // Without a container the fragment has no place in a layout, so no view is inflated.
        if (container == null) {
            return null;
        }
     
        rootView = inflater.inflate(R.layout.pro_toolkit_fragment, container, false);     
        return rootView;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        appConfig = DealerStore.getCurrent(context);
        // Apart from the background, these views are looked up in the host activity's layout, so
        // that layout must contain them; the grid is used straight away below.
        backgroundImage = (ImageView) getView().findViewById(R.id.dashBoardBgLayout);
        titleHeader = (RelativeLayout) getActivity().findViewById(R.id.dashBoardTitleHeader);
        rssProgressBarLayout = (RelativeLayout) getActivity().findViewById(R.id.dashBoardRssProgressBarLayout);
        rssLoadingText = (TextView) getActivity().findViewById(R.id.dashBoardRssLoadingTextView);
        rssNoFeedsText = (TextView) getActivity().findViewById(R.id.dashBoardRssNoFeeds);
        customHeaderImage = (ImageView) getActivity().findViewById(R.id.dashBoardCustomHeaderImageView);
        toolkitGrid = (GridView) getActivity().findViewById(R.id.toolKitGridView);
        
        ToolkitItem[] mToolKitItems = appConfig.toolkitItems;
        // An empty toolkit list from the dealer config is replaced by items named after the
        // default_toolkit_items string array.
        if (mToolKitItems.length == 0) {
            String[] defaultToolKitItems = this.getResources().getStringArray(R.array.default_toolkit_items);
            mToolKitItems = new ToolkitItem[defaultToolKitItems.length];
            
            for (int i = 0; i < defaultToolKitItems.length; i++) {
                mToolKitItems[i] = new ToolkitItem();
                mToolKitItems[i].setName(defaultToolKitItems[i]);
            }
        }
       
        toolkitAdapter = new ToolkitAdapter(context, mToolKitItems);
        toolkitGrid.setAdapter(toolkitAdapter);
        ViewTreeObserver vto = toolkitGrid.getViewTreeObserver();
        // Registered so that work can run once the grid has been laid out and measured.
        vto.addOnGlobalLayoutListener(new MeasureHeightListener(this));
        
    }
    
   
    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.trackScreen(context, "Toolkit");
    }
    
    @Override
    public void onStop() {
        super.onStop();
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public void onDestroy() {
        try {
            // Any failure while starting cache cleaning is printed and swallowed, so onDestroy
            // still reaches super.
            new CacheCleanTask(this).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
    
    /**
     * Deletes a file, or a directory with everything under it, children first, because File.delete
     * fails on a directory that is not empty. It returns true only when the given path itself was
     * removed; null gives false.
     */
    static boolean deleteRecursively(File dir) {
        boolean success=false;
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                // The first child that cannot be removed stops the walk and returns false, leaving
                // the later children and the directory in place.
                if (!deleteRecursively(new File(dir, children[i]))) {
                    return success;
                }
            }
        }
        if (dir!=null && dir.delete()){
            success=true;
        }
        return success;
    }

}
