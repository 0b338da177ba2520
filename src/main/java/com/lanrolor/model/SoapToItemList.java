package com.lanrolor.model;

import com.lanrolor.model.coreobjects.ItemObj;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SoapToItemList
{
	/**
	 * True only when the hasMore attribute on Results is exactly "yes"; any other value gives
	 * false.
	 */
	public static boolean getHasMoreValue(SoapObject so)
	{
		
		boolean hasMore = ((String) SoapParseHelper.getProperty(SoapParseHelper.getProperty(so, "MobileAppDs"), "Results").getAttribute("hasMore")).equals("yes");
		return hasMore;
	}
	
	/**
	 * Keeps Results children named Item, in document order. An entry may be null when
	 * SoapToItem.parseItem does not handle its type.
	 */
	public static ArrayList<ItemObj> getList(SoapObject so)
	{
		SoapObject results = SoapParseHelper.getProperty(SoapParseHelper.getProperty(so, "MobileAppDs"), "Results");
		ArrayList<ItemObj> itemList = new ArrayList<ItemObj>();
		int cnt = results.getPropertyCount();
		for (int i = 0; i < cnt; i++) {
			// Every child of Results must be a SoapObject, because this cast runs before the name
			// check.
			SoapObject item = (SoapObject)results.getProperty(i);
			PropertyInfo pi = new PropertyInfo();
			results.getPropertyInfo(i, pi);
			
			if (pi.name.equals("Item"))
			{
				ItemObj itemObj = SoapToItem.parseItem(item);
				itemList.add(itemObj);
			}
		}		
		return itemList;
	}


}
