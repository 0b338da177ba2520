/*
 * Copies the text fields of a video item node into a VideoObj. documentToVideo locates that node
 * at MobileAppDs/Item in a full response, and SoapToItem calls parseVideo for Video items.
 */
package com.lanrolor.model;

import com.lanrolor.model.coreobjects.VideoObj;

import org.ksoap2.serialization.SoapObject;

public class SoapToVideo
{
	public static VideoObj documentToVideo(SoapObject so)
	{
		SoapObject item = SoapParseHelper.getProperty(SoapParseHelper.getProperty(so, "MobileAppDs"), "Item");
		return parseVideo(item);
	}

	public static VideoObj parseVideo(SoapObject so)
	{
		VideoObj video = new VideoObj();
		video.setItemId(SoapParseHelper.getPropertyString(so, "ItemId"));
		// ItemType is kept as raw text and is not checked, so any Item node passed here is read as
		// a video.
		video.setItemType(SoapParseHelper.getPropertyString(so, "ItemType"));			
		video.setTitle(SoapParseHelper.getPropertyString(so, "Title"));
		video.setLink(SoapParseHelper.getPropertyString(so, "Link"));
		video.setImage(SoapParseHelper.getPropertyString(so, "Image"));
		video.setImageLarge(SoapParseHelper.getPropertyString(so, "ImageLarge"));
		video.setText(SoapParseHelper.getPropertyString(so, "Text"));
		video.setAuthor(SoapParseHelper.getPropertyString(so, "Author"));
		video.setSuperTitle(SoapParseHelper.getPropertyString(so, "SuperTitle"));
		video.setDateString(SoapParseHelper.getPropertyString(so, "DateString"));
		video.setUserImage(SoapParseHelper.getPropertyString(so, "UserImage"));			
		return video;
	}
}
