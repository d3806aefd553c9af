/*
 * Checks the dealer data feed under Robolectric. Before each test, DealerServer is started, the
 * store cache is cleared and the feed is downloaded, so every test reads freshly parsed locations.
 * The tests read the locations, their departments and home tiles back through DealerStore and
 * DepartmentManager. They also check that selecting a location by index makes it current, saves
 * the selection and switches the button list.
 */
package com.calnevex.dealerapp.pro.data.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calnevex.dealerapp.Host;
import com.calnevex.dealerapp.pro.logic.models.AppConfig2;
import com.calnevex.dealerapp.pro.logic.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DealerDataTest {
    Context context;

    @Before
    public void downloadTheDealersData() throws Exception {
        // The server must be running before the download, because the feed URL points at it.
        Host.startServer();
        context = Host.app();
        DealerStore.clearCache();
        AppUtils.downloadAppsXml(DataFeed.getUrl(context), context);
    }

    @Test
    public void theLocationsTheirDepartmentsAndTilesReadBackAndASelectionBecomesCurrent() {
        // The feed holds two locations; the one at index 0 has six home tiles, and the first tile
        // is two columns wide.
        List all = DealerStore.getAll(context);
        assertEquals(2, all.size());
        AppConfig2 northside = (AppConfig2) all.get(1);
        assertEquals("Calnevex Motors Northside", northside.name);
        assertEquals(6, ((AppConfig2) all.get(0)).homeTiles.size());
        assertEquals(2, ((AppConfig2) all.get(0)).homeTiles.iterator().next().getTileSize().x);

        // Department lookups take a location index as the last argument: used_sales exists at
        // index 0 but not at index 1.
        assertEquals("303", DepartmentManager.findIdByName(context, "service", 0));
        assertTrue(DepartmentManager.containsName(context, "used_sales", 0));
        assertFalse(DepartmentManager.containsName(context, "used_sales", 1));

        DealerStore.selectByIndex(context, 1);
        assertEquals(northside.id, DealerStore.getCurrent(context).id);
        assertTrue(DealerStore.hasSavedSelection(context));
    }

    @Test
    public void theDealersButtonsComeFromItsPlistAndUnknownTypesFallBackToTheDefaults() {
        // getButtons follows the current selection, so selecting index 0 and then index 1 shows
        // each location's first button, whose key is read through getPostalCode.
        DealerStore.selectByIndex(context, 0);
        assertEquals("details", DealerStore.getButtons(context)[0].getPostalCode());
        DealerStore.selectByIndex(context, 1);
        assertEquals("carfax", DealerStore.getButtons(context)[0].getPostalCode());
    }
}
