/*
 * Fetches an XML deal feed from a URL and parses it with DealFeedHandler, which fills this
 * object's package-visible fields; the getters then expose the results. Loading happens entirely
 * inside the constructor on the calling thread, so the object is either ready or flagged as failed
 * once it is constructed.
 */
package com.calnevex.dealerapp.pro.data.api;

import com.calnevex.dealerapp.pro.logic.models.OfferLogixDeal;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public final class DealFeedLoader {
	/**
	 * Raw map from Integer deal id to deal, created and filled by the handler.
	 */
	HashMap dealsById;
	OfferLogixDeal[] deals;
	String paymentText;
	/**
	 * Set by any exception during loading, or by the feed's own error marker.
	 */
	boolean hasError;
	private String feedUrl;

	public DealFeedLoader(String uri) {
		this(uri, false);
	}

	public DealFeedLoader(String uri, boolean wrapData) {
		this.feedUrl = uri;
		this.hasError = false;
		// Performs the network and parsing work synchronously, so the caller blocks until it
		// finishes.
		this.load(wrapData);
	}

	// Public getters
	public final String getPaymentText() {
		return this.paymentText;
	}

	public final OfferLogixDeal[] getDeals() {
		return this.deals;
	}

	public final boolean isError() {
		return this.hasError;
	}

	// Load and parse the XML data feed
	private void load(boolean wrapData) {
		try {
			URL url = new URL(this.feedUrl);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// DealFeedHandler matches element local names, which SAX gives only when namespace aware
			factory.setNamespaceAware(true);
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlReader = parser.getXMLReader();
			// Do not resolve external entities from the feed
			try {
				xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (SAXException e) {
				// the parser does not support these features
			}
			// The handler must be created before parsing, because its constructor resets
			// dealsById.
			DefaultHandler handler = new DealFeedHandler(this);
			xmlReader.setContentHandler(handler);

			InputSource inputSource;
			// Wrapping joins the lines without their line breaks and encloses them in one <tag>
			// root, so a body with several top-level elements parses as a single document.
			if (wrapData) {
				BufferedReader dis = new BufferedReader(new InputStreamReader(url.openStream())); 
				StringBuilder builder = new StringBuilder("<tag>");
				String line;
				while((line = dis.readLine())!= null){
				  builder.append(line);
				}
				builder.append("</tag>");
				String dTemp = builder.toString();
				InputStream str = new ByteArrayInputStream(dTemp.getBytes());

				inputSource = new InputSource(str);
			}
			else {
				inputSource = new InputSource(url.openStream());
			}
			// Parsing drives the handler callbacks; endDocument fills deals only when the parse
			// completes.
			xmlReader.parse(inputSource);
		}
		catch (SAXException e) {
			this.hasError = true;
			e.printStackTrace();
		}
		catch (ParserConfigurationException e) {
			this.hasError = true;
			e.printStackTrace();
		}
		catch (Exception e) {
			this.hasError = true;
			e.printStackTrace();
		}
	}
}
