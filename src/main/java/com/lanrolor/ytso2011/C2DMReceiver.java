/*
 * Handles push messages from the C2DM service. On registration the device id is sent to the app
 * server through C2DMDeviceRegistrar; on unregistration the id saved in preferences is sent
 * instead. onMessage reads a message text, an item id and an item type from the extras. When the
 * text is present, it posts a status bar notification that opens the matching details screen or,
 * failing that, the main activity.
 */
package com.lanrolor.ytso2011;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.c2dm.C2DMBaseReceiver;
import com.lanrolor.Utilities;
import com.lanrolor.controller.IEController;
import com.lanrolor.model.enums.ItemType;

public class C2DMReceiver extends C2DMBaseReceiver {
	
	public C2DMReceiver() {
		// The sender id given to the base receiver names the account allowed to send messages to
		// this app.
		super("push-sender@app.example");
	}
	
	@Override
	public void onRegistrered(Context context, String registration) {
		C2DMDeviceRegistrar.registerWithServer(context, registration);
	}
	
	@Override
	public void onUnregistered(Context context) {
		SharedPreferences prefs = Prefs.get(context);
		// Gives null when no id was saved, and that null is passed on unchanged.
		String deviceRegistrationID = prefs.getString(Prefs.PREF_C2DM_DEVICE_REG_ID, null);
		C2DMDeviceRegistrar.unregisterWithServer(context, deviceRegistrationID);
	}
	
	/**
	 * Registration errors are ignored; no retry or message follows.
	 */
	@Override
	public void onError(Context context, String errorId) {
	}

	@Override
	public void onMessage(Context context, Intent intent) {
	
		Bundle extras = intent.getExtras();
		
		if (extras != null) {
		
			String messageStr = extras.getString("Message");
			String itemIdStr = extras.getString("ItemId");
			String itemTypeIdStr = extras.getString("ItemType");
			
			// Missing or non-numeric values fall back to -1, which ItemType.convert and
			// generateItemDetailsIntent then receive.
			int itemId = Utilities.tryParseInt(itemIdStr, -1);
			int itemTypeId = Utilities.tryParseInt(itemTypeIdStr, -1);
			ItemType itemType = ItemType.convert(itemTypeId);
			
			if (!Utilities.isNullOrEmpty(messageStr)) {
				
				// get intent to launch a details activity instead of the main activity 
				// (if it can be launched at all, which it can't always be)
				Intent launchIntent = 
					IEController.generateItemDetailsIntent(
							this, itemId, itemType);
				
				// A null intent means no details screen fits this item, so the main activity opens
				// instead, flagged as launched by a notification.
				if (launchIntent == null) {
					launchIntent = new Intent();
					launchIntent.setClass(this, MainActivity.class);
					launchIntent.putExtra("launchedByNotification", true);
				}
				
		        // FLAG_UPDATE_CURRENT makes a matching pending intent that is already held take
		        // the new extras instead of keeping the old ones.
		        PendingIntent contentIntent = 
		        	PendingIntent.getActivity(this, 0,
					launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		        
		        //status bar code
		        int icon = R.drawable.ic_sb_notification;        
		        long when = 0;        
		        Notification notification = new Notification(icon, "", when);        
		        notification.flags |= Notification.FLAG_AUTO_CANCEL;        
		        notification.tickerText = messageStr;
		        notification.setLatestEventInfo(this, "Notification", messageStr, contentIntent);        
		
		        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);        
		        // The icon resource doubles as the notification id, so each new message replaces
		        // the previous notification instead of adding another.
		        nm.notify(icon, notification);        
				
			}
		}
	}
	
}
