package com.lanrolor.model;

import com.lanrolor.model.coreobjects.PackageObj;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SoapToPackageList
{

	public static boolean getHasMoreValue(SoapObject so)
	{

		// True only for an exact "yes" in the hasMore attribute on Results; false without Results.
		SoapObject results = SoapParseHelper.getProperty(SoapParseHelper.getProperty(so, "MobileAppDs"), "Results");
		boolean hasMore = results != null && ((String) results.getAttribute("hasMore")).equals(
				"yes");
		return hasMore;
	}

	public static ArrayList<PackageObj> getPackageList(SoapObject so)
	{
		// Keeps only Results children named Package, in document order; no Results gives an empty
		// list.
		SoapObject results = SoapParseHelper.getProperty(SoapParseHelper.getProperty(so, "MobileAppDs"), "Results");
		ArrayList<PackageObj> packageList = new ArrayList<PackageObj>();
		int cnt = results == null ? 0 : results.getPropertyCount();
		for (int i = 0; i < cnt; i++)
		{
			PropertyInfo pi = new PropertyInfo();
			results.getPropertyInfo(i, pi);

			if (pi.name.equals("Package"))
			{
				SoapObject pkg = (SoapObject) results.getProperty(i);
				packageList.add(SoapToPackage.parsePackage(pkg));
			}
		}

		return packageList;
	}
}
