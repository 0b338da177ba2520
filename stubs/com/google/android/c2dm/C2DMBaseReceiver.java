// Stand-in for Google's C2DM client library, com.google.android.c2dm.C2DMBaseReceiver: a service that
// turns the push service's REGISTRATION and RECEIVE intents into the four callbacks, on its worker
// thread. Declared as <service>; intents reach it through startService.
package com.google.android.c2dm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class C2DMBaseReceiver extends IntentService {

	public C2DMBaseReceiver(String senderId) {
		super(senderId);
	}

	public abstract void onRegistrered(Context context, String registrationId);

	public abstract void onUnregistered(Context context);

	public abstract void onError(Context context, String errorId);

	public abstract void onMessage(Context context, Intent intent);

	/** Public so that a test can deliver an intent on its own thread. */
	@Override
	public void onHandleIntent(Intent intent) {
		if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
			String registrationId = intent.getStringExtra("registration_id");
			if (registrationId != null) {
				C2DMessaging.setRegistrationId(this, registrationId);
				onRegistrered(this, registrationId);
			} else if (intent.getStringExtra("unregistered") != null) {
				C2DMessaging.setRegistrationId(this, "");
				onUnregistered(this);
			} else if (intent.getStringExtra("error") != null) {
				onError(this, intent.getStringExtra("error"));
			}
		} else if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
			onMessage(this, intent);
		}
	}
}
