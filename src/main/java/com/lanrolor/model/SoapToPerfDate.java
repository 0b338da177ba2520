/*
 * Converts performance-date nodes into PerfDateObj values. parsePerfDate copies the text fields of
 * one node. parsePerfDateFromParent reads a single PerfDate child, and parseOutPerfDates walks a
 * group node and parses every PerfDate entry in order. SoapToItem uses the first for EventPerfDate
 * items, and SoapToPackage uses the other two.
 */
package com.lanrolor.model;

import com.lanrolor.model.coreobjects.PerfDateObj;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SoapToPerfDate
{
	public static PerfDateObj parsePerfDate(SoapObject so)
	{
		PerfDateObj perfDate = new PerfDateObj();
		perfDate.setItemId(SoapParseHelper.getPropertyString(so, "ItemId"));
		perfDate.setItemType(SoapParseHelper.getPropertyString(so, "ItemType"));	
        perfDate.setTitle(SoapParseHelper.getPropertyString(so, "Title"));
        perfDate.setImage(SoapParseHelper.getPropertyString(so, "Image"));
        perfDate.setLocationId(SoapParseHelper.getPropertyString(so, "LocationId"));	
        perfDate.setLocationString(SoapParseHelper.getPropertyString(so, "LocationString"));
        // This key is spelled mapURL, starting with a lowercase m, unlike the capitalised keys
        // around it.
        perfDate.setMapUrl(SoapParseHelper.getPropertyString(so, "mapURL"));		
        perfDate.setDateString(SoapParseHelper.getPropertyString(so, "DateString"));
        perfDate.setTimeString(SoapParseHelper.getPropertyString(so, "TimeString"));
        perfDate.setDayOfWeek(SoapParseHelper.getPropertyString(so, "DayOfWeek"));      
		return perfDate;
	}
	
	
	public static PerfDateObj parsePerfDateFromParent(SoapObject parent)
	{
		// Returns null, not an empty object, when the parent has no PerfDate child.
		PerfDateObj perfDate = null;
		SoapObject so = SoapParseHelper.getProperty(parent, "PerfDate");

		if (so != null)
		{
			perfDate = parsePerfDate(so);
		}
	
		return perfDate;
	}
	
	public static ArrayList<PerfDateObj> parseOutPerfDates(SoapObject parent)
	{
		ArrayList<PerfDateObj> perfDateArray = new ArrayList<PerfDateObj>();
		// A null group gives an empty list, so callers may pass the result of a lookup that found
		// nothing.
		if (parent != null)
		{
			int cnt = parent.getPropertyCount();
			for (int i = 0; i < cnt; i++) 
			{
				Object property = parent.getProperty(i);
				if (property instanceof SoapObject)
				{
					SoapObject so_perfDate = (SoapObject)parent.getProperty(i);
					PropertyInfo pi = new PropertyInfo();
					parent.getPropertyInfo(i, pi);
		
					if (pi.name.equals("PerfDate"))
					{
						perfDateArray.add(SoapToPerfDate.parsePerfDate(so_perfDate));
					}
				}
			}
		}
		
		return perfDateArray;
	}
}
