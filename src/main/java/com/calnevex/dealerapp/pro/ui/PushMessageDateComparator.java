/*
 * Sorts PushMessage objects in descending order of each message's sort date, which is read through
 * the owning fragment's context; PushMessageFragment.loadPushMessages passes it to
 * Collections.sort.
 */
package com.calnevex.dealerapp.pro.ui;

import com.calnevex.dealerapp.pro.logic.models.PushMessage;

import java.util.Comparator;

/**
 * Comparator for sorting push messages in reverse chronological order
 */
final class PushMessageDateComparator implements Comparator {
	final PushMessageFragment fragment;

	PushMessageDateComparator(PushMessageFragment fragment) {
		this.fragment = fragment;
	}

	public final int compare(Object obj1, Object obj2) {
		PushMessage pm1 = (PushMessage)obj1;
		PushMessage pm2 = (PushMessage)obj2;
		// The operands are reversed (pm2 compared against pm1), so later sort dates come first.
		return pm2.getSortDate(fragment.context).compareTo(pm1.getSortDate(fragment.context));
	}

}
