/*
 * Checks that fromValue maps tile names ignoring case, that a name it does not know yields UPDATE,
 * and that null yields null.
 */
package com.calnevex.dealerapp.pro.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTileTypeTest {
    @Test
    public void tileTypesFromTheDealerDataMapIgnoringCaseAndUnknownOnesAskForAnUpdate() {
        assertEquals(HomeTileType.POSTBOARD, HomeTileType.fromValue("Messages"));
        assertEquals(HomeTileType.MY_GARAGE, HomeTileType.fromValue("my_garage"));
        // An unknown name maps to UPDATE rather than to null; only a null input gives null.
        assertEquals(HomeTileType.UPDATE, HomeTileType.fromValue("a_tile_of_a_newer_app"));
        assertNull(HomeTileType.fromValue(null));
    }
}
