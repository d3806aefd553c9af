/*
 * Holds one feed entry's title, content, link and publish time as raw strings, all null until
 * FeedXmlHandler2 fills them from the entry's child elements.
 */
package com.calnevex.dealerapp.pro.logic;

import java.io.Serializable;

final public class NewsEntry implements Serializable {
	final NewsFeedController controller;

	private String title;
	private String content;
	/**
	 * Package-visible so the handler can set it directly from a link tag's href attribute.
	 */
	String link;
	private String published;
	
	public NewsEntry(NewsFeedController controller){
		this.controller = controller;

		title = null;
		content = null;
		link = null;
		published = null;
	}
	
	public void setTitle(String title){
		this.title = title;
	}
	public String getTitle(){
		return this.title;
	}
	
	public void setLink(String link){
		this.link = link;
	}
	public String getLink(){
		return this.link;
	}
	
	public void setContent(String content){
		this.content = content;
	}
	public String getContent(){
		return this.content;
	}
	
	public void setPublished(String published){
		this.published = published;
	}
	public String getPublished(){
		return this.published;
	}
}
