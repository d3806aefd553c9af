/*
 * Process-wide holder for the inventory list, reached through the single static instance, which
 * fills the list page by page from the XML inventory parser.
 */
package com.calnevex.dealerapp.pro.data;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

import com.calnevex.dealerapp.pro.data.xml.InventoryXmlParser;

public final class DataListHolder
{
	ArrayList items;

	private DataListHolder()
	{

	}

	public final static DataListHolder instance = new DataListHolder();

	public final ArrayList loadXmlList(String filter, int offset, ArrayList items)
	{
		this.items = items;


		// Parsing is skipped when the list already holds exactly offset times 20 items, so for
		// offset 2 with 40 items the list comes back unchanged.
		if (this.items.size() != offset * 20)
		{
			new InventoryXmlParser();

			try
			{
				this.items = InventoryXmlParser.parseInventory(filter, offset, this.items);
			}
			catch (NullPointerException e)
			{
				e.printStackTrace();
			}
			catch (XmlPullParserException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		return this.items;
	}

	public final ArrayList getItems()
	{
		return items;
	}

	public final void setItems(ArrayList items)
	{
		this.items = items;
	}

	public final int size()
	{
		return items.size();
	}
}
