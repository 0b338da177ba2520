package com.lanrolor.model;

import com.lanrolor.model.coreobjects.PhotoObj;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SoapToPhotoList
{
	/**
	 * Photo children sit directly under MobileAppDs and other names are skipped. Every child must
	 * still be a SoapObject for the cast.
	 */
	public static ArrayList<PhotoObj> getPhotoList(SoapObject so)
	{
		SoapObject mobileAppDs = SoapParseHelper.getProperty(so, "MobileAppDs");
		ArrayList<PhotoObj> photoList = new ArrayList<PhotoObj>();
		int cnt = mobileAppDs.getPropertyCount();
		for (int i = 0; i < cnt; i++)
		{
			SoapObject item = (SoapObject) mobileAppDs.getProperty(i);
			PropertyInfo pi = new PropertyInfo();
			mobileAppDs.getPropertyInfo(i, pi);

			if (pi.name.equals("Photo"))
			{
				photoList.add(SoapToPhoto.parsePhoto(item));
			}
		}

		return photoList;
	}
}
