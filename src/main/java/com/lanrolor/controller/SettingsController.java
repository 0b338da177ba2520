/*
 * Keeps the high-quality audio flag and the logged-in user's id and name in static fields that
 * mirror a private SharedPreferences file. initialize fills the fields from the file, and the
 * getters read only the fields. Each setter writes the file first and then updates the matching
 * field. Setting the user also hands the new id to AppInfo.updateSoapComs.
 */
package com.lanrolor.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanrolor.Utilities;
import com.lanrolor.controller.infoobjects.AppInfo;

public class SettingsController
{
	public static final String PREFS_NAME = "IEAppPrefsFile";

	private static final String PREF_CURRENT_USER_ID = "userId";
	private static final String PREF_CURRENT_USER_NAME = "userName";
	private static final String PREF_HQ_AUDIO_ENABLED = "hqAudioEnabled";
	
	/**
	 * Stays false until initialize runs; initialize also falls back to false when the key was
	 * never stored.
	 */
	private static boolean hqAudioEnabled = false;	// The value to start with.
	
	//	user specifics
	private static String currentUserId = "";	// the raw userId. Not validated. for API use only.
	private static String currentUsername = "";	// the user's profile name. Appropriate for user interface use.

	/**
	 * Must be called before using any other method. Loads all settings from preferences.
	 */
	public static void initialize(Context context)
	{
		// get settings
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		
		hqAudioEnabled = settings.getBoolean(PREF_HQ_AUDIO_ENABLED, false);
		currentUserId = settings.getString(PREF_CURRENT_USER_ID, "");
		currentUsername = settings.getString(PREF_CURRENT_USER_NAME, "");
	}

	public static boolean isUserLoggedIn()
	{
		// An empty id, which is the default when none was saved, counts as logged out.
		return !Utilities.isNullOrEmpty(currentUserId);
	}
	public static String getCurrentUserId()
	{
		return currentUserId;
	}
	public static String getCurrentUsername()
	{
		return currentUsername;
	}
	public static void setPref_LoggedInUser(Context context, String userId, String userName)
	{
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
	    editor.putString(PREF_CURRENT_USER_ID, userId);
	    editor.putString(PREF_CURRENT_USER_NAME, userName);
	    // commit writes synchronously, so the file holds the new values before the fields below
	    // change.
	    editor.commit();
	    
	    currentUserId = userId;
	    currentUsername = userName;
	    
	    AppInfo.updateSoapComs(userId);
	}

	public static boolean isHQAudioEnabled()
	{
		return hqAudioEnabled;
	}
	public static void setPref_HQAudioEnabled(Context context, boolean enabled)
	{
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
	    editor.putBoolean(PREF_HQ_AUDIO_ENABLED, enabled);
	    editor.commit();
	    
	    // The new value takes effect at the next playMvt, which picks the 128 rather than the 64
	    // stream while it is true.
	    hqAudioEnabled = enabled;
	}
}
