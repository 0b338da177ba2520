package com.lanrolor.model;

import com.lanrolor.model.coreobjects.PhotoObj;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SoapToPhotoList
{
	/**
	 * Photo children sit directly under MobileAppDs and other names are skipped; no MobileAppDs
	 * gives an empty list.
	 */
	public static ArrayList<PhotoObj> getPhotoList(SoapObject so)
	{
		SoapObject mobileAppDs = SoapParseHelper.getProperty(so, "MobileAppDs");
		ArrayList<PhotoObj> photoList = new ArrayList<PhotoObj>();
		int cnt = mobileAppDs == null ? 0 : mobileAppDs.getPropertyCount();
		for (int i = 0; i < cnt; i++)
		{
			PropertyInfo pi = new PropertyInfo();
			mobileAppDs.getPropertyInfo(i, pi);

			if (pi.name.equals("Photo"))
			{
				SoapObject item = (SoapObject) mobileAppDs.getProperty(i);
				photoList.add(SoapToPhoto.parsePhoto(item));
			}
		}

		return photoList;
	}
}
