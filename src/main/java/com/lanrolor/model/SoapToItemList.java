/*
 * Reads a MobileAppDs/Results response. One method reports whether the server marks more results
 * as available, and the other turns each Item child into an ItemObj through SoapToItem.parseItem,
 * keeping document order.
 */
package com.lanrolor.model;

import com.lanrolor.model.coreobjects.ItemObj;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SoapToItemList
{
	/**
	 * True only when the hasMore attribute on Results is exactly "yes"; any other value, or no
	 * Results, gives false.
	 */
	public static boolean getHasMoreValue(SoapObject so)
	{
		SoapObject results = SoapParseHelper.getProperty(SoapParseHelper.getProperty(so, "MobileAppDs"), "Results");
		boolean hasMore = results != null && ((String) results.getAttribute("hasMore")).equals("yes");
		return hasMore;
	}
	
	public static ArrayList<ItemObj> getList(SoapObject so)
	{
		SoapObject results = SoapParseHelper.getProperty(SoapParseHelper.getProperty(so, "MobileAppDs"), "Results");
		ArrayList<ItemObj> itemList = new ArrayList<ItemObj>();
		// A missing Results node gives a count of zero, so the result is an empty list.
		int cnt = results == null ? 0 : results.getPropertyCount();
		for (int i = 0; i < cnt; i++) {
			PropertyInfo pi = new PropertyInfo();
			results.getPropertyInfo(i, pi);
			
			// Children with other names are skipped, but an Item whose type parseItem does not map
			// is still added to the list as null.
			if (pi.name.equals("Item"))
			{
				SoapObject item = (SoapObject)results.getProperty(i);
				ItemObj itemObj = SoapToItem.parseItem(item);
				itemList.add(itemObj);
			}
		}		
		return itemList;
	}


}
