/*
 * Reads a sponsor's Title and Link into a SponsorObj. parseSponsorFromParent first looks for a
 * Sponsor child and returns null when it is absent, a value that SoapToPackage stores as is.
 */
package com.lanrolor.model;

import com.lanrolor.model.coreobjects.SponsorObj;

import org.ksoap2.serialization.SoapObject;

public class SoapToSponsor
{
	public static SponsorObj parseSponsor(SoapObject so)
	{
		SponsorObj sponsor = new SponsorObj();
		
	    // Fill sponsor properties
		sponsor.setTitle(SoapParseHelper.getPropertyString(so, "Title"));
	    sponsor.setLink(SoapParseHelper.getPropertyString(so, "Link"));
	    return sponsor;
	}
	
	public static SponsorObj parseSponsorFromParent(SoapObject parent)
	{
		SponsorObj sponsor = null;
		
		SoapObject so = SoapParseHelper.getProperty(parent, "Sponsor");

		if (so != null)
		{
			sponsor = parseSponsor(so);
		}
	    return sponsor;
	}
}
