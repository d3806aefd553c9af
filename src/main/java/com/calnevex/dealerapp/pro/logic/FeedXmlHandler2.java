/*
 * Parses an Atom-style XML stream through SAX callbacks, building a NewsFeed on the controller and
 * a NewsEntry for each entry element. startElement resets the text buffer and opens feed or entry
 * objects, characters collects text, and endElement copies that text into the open entry or,
 * outside an entry, into the feed. At document end each collected entry becomes a DateHolder
 * written through the controller's dbHelper.
 */
package com.calnevex.dealerapp.pro.logic;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.models.DateHolder;
import com.calnevex.dealerapp.pro.logic.models.Manufacturer;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class FeedXmlHandler2 extends DefaultHandler {

	final NewsFeedController controller;

	private NewsEntryList entries;
	private NewsEntry currentEntry;
	/**
	 * True between an entry's start and end tags; decides whether title and published text go to
	 * the entry or to the feed.
	 */
	private boolean inEntry = false;
	private StringBuilder text;

	public FeedXmlHandler2(NewsFeedController controller){
		super();

		this.controller = controller;
        entries = new NewsEntryList(controller);
        text = new StringBuilder();
	}

	@Override
	public void startElement(java.lang.String uri, java.lang.String localName, java.lang.String qName, Attributes attributes){
		// Cleared at every start tag, so at an end tag the buffer holds only text seen since the
		// last start tag, not text from nested children.
		text = new StringBuilder();
		
		if (localName.equalsIgnoreCase("feed")){
			controller.feed = new NewsFeed(controller);
		}
		else if (localName.equalsIgnoreCase("entry")){
			inEntry = true;
			currentEntry = new NewsEntry(controller);
		}
		else if(localName.equalsIgnoreCase("link") && inEntry)
		{
			//READ ATTRIBUTE
			int sz = attributes.getLength();
			for (int i = 0; i < sz; i++)
			{
				String attrName = attributes.getLocalName(i);
				// Matches any attribute whose local name contains href, and a later match in the
				// same tag overwrites an earlier one.
				if (attrName.contains("href")){
					currentEntry.link = attributes.getValue(i);
				}
			}
		}
	}
	
	@Override
	public void endElement(java.lang.String uri, java.lang.String localName, java.lang.String qName){
		if (localName.equalsIgnoreCase("title")){
			if (inEntry)
				currentEntry.setTitle(text.toString());
			else
				controller.feed.setTitle(text.toString());
		}
		else if (localName.equalsIgnoreCase("content")){
			if (inEntry)
				currentEntry.setContent(text.toString());
		}
		else if (localName.equalsIgnoreCase("published")){
			if(inEntry)
				currentEntry.setPublished(text.toString());
			else
				controller.feed.setLink(text.toString());
		}
		else if (localName.equalsIgnoreCase("entry")){
			inEntry = false;
			entries.add(currentEntry);
		}
		else if (localName.equalsIgnoreCase("feed")){
			controller.feed.setEntries(entries);
		}
	}
	
	@Override
	public void characters(char ch[], int start, int length){
		text.append(ch, start, length);
	}

	@Override
	public void endDocument() {
		// Requires a feed element to have been parsed, since controller.feed is read here; after
		// the closing feed tag its entries are this handler's entries list.
		controller.links = new String[controller.feed.entries.size()];
		controller.imageUrls = new String[controller.feed.entries.size()];
		for (int i = 0; i < entries.size(); i++){
			DateHolder newsItem = new DateHolder();
			newsItem.title = entries.get(i).getTitle();
			newsItem.label = entries.get(i).getContent();

			if(!controller.socialFeed){
				// Subtitle is a configured feed name: from the selected manufacturer's feeds for
				// normal feeds, from rssSource for social ones, both indexed by itemIndex.
				newsItem.subtitle = ((Manufacturer) controller.pages.get(controller.pageIndex)).feeds[controller.itemIndex].name;
			} else {
				newsItem.subtitle = controller.rssSource.feeds[controller.itemIndex].name;
			}

			newsItem.code = NewsFeedController.extractImageUrl(entries.get(i).getContent());
			newsItem.description = entries.get(i).getLink();
			newsItem.parseIsoDate(entries.get(i).getPublished());
			newsItem.count = R.drawable.facebook_socialmedia_icon;//TODO need different icons here?
			newsItem.note = controller.feed.title;

			if(!controller.socialFeed){
				// loadFromDatabase reads this flag back as isSocial and uses it to put the item in
				// dealerNews or manufacturerNews.
				newsItem.enabled = false;
			} else {
				newsItem.enabled = true;
			}

			controller.dbHelper.insertNewsItem(newsItem);
		}
	}
}
