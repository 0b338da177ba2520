package com.lanrolor.ytso2011;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lanrolor.controller.infoobjects.IListInfo;
import com.lanrolor.controller.infoobjects.ListResultsItem;
import com.lanrolor.model.SoapComs;

import java.util.ArrayList;

/**
 * This class is an abstract class meant to add functionality to a list activity to support an implementation of
 * an {@link IListInfo} object, with handling for "Load More".
 */
public abstract class ExtendedListActivity extends ListActivity implements AbsListView.OnScrollListener {
	/**
	 * Set by initialize(), which also installs the scroll listener and starts the first fetch, so
	 * onScroll and the fetch task only run once this is set.
	 */
	private IListInfo listInfoObj;
	private ResultsItemAdapter resultsItemAdapter;
	/**
	 * Footer row shown while a further page is fetched; onScroll hides it once the source reports
	 * no more results.
	 */
	private View vwFooterLoadingMore;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This base class handles App initialization checks, and the ability to call finish()
		// on all activities.
		ExtendedActivity.extendBaseActivity(this);
		registerBroadcastRevieverQuit();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// This base class handles App initialization checks, and checks if there was a COMS error
		// in the background, for when the activity is returned to. If a background COMS error is
		// detected, an alert dialog will be displayed to the user.
		ExtendedActivity.extendBaseActivityOnResume(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterBroadcastRecievers();
	}
	
