/*
 * Copies the id, type, title, link and both image fields of a live-video item node into a new
 * LiveVideoObj; SoapToItem calls it for ItemType LiveVideo.
 */
package com.lanrolor.model;

import com.lanrolor.model.coreobjects.LiveVideoObj;

import org.ksoap2.serialization.SoapObject;

public class SoapToLiveVideo
{
	public static LiveVideoObj parseLiveVideo(SoapObject so)
	{
		LiveVideoObj liveVideoObj = new LiveVideoObj();
		liveVideoObj.setItemId(SoapParseHelper.getPropertyString(so, "ItemId"));
		// The type text is kept as read and is not checked.
		liveVideoObj.setItemType(SoapParseHelper.getPropertyString(so, "ItemType"));		
		liveVideoObj.setTitle(SoapParseHelper.getPropertyString(so, "Title"));
		liveVideoObj.setLink(SoapParseHelper.getPropertyString(so, "Link"));
		liveVideoObj.setImage(SoapParseHelper.getPropertyString(so, "Image"));
		liveVideoObj.setImageLarge(SoapParseHelper.getPropertyString(so, "ImageLarge"));			
		return liveVideoObj;
	}
}
