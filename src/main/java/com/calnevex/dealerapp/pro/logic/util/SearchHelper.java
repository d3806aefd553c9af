package com.calnevex.dealerapp.pro.logic.util;

import android.content.Context;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.models.AppConfig2;

import java.util.ArrayList;
import java.util.List;

public final class SearchHelper {
        //figure out the proper URL to get
    public static String buildSearchFieldsUrl(Context context, String endPoint){
        // Query values come from string resources and are appended without encoding.
        String url = context.getString(R.string.appcenter)+"/api/inventory_items/search_fields?api_key="
                +context.getString(R.string.api_key)+"&bundle_id="+context.getString(R.string.bundle_id);
        // A null or blank endPoint gives the base URL. Otherwise endPoint is appended untrimmed,
        // so it must carry its own "&" separator.
        return (endPoint != null && !endPoint.trim().equals("")) ? url + endPoint : url;
    }
    /**
     * Build a list of codes longer than two characters that are not hidden and don't contain a parentCode
     */
    public static ArrayList getIncompleteVehicles(Context context){
        List<AppConfig2> configList = DealerStore.getVisible(context);
        ArrayList<String> errList = new ArrayList<>();
        for(int i=0;configList.size()>i;i++) {
            if ( configList.get(i).code.length() >2 && !configList.get(i).hidden.equals("true") && (configList.get(i).parentCode == null || configList.get(i).parentCode.length() <= 0)) {
                errList.add( configList.get(i).code);
            }
        }
        return errList;
    }
    /**
     * Looks up the value of each comma-separated code and joins the values with commas
     */
    public static String translateList(Context context, String list){
        // The regex is a single comma. Trailing empty items are dropped by String.split. For
        // "A,B,C" the result is value(A)+","+value(B)+","+value(C), with no trailing comma.
        String[] codeList = list.split("[,]");
        String result = "";
        for(int i=0;codeList.length>i;i++){
            result += DealerStore.getValueByCode(context, codeList[i]);
            if(i != codeList.length-1) {
                result += ",";
            }
        }
        return result;
    }
}
