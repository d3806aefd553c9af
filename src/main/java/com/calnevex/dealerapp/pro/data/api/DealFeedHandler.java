/*
 * Turns an HTML-like deal feed into deal objects, acting as the SAX content handler that
 * DealFeedLoader drives. Each div or em element is recognised by the first of its attribute values
 * that starts with "tic-ald-". startElement reads the deal id embedded in that value, and
 * endElement stores the element's buffered text in the matching field of that deal. Deals live in
 * the loader's dealsById map keyed by id, and this class also writes the loader's paymentText and
 * hasError. At endDocument every deal receives the shared disclosure text, and the map values
 * become the loader's deals array.
 */
package com.calnevex.dealerapp.pro.data.api;

import com.calnevex.dealerapp.pro.logic.models.OfferLogixDeal;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class DealFeedHandler extends DefaultHandler {
	/**
	 * Set at the start of every div or em, to an empty string when no value qualifies, and read
	 * again at the matching end tag; other elements leave it unchanged.
	 */
	String currentAttribute;
	/**
	 * Collects character data and is replaced at every element start, so at an end tag it holds
	 * only the text that arrived after the most recently opened element, whatever that element
	 * was.
	 */
	private StringBuilder textBuffer;
	/**
	 * Id parsed from the last recognised attribute, or -1 until one is seen. It then persists
	 * across elements, so later end tags keep targeting the same deal until a new id appears.
	 */
	private int currentDealId;	
	final DealFeedLoader feed;

	/**
	 * Text of the disclosure div, copied onto every deal at endDocument; it stays null when the
	 * feed has no such div.
	 */
	private String disclosureText;

	// Constructor
	public DealFeedHandler(DealFeedLoader feed) {
		super();
		this.currentAttribute = "";
		this.textBuffer = new StringBuilder();
		this.feed = feed;
		// Replaces the loader's map, so each handler starts from an empty collection; the loader
		// must therefore create the handler before parsing begins.
		this.feed.dealsById = new HashMap();
		this.currentDealId = -1;
	}

	// Returns the value of the attribute that identifies the element, or an empty string
	private static String findIdentifyingAttribute(Attributes attributes) {
		// Scans attributes in order and ignores their names; the first value with the prefix wins.
		for (int i = 0; i < attributes.getLength(); i++) {
			String value = attributes.getValue(i);
			if (value != null && value.startsWith("tic-ald-")) {
				return value;
			}
		}
		// An empty result makes every prefix test in the caller fail, which leaves the current id
		// unchanged.
		return "";
	}

	// startElement
	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Reset the text buffer
		this.textBuffer = new StringBuilder();

		// Get the local name of the element
		if (localName.equalsIgnoreCase("div")) {
			// Only div and em elements update the identifying value; for any other element, it and
			// the id keep their earlier values.
			this.currentAttribute = findIdentifyingAttribute(attributes);

			// Each branch splits on underscores and takes the piece that holds the id, whose index
			// depends on how many underscores the prefix has. For example, "tic-ald-lease_type_12"
			// splits into tic-ald-lease, type and 12, so index 2 yields 12. A non-numeric piece
			// throws NumberFormatException, which propagates out of the parse.
			if (this.currentAttribute.startsWith("tic-ald-lease_type_") ||
				this.currentAttribute.startsWith("tic-ald-loan_type_")) {
				String[] parts = this.currentAttribute.split("_");
				this.currentDealId = Integer.parseInt(parts[2]);
			}
			else if (this.currentAttribute.startsWith("tic-ald-term_")) {
				String[] parts = this.currentAttribute.split("_");
				// Prefixes with a single underscore put the id at index 1: "tic-ald-term_7" splits
				// into tic-ald-term and 7.
				this.currentDealId = Integer.parseInt(parts[1]);
			}
			else if (this.currentAttribute.startsWith("tic-ald-payments_")) {
				String[] parts = this.currentAttribute.split("_");
				this.currentDealId = Integer.parseInt(parts[1]);
			}
			else if (this.currentAttribute.startsWith("tic-ald-purchase_") && !this.currentAttribute.startsWith("tic-ald-purchase_price_")) {
				String[] parts = this.currentAttribute.split("_");
				this.currentDealId = Integer.parseInt(parts[1]);
			}
			else if (this.currentAttribute.startsWith("tic-ald-upfront_")) {
				String[] parts = this.currentAttribute.split("_");
				this.currentDealId = Integer.parseInt(parts[1]);
			}
			else if (this.currentAttribute.startsWith("tic-ald-total_payments_")) {
				String[] parts = this.currentAttribute.split("_");
				this.currentDealId = Integer.parseInt(parts[2]);
			}
			else if (this.currentAttribute.startsWith("tic-ald-residual_") && !this.currentAttribute.startsWith("tic-ald-residual_value_")) {
				String[] parts = this.currentAttribute.split("_");
				this.currentDealId = Integer.parseInt(parts[1]);
			}
			else if (this.currentAttribute.startsWith("tic-ald-retail_")) {
				String[] parts = this.currentAttribute.split("_");
				this.currentDealId = Integer.parseInt(parts[1]);
			}
			else if (this.currentAttribute.startsWith("tic-ald-milepenalty_")) {
				String[] parts = this.currentAttribute.split("_");
				this.currentDealId = Integer.parseInt(parts[1]);
			}
			else if (this.currentAttribute.startsWith("tic-ald-deposit_")) {
				String[] parts = this.currentAttribute.split("_");
				this.currentDealId = Integer.parseInt(parts[1]);
			}
			else if (this.currentAttribute.startsWith("tic-ald-capcostred-parameter_")) {
				// Hyphens are not split points, so "tic-ald-capcostred-parameter_5" splits into
				// just two pieces and the id sits at index 1.
				String[] parts = this.currentAttribute.split("_");
				this.currentDealId = Integer.parseInt(parts[1]);
			}
			else if (this.currentAttribute.startsWith("tic-ald-disposition_")) {
				String[] parts = this.currentAttribute.split("_");
				this.currentDealId = Integer.parseInt(parts[1]);
			}
			else if (this.currentAttribute.startsWith("tic-ald-acquisition_")) {
				String[] parts = this.currentAttribute.split("_");
				this.currentDealId = Integer.parseInt(parts[1]);
			}
			else if (this.currentAttribute.startsWith("tic-ald-purchaseopt_")) {
				String[] parts = this.currentAttribute.split("_");
				this.currentDealId = Integer.parseInt(parts[1]);
			}
			else if (this.currentAttribute.startsWith("tic-ald-mileage_") && !this.currentAttribute.startsWith("tic-ald-mileage_penalty_")) {
				String[] parts = this.currentAttribute.split("_");
				this.currentDealId = Integer.parseInt(parts[1]);
			}
			else if (this.currentAttribute.startsWith("tic-ald-expire_date_")) {
				String[] parts = this.currentAttribute.split("_");
				this.currentDealId = Integer.parseInt(parts[2]);
			}
			else if (this.currentAttribute.startsWith("tic-ald-purchaseopt_")) {
				String[] parts = this.currentAttribute.split("_");
				this.currentDealId = Integer.parseInt(parts[1]);
			}
			else if (this.currentAttribute.startsWith("tic-ald-resid_org_")) {
				String[] parts = this.currentAttribute.split("_");
				this.currentDealId = Integer.parseInt(parts[2]);
			}
			else if (this.currentAttribute.startsWith("tic-ald-interest_rate_")) {
				String[] parts = this.currentAttribute.split("_");
				this.currentDealId = Integer.parseInt(parts[2]);
			}
		}
		else if (localName.equalsIgnoreCase("em")) {
			this.currentAttribute = findIdentifyingAttribute(attributes);
			// The longer loan prefix is tested first, because "tic-ald-prog_name_loan_3" also
			// starts with "tic-ald-prog_name_". Its pieces are tic-ald-prog, name, loan and 3, so
			// the id is at index 3.
			if (this.currentAttribute.startsWith("tic-ald-prog_name_loan_")) {
				String[] parts = this.currentAttribute.split("_");
				this.currentDealId = Integer.parseInt(parts[3]);
			}
			else if (this.currentAttribute.startsWith("tic-ald-prog_name_")) {
				String[] parts = this.currentAttribute.split("_");
				this.currentDealId = Integer.parseInt(parts[2]);
			}
		}
	}

	// endElement
	@Override
	public final void endElement(String uri, String localName, String qName) {
		// If this is a new id, allocate a new deal and add it to our collection,
		// when we finish parsing, the map values are converted to an array and assigned to the deals field
		if (this.currentDealId >= 0 && !this.feed.dealsById.containsKey(this.currentDealId)) {
			// Runs at every element end once an id is known and creates the deal on first sight;
			// the setters below rely on it, since get would otherwise return null for a new id.
			this.feed.dealsById.put(this.currentDealId, new OfferLogixDeal());        
		}

		// Get the local name of the element
		if (localName.equalsIgnoreCase("payment")) {
			// The payment element's buffered text becomes the loader's payment text, and a later
			// payment element overwrites it.
			this.feed.paymentText = this.textBuffer.toString();
		}

		if (localName.equalsIgnoreCase("div")) {
			// Each branch passes the raw buffered text, neither trimmed nor converted, to one
			// setter of the deal under the current id. The prefix tests mirror those in
			// startElement so that the id and the field agree.
			if (this.currentAttribute.startsWith("tic-ald-lease_type_")) {
				// Lease type
				((OfferLogixDeal) this.feed.dealsById.get(this.currentDealId)).setDealType("lease");
				((OfferLogixDeal) this.feed.dealsById.get(this.currentDealId)).setGroupName(this.textBuffer.toString());
			}
			else if (this.currentAttribute.startsWith("tic-ald-loan_type_")) {
				// Loan type
				((OfferLogixDeal) this.feed.dealsById.get(this.currentDealId)).setDealType("loan");
				((OfferLogixDeal) this.feed.dealsById.get(this.currentDealId)).setGroupName(this.textBuffer.toString());
			}
			else if (this.currentAttribute.startsWith("tic-ald-term_")) {
				// Term of the loan
				((OfferLogixDeal) this.feed.dealsById.get(this.currentDealId)).setTerm(this.textBuffer.toString());
			}
			else if (this.currentAttribute.startsWith("tic-ald-payments_")) {
				// monthly payment
				((OfferLogixDeal) this.feed.dealsById.get(this.currentDealId)).setMonthlyPayment(this.textBuffer.toString());
			}
			else if (this.currentAttribute.startsWith("tic-ald-purchase_") && !this.currentAttribute.startsWith("tic-ald-purchase_price_")) {
				// buy/lease price
				((OfferLogixDeal) this.feed.dealsById.get(this.currentDealId)).setPurchasePrice(this.textBuffer.toString());
			}
			else if (this.currentAttribute.startsWith("tic-ald-upfront_")) {
				// upfront fees due
				((OfferLogixDeal) this.feed.dealsById.get(this.currentDealId)).setDueAtSigning(this.textBuffer.toString());
			}
			else if (this.currentAttribute.startsWith("tic-ald-total_payments_")) {
				// total of payments
				((OfferLogixDeal) this.feed.dealsById.get(this.currentDealId)).setTotalOfPayments(this.textBuffer.toString());
			}
			else if (this.currentAttribute.startsWith("tic-ald-residual_") && !this.currentAttribute.startsWith("tic-ald-residual_value_")) {
				// residual value
				((OfferLogixDeal) this.feed.dealsById.get(this.currentDealId)).setResidual(this.textBuffer.toString());
			}
			else if(this.currentAttribute.startsWith("tic-ald-retail_")) {
				// retail price
				((OfferLogixDeal) this.feed.dealsById.get(this.currentDealId)).setRetail(this.textBuffer.toString());
			}
			else if(this.currentAttribute.startsWith("tic-ald-milepenalty_")) {
				// mileage penalty
				((OfferLogixDeal) this.feed.dealsById.get(this.currentDealId)).setExcessMileageFee(this.textBuffer.toString());
			}
			else if(this.currentAttribute.startsWith("tic-ald-deposit_")) {
				// security deposit
				((OfferLogixDeal) this.feed.dealsById.get(this.currentDealId)).setSecurityDeposit(this.textBuffer.toString());
			}
			else if(this.currentAttribute.startsWith("tic-ald-capcostred-parameter_")) {
				// cap cost reduction
				((OfferLogixDeal) this.feed.dealsById.get(this.currentDealId)).setDownPayment(this.textBuffer.toString());
			}
			else if(this.currentAttribute.startsWith("tic-ald-disposition_")) {
				// disposition fees due
				((OfferLogixDeal) this.feed.dealsById.get(this.currentDealId)).setDispositionFee(this.textBuffer.toString());
			}
			else if(this.currentAttribute.startsWith("tic-ald-acquisition_")) {
				// acquisition fees due
				((OfferLogixDeal) this.feed.dealsById.get(this.currentDealId)).setAcquisitionFee(this.textBuffer.toString());
			}
			else if(this.currentAttribute.startsWith("tic-ald-purchaseopt_")) {
				// purchase option
				((OfferLogixDeal) this.feed.dealsById.get(this.currentDealId)).setPurchaseOption(this.textBuffer.toString());
			}
			else if(this.currentAttribute.startsWith("tic-ald-mileage_") && !this.currentAttribute.startsWith("tic-ald-mileage_penalty_")) {
				// mileage
				((OfferLogixDeal) this.feed.dealsById.get(this.currentDealId)).setMileageAllowed(this.textBuffer.toString());
			}
			else if(this.currentAttribute.startsWith("tic-ald-expire_date_")) {
				// expiration date
				((OfferLogixDeal) this.feed.dealsById.get(this.currentDealId)).setOfferExpires(this.textBuffer.toString());
			}
			else if(this.currentAttribute.startsWith("tic-ald-resid_org_")) {
				// Residual percent
				((OfferLogixDeal) this.feed.dealsById.get(this.currentDealId)).setResidualPercent(this.textBuffer.toString());
			}
			else if(this.currentAttribute.startsWith("tic-ald-interest_rate_")) {
				// Interest Rate
				((OfferLogixDeal) this.feed.dealsById.get(this.currentDealId)).setInterestRate(this.textBuffer.toString());
			}
			else if(this.currentAttribute.startsWith("tic-ald-disclosure_text")) {
				// Disclosure text
				this.disclosureText = this.textBuffer.toString();
			}
			else if (this.currentAttribute.startsWith("tic-ald-error")) {
				// Only an error div whose whole text equals "-1" marks the feed as failed; any
				// other text, including "-1" with surrounding whitespace, is ignored.
				if (this.textBuffer.toString().equalsIgnoreCase("-1")) {
					this.feed.hasError = true;
				}
			}
			

		}
		else if (localName.equalsIgnoreCase("em")) {
			// Both the loan and the plain program-name forms start with this prefix, so one test
			// covers them.
			if(this.currentAttribute.startsWith("tic-ald-prog_name_")) {
				// program name
				((OfferLogixDeal) this.feed.dealsById.get(this.currentDealId)).setProgramName(this.textBuffer.toString());
			}
		}
	}

	// characters
	@Override
	public final void characters(char[] ch, int start, int length) {
		// SAX may deliver one text node across several calls, so pieces are appended rather than
		// assigned.
		this.textBuffer.append(ch, start, length);
	}

	// endDocument
	@Override
	public final void endDocument() {
		// Array order follows the HashMap's iteration order, not the ids or the order in the feed.
		OfferLogixDeal[] allDeals = (OfferLogixDeal[]) feed.dealsById.values().toArray(new OfferLogixDeal[feed.dealsById.size()]);

		for(int i = 0; i < allDeals.length; i++) {
			// Gives each deal the same disclosure text, which is null when no disclosure div
			// appeared.
			allDeals[i].setDisclaimer(this.disclosureText);
		}

		// Reached only when parsing completes; after a failed parse the loader's deals field stays
		// null.
		this.feed.deals = allDeals;
	}
}
