/*
 * Parses one RSS document with SAX and turns each item into a database row. Element events build a
 * NewsFeed on the controller and collect NewsEntry objects in a list. Character data builds up in
 * a buffer that each start tag resets. When the document ends, each entry is mapped into a
 * DateHolder and labelled from the controller's social flag and indexes. It is then inserted
 * through the controller's database helper.
 */
package com.calnevex.dealerapp.pro.logic;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.models.DateHolder;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

// SAX handler that reads an RSS document into the owning NewsFeedController
final class FeedXmlHandler extends DefaultHandler {

	final NewsFeedController loader;
	/**
	 * True between an item's start and end tags, so title, link, description and pubDate go to the
	 * entry rather than to the feed.
	 */
	private boolean inItem = false;
	/**
	 * Set once the current item's first description is taken, and cleared when the item ends.
	 */
	private boolean descriptionRead = false;
	/**
	 * True inside an image element, so the image's title does not replace the feed title.
	 */
	private boolean inImage = false;
	private NewsEntry currentItem;
	private StringBuilder text;
	private NewsEntryList items;
	/**
	 * Date format code picked from the first blog entry and reused for later entries. 0 means not
	 * yet chosen, and a non-blog entry settles it to 1.
	 */
	private int n = 0;

	public FeedXmlHandler(NewsFeedController loader) {
		super();
		this.loader = loader;
		items = new NewsEntryList(loader);
		text = new StringBuilder(); //holds the text for elements as we read them
	}

	// --- interface methods ---

	@Override
	public final void startElement(String namespaceURI, String localName, String qName,
			Attributes attributes) {
		// Because the buffer is reset here, each end tag sees only the text read since the latest
		// start tag.
		text = new StringBuilder();
		if (localName.equalsIgnoreCase("channel")) {
			// A channel start replaces the controller's feed, which later steps write into.
			loader.feed = new NewsFeed(loader);
		} else if (localName.equalsIgnoreCase("item")) {
			inItem = true;
			currentItem = new NewsEntry(loader);
		} else if (localName.equalsIgnoreCase("image")) {
			inImage = true;
		}
	}

	@Override
	public final void endElement(String namespaceURI, String localName, String qName) {
		
		if (localName.equalsIgnoreCase("title")) {
			if (inItem) {
				currentItem.setTitle(text.toString()); //set title of NewsEntry
			} else if (inImage == false) {
				// Guards against a title that comes before any channel element.
				if (loader.feed != null) {
					loader.feed.setTitle(text.toString()); //set Feed title
				}
			}
		} else if (localName.equalsIgnoreCase("link")) {
			if (inItem) {
				currentItem.setLink(text.toString());
			} else {
				if (loader.feed != null) {
					loader.feed.setPublished(text.toString());
				}
			}
		} else if (localName.equalsIgnoreCase("description")) {
			if (inItem) {
				// Only an item's first description becomes its content.
				if (!descriptionRead) {
					currentItem.setContent(text.toString()); //set Content of NewsEntry
					descriptionRead = true;
				} else {
					loader.feed.setUpdated(text.toString());
				}
			} else {
				loader.feed.setUpdated(text.toString());
			}
		} else if (localName.equalsIgnoreCase("pubDate")) {
			if (inItem) {
				currentItem.setPublished(text.toString());
			} else {
				loader.feed.setLink(text.toString());
			}
		} else if (localName.equalsIgnoreCase("image")) {
			inImage = false;
		} else if (localName.equalsIgnoreCase("item")) {
			inItem = false;
			descriptionRead = false;
			// The finished entry is kept only when its closing item tag arrives.
			items.add(currentItem);
		} else if (localName.equalsIgnoreCase("channel")) {
			// Attaching the entries here is what lets endDocument read them from loader.feed.
			loader.feed.setEntries(items);
		}
	}

	@Override
	public final void characters(char[] ch, int start, int length) {
		text.append(ch, start, length); //reads in the text between xml elements
	}

	@Override
	public final void endDocument() {
		// create image url array from RSS data
		loader.links = new String[loader.feed.entries.size()];
		loader.imageUrls = new String[loader.feed.entries.size()];
		for (int i = 0; i < loader.feed.entries.size(); i++) {
			DateHolder dateHolder = new DateHolder();
			dateHolder.title = loader.feed.entries.get(i).getTitle();
			dateHolder.note = loader.feed.getTitle();
			if (!loader.socialFeed) { // manufacturer news feed
				// Manufacturer entries take their subtitle from the current page's feed name, and
				// social entries take it from the source's social feeds. Both use the indexes set
				// before parsing.
				dateHolder.subtitle = loader.pages.get(loader.pageIndex).feeds[loader.itemIndex].name;
			} else //Social Media Feed
			{
				dateHolder.subtitle = loader.rssSource.feeds[loader.itemIndex].name;
			}
			dateHolder.code = NewsFeedController.extractImageUrl(loader.feed.entries
					.get(i).getContent());
			// Only a blog entry with a non-empty image code that does not start with "http" passes
			// through the controller's host and absolute-URL helpers. Other entries keep the raw
			// content as their label.
			if ((!dateHolder.code.startsWith("http")) && (!dateHolder.code.equals(""))
					&& (dateHolder.subtitle.equals("blog"))) {
				//this is a relative url, so grab the domain url out of the link
				dateHolder.label = loader.addHostToPath(
						loader.feed.entries.get(i).getContent(),
						dateHolder.code);
				dateHolder.code = loader.toAbsoluteUrl(
						dateHolder.code);
			} else {
				dateHolder.label = loader.feed.entries.get(i).getContent();
			}
			if (!dateHolder.subtitle.equals("blog")) {
				dateHolder.description = loader.feed.entries.get(i).getLink();
			} else {
				String url = loader.feed.entries.get(i).getLink();
				dateHolder.description = loader.toAbsoluteUrl(url);
			}
			
			// With n at 0, a blog entry asks parseDate for the code, and a non-zero result is kept
			// for later entries. If it returns 0, the next blog entry tries again.
			if ((dateHolder.subtitle.equals("blog")) && (n == 0)) {
				n = dateHolder.parseDate(loader.feed.entries.get(i)
						.getPublished());
			} else {
				if (n == 0) {
					n = 1;
				}
			}
			dateHolder.setDateWithFormat(loader.feed.entries.get(i).getPublished(), n);
			// count holds a drawable id for flickr, twitter and youtube, -1 for a blog entry while
			// socialFeed is set, and the page index otherwise.
			if (dateHolder.subtitle.equals("flickr")) {
				dateHolder.count = R.drawable.flickr_socialmedia_icon;
			} else if (dateHolder.subtitle.equals("twitter")) {
				dateHolder.count = R.drawable.twitter_socialmedia_icon;
			} else if (dateHolder.subtitle.equals("youtube")) {
				dateHolder.count = R.drawable.youtube_socialmedia_icon;
			} else if ((loader.socialFeed) && (dateHolder.subtitle.equals("blog"))) {
				dateHolder.count = -1;
			} else {
				dateHolder.count = loader.pageIndex;
			}
			// enabled is true only for entries parsed in social mode.
			if (!loader.socialFeed) {
				dateHolder.enabled = false;
			} else {
				dateHolder.enabled = true;
			}
			loader.dbHelper.insertNewsItem(dateHolder); //put data into the news items table
		}
	}
}
