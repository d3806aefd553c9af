/*
 * Reports whether a vehicle make appears, ignoring case, in the current dealer store's config
 * list; an empty list yields false.
 */
package com.calnevex.dealerapp.pro.logic.util;

import android.content.Context;

import com.calnevex.dealerapp.pro.data.xml.DealerStore;

public final class ConfigListMatcher {
	
	public static boolean isInConfigList(Context context, String vehicleMake) {
		boolean inConfigList = false;
		for (String listMember : DealerStore.getCurrent(context).configList) {
			if (vehicleMake.equalsIgnoreCase(listMember)) {
				inConfigList = true;
				break;
			}
		}
		return inConfigList;
	}
}
