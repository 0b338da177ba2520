/*
 * Opens an item's link in an external browser. The item id comes from the intent, and a background
 * task fetches the LinkDetailsInfo through IEController. On success the link is launched with
 * ACTION_VIEW. A null result or COMS error shows an alert whose Retry runs the whole fetch again
 * and whose Cancel closes the activity.
 */
package com.lanrolor.ytso2011;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lanrolor.Utilities;
import com.lanrolor.controller.IEController;
import com.lanrolor.controller.infoobjects.BaseActivityInfo;
import com.lanrolor.controller.infoobjects.LinkDetailsInfo;
import com.lanrolor.model.coreobjects.LinkObj;
import com.lanrolor.ytso2011.helpers.YtsoHelpers;

public class LinkDetailsActivity extends ExtendedActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getDataAndDisplay();
	}
	
	private void setGuiDetails(BaseActivityInfo baInfo) {
		LinkDetailsInfo detailsInfo = (LinkDetailsInfo)baInfo;
		// The cast holds because the only caller passes the result of getLinkDetailsInfo.
		LinkObj itemObj = detailsInfo.getLinkObj();

		// We fire an intent to open the link in the device browser.
		String path = itemObj.getLink();
		// If the link is null or empty, no intent is fired and nothing happens.
		if (!Utilities.isNullOrEmpty(path)) {
			// Launch external browser
	    	Intent extWebIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
	    	startActivity(extWebIntent);
		}
	}

	private void getDataAndDisplay() {
		// The id is final so the anonymous task can capture it, and it defaults to -1 when the
		// extra is missing.
		final int itemId = getIntent().getIntExtra(YtsoHelpers.INTENT_EXTRA_ITEM_ID, -1);
		// Ids of zero or below start no fetch and show nothing.
		if (itemId>0) {
			AsyncTask<Integer,Void, BaseActivityInfo>  newTask = new AsyncTask<Integer,Void,BaseActivityInfo> () {
				@Override
				protected void onPreExecute() {
				}

				@Override
				protected BaseActivityInfo doInBackground(Integer... itemIds) {
					IEController ieController = new IEController();
				    return ieController.getLinkDetailsInfo(itemId);
				}

				@Override
				protected void onPostExecute(BaseActivityInfo details) {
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
	}
	
	
	private void displayNetworkErrorAlert() {
		if ((this!=null) && !isFinishing()) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			
			alert.setTitle(R.string.alert_title_attention);
			alert.setMessage(R.string.alert_message_network_error_retry);
	
			alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Retry reads the id from the intent again and starts a new task.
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
