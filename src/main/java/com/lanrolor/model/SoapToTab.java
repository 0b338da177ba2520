/*
 * Builds a TabObj from a tab node's TabType, Title, Link and cid values.
 */
package com.lanrolor.model;

import com.lanrolor.Utilities;
import com.lanrolor.model.coreobjects.TabObj;
import com.lanrolor.model.enums.AppTab;

import org.ksoap2.serialization.SoapObject;

public class SoapToTab
{
	public static TabObj parseTab(SoapObject so)
	{
		String tabType= SoapParseHelper.getPropertyString(so, "TabType");
		String title = SoapParseHelper.getPropertyString(so, "Title");
		String link = SoapParseHelper.getPropertyString(so, "Link");
		// cid is parsed as an integer with -1 passed as the fallback, and the TabType text is
		// mapped through AppTab.convert below.
		int cid = Utilities.tryParseInt(SoapParseHelper.getPropertyString(so, "cid"), -1);
		
		return new TabObj(AppTab.convert(tabType), title, cid, link);
	}
}
