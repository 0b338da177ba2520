/*
 * Pages through the server feed list and turns each BuzzObj into a ListResultsItem row.
 * indexNextResult is the offset sent with each request and advances by the number of items
 * received. hasMoreResults is replaced by the server's flag on each page. loadingMore is only
 * stored, for callers to check and set.
 */
package com.lanrolor.controller.infoobjects;

import com.lanrolor.Utilities;
import com.lanrolor.model.SoapComs;
import com.lanrolor.model.SoapToBuzzList;
import com.lanrolor.model.coreobjects.BuzzObj;
import com.lanrolor.model.enums.ItemType;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class BuzzListInfo extends BaseActivityInfo implements IListInfo {
	
	private int indexNextResult = 0;
	private boolean hasMoreResults = true;
	private boolean loadingMore = false;
	
	@Override
	public boolean getHasMoreResults() {
		return hasMoreResults;
	}
	@Override
	public boolean isLoadingMore() {
		return loadingMore;
	}
	@Override
	public void setLoadingMore(boolean loadingMore) {
		this.loadingMore = loadingMore;
	}
	
	/**
	 * Shared by HomeListInfo. A non-empty author A becomes "by A" in subLeft, and a null or empty
	 * author becomes "". superRight is always empty, and the same image serves as both icon and
	 * large icon.
	 */
	public static ListResultsItem buzzToListResultsItem(BuzzObj itemObj) {
		Integer itemId = itemObj.getItemId();
		Integer itemType = itemObj.getItemType();
		String author = itemObj.getAuthor();
		if (Utilities.isNullOrEmpty(author)) {
			author = "";
		}
		else {
			author = "by " + author;
		}
		String text = itemObj.getTitle();
		String icon = itemObj.getImage();
		String superLeft = itemObj.getSuperTitle();
		String superRight = "";
		String subLeft = author;
		String subRight = itemObj.getDateString();
		String webLink = itemObj.getLink();
		ListResultsItem listResultsItem = new ListResultsItem(itemId, itemType, text, icon, superLeft, superRight, subLeft, subRight, webLink);
		return listResultsItem;
	}

	@Override
	public ArrayList<ListResultsItem> getNextResults() throws SoapComs.SoapComsError {
		ArrayList<ListResultsItem> listResultsItems = new ArrayList<ListResultsItem>();
		ItemType itemType = null;
		// The item type passed is always null.
		SoapObject resultObject = AppInfo.soapComs.getFeedList(indexNextResult, itemType);
		hasMoreResults = SoapToBuzzList.getHasMoreValue(resultObject);
		ArrayList<BuzzObj> itemList = SoapToBuzzList.getList(resultObject);
		// An empty page leaves the offset unchanged, so the next call asks for the same position
		// again.
		indexNextResult += itemList.size();
		
		for (BuzzObj itemObj : itemList) {
			listResultsItems.add(buzzToListResultsItem(itemObj));
		}
		
		return listResultsItems;
	}
}
