package com.lanrolor.ytso2011;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.lanrolor.controller.IEController;

/**
 * Tells the web service about this device's C2DM registration id, and keeps the id in Prefs while
 * it is registered.
 */
public class C2DMDeviceRegistrar {

	public static void registerWithServer(Context context, String registrationId) {
		String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		new IEController().registerC2dm(registrationId, deviceId);
		
		SharedPreferences.Editor editor = Prefs.get(context).edit();
		editor.putString(Prefs.PREF_C2DM_DEVICE_REG_ID, registrationId);
		editor.commit();
	}
	
	public static void unregisterWithServer(Context context, String registrationId) {
		new IEController().unRegisterC2dm(registrationId);
		
		SharedPreferences.Editor editor = Prefs.get(context).edit();
		editor.remove(Prefs.PREF_C2DM_DEVICE_REG_ID);
		editor.commit();
	}
}
