package com.lanrolor.model;

import com.lanrolor.model.coreobjects.VideoObj;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SoapToVideoList
{
	/**
	 * True only for an exact "yes" in the hasMore attribute on Results; false without Results.
	 */
	public static boolean getVideoListHasMoreValue(SoapObject so)
	{
		SoapObject results = SoapParseHelper.getProperty(SoapParseHelper.getProperty(so, "MobileAppDs"), "Results");
		boolean hasMore = results != null && ((String) results.getAttribute("hasMore")).equals("yes");
		return hasMore;
	}
	
	/**
	 * Keeps Results children named Item in document order and parses each as a video without
	 * checking ItemType. Every Item must be a SoapObject.
	 */
	public static ArrayList<VideoObj> getVideoList(SoapObject so)
	{
		SoapObject results = SoapParseHelper.getProperty(SoapParseHelper.getProperty(so, "MobileAppDs"), "Results");
		ArrayList<VideoObj> videoList = new ArrayList<VideoObj>();
		int cnt = results == null ? 0 : results.getPropertyCount();
		for (int i = 0; i < cnt; i++) {
			PropertyInfo pi = new PropertyInfo();
			results.getPropertyInfo(i, pi);
			
			if (pi.name.equals("Item"))
			{
				SoapObject item = (SoapObject)results.getProperty(i);
				videoList.add(SoapToVideo.parseVideo(item));
			}
		}		
		return videoList;
	}
	

}
