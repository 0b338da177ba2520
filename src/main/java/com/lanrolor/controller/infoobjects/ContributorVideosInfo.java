/*
 * Pages through the videos for one cid given at construction. It reuses VideoListInfo's protected
 * offset and more-results fields and its row conversion. Each call requests from the current
 * offset, takes the more-results flag from the response and advances the offset by the number of
 * videos returned.
 */
package com.lanrolor.controller.infoobjects;

import com.lanrolor.model.SoapComs;
import com.lanrolor.model.SoapToVideoList;
import com.lanrolor.model.coreobjects.VideoObj;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class ContributorVideosInfo extends VideoListInfo implements IListInfo {
	private int mCid;
	
	public ContributorVideosInfo(int cid) {
		super();
		mCid = cid;
	}
	@Override
	public ArrayList<ListResultsItem> getNextResults() throws SoapComs.SoapComsError {
		ArrayList<ListResultsItem> listResultsItems = new ArrayList<ListResultsItem>();
		SoapObject resultObject = AppInfo.soapComs.getVideoListByCid(mCid, indexNextResult);
		hasMoreResults = SoapToVideoList.getVideoListHasMoreValue(resultObject);
		ArrayList<VideoObj> videoList = SoapToVideoList.getVideoList(resultObject);
		// Advancing by the count actually returned keeps the next request starting after the last
		// video received.
		indexNextResult += videoList.size();
		
		for (VideoObj videoObj : videoList) {
			listResultsItems.add(videoToListResultsItem(videoObj));
		}
		
		return listResultsItems;
	}
}
