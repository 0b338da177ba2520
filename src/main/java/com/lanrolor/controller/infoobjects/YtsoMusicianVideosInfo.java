/*
 * Pages through a category's instrument videos by calling getYtsoInstrVideosByInstrument with the
 * stored ytsoCategoryId and the inherited indexNextResult, then maps each returned VideoObj to a
 * list row in reply order. The paging state lives in the inherited fields, so each instance keeps
 * its own place in the list.
 */
package com.lanrolor.controller.infoobjects;

import com.lanrolor.model.SoapComs;
import com.lanrolor.model.SoapToVideoList;
import com.lanrolor.model.coreobjects.VideoObj;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class YtsoMusicianVideosInfo extends VideoListInfo implements IListInfo
{
    private int ytsoCategoryId;

    public YtsoMusicianVideosInfo(int ytsoCategoryId)
    {
        super();

        this.ytsoCategoryId = ytsoCategoryId;
    }

    @Override
    public ArrayList<ListResultsItem> getNextResults() throws SoapComs.SoapComsError
    {
        ArrayList<ListResultsItem> listResultsItems = new ArrayList<ListResultsItem>();

        //Call the WebService
        SoapObject resultObject = AppInfo.soapComs.getYtsoInstrVideosByInstrument(this.ytsoCategoryId, indexNextResult);
        // hasMoreResults comes straight from the response; the next request starts at the advanced
        // indexNextResult.
        hasMoreResults = SoapToVideoList.getVideoListHasMoreValue(resultObject);
        ArrayList<VideoObj> vidList = SoapToVideoList.getVideoList(resultObject);
        // A page of 8 videos requested at index 16 moves the next start to 24.
        indexNextResult += vidList.size();

        for(VideoObj videoObj : vidList)
        {
            listResultsItems.add(videoToListResultsItem(videoObj));
        }

        return listResultsItems;
    }
}
