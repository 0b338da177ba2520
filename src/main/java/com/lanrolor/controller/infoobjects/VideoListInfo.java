/*
 * Base for paged video lists. The offset and more-results flag are protected so that subclasses
 * update them in their own getNextResults. It has no fetch method and does not itself declare
 * IListInfo.
 */
package com.lanrolor.controller.infoobjects;

import com.lanrolor.Utilities;
import com.lanrolor.model.coreobjects.VideoObj;

public class VideoListInfo extends BaseActivityInfo {
	
	protected int indexNextResult = 0;
	protected boolean hasMoreResults = true;
	private boolean loadingMore = false;
	
	public boolean getHasMoreResults() {
		return hasMoreResults;
	}
	public boolean isLoadingMore() {
		return loadingMore;
	}
	public void setLoadingMore(boolean loadingMore) {
		this.loadingMore = loadingMore;
	}
	
	/**
	 * Shared by HomeListInfo. A non-empty author A becomes "by A" in subLeft, and a null or empty
	 * author becomes "". superRight is always empty.
	 */
	public static ListResultsItem videoToListResultsItem(VideoObj itemObj) {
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
}
