/*
 * Holds app-wide state in static fields, and initialize fills it from the server's initialize
 * response. initialize builds a fresh SoapComs for the user, fetches the payload and passes its
 * parts to private setup methods. Those methods set the voting flags, split tabs into main and
 * overflow lists, and derive the primary colour. It then stores the contributor, welcome strings,
 * splash flag and a colour filter. Other classes call soapComs directly, so updateSoapComs or
 * initialize must run before any list fetch. Until initialize gets a non-null response, the tab
 * lists, strings, contributor and filter stay null.
 */
package com.lanrolor.controller.infoobjects;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;

import com.lanrolor.Utilities;
import com.lanrolor.model.SoapComs;
import com.lanrolor.model.SoapParseHelper;
import com.lanrolor.model.SoapToContributor;
import com.lanrolor.model.SoapToTab;
import com.lanrolor.model.coreobjects.ContributorObj;
import com.lanrolor.model.coreobjects.TabObj;
import com.lanrolor.model.enums.AppTab;

import java.util.ArrayList;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AppInfo {
	
	public static final boolean DEBUG_MODE = false;
	
	public static final String APP_VERSION = "1.01";
	public static final int TAB_NUMBER_LIMIT = 5;
	
	public static SoapComs soapComs;
	public static boolean HasBeenInitialized = false;
	public static boolean ShowVoting = false;
	public static boolean ShowWinners = false;
	
	public static boolean SkipSplashVideo = false;
	
	/**
	 * SoapComs takes the cid when it is built, so setCid_Global has to run before updateSoapComs
	 * or initialize for a new cid to reach the server calls.
	 */
	private static int cid = 5130357;
	
	/**
	 * Default colour, kept for any component the server's PrimaryColor block leaves out.
	 */
	private static int appColor = Color.rgb(221, 119, 34);
	
	private static ArrayList<TabObj> mainTabs;
	private static ArrayList<TabObj> moreTabs;
	
	private static String welcomePitchStr;
	private static String welcomeAudioUrl;
	
	private static ContributorObj appContributor;
	
	/**
	 * Built only at the end of a successful initialize, from whatever appColor holds at that
	 * point.
	 */
	private static ColorFilter appColorFilter;
	
	public static int getCid() {
		return cid;
	}
	public static void setCid_Global(int appCid) {
		cid = appCid;
	}
	public static ArrayList<TabObj> getMainTabs() {
		return mainTabs;
	}
	public static ArrayList<TabObj> getMoreTabs() {
		return moreTabs;
	}
	public static String getWelcomePitchStr() {
		return welcomePitchStr;
	}
	public static String getWelcomeAudioUrl() {
		return welcomeAudioUrl;
	}
	public static ContributorObj getAppContributor() {
		return appContributor;
	}
	public static int getAppColor() {
		return appColor;
	}
	public static ColorFilter getAppColorFilter() {
		return appColorFilter;
	}
	
	// More Tab (dynamically added)
	private static final TabObj moreTab = new TabObj(AppTab.More, "More");
	
	/**
	 * Propagates SoapComsError from the fetch. If the response is null, only soapComs has changed
	 * and every earlier value stays as it was.
	 */
	public static void initialize(String userId) throws SoapComs.SoapComsError {
		updateSoapComs(userId);
		SoapObject resultObject = soapComs.getInitializeApp();
		if (resultObject != null) {
			// From here resultObject is the MobileAppDs node: settings, tabs, colour and
			// SkipSplash come from its Initialize child, while the contributor and welcome strings
			// come from MobileAppDs itself.
			resultObject = SoapParseHelper.getProperty(resultObject, "MobileAppDs");
			SoapObject so_initialize = SoapParseHelper.getProperty(resultObject, "Initialize");
			SoapObject so_ytsoSettings = SoapParseHelper.getProperty(so_initialize, "YtsoSettings");
			ytso_setupSettings(so_ytsoSettings);
			SoapObject so_tabs = SoapParseHelper.getProperty(so_initialize, "Tabs");
			ytso_setupTabs(so_tabs);
			SoapObject so_primaryColor = SoapParseHelper.getProperty(so_initialize, "PrimaryColor");
			// Must run before the filter is built below, so the filter tints with the server
			// colour rather than the default.
			setupAppPrimaryColor(so_primaryColor);
			appContributor = SoapToContributor.parseContributorFromParent(resultObject);
			welcomePitchStr = SoapParseHelper.getPropertyString(resultObject, "WelcomePitchStr");
			welcomeAudioUrl = SoapParseHelper.getPropertyString(resultObject, "WelcomeAudioURL");
			
			try {
				String skipSplashStr = SoapParseHelper.getPropertyString(so_initialize, "SkipSplash");
				// An empty or missing value leaves SkipSplashVideo at its previous value instead
				// of forcing it to false.
				if (!Utilities.isNullOrEmpty(skipSplashStr)) {        		
					SkipSplashVideo = Boolean.parseBoolean(skipSplashStr);
				}
			}
			catch (Exception ex) {
				// Ignore case where SkipSplash not available
			}
			
			// MULTIPLY scales each channel of whatever it is applied to by the matching channel of
			// appColor.
			appColorFilter = new PorterDuffColorFilter(appColor, PorterDuff.Mode.MULTIPLY);
		}
	}
	private static void ytso_setupSettings(SoapObject soYtsoSettings) {
		String showVotingStr = SoapParseHelper.getPropertyString(soYtsoSettings, "ShowVoting");
		String showWinnersStr = SoapParseHelper.getPropertyString(soYtsoSettings, "ShowWinners");
		
		// parseBoolean gives true only for "true" in any letter case, so a missing or null setting
		// turns the flag off.
		ShowVoting = Boolean.parseBoolean(showVotingStr);
		ShowWinners = Boolean.parseBoolean(showWinnersStr);
	}
	public static void updateSoapComs(String userId) {
		soapComs = new SoapComs(cid, APP_VERSION, Build.DEVICE, userId, false);
	}
	
	/**
	 * Both lists are rebuilt on every call, so running initialize again replaces the tabs rather
	 * than adding to them. Only children named "Tab" are parsed, and they are appended in response
	 * order.
	 */
	private static void ytso_setupTabs(SoapObject so_tabs) {
		mainTabs = new ArrayList<TabObj>();
		moreTabs = new ArrayList<TabObj>();
		
		int cntTabs = so_tabs.getPropertyCount();
		for (int i = 0; i < cntTabs; i++) {
			SoapObject so_tab = (SoapObject) so_tabs.getProperty(i);
			
			PropertyInfo pi = new PropertyInfo();
			so_tabs.getPropertyInfo(i, pi);
			if (pi.name.equals("Tab")) {
				TabObj tabObj = SoapToTab.parseTab(so_tab);
				appendTab(tabObj);
			}
		}
	}
	/**
	 * Each component arrives as a fraction scaled by 255 and rounded: Red 0.5 gives round(127.5) =
	 * 128. Any component not present keeps its value from the current appColor, so a null block
	 * keeps the whole colour.
	 */
	private static void setupAppPrimaryColor(SoapObject so_primaryColor) {
		int redColor = Color.red(appColor);
		int greenColor = Color.green(appColor);
		int blueColor = Color.blue(appColor);
		if (so_primaryColor != null) {		
			int cnt = so_primaryColor.getPropertyCount();
			for (int i = 0; i < cnt; i++) {
				SoapPrimitive so_color = (SoapPrimitive) so_primaryColor.getProperty(i);
				Float colorValue = Float.parseFloat(so_color.toString());
				PropertyInfo pi = new PropertyInfo();
				so_primaryColor.getPropertyInfo(i, pi);
				if (pi.name.equals("Red")) {
					redColor = Math.round(colorValue * 255);
				}
				else if (pi.name.equals("Green")) {
					greenColor = Math.round(colorValue * 255);
				}
				else if (pi.name.equals("Blue")) {
					blueColor = Math.round(colorValue * 255);
				}
			}
		}
		appColor = Color.rgb(redColor, greenColor, blueColor);
	}
	
	/**
	 * Skips the More tab itself and any tab already in either list. The first five tabs go to
	 * mainTabs. On the sixth, the fifth is taken out, moreTab goes in its place, and the fifth and
	 * sixth go to moreTabs. Later tabs go straight to moreTabs. With tabs A to G, main becomes A,
	 * B, C, D, More and more becomes E, F, G.
	 */
	private static void appendTab(TabObj tabObj) {
		// Append tab depending on limit 
		if (!tabObj.getAppTab().equals(AppTab.More) && 
			!mainTabs.contains(tabObj) &&
			!moreTabs.contains(tabObj)) 
		{ 
			if (mainTabs.size() < TAB_NUMBER_LIMIT) {
				mainTabs.add(tabObj);
			}
			else {
				if (mainTabs.contains(moreTab)) {
					moreTabs.add(tabObj);
				}
				else {
					// Remove tab from main tabs and add it to More
					int lastIndex = mainTabs.size() - 1;
					TabObj prevTab = mainTabs.remove(lastIndex);
					mainTabs.add(moreTab);
					
					moreTabs.add(prevTab);
					moreTabs.add(tabObj);
				}
			}
		}
	}
}
