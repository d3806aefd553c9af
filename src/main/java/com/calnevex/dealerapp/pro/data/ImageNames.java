/*
 * Builds the PNG file names under which downloaded images are kept, each combining a fixed prefix
 * with an id; backgroundName yields the same name BackgroundImageSaver writes.
 */
package com.calnevex.dealerapp.pro.data;

import android.content.Context;

import com.calnevex.dealerapp.pro.data.xml.DealerStore;

public abstract class ImageNames
{
	public static String locActionBarIconName(String locId)
	{
		return "Loc" + locId + "ActionBarIcon.png";
	}

	public static String dealerLogoName(String locId)
	{
		return "DealerLogo" + locId + ".png";
	}

	public static String backgroundName(String locId)
	{
		return "Background" + locId + ".png";
	}

	/**
	 * For example, locId 3 and position 2 give ToolKitLoc3Pos2.png.
	 */
	public static String toolKitLocPosName(String locId, String position)
	{
		return "ToolKitLoc" + locId + "Pos" + position + ".png";
	}

	public static String aboutUsImageName(String id)
	{
		return "AboutUsImage" + id + ".png";
	}

	public static String blurredBackgroundName(Context context)
	{
		// Unlike the others, this reads the id of the current DealerStore, so it needs a Context.
		return "blurredBackground" + DealerStore.getCurrent(context).id + ".png";
	}

	public static String mainFormReferralName(String id)
	{
		return "mainFormReferral" + id + ".png";
	}

	public static String rewardsProgramName(String id)
	{
		return "rewardsProgram" + id + ".png";
	}


}
