package com.calnevex.dealerapp.pro.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.data.xml.ImageResources;
import com.calnevex.dealerapp.pro.logic.models.AppConfig2;
import com.calnevex.dealerapp.pro.logic.models.HomeScreenTile;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment showing the home screen's grid of tiles.
 */
public class HomeScreenFragment extends Fragment {
	/**
	 * Cell sizes in pixels, set by HomeScreenLayoutListener from the measured grid. They stay 0
	 * until the first layout pass.
	 */
	int cellWidth;
	int cellHeight;
	private final int rowCount = 5;
	private final int columnCount = 2;
	private AppConfig2 homeData; // Current dealer configuration
	View rootView;
	public GridLayout gridLayout;
	public List tiles;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		rootView = inflater.inflate(R.layout.home_screen_fragment, container, false);
		return rootView;
	}
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
      
		// The tile list and background come from the current dealer configuration each time the
		// activity is created.
		homeData = DealerStore.getCurrent(getActivity());
        
        // Copy the configured tiles.
        tiles = new ArrayList<HomeScreenTile>(homeData.homeTiles);
        
		// Get GridLayout
		gridLayout = (GridLayout) getView().findViewById(R.id.homeScreenFragmentGridLayout);
		
		// Set background
        ImageView mImageView = (ImageView) getActivity().findViewById(R.id.homeScreenFragmentBgLayout);
        Bitmap bitmapImage = ImageResources.loadBackgroundOrPlaceholder(getActivity());
        mImageView.setImageBitmap(bitmapImage);
        
        // Size and lay out the tiles once the grid has been measured
        // (2 columns x 5 rows)
        final ViewTreeObserver vto = gridLayout.getViewTreeObserver();
        // Tiles are sized from the grid's measured size, so placement waits for the first global
        // layout. Sizing here would give 0 x 0 tiles.
        vto.addOnGlobalLayoutListener(new HomeScreenLayoutListener(this));
	}//end onActivityCreated
	
	/**
	 * Places tiles in list order. Each tile goes into the first free cell, scanning rows top to
	 * bottom and columns left to right. slots is indexed [column][row].
	 */
	final void layoutTiles() {
		// Loop through the rows and columns determining the position of every tile.
        boolean[][] slots = new boolean[columnCount][rowCount];

        // The first tile always starts at the top-left cell.
        Point p = new Point(0,0);
                    
        for (int i = 0; i < tiles.size(); i++) {
        	
        	// Grab column span and row span of current tile
        	int width = ((HomeScreenTile)tiles.get(i)).getTileSize().x;
        	int height = ((HomeScreenTile)tiles.get(i)).getTileSize().y;
        	        	
			// Build itemLayout for current tile.
			RelativeLayout layout = (RelativeLayout) (((HomeScreenTile) tiles
					.get(i)).buildView(getActivity()));

			// Give view sizeOverride
			((HomeScreenTile) tiles.get(i)).setSizeOverride(p);
			
			// Configurations for Grid Layout
			GridLayout.LayoutParams param = new GridLayout.LayoutParams();
			// Pixel size is the cell size times the span. For example, cellWidth 360 and width 2
			// give 720 px.
			param.width = cellWidth * width;
			param.height = cellHeight * height;
			param.columnSpec = GridLayout.spec(p.x, width);
			param.rowSpec = GridLayout.spec(p.y, height);
			layout.setLayoutParams(param);
        	
        	// Mark the slots as taken for the length/height of element.
        	if (i < tiles.size() - 1) {
        		for (int j = 0; j < height; j++) {
            		for (int k = 0; k < width; k++) {
                		// A tile whose span runs past the 2 x 5 grid throws
                		// ArrayIndexOutOfBoundsException here.
                		slots[p.x + k][p.y + j] = true;
                	}
            	}
        		
                // Find the next free slot for the following tile
                for (p.y = 0; p.y < rowCount; p.y++) {

                    boolean hit = false;
                    
                    // The first row with any free cell wins, and within it the leftmost free
                    // column.
                    for (p.x = 0; p.x < columnCount; p.x++) {
                        if (slots[p.x][p.y] == false) {
                            hit = true;
                            break;
                        }
                    }
                    if (hit)
                        break;
                }
                // When every cell is taken, p.y is left at rowCount and p.x is reset to 0.
                if (p.y >= rowCount)
                    p.x = 0;
        	}

			// Detach from any previous parent
			if (layout.getParent() != null) {
				((GridLayout) layout.getParent()).removeView(layout);
			}
			
			// Add layout to GridLayout
			RelativeLayout temp = (((HomeScreenTile) tiles
					.get(i)).buildView(getActivity()));
			gridLayout.addView(temp);
		}// end for
	}// end LayoutTiles
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Request code 1 with RESULT_OK runs tile placement again.
	    if(requestCode == 1){
	        if(resultCode == Activity.RESULT_OK){

	        	layoutTiles();
	        }
	    }
	}//end onActivityResult
}//end class
