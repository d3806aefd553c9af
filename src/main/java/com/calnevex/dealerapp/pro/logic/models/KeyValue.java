/*
 * A mutable pair of key and value strings, both starting empty rather than null.
 */
package com.calnevex.dealerapp.pro.logic.models;

public final class KeyValue 
{
	public KeyValue() {
		key = "";
		value = "";
	}
	public String key;
	public String value;
}
