/*
 * Carries one quote as nullable strings, serves as a list header when only a group name is set,
 * and orders quotes for display. isHeader treats a null dealType as a header. The fields have no
 * initializer, so an instance never given a deal type counts as a header. compareTo parses term
 * and monthlyPayment and so needs both as numeric text. Parcel keeps null strings, so a header is
 * still a header after parceling.
 */
package com.calnevex.dealerapp.pro.logic.models;

import android.os.Parcel;
import android.os.Parcelable;

// A lease or loan quote from the OfferLogix (leaseasp.com) feed, read by DealFeedHandler.
// Amounts, the term and the mileage are plain numbers as text.
// OfferLogixListActivity also uses instances that carry only a group name as list headers.
public final class OfferLogixDeal
	implements Parcelable, Comparable<OfferLogixDeal>
{
	/**
	 * Android's Parcelable protocol looks up this static CREATOR field by name when unparceling.
	 */
	public static final Parcelable.Creator CREATOR = new OfferLogixDealCreator();

	// "lease" or "loan"
	private String dealType;
	// the type label of the feed ("Closed End", "Open End", "Balloon", "Loan"); deals are grouped by it
	private String groupName;
	// months
	private String term;
	/**
	 * Money fields hold numbers as text and stay null until set, so parse them before any
	 * arithmetic.
	 */
	private String monthlyPayment;
	private String purchasePrice;
	private String dueAtSigning;
	private String totalOfPayments;
	// final payment of a loan
	private String residual;
	private String retail;
	private String excessMileageFee;
	private String securityDeposit;
	// the cap cost reduction
	private String downPayment;
	private String dispositionFee;
	private String acquisitionFee;
	private String purchaseOption;
	// miles per year, "0" when unlimited
	private String mileageAllowed;
	private String offerExpires;
	private String residualPercent;
	// APR, without "%"
	private String interestRate;
	private String disclaimer;
	private String programName;

	public OfferLogixDeal()
	{
	}

	/**
	 * Reads the fields in exactly writeToParcel's order. A mismatch puts each later value into the
	 * wrong field.
	 */
	OfferLogixDeal(Parcel in)
	{
		dealType = in.readString();
		groupName = in.readString();
		term = in.readString();
		monthlyPayment = in.readString();
		purchasePrice = in.readString();
		dueAtSigning = in.readString();
		totalOfPayments = in.readString();
		residual = in.readString();
		retail = in.readString();
		excessMileageFee = in.readString();
		securityDeposit = in.readString();
		downPayment = in.readString();
		dispositionFee = in.readString();
		acquisitionFee = in.readString();
		purchaseOption = in.readString();
		mileageAllowed = in.readString();
		offerExpires = in.readString();
		residualPercent = in.readString();
		interestRate = in.readString();
		disclaimer = in.readString();
		programName = in.readString();
	}

	// Header rows of the deal list carry only a group name, never a deal type
	public final boolean isHeader()
	{
		// Only dealType decides the result. A header given a term or payment is still a header,
		// and a deal with any dealType set is never one.
		return dealType == null;
	}

	// Shortest term first, then the lowest monthly payment
	@Override
	public final int compareTo(OfferLogixDeal other)
	{
		// Double.parseDouble throws NumberFormatException on empty or non-numeric text and
		// NullPointerException on null. Header rows, whose term is null unless set, must therefore
		// be kept out of a sort. Example: terms "24" and "36" give a negative result whatever the
		// payments are.
		int byTerm = Double.compare(Double.parseDouble(term), Double.parseDouble(other.term));
		if (byTerm != 0)
		{
			return byTerm;
		}
		// When the terms are equal, the payment decides. "36"/"299.99" against "36"/"249" gives a
		// positive result, so the 249 deal sorts first. An equal term and payment return 0, which
		// a sort treats as a tie.
		return Double.compare(Double.parseDouble(monthlyPayment), Double.parseDouble(other.monthlyPayment));
	}

	@Override
	public final int describeContents()
	{
		// No file descriptors are written, so the contents mask is 0.
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel out, int flags)
	{
		// flags is not consulted. This order is the wire format that the Parcel constructor reads
		// back.
		out.writeString(dealType);
		out.writeString(groupName);
		out.writeString(term);
		out.writeString(monthlyPayment);
		out.writeString(purchasePrice);
		out.writeString(dueAtSigning);
		out.writeString(totalOfPayments);
		out.writeString(residual);
		out.writeString(retail);
		out.writeString(excessMileageFee);
		out.writeString(securityDeposit);
		out.writeString(downPayment);
		out.writeString(dispositionFee);
		out.writeString(acquisitionFee);
		out.writeString(purchaseOption);
		out.writeString(mileageAllowed);
		out.writeString(offerExpires);
		out.writeString(residualPercent);
		out.writeString(interestRate);
		out.writeString(disclaimer);
		// programName is written last, so a new field must be added at the same position here and
		// in the Parcel constructor.
		out.writeString(programName);
	}

	public final String getDealType()
	{
		return dealType;
	}

	/**
	 * Setting any non-null value, even "", turns a header row into a deal row for isHeader.
	 */
	public final void setDealType(String dealType)
	{
		this.dealType = dealType;
	}

	public final String getGroupName()
	{
		return groupName;
	}

	public final void setGroupName(String groupName)
	{
		this.groupName = groupName;
	}

	public final String getTerm()
	{
		return term;
	}

	/**
	 * Must be numeric text for compareTo, e.g. "36" and not "36 months".
	 */
	public final void setTerm(String term)
	{
		this.term = term;
	}

	public final String getMonthlyPayment()
	{
		return monthlyPayment;
	}

	/**
	 * Also parsed by compareTo, so keep currency symbols and grouping commas out: "1,299.00" fails
	 * to parse.
	 */
	public final void setMonthlyPayment(String monthlyPayment)
	{
		this.monthlyPayment = monthlyPayment;
	}

	public final String getPurchasePrice()
	{
		return purchasePrice;
	}

	public final void setPurchasePrice(String purchasePrice)
	{
		this.purchasePrice = purchasePrice;
	}

	public final String getDueAtSigning()
	{
		return dueAtSigning;
	}

	public final void setDueAtSigning(String dueAtSigning)
	{
		this.dueAtSigning = dueAtSigning;
	}

	public final String getTotalOfPayments()
	{
		return totalOfPayments;
	}

	public final void setTotalOfPayments(String totalOfPayments)
	{
		this.totalOfPayments = totalOfPayments;
	}

	public final String getResidual()
	{
		return residual;
	}

	public final void setResidual(String residual)
	{
		this.residual = residual;
	}

	public final void setRetail(String retail)
	{
		this.retail = retail;
	}

	public final String getExcessMileageFee()
	{
		return excessMileageFee;
	}

	public final void setExcessMileageFee(String excessMileageFee)
	{
		this.excessMileageFee = excessMileageFee;
	}

	public final String getSecurityDeposit()
	{
		return securityDeposit;
	}

	public final void setSecurityDeposit(String securityDeposit)
	{
		this.securityDeposit = securityDeposit;
	}

	public final String getDownPayment()
	{
		return downPayment;
	}

	public final void setDownPayment(String downPayment)
	{
		this.downPayment = downPayment;
	}

	public final String getDispositionFee()
	{
		return dispositionFee;
	}

	public final void setDispositionFee(String dispositionFee)
	{
		this.dispositionFee = dispositionFee;
	}

	public final String getAcquisitionFee()
	{
		return acquisitionFee;
	}

	public final void setAcquisitionFee(String acquisitionFee)
	{
		this.acquisitionFee = acquisitionFee;
	}

	public final String getPurchaseOption()
	{
		return purchaseOption;
	}

	public final void setPurchaseOption(String purchaseOption)
	{
		this.purchaseOption = purchaseOption;
	}

	/**
	 * Returns the text as set. Check for "0", which means unlimited, before showing a mileage cap.
	 */
	public final String getMileageAllowed()
	{
		return mileageAllowed;
	}

	public final void setMileageAllowed(String mileageAllowed)
	{
		this.mileageAllowed = mileageAllowed;
	}

	public final String getOfferExpires()
	{
		return offerExpires;
	}

	public final void setOfferExpires(String offerExpires)
	{
		this.offerExpires = offerExpires;
	}

	public final void setResidualPercent(String residualPercent)
	{
		this.residualPercent = residualPercent;
	}

	public final String getInterestRate()
	{
		return interestRate;
	}

	/**
	 * Stored without the percent sign, so append "%" when showing it.
	 */
	public final void setInterestRate(String interestRate)
	{
		this.interestRate = interestRate;
	}

	public final String getDisclaimer()
	{
		return disclaimer;
	}

	public final void setDisclaimer(String disclaimer)
	{
		this.disclaimer = disclaimer;
	}

	/**
	 * A plain label, not used for ordering or for header detection.
	 */
	public final String getProgramName()
	{
		return programName;
	}

	public final void setProgramName(String programName)
	{
		this.programName = programName;
	}
}
