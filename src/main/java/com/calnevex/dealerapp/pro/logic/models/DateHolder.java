/*
 * Parses date text in one of six fixed patterns into a stored Date and formats it back out.
 * parseDate tries the patterns in order and returns the 1-based index of the first that parses.
 * setDateWithFormat takes that index to parse later text with the same pattern, so the format can
 * be detected once and reused. parseIsoDate applies pattern 2 alone, and the public fields are
 * plain data carried alongside the date.
 */
package com.calnevex.dealerapp.pro.logic.models;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateHolder
{
	public boolean enabled;
	public String label;
	public int count;
	public String code;
	public String title;
	public String subtitle;
	public String description;
	public String note = "";

	/**
	 * Null after a failed parseDate or parseIsoDate, or after format -1. Kept unchanged when
	 * setDateWithFormat fails to parse.
	 */
	private Date date;

	/**
	 * Tries the known formats in turn and returns the index of the one that
	 * matched, or -1 if none did.
	 */
	public final int parseDate(String date)
	{
		// The zone names are replaced as plain substrings before any pattern runs. For example, a
		// trailing "CEST" becomes "GMT+02:00", which the zzz pattern reads as an offset. A null
		// argument throws here, outside any try.
		date = date.replace("CEST","GMT+02:00");
		date = date.replace("EDT","GMT-04:00");

		try
		{
			// SimpleDateFormat.parse reads from the start and ignores trailing text, so the order
			// of attempts decides which pattern wins. Each failure prints a stack trace and falls
			// through to the next pattern.
			this.date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(date);
			return 1;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		try
		{
			this.date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(date);
			return 2;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			this.date = new SimpleDateFormat("dd MMM yyyy HH:mm zzz", Locale.US).parse(date);
			return 3;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		try
		{
			this.date = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US).parse(date);
			return 4;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		try
		{
			// This pattern accepts any text that begins with a date. An ISO timestamp that failed
			// pattern 2 can still match here, and its time is dropped.
			this.date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
			return 5;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		try
		{
			this.date = new SimpleDateFormat("MMM dd, yyyy", Locale.US).parse(date);
			return 6;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// Cleared so getDate never returns a value left from an earlier string after detection
		// fails.
		this.date = null;
		
		return -1;
	}
	
	/**
	 * Expects an index from parseDate. -1 clears the date, and any other number outside 1 to 6
	 * leaves it unchanged. A parse error also keeps the previous date, whereas parseDate clears
	 * it.
	 */
	public final void setDateWithFormat(String date, int format)
	{
		date = date.replace("CEST","GMT+02:00");
		date = date.replace("EDT","GMT-04:00");
		
		switch (format)
		{
		case -1:
			this.date = null;
			return;
		case 1:
			try {
				this.date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(date);
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		case 2:
			try {
				this.date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(date);
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		case 3:
			try {
				this.date = new SimpleDateFormat("dd MMM yyyy HH:mm zzz", Locale.US).parse(date);
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		case 4:
			try {
				this.date = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US).parse(date);
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		case 5:
			try {
				this.date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		case 6:
			try {
				this.date = new SimpleDateFormat("MMM dd, yyyy", Locale.US).parse(date);
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
	}

	public final void parseIsoDate(String date)
	{
		// Uses the same pattern as index 2 of parseDate, but without the zone-name rewriting. A
		// failure clears the date.
		DateFormat temp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);

		try
		{
			this.date = temp.parse(date);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			this.date = null;
		}
	}

	public final Date getDate()
	{
		return this.date;
	}

	/**
	 * Returns "" when no date is set. The output uses the device's default locale, so day and
	 * month names may not parse again with parseDate's US-locale patterns.
	 */
	public final String formatDate()
	{
		String result = "";
		
		if(date!=null){
			SimpleDateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.getDefault());
			
			result = df.format(date);
		}

		return result;
	}

	/**
	 * There is no null check here. With no date, format throws, the exception is caught and
	 * printed, and "" is returned.
	 */
	public final String formatShortDate()
	{
		String result = "";

		try
        {
            SimpleDateFormat formatter = new SimpleDateFormat("EEE, MMM dd yyyy HH:mm", Locale.getDefault());
            result = formatter.format(date);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

		return result;
	}
}
