/*
 * Holds a named record with a URL, type, code and a long timestamp. The fields are
 * package-private, so other classes in this package can read and write them directly as well as
 * through the accessors. The no-argument constructor leaves the strings null and the timestamp
 * zero.
 */
package com.calnevex.dealerapp.pro.logic.models;

public final class ServerRecord
{
	String name;
	String url;
	String type;
	String code;
	long timestamp;

	public ServerRecord() {

	}
	public ServerRecord(String name, String url, String type, String code, long timestamp)
	{
		super();
		this.name = name;
		this.url = url;
		this.type = type;
		this.code = code;
		this.timestamp = timestamp;
	}

	public final String getName()
	{
		return this.name;
	}

	public final void setName(final String name)
	{
		this.name = name;
	}

	public final String getUrl()
	{
		return this.url;
	}

	public final void setUrl(final String url)
	{
		this.url = url;
	}

	public final String getType()
	{
		return this.type;
	}

	public final void setType(final String type)
	{
		this.type = type;
	}
	
	public final String getCode()
	{
		return this.code;
	}

	public final void setCode(final String code)
	{
		this.code = code;
	}
	
	public final long getTimestamp()
	{
		return this.timestamp;
	}
	
	public final void setTimestamp(final long timestamp)
	{
		this.timestamp = timestamp;
	}
}
