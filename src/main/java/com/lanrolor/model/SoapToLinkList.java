package com.lanrolor.model;

import com.lanrolor.model.coreobjects.LinkObj;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SoapToLinkList
{
	/**
	 * Item children sit directly under MobileAppDs with no Results wrapper; other names are
	 * skipped, and no MobileAppDs gives an empty list.
	 */
	public static ArrayList<LinkObj> getLinkList(SoapObject so)
	{
		SoapObject mobileAppDs = SoapParseHelper.getProperty(so, "MobileAppDs");
		ArrayList<LinkObj> itemList = new ArrayList<LinkObj>();
		int cnt = mobileAppDs == null ? 0 : mobileAppDs.getPropertyCount();
		for (int i = 0; i < cnt; i++)
		{
			PropertyInfo pi = new PropertyInfo();
			mobileAppDs.getPropertyInfo(i, pi);

			if (pi.name.equals("Item"))
			{
				SoapObject item = (SoapObject) mobileAppDs.getProperty(i);
				itemList.add(SoapToLink.parseLink(item));
			}
		}

		return itemList;
	}
}