	/**
	 * Registered in onCreate and unregistered in onDestroy; keep the pair balanced, as
	 * unregistering a receiver that was never registered throws.
	 */
	private void registerBroadcastRevieverQuit() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lanrolor.ACTION_QUIT");
		registerReceiver(mBroadcastRecieverQuit, intentFilter);
	}
	
	private void unregisterBroadcastRecievers() {
		unregisterReceiver(mBroadcastRecieverQuit);
	}
	
	/**
	 * This screen finishes whenever ACTION_QUIT is broadcast to it.
	 */
	BroadcastReceiver mBroadcastRecieverQuit = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};
	
	/**
	 * This should be called by implementing classes in their onCreate method. An implementation
	 * of {@link IListInfo} is passed in to handle fetching "Load More" results.
	 * 
	 * @param listInfoObj An implementation of {@link IListInfo} to handle fetching "Load More" results.
	 */
	public void initialize(IListInfo listInfoObj) {
		this.initialize(listInfoObj,null);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Just re-set the adapter, so the list items are inflated again with the new
		// Configuration (landscape/portrait orientation).
		super.onConfigurationChanged(newConfig);
		// Null until initialize() has run; setting the same adapter again makes the list rebuild
		// its rows for the new configuration.
		if (resultsItemAdapter!=null) {
			setListAdapter(resultsItemAdapter);
		}
	}
	
	/**
	 * This should be called by implementing classes in their onCreate method. An implementation
	 * of {@link IListInfo} is passed in to handle fetching "Load More" results. The second
	 * parameter, a {@link View} is added as the first list item (when viewing the first
	 * page of results up) and will not be displayed as part of any "recycling" of 
	 * viewable list items.
	 * 
	 * @param listInfoObj An implementation of {@link IListInfo} to handle fetching "Load More" results.
	 * @param headerView A {@link View} to be added as the first list item.
	 */
	public void initialize(IListInfo listInfoObj, View headerView) {
		this.listInfoObj = listInfoObj;
		
		Activity parentActivity = getParent();
		if (parentActivity!=null) {
			// getParent() is non-null only when this activity is embedded in another one; the
			// spinner is shown there and cleared in addListResults.
			parentActivity.setProgressBarIndeterminateVisibility(true);
		}
		
		// We create a ResultsItemAdapter to handle itemizing the results into list items.
		// We start with an empty list and build it up as results are fetched from the web service.
		resultsItemAdapter = new ResultsItemAdapter(this, R.layout.list_item_result_standard, new ArrayList<ListResultsItem>());

		// Set up our list view.
		ListView lv = getListView();
		lv.setItemsCanFocus(true);

		// If a headerView item is passed in, we need to add it as the first list item in
		// the list view.
		if (headerView!=null) {
			// Added as a non-selectable row, before setListAdapter, since older platforms reject
			// headers added after the adapter is set.
			lv.addHeaderView(headerView,null,false);
		}
		
		vwFooterLoadingMore = getLayoutInflater().inflate(R.layout.list_item_footer_loading, null);
		// Also added before setListAdapter and not selectable.
		lv.addFooterView(vwFooterLoadingMore,null,false);

		// Tell the list view to use our adapter.
		setListAdapter(resultsItemAdapter);

		// Call to fetch the first set of results.
		FetchListDataTask fetchListDataTask = new FetchListDataTask();
		// Fetches the first page off the UI thread; the results reach addListResults through
		// onPostExecute.
		fetchListDataTask.execute();
		
		// We also need to set the scroll listener for our list view.
		lv.setOnScrollListener(this);
	}
	
	/**
	 * This method is called when the fetching of a batch of results is complete. We add any
	 * results to our adapter object (which will load into the list view).
	 * 
	 * @param result The list of {@link ListResultsItem} added to the list view, obtained from web service.
	 */
	private void addListResults(ArrayList<ListResultsItem> result) {
		// Null and empty are treated alike. The placeholder (ids -1) is added only while the
		// adapter holds nothing, so a later empty page never adds it below real results.
		if (result==null || result.isEmpty()) {
			// No new results were obtained.
			if (resultsItemAdapter.isEmpty()) {
				// Even if results were not obtained, we create a ListResultsItem to indicate this.
				ListResultsItem noResultsItem = new ListResultsItem(-1,-1,"No results are available at this time.","","","","","","","");
				resultsItemAdapter.add(noResultsItem);
			}
		} else {
			// If we have results, we add them to our adapter(which will add them to the ListView).
			for (ListResultsItem resultItem: result) {
				resultsItemAdapter.add(resultItem);
			}
		}
		
		// Clears the flag set in onScroll so the next scroll to the bottom can fetch again. On a
		// COMS error this is not reached; a retry that succeeds, or Cancel, clears it.
		listInfoObj.setLoadingMore(false);
		
		Activity parentActivity = getParent();
		if (parentActivity!=null) {
			parentActivity.setProgressBarIndeterminateVisibility(false);
		}
	}

	/**
	 * This is displayed when the controller returns a COMS error for fetching results.
	 * The user can retry, or cancel.
	 */
	private void displayNetworkErrorAlert() {
		if ((this!=null) && !isFinishing()) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			
			alert.setTitle(R.string.alert_title_attention);
			alert.setMessage(R.string.alert_message_network_error_retry);
	
			alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Clear the error first, or onPostExecute would see the old flag and show the
					// alert again even after a good fetch.
					listInfoObj.setComsError(false);
					FetchListDataTask fetchListDataTask = new FetchListDataTask();
					fetchListDataTask.execute();
				}
			});
			
			// Cancel leaves the list as it is and starts no fetch now; the spinner stops, and a later
			// scroll to the bottom may fetch again.
			alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					listInfoObj.setComsError(false);
					listInfoObj.setLoadingMore(false);
					Activity parentActivity = getParent();
					if (parentActivity!=null) {
						parentActivity.setProgressBarIndeterminateVisibility(false);
					}
				}
			});
			
			alert.show();
		}
	}
	
	private class FetchListDataTask extends AsyncTask<Void, Void, ArrayList<ListResultsItem>> {

		@Override
		protected ArrayList<ListResultsItem> doInBackground(Void... obj) {
			// Runs off the UI thread. A SoapComsError is recorded on listInfoObj instead of being
			// thrown, and onPostExecute reads that flag.
			ArrayList<ListResultsItem> nextResults = null;
			try {
				nextResults = listInfoObj.getNextResults();
			} catch (SoapComs.SoapComsError e) {
				listInfoObj.setComsError(true);
				nextResults = null;
			}

			return nextResults;
		}

		@Override
		protected void onPostExecute(ArrayList<ListResultsItem> result) {
			super.onPostExecute(result);
			
			// Decided by the flag, not the result, so a null result without an error still goes to
			// addListResults and yields the placeholder when the list is empty.
			if (listInfoObj.hadComsError()) {
				displayNetworkErrorAlert();
			} else  {
				addListResults(result);
			}
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (listInfoObj.getHasMoreResults()) {
			// Counts include header and footer rows. Example: total 22, visible 8, so loading
			// starts once firstVisibleItem reaches 14. When total is not above visible, nothing is
			// fetched.
			boolean loadMore = totalItemCount > visibleItemCount && (firstVisibleItem + visibleItemCount >= totalItemCount);
			if(loadMore && (listInfoObj != null) && (!listInfoObj.isLoadingMore())){
				vwFooterLoadingMore.setVisibility(View.VISIBLE);
				// Set before the task starts, so onScroll calls during the fetch do nothing;
				// addListResults clears it.
				listInfoObj.setLoadingMore(true);
				Activity parentActivity = getParent();
				if (parentActivity!=null) {
					parentActivity.setProgressBarIndeterminateVisibility(true);
				}
				FetchListDataTask fetchListDataTask = new FetchListDataTask();
				fetchListDataTask.execute();
			}
		} else {
			vwFooterLoadingMore.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
    /**
     * This passes settings activation to ExtendedActivity for handling.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
		// Call the base class for all activities to handle settings.
        ExtendedActivity.baseCreateOptionsMenu(this, menu);

        return true;
    }

    /**
     * This passes settings item selection to ExtendedActivity for handling.
     */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {	
		// Call the base class for all activities to handle settings items.
		ExtendedActivity.baseOnOptionsItemSelected(this, item);
		
		// Always reports the item as handled, whatever the helper did.
		return true;
	}

	/**
	 * Checks a controller object for any SOAP errors, and returns true, after displaying
	 * an alert, if there was a SOAP error.
	 * 
	 * @param activityContext The activity context.
	 * @return boolean Returns true if there was a SOAP error, or false otherwise.
	 */
	protected static boolean displaySoapErrors(Activity activityContext) {
		return ExtendedActivity.displaySoapErrors(activityContext);
	}
}
