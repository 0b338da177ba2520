/*
 * Builds the main tabbed screen from the tab list that AppInfo.getMainTabs supplies. Each TabObj
 * goes through getTabDetailsObj to pick an activity class and an icon. It then becomes an Intent
 * carrying the title plus an optional web link and numeric id, and is shown with an inflated
 * indicator view whose text color cycles through a fixed palette. After every tab is added, the
 * code tries to switch off the tab strip by reflection and gives each indicator the shared
 * tab_indicator background.
 */
package com.lanrolor.ytso2011;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.lanrolor.Utilities;
import com.lanrolor.controller.infoobjects.AppInfo;
import com.lanrolor.controller.infoobjects.TabDetailsObj;
import com.lanrolor.model.coreobjects.TabObj;
import com.lanrolor.model.enums.AppTab;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ArtistAppTabWidget extends TabActivity{

	/**
	 * Palette of color resource ids handed out to tabs by list position, wrapping around after the
	 * sixth entry.
	 */
	private Integer[] mTabTextColors = { 
	    		
		R.color.ytso_text_color_red,
		R.color.ytso_text_color_purple,
		R.color.ytso_text_color_green,
		R.color.ytso_text_color_pink,
		R.color.ytso_text_color_blue,
		R.color.ytso_text_color_yellow
		
	};
	
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Runs the shared setup from ExtendedActivity on this activity, since it extends
		// TabActivity rather than ExtendedActivity.
		ExtendedActivity.extendBaseActivity(this);
		
		// Window features must be requested before setContentView; requesting one after the
		// content is set makes the platform throw.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		setContentView(R.layout.tabs);
		
	    Resources res = getResources(); // Resource object to get Drawables
		TabHost tabHost = getTabHost();  // The activity TabHost

		ArrayList<TabObj> tabs = AppInfo.getMainTabs();
		for (TabObj tab : tabs) {
		    
			// Returns null when the tab's AppTab matches none of the known values, and
			// getIntentClass below needs a non-null result.
			TabDetailsObj tabDetail = getTabDetailsObj(tab);
			
			Intent intent = new Intent().setClass(this, tabDetail.getIntentClass());
			
			// Extras are added only when they carry data: a link that is neither null nor empty,
			// and an id above zero; the title is always added.
			String tabExtra_link = tab.getExtra_link();	
			if (!Utilities.isNullOrEmpty(tabExtra_link)) {
				intent.putExtra("wvUrl", tabExtra_link);
			}
			int tabExtra_cid = tab.getExtra_cid();
			if (tabExtra_cid > 0) {
				intent.putExtra("cid", tabExtra_cid);
			}
			
			String tabTitle = tab.getTabTitle();
			intent.putExtra("title", tabTitle);
			
			// Build a replacement view for the actual tab's text view
	        LayoutInflater inflater = getLayoutInflater();
	        // Inflated without a parent because the TabHost attaches this view itself when it is
	        // set as the tab indicator.
	        View custom_tab_view = 
	        	inflater.inflate(R.layout.tab_view, null);
	 
	        // cycle through the tab text colors
	        int index_offsetted = tabs.indexOf(tab) % mTabTextColors.length;
	        // indexOf returns the position of the first equal entry; for example the seventh tab
	        // has index 6, and 6 % 6 = 0 picks red again.
	        Integer tabColorId = mTabTextColors[index_offsetted];
	        
	        TextView tab_view_text = (TextView)custom_tab_view.findViewById(R.id.tab_view_text);
	        tab_view_text.setText(tabTitle);
	        tab_view_text.setTextColor(
	        	this.getResources().getColor(tabColorId));
	        
	        ImageView tabIcon = (ImageView)custom_tab_view.findViewById(R.id.tab_view_icon);
	        tabIcon.setImageResource(tabDetail.getIconResource());
	        
			// The tab title also serves as the tag that TabHost uses to identify the tab.
			TabHost.TabSpec spec =
				tabHost.newTabSpec(tabTitle).setIndicator(custom_tab_view).setContent(intent);
			tabHost.addTab(spec);
			
		}
		
		TabWidget tw = tabHost.getTabWidget();
		
		//FEATURE: try to remove white bar from below tabs
		trySetStripEnabled(tw, false);
		
		// apply new tab style
		for (int i = 0; i < tw.getChildCount(); i++) {
			  View v = tw.getChildAt(i);
			  v.setBackgroundResource(R.drawable.tab_indicator);
		}

	}
	
	/**
	 * Calls TabWidget.setStripEnabled through reflection so the code still runs where that method
	 * is not declared, in which case nothing happens. Exceptions thrown inside the method are
	 * rethrown unwrapped when unchecked and wrapped in a RuntimeException when checked, while an
	 * access failure is only printed to standard error.
	 */
	private void trySetStripEnabled(TabWidget tw, boolean setEnabled) throws Error {
	    try {
	    	Method tabWidget_setStripEnabled = 
	    		TabWidget.class.getDeclaredMethod("setStripEnabled", 
	    				new Class[] {boolean.class});
	    	try {
	    		tabWidget_setStripEnabled.invoke(tw, setEnabled);
			}
			catch (InvocationTargetException ite) {
				// unpack original exception when possible
				Throwable cause = ite.getCause();
				if (cause instanceof RuntimeException) {
					throw (RuntimeException) cause;
				} else if (cause instanceof Error) {
					throw (Error) cause;
				} else {
					// unexpected checked exception; wrap and re-throw
					throw new RuntimeException(ite);
				}
			}
			catch (IllegalAccessException ie) {
				System.err.println("unexpected " + ie);
			}
	    }
	    catch (NoSuchMethodException nsme) {
	    	//method does not exist, skip setting strip
	    }
	}

	
	/**
	 * Maps a tab's AppTab value to the activity it launches and its icon selector, wrapping both
	 * with the tab in a TabDetailsObj. Improvisation, LaunchPerformances and PlaylistVideos share
	 * the playlist activity and icon, and WebView and More share the more icon; any other value,
	 * including null, returns null.
	 */
	public static TabDetailsObj getTabDetailsObj(TabObj tab) {
		
		TabDetailsObj tabDetailsObj = null;
		
		AppTab appTab = tab.getAppTab();
		
		if (AppTab.Home.equals(appTab)) {
			tabDetailsObj = new TabDetailsObj(
					HomeListActivity.class,
					R.drawable.ic_tab_home_selector,
					tab);
		} else if (AppTab.Events.equals(appTab)) {
			tabDetailsObj = new TabDetailsObj(
					EventListActivity.class,
					R.drawable.ic_tab_sydney_selector,
					tab);
		} else if (AppTab.Finalists.equals(appTab)) {
			tabDetailsObj = new TabDetailsObj(
					OrchestraInstrumentsActivity.class,
					R.drawable.ic_tab_finalists_selector,
					tab);
		} else if (AppTab.Partners.equals(appTab)) {
			tabDetailsObj = new TabDetailsObj(
					YtsoPartnersActivity.class,
					R.drawable.ic_tab_partners_selector,
					tab);
		} else if (AppTab.Experiment.equals(appTab)) {
			tabDetailsObj = new TabDetailsObj(
					YtsoExperimentActivity.class,
					R.drawable.ic_tab_experiment_selector,
					tab);
		} else if (AppTab.Classes.equals(appTab)) {
			tabDetailsObj = new TabDetailsObj(
					YtsoMasterClassCategoriesActivity.class,
					R.drawable.ic_tab_classes_selector,
					tab);
		} else if (AppTab.Improvisation.equals(appTab)) {
			tabDetailsObj = new TabDetailsObj(
					YtsoPlaylistVideosActivity.class,
					R.drawable.ic_tab_improvisation_selector,
					tab);
		} else if (AppTab.LaunchPerformances.equals(appTab)) {
			tabDetailsObj = new TabDetailsObj(
					YtsoPlaylistVideosActivity.class,
					R.drawable.ic_tab_improvisation_selector,
					tab);
		} else if (AppTab.PlaylistVideos.equals(appTab)) {
			tabDetailsObj = new TabDetailsObj(
					YtsoPlaylistVideosActivity.class,
					R.drawable.ic_tab_improvisation_selector,
					tab);
		} else if (AppTab.WebView.equals(appTab)) {
			tabDetailsObj = new TabDetailsObj(
					WebViewActivity.class,
					R.drawable.ic_tab_more_selector,
					tab);
		} else if (AppTab.More.equals(appTab)) {
			tabDetailsObj = new TabDetailsObj(
					MoreTabActivity.class,
					R.drawable.ic_tab_more_selector,
					tab);
		}
		
		return tabDetailsObj;

	}

}
