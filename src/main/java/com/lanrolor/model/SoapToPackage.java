/*
 * Turns a package node into a PackageObj, combining its own text fields with a nested sponsor,
 * works, presenters, a single PerfDate, a PerfDates list and buy links, each parsed by its own
 * helper. documentToPackage first finds the node at MobileAppDs/Package in a full response, then
 * hands it to parsePackage.
 */
package com.lanrolor.model;

import com.lanrolor.controller.infoobjects.SimpleGUIObj;
import com.lanrolor.model.coreobjects.PackageObj;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SoapToPackage
{
	public static PackageObj documentToPackage(SoapObject so)
	{
		SoapObject pkg = SoapParseHelper.getProperty(SoapParseHelper.getProperty(so, "MobileAppDs"), "Package");
		return parsePackage(pkg);
	}

	public static PackageObj parsePackage(SoapObject so)
	{
		PackageObj packageObject = new PackageObj();
		packageObject.setItemId(SoapParseHelper.getPropertyString(so,
				"ItemId"));
		packageObject.setItemType(SoapParseHelper.getPropertyString(so,
				"ItemType"));
		packageObject.setTitle(SoapParseHelper.getPropertyString(so,
				"Title"));
		packageObject.setImage(SoapParseHelper.getPropertyString(so,
				"Image"));
		packageObject.setImageLarge(SoapParseHelper.getPropertyString(so,
				"ImageLarge"));
		packageObject.setLink(SoapParseHelper.getPropertyString(so,
				"Link"));
		packageObject.setPhoneNumber(SoapParseHelper.getPropertyString(so,
				"PhoneNumber"));
		
		//full objects
		packageObject.setSponsor(SoapToSponsor.parseSponsorFromParent(so));
		// Works and Presenters are looked up by their helpers under this same package node.
		packageObject.setWorks(SoapToWork.parseOutWorks(so));
		packageObject.setPresenters(SoapToContributor.parseOutContributorsByType(so, "Presenters"));
		// PerfDate here is a single direct child and stays null when absent, while the next line
		// reads every PerfDate under a separate PerfDates group.
		packageObject.setPerfDate(SoapToPerfDate.parsePerfDateFromParent(so));

		packageObject.setPerfDates(SoapToPerfDate.parseOutPerfDates(SoapParseHelper.getProperty(so, "PerfDates")));
		packageObject.setSuperTitle(SoapParseHelper.getPropertyString(so, "SuperTitle"));
		packageObject.setDateString(SoapParseHelper.getPropertyString(so, "DateString"));
		packageObject.setAlbumBuyLinks(parseOutBuyLinks(SoapParseHelper.getProperty(so, "BuyLinks")));
		return packageObject;
	}
	
	/**
	 * Collects the BuyLink children of a BuyLinks node as SimpleGUIObj entries, each built from
	 * its Title and Link with null as the middle argument; a null parent gives an empty list.
	 */
	private static ArrayList<SimpleGUIObj> parseOutBuyLinks(SoapObject parent)
	{
		ArrayList<SimpleGUIObj> buyLinksList = new ArrayList<SimpleGUIObj>();
    	
		if (parent != null)
		{
			int cnt = parent.getPropertyCount();
			for (int i = 0; i < cnt; i++) 
			{
				Object property = parent.getProperty(i);
				// Text children are skipped before the name check, so only SoapObject entries
				// named BuyLink are counted.
				if (property instanceof SoapObject)
				{
					SoapObject so_buyLink = (SoapObject)parent.getProperty(i);
					PropertyInfo pi = new PropertyInfo();
					parent.getPropertyInfo(i, pi);
		
					if (pi.name.equals("BuyLink"))
					{
						String buyTitle = SoapParseHelper.getPropertyString(so_buyLink, "Title");
						String buyLinkUrl =SoapParseHelper.getPropertyString(so_buyLink, "Link");
						SimpleGUIObj simpleGuiObj = new SimpleGUIObj(buyTitle, null, buyLinkUrl);
						buyLinksList.add(simpleGuiObj);
					}
				}
			}
		}
		
		return buyLinksList;
	}
	
}
