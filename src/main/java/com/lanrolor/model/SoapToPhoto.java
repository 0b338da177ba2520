/*
 * Builds a PhotoObj from a photo node, reading PhotoId, title, link and both images from the node.
 */
package com.lanrolor.model;

import com.lanrolor.model.coreobjects.PhotoObj;
import com.lanrolor.model.enums.ItemType;

import org.ksoap2.serialization.SoapObject;

public class SoapToPhoto
{
	public static PhotoObj parsePhoto(SoapObject so)
	{
		PhotoObj photo = new PhotoObj();
		photo.setPhotoId(SoapParseHelper.getPropertyString(so, "PhotoId"));
		// The item id and type are fixed here as -1 and the Photo enum value rather than read from
		// the node.
		photo.setItemId(-1);
		photo.setItemType(ItemType.Photo.Value());
		photo.setTitle(SoapParseHelper.getPropertyString(so, "Title"));
		photo.setLink(SoapParseHelper.getPropertyString(so, "Link"));
		photo.setImage(SoapParseHelper.getPropertyString(so, "Image"));
		photo.setImageLarge(SoapParseHelper.getPropertyString(so, "ImageLarge"));
		return photo;
	}
}
