/*
 * Builds the "More" screen with one tappable row for each tab that AppInfo.getMoreTabs returns, in
 * list order. Each row's icon and target activity come from ArtistAppTabWidget.getTabDetailsObj. A
 * tap starts that activity with the tab's title and, when present, its link and cid.
 */
package com.lanrolor.ytso2011;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrolor.Utilities;
import com.lanrolor.controller.infoobjects.AppInfo;
import com.lanrolor.controller.infoobjects.TabDetailsObj;
import com.lanrolor.model.coreobjects.TabObj;

import java.util.ArrayList;

public class MoreTabActivity extends ExtendedActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_more);
		
		LinearLayout vwMoreLinearLayout = (LinearLayout)findViewById(R.id.tab_more_linearlayout);
		
		final ArrayList<TabObj> tabs = AppInfo.getMoreTabs();
		
		// The tab and its details are final so each row's click listener captures its own pair.
		for (final TabObj tab:tabs) {
			final TabDetailsObj tabDetail = ArtistAppTabWidget.getTabDetailsObj(tab);
			View tabItem = getLayoutInflater().inflate(R.layout.list_item_result_simple, null);
			TextView text = (TextView)tabItem.findViewById(R.id.text);
			ImageView icon = (ImageView)tabItem.findViewById(R.id.icon);
			text.setText(tab.getTabTitle());
			icon.setImageResource(tabDetail.getIconResource());
			
			tabItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
			    	Intent intent = new Intent(MoreTabActivity.this, tabDetail.getIntentClass());
			    	
					String tabExtra_link = tab.getExtra_link();
					// The link extra is only added when it is non-empty, and cid only when it is
					// positive. The target activity must handle either one being absent.
					if (!Utilities.isNullOrEmpty(tabExtra_link)) {
				    	intent.putExtra("wvUrl", tabExtra_link);
					}
					
					int tabExtra_cid = tab.getExtra_cid();
					if (tabExtra_cid>0) {
				    	intent.putExtra("cid", tabExtra_cid);
					}
					
					// The title is always sent.
					intent.putExtra("title", tab.getTabTitle());
			    	
					startActivity(intent);
				}
			});
			
			vwMoreLinearLayout.addView(tabItem);
		}
	}
}
