/*
 * Contract for paged list sources. Callers check the more-results and loading flags, then call
 * getNextResults for each next page. The error-flag methods match BaseActivityInfo, so subclasses
 * of it already provide them.
 */
package com.lanrolor.controller.infoobjects;

import com.lanrolor.model.SoapComs;

import java.util.ArrayList;

public interface IListInfo {
	public void setComsError(boolean comsError);
	public boolean hadComsError();
	
	public boolean getHasMoreResults();
	public boolean isLoadingMore();
	public void setLoadingMore(boolean loadingMore);
	public ArrayList<ListResultsItem> getNextResults() throws SoapComs.SoapComsError;
}
