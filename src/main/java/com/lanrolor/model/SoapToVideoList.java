package com.lanrolor.model;

import com.lanrolor.model.coreobjects.VideoObj;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SoapToVideoList
{
	/**
	 * True only for an exact "yes" in the hasMore attribute on Results.
	 */
	public static boolean getVideoListHasMoreValue(SoapObject so)
	{
		
		boolean hasMore = ((String) SoapParseHelper.getProperty(SoapParseHelper.getProperty(so, "MobileAppDs"), "Results").getAttribute("hasMore")).equals("yes");
		return hasMore;
	}
	
	/**
	 * Keeps Results children named Item in document order and parses each as a video without
	 * checking ItemType. Every child must be a SoapObject.
	 */
	public static ArrayList<VideoObj> getVideoList(SoapObject so)
	{
		SoapObject results = SoapParseHelper.getProperty(SoapParseHelper.getProperty(so, "MobileAppDs"), "Results");
		ArrayList<VideoObj> videoList = new ArrayList<VideoObj>();
		int cnt = results.getPropertyCount();
		for (int i = 0; i < cnt; i++) {
			SoapObject item = (SoapObject)results.getProperty(i);
			PropertyInfo pi = new PropertyInfo();
			results.getPropertyInfo(i, pi);
			
			if (pi.name.equals("Item"))
			{
				videoList.add(SoapToVideo.parseVideo(item));
			}
		}		
		return videoList;
	}
	

}
