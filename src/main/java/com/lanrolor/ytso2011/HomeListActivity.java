/*
 * Shows the home screen as a paged results list with an optional featured item above it. On
 * create, a background task builds and initializes a HomeListInfo, then setGuiDetails builds the
 * header and hands both to the base class's initialize, which starts the paged fetching. If the
 * load fails, an alert offers Retry, which reruns the whole load, or Cancel, which closes the
 * activity.
 */
package com.lanrolor.ytso2011;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrolor.controller.IEController;
import com.lanrolor.controller.infoobjects.BaseActivityInfo;
import com.lanrolor.controller.infoobjects.HomeListInfo;
import com.lanrolor.controller.infoobjects.ListResultsItem;

public class HomeListActivity extends ExtendedListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getDataAndDisplay();
	}
	
	private void setGuiDetails(BaseActivityInfo baInfo) {
		// The cast holds because the only caller passes the HomeListInfo built in
		// getDataAndDisplay.
		HomeListInfo homeListInfo = (HomeListInfo)baInfo;

		LinearLayout vwHeader = (LinearLayout)getLayoutInflater().inflate(R.layout.home_header, null);
		
		// Set up our header for the first list item.
		final ListResultsItem featuredItem = homeListInfo.getYtsoFeaturedItem();
		// Without a featured item the section stays as the layout defines it, but the header view
		// is still added to the list.
		if (featuredItem!=null) {
			LinearLayout vwSectionFeattuedItem = (LinearLayout)vwHeader.findViewById(R.id.home_section_featured_item);
			vwSectionFeattuedItem.setVisibility(View.VISIBLE);
			RelativeLayout vwHomeFeaturedItem = (RelativeLayout)vwSectionFeattuedItem.findViewById(R.id.home_featured_item);

			TextView tvFeaturedTitle = (TextView)vwHomeFeaturedItem.findViewById(R.id.text);
			tvFeaturedTitle.setText(featuredItem.getText());
			
			TextView tvFeaturedSuperLeft = (TextView)vwHomeFeaturedItem.findViewById(R.id.superLeft);
			tvFeaturedSuperLeft.setText(featuredItem.getSuperLeft());
			
			TextView tvFeaturedSuperRight = (TextView)vwHomeFeaturedItem.findViewById(R.id.superRight);
			tvFeaturedSuperRight.setText(featuredItem.getSuperRight());
		
			TextView tvFeaturedSubLeft = (TextView)vwHomeFeaturedItem.findViewById(R.id.subLeft);
			tvFeaturedSubLeft.setText(featuredItem.getSubLeft());
			
			ImageView iconFeatured = (ImageView)vwHomeFeaturedItem.findViewById(R.id.icon);
	        // Load the featured item's icon asynchronously.
	        ZImageLoader.setImageAsync(iconFeatured, featuredItem.getIcon());
			
			vwHomeFeaturedItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The item is final so the click listener can capture it and open its details
					// screen.
					IEController.OpenItemDetailsActivity(HomeListActivity.this,featuredItem);
				}
			});
		}
		
		// This runs only after the home data has loaded, so the header is ready before the base
		// class adds it ahead of the adapter and starts the first page fetch.
		super.initialize(homeListInfo, vwHeader);
	}

	private void getDataAndDisplay() {
		AsyncTask<Integer,Void, BaseActivityInfo>  newTask = new AsyncTask<Integer,Void,BaseActivityInfo> () {
			@Override
			protected void onPreExecute() {
			}

			@Override
			protected BaseActivityInfo doInBackground(Integer... itemIds) {
				HomeListInfo homeListInfo = new HomeListInfo();
				homeListInfo.initialize();
			    return homeListInfo;
			}

			@Override
			protected void onPostExecute(BaseActivityInfo details) {
				// A null result takes the same path as a COMS error and shows the retry alert.
				if (details!=null) {
					if (!details.hadComsError()) {
						setGuiDetails(details);
					} else {
						displayNetworkErrorAlert();
					}
				} else  {
					displayNetworkErrorAlert();
				}
			}
		};
		newTask.execute();
	}
	
	/**
	 * This private version replaces the list-fetch alert in the base class for the initial load,
	 * because its Retry has to rebuild the whole screen.
	 */
	private void displayNetworkErrorAlert() {
		if ((this!=null) && !isFinishing()) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			
			alert.setTitle(R.string.alert_title_attention);
			alert.setMessage(R.string.alert_message_network_error_retry);
	
			alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Retry starts a fresh task that creates a new HomeListInfo, so nothing from
					// the failed attempt is reused.
					getDataAndDisplay();
				}
			});
			
			alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
			});
			alert.show();
		}
	}
}
