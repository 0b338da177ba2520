/*
 * Builds a LinkObj from a link node, either given directly or found at MobileAppDs/Item in a full
 * response.
 */
package com.lanrolor.model;

import com.lanrolor.model.coreobjects.LinkObj;

import org.ksoap2.serialization.SoapObject;

public class SoapToLink
{
	public static LinkObj documentToLink(SoapObject so) 
	{
		// The Item is taken from under MobileAppDs, the same path that SoapToVideo.documentToVideo
		// reads.
		SoapObject item = SoapParseHelper.getProperty(SoapParseHelper.getProperty(so, "MobileAppDs"), "Item");
		return parseLink(item);
	}

	public static LinkObj parseLink(SoapObject so)
	{
		LinkObj link = new LinkObj();
		link.setItemId(SoapParseHelper.getPropertyString(so, "ItemId"));
		// ItemType is copied as raw text and is not checked here, unlike in SoapToItem, so any
		// node passed in is read as a link.
		link.setItemType(SoapParseHelper.getPropertyString(so, "ItemType"));			
		link.setTitle(SoapParseHelper.getPropertyString(so, "Title"));
		link.setLink(SoapParseHelper.getPropertyString(so, "Link"));
		link.setSuperTitle(SoapParseHelper.getPropertyString(so, "SuperTitle"));
		link.setAuthor(SoapParseHelper.getPropertyString(so, "Author"));
		link.setImage(SoapParseHelper.getPropertyString(so, "Image"));
		link.setImageLarge(SoapParseHelper.getPropertyString(so, "ImageLarge"));
		link.setDateString(SoapParseHelper.getPropertyString(so, "DateString"));		
		return link;
	}
}
