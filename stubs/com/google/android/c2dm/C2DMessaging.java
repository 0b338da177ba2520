// Stand-in for Google's C2DM client library, com.google.android.c2dm.C2DMessaging: asks Google's push
// service for a registration (nothing answers here) and keeps the registration id it was given.
package com.google.android.c2dm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class C2DMessaging {
	private static final String PREFERENCES = "com.google.android.c2dm";
	private static final String REGISTRATION_ID = "registrationId";

	/** Sends the REGISTER request to Google's service, which answers with a REGISTRATION intent. */
	public static void register(Context context, String senderId) {
		Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
		intent.setPackage("com.google.android.gsf");
		intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
		intent.putExtra("sender", senderId);
		context.startService(intent);
	}

	/** The id from the last registration intent, or "" when there is none. */
	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(REGISTRATION_ID, "");
	}

	static void setRegistrationId(Context context, String registrationId) {
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(REGISTRATION_ID, registrationId).commit();
	}
}
