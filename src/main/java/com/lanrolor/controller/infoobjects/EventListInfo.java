/*
 * Pages through upcoming performances and turns each PackageObj into a list row. The offset
 * advances by the number of packages each response returns. hasMoreResults is replaced by the
 * server's flag on each page. loadingMore is only stored for callers.
 */
package com.lanrolor.controller.infoobjects;

import com.lanrolor.model.SoapComs;
import com.lanrolor.model.SoapToPackageList;
import com.lanrolor.model.coreobjects.PackageObj;
import com.lanrolor.model.coreobjects.PerfDateObj;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class EventListInfo extends BaseActivityInfo implements IListInfo {
	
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
	 * Needs a non-null performance date, since the id, type and every caption except the title and
	 * image come from it. A time of "7:30 PM" on "Friday" gives superRight "7:30 PM Friday".
	 */
	public static ListResultsItem packageToListResultsItem(PackageObj pkg) {
		PerfDateObj perfDate = pkg.getPerfDate();
		Integer itemId = perfDate.getItemId();
		Integer itemType = perfDate.getItemType();
		String text = pkg.getTitle();
		String icon = pkg.getImage();
		String superLeft = perfDate.getDateString();
		String superRight = perfDate.getTimeString() + " " + perfDate.getDayOfWeek();
		String subLeft = perfDate.getLocationString();
		String subRight = "";
		String webLink = ""; // no web links for Packages
		ListResultsItem listResultsItem = new ListResultsItem(itemId, itemType, text, icon, superLeft, superRight, subLeft, subRight, webLink);
		return listResultsItem;
	}

	@Override
	public ArrayList<ListResultsItem> getNextResults() throws SoapComs.SoapComsError {
		ArrayList<ListResultsItem> listResultsItems = new ArrayList<ListResultsItem>();
		// Always requests upcoming performances only.
		boolean upcoming = true;
		SoapObject resultObject = AppInfo.soapComs.getPerformances(indexNextResult, upcoming);
		hasMoreResults = SoapToPackageList.getHasMoreValue(resultObject);
		ArrayList<PackageObj> packageList = SoapToPackageList.getPackageList(resultObject);
		indexNextResult += packageList.size();
		
		for (PackageObj pkg : packageList) {
			listResultsItems.add(packageToListResultsItem(pkg));
		}
		
		return listResultsItems;
	}
}
