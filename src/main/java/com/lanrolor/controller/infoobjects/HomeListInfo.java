/*
 * Backs the home list. initialize must run first: it fetches the what's-new response, extracts an
 * optional featured item, and stores the first page with its more-results flag. On the first call,
 * getNextResults returns that stored page and moves the offset past it. Later calls fetch the
 * contributor's recent items from the offset. Every item is turned into a row by type, reusing the
 * converters of the event, video and buzz lists.
 */
package com.lanrolor.controller.infoobjects;

import com.lanrolor.model.SoapComs;
import com.lanrolor.model.SoapParseHelper;
import com.lanrolor.model.SoapToItem;
import com.lanrolor.model.SoapToItemList;
import com.lanrolor.model.coreobjects.BuzzObj;
import com.lanrolor.model.coreobjects.ItemObj;
import com.lanrolor.model.coreobjects.PackageObj;
import com.lanrolor.model.coreobjects.VideoObj;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class HomeListInfo extends BaseActivityInfo implements IListInfo {
	
	private ListResultsItem ytsoFeaturedItem;
	
	private ArrayList<ListResultsItem> firstSetResults;
	private int indexNextResult = 0;
	private boolean hasMoreResults = true;
	private boolean loadingMore = false;
	
	public ListResultsItem getYtsoFeaturedItem() {
		return ytsoFeaturedItem;
	}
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
	 * Picks a converter by runtime type. The fallback for other ItemObj types copies the author
	 * unchanged, with no "by " prefix and no replacement of null.
	 */
	private ListResultsItem toListResultsItem(ItemObj itemObj) {
		ListResultsItem listResultsItem;
		if (itemObj instanceof PackageObj) {
			listResultsItem = EventListInfo.packageToListResultsItem((PackageObj) itemObj);
		}
		else if (itemObj instanceof VideoObj) {
			listResultsItem = VideoListInfo.videoToListResultsItem((VideoObj) itemObj);
		}
		else if (itemObj instanceof BuzzObj) {
			listResultsItem = BuzzListInfo.buzzToListResultsItem((BuzzObj) itemObj);
		}
		else {
			Integer itemId = itemObj.getItemId();
			Integer itemTypeId = itemObj.getItemType();
			String text = itemObj.getTitle();
			String icon = itemObj.getImage();
			String superLeft = itemObj.getSuperTitle();
			String superRight = "";
			String subLeft = itemObj.getAuthor();
			String subRight = itemObj.getDateString();
			String webLink = itemObj.getLink();
			listResultsItem = new ListResultsItem(itemId, itemTypeId, text, icon, superLeft, superRight, subLeft, subRight, webLink);
		}
		return listResultsItem;
	}

	@Override
	public ArrayList<ListResultsItem> getNextResults() throws SoapComs.SoapComsError {
		ArrayList<ListResultsItem> listResultsItems = new ArrayList<ListResultsItem>();
		
		// Special case for first set of results (from initialize)
		if (indexNextResult > 0) {
			SoapObject resultObject = AppInfo.soapComs.getContributorRecentItems(indexNextResult);
			hasMoreResults = SoapToItemList.getHasMoreValue(resultObject);
			ArrayList<ItemObj> itemList = SoapToItemList.getList(resultObject);
			indexNextResult += itemList.size();
			
			for (ItemObj itemObj : itemList) {
				listResultsItems.add(toListResultsItem(itemObj));
			}
			
			return listResultsItems;
		}
		else {
			indexNextResult += firstSetResults.size();
			// Returns the stored list object itself. Needs initialize to have finished without a
			// communications error, because that is what sets firstSetResults.
			return firstSetResults;
		}
	}
	
	public void initialize() {
		SoapObject resultObject;
		try {
			// On failure, this sets the error flag and returns early, leaving the featured item
			// and first page unset.
			resultObject = AppInfo.soapComs.getWhatsNew();
		} catch (SoapComs.SoapComsError e) {
			setComsError(true);
			return;
		}
		SoapObject so_ytso_featured_item = SoapParseHelper.getProperty(SoapParseHelper.getProperty(SoapParseHelper.getProperty(resultObject, "MobileAppDs"), "YtsoFeatured"), "Item");
		// The featured item is only set when the lookup chain and the parse both give non-null
		// results. Otherwise it stays null.
		if (so_ytso_featured_item != null) {
			ItemObj ytsoFeaturedItemObj = SoapToItem.parseItem(so_ytso_featured_item);
			if (ytsoFeaturedItemObj != null) {
				ytsoFeaturedItem = toListResultsItem(ytsoFeaturedItemObj);
			}
		}
		
		firstSetResults = new ArrayList<ListResultsItem>();
		// The more-results flag and the first page both come from the same what's-new response.
		hasMoreResults = SoapToItemList.getHasMoreValue(resultObject);
		ArrayList<ItemObj> itemList = SoapToItemList.getList(resultObject);
		for (ItemObj itemObj : itemList) {
			firstSetResults.add(toListResultsItem(itemObj));
		}
	}
}
