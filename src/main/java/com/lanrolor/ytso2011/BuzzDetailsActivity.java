/*
 * Shows the details of one buzz item whose id arrives as an intent extra. getDataAndDisplay loads
 * the item in an AsyncTask through IEController, stores the result in baInfo and calls
 * setGuiDetails, which fills a scrolling header layout and an inflated details section. A failed
 * load shows a dialog offering a retry or closing the screen. On a configuration change the views
 * are rebuilt from baInfo when it is already loaded, so no new request is made.
 */
package com.lanrolor.ytso2011;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrolor.controller.IEController;
import com.lanrolor.controller.MusicPlayerController;
import com.lanrolor.controller.infoobjects.BaseActivityInfo;
import com.lanrolor.controller.infoobjects.BuzzDetailsInfo;
import com.lanrolor.model.coreobjects.BuzzObj;
import com.lanrolor.model.enums.ItemType;
import com.lanrolor.ytso2011.eventlisteners.OpenWebViewEvent;
import com.lanrolor.ytso2011.helpers.YtsoHelpers;

public class BuzzDetailsActivity extends ExtendedActivity {
	
	/**
	 * Holds the last successfully loaded details; it stays null until a load succeeds, and
	 * setGuiDetails casts it to BuzzDetailsInfo.
	 */
	private BaseActivityInfo baInfo;

	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		//initialize gui and get relevant data
		getDataAndDisplay();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Without cached data the load starts again, since there is nothing yet to redraw.
		if (baInfo != null)
			setGuiDetails();
		else
			getDataAndDisplay();
	}
	
	/**
	 * Requires baInfo to hold a BuzzDetailsInfo; because it calls setContentView first, each call
	 * rebuilds the whole screen from scratch.
	 */
	private void setGuiDetails() {
		
    	setContentView(R.layout.details_scroll_w_header);
    	
		final BuzzDetailsInfo detailsInfo = (BuzzDetailsInfo)baInfo;
		final BuzzObj itemObj = detailsInfo.getBuzz();
		
		TextView tvTitle = (TextView)findViewById(R.id.dswh_title);
		tvTitle.setText(itemObj.getSuperTitle());

		ImageView ivItemImage = (ImageView)findViewById(R.id.dswh_img_small);
		String itemImgUri = itemObj.getImage();
		// Both images load asynchronously, so these views fill in after this method returns.
		ZImageLoader.setImageAsync(ivItemImage, itemImgUri);
		
		String itemImgLargeUri = itemObj.getImageLarge();
		ImageView ivBackground = (ImageView)findViewById(R.id.dswh_img_background);
		ZImageLoader.setImageAsync(ivBackground, itemImgLargeUri);
		
		final String itemAuthor = itemObj.getAuthor();
		if (!isNullOrEmpty(itemAuthor)) { //only add if data
		
			TextView tvBuzzAuthor = (TextView)findViewById(R.id.dswh_subtitle);
			tvBuzzAuthor.setText(itemAuthor);
			tvBuzzAuthor.setVisibility(View.VISIBLE);
		}

		final LinearLayout llDetails = 
			(LinearLayout)findViewById(R.id.dswh_belowheader_linearlayout);

		LayoutInflater layoutInflater = getLayoutInflater();
		
		// With a non-null root, inflate attaches the section inside llDetails and returns
		// llDetails itself, so the lookups below search the whole container.
		LinearLayout llBuzzBase = (LinearLayout)
			layoutInflater.inflate(R.layout.buzz_details_section, llDetails);
	
		View vwPlayNow = llBuzzBase.findViewById(R.id.bds_playnow);
		View vwReadMore = llBuzzBase.findViewById(R.id.bds_readmore);
		
		ItemType itemType = ItemType.convert(itemObj.getItemType());

		// Podcast entries get a Play Now button that starts playback and opens the now-playing
		// screen; every other item type keeps the Read More button, which opens the item's link in
		// a web view.
		if (itemType == ItemType.PodcastEntry) {
			vwPlayNow.setVisibility(View.VISIBLE);
			vwReadMore.setVisibility(View.GONE);
			vwPlayNow.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					
					MusicPlayerController.getMusicPlayerService()
						.playBuzzObj(itemObj);
					
					//launch now playing service
			    	Intent intent = new Intent(BuzzDetailsActivity.this,
			    			NowPlayingActivity.class);
					startActivity(intent);
					
				}
			});
		}
		else {
			//read more will be displayed by default
			vwReadMore.setOnClickListener(
					new OpenWebViewEvent(this, itemObj.getLink()));
		}
		
		//TITLE
		TextView tvBuzzEntryTitle = (TextView)llBuzzBase.findViewById(R.id.bds_title);
		tvBuzzEntryTitle.setText(itemObj.getTitle());
		
		//DATE
		TextView tvBuzzDate = (TextView)llBuzzBase.findViewById(R.id.bds_date);
		tvBuzzDate.setText(itemObj.getDateString());

		//TEXT
		TextView tvBuzzText = (TextView)llBuzzBase.findViewById(R.id.bds_text);
		tvBuzzText.setText(itemObj.getText());

	}
	
    private void getDataAndDisplay() {
    	
		// Item id from the launching intent, -1 when absent; any id of zero or below skips loading
		// and leaves the screen without content.
		int itemId = getIntent().getIntExtra(YtsoHelpers.INTENT_EXTRA_ITEM_ID, -1);
		
		if (itemId > 0) {
		
			AsyncTask<Integer, Void, BaseActivityInfo> newTask = 
			new AsyncTask<Integer, Void, BaseActivityInfo>() {
				
				@Override 
				protected void onPreExecute() {} 
				
				@Override
				protected BaseActivityInfo doInBackground(Integer... itemIds) {
					IEController ieController = new IEController();
					return ieController.getBuzzDetailsInfo(itemId);
				}
		
				@Override
				protected void onPostExecute(final BaseActivityInfo details) { 
					
					if (details != null) { 
					
						//communication was successful
						if (!details.hadComsError()) {
							baInfo = details; // store locally
					    	setGuiDetails();
						}
						else //had communication error
							displayNetworkErrorAlert();
					}
					else //had completely failed to connect, etc 
						displayNetworkErrorAlert();
				}
		
		    }; newTask.execute();
		}
    }

    /**
     * No dialog is shown once the activity is finishing. Retry starts a fresh load through
     * getDataAndDisplay, and Cancel closes this screen.
     */
    private void displayNetworkErrorAlert() {
    	
    	if (BuzzDetailsActivity.this != null 
    			&& !BuzzDetailsActivity.this.isFinishing()) {
	    	AlertDialog.Builder alert = new AlertDialog.Builder(this);
	    	alert.setTitle(R.string.alert_title_attention);
	    	alert.setMessage(R.string.alert_message_network_error_retry);
	    	alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, 
	    				int which) {
	    			getDataAndDisplay();
	    		}
	    	});
	    	alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, 
	    				int which) {
	    			// Canceled.
	    			Activity activityContext = BuzzDetailsActivity.this;
	    			activityContext.finish();
	    		}

	    	});
	    	alert.show();
    	}
    }
}
