/*
 * Holds a parsed feed's title and entry list, all null until FeedXmlHandler2 sets them; the
 * handler then reads entries and title directly through package access.
 */
package com.calnevex.dealerapp.pro.logic;

import java.io.Serializable;

final public class NewsFeed implements Serializable{
	final NewsFeedController controller;

	/**
	 * Set only when the closing feed tag is reached, so it stays null while entries are still
	 * being parsed.
	 */
	NewsEntryList entries;
	String title;
	private String published;
	@SuppressWarnings("unused")
	private String updated;
	private String link;
	
	public NewsFeed(NewsFeedController controller){
		this.controller = controller;

		entries = null;
		title = null;
		published = null;
		updated = null;
		link = null;
	}
	
	public void setEntries(NewsEntryList entries){
		this.entries = entries;
	}
	
	public void setTitle(String title){
		this.title = title;
	}
	public String getTitle(){
		return this.title;
	}
	
	public void setPublished(String published){
		this.published = published;
	}
	
	public void setUpdated(String updated){
		this.updated = updated;
	}
	
	public void setLink(String link){
		this.link = link;
	}
}
