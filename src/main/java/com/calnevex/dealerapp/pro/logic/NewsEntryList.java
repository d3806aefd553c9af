/*
 * An ArrayList of NewsEntry objects that also carries the owning controller.
 */
package com.calnevex.dealerapp.pro.logic;

import java.util.ArrayList;

final public class NewsEntryList extends ArrayList<NewsEntry>{
	final NewsFeedController controller;

	public NewsEntryList(NewsFeedController controller) {
		super();
		this.controller = controller;
	}
}
