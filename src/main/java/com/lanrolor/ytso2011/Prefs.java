package com.lanrolor.ytso2011;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanrolor.controller.SettingsController;

/**
 * An intermediate class to encapsulate access to static preference values. 
 */
public final class Prefs {
	
	/**
	 * The preference key for the local user's current C2DM device registration ID.
	 */
	public static final String PREF_C2DM_DEVICE_REG_ID = "deviceRegistrationID";
	
	
	/**
	 * Every caller gets the same private file, so renaming it loses all stored values, including
	 * the registration ID.
	 */
	public static SharedPreferences get(Context context) {
		return context.getSharedPreferences(SettingsController.PREFS_NAME, Context.MODE_PRIVATE);
	}
}
