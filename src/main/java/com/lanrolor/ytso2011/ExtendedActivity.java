/*
 * Base activity that runs shared app setup on creation, closes itself when the app-wide quit
 * broadcast arrives, and supplies the options menu. Its static helpers take any Activity.
 * extendBaseActivity performs a one-time setup of image loading, music playback, settings, app
 * info and push registration, then sets the title from the app contributor. The quit receiver is
 * registered in onCreate and unregistered in onDestroy, and the Exit menu item sends the broadcast
 * that every live instance answers by finishing. displaySoapErrors shows, then clears, errors
 * collected by the SOAP layer.
 */
package com.lanrolor.ytso2011;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.github.droidfu.imageloader.ImageLoader;
import com.google.android.c2dm.C2DMessaging;
import com.lanrolor.Utilities;
import com.lanrolor.controller.MusicPlayerController;
import com.lanrolor.controller.SettingsController;
import com.lanrolor.controller.infoobjects.AppInfo;
import com.lanrolor.model.SoapComs;
import com.lanrolor.model.coreobjects.ContributorObj;
import com.lanrolor.model.coreobjects.ErrorObj;

import java.util.ArrayList;

public abstract class ExtendedActivity extends Activity {

	/**
	 * Created in the constructor so it exists before onCreate registers it; onDestroy must pass
	 * this same instance to unregisterReceiver.
	 */
	BroadcastReceiver mBroadcastRecieverQuit;
	
	public ExtendedActivity() {
		super();
		mBroadcastRecieverQuit = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				ExtendedActivity.this.finish();
			}
		};
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Shared setup runs before the quit receiver is registered.
		extendBaseActivity(this);
		
		registerBroadcastRevieverQuit();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		extendBaseActivityOnResume(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterBroadcastRecievers();
	}

	private void registerBroadcastRevieverQuit() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lanrolor.ACTION_QUIT");
		this.registerReceiver(mBroadcastRecieverQuit, intentFilter);
	}
	
	private void unregisterBroadcastRecievers() {
		this.unregisterReceiver(mBroadcastRecieverQuit);
	}

	protected boolean isNullOrEmpty(String value) {
		return Utilities.isNullOrEmpty(value);
	}

	public static void extendBaseActivity(Activity activityContext) {
		boolean isMainActivity = activityContext instanceof MainActivity;
		// MainActivity is skipped. For other activities the flag takes the result of
		// doInitializations, so a failed run leaves it false and the next activity created tries
		// again.
		if (!isMainActivity && !AppInfo.HasBeenInitialized)
			AppInfo.HasBeenInitialized = doInitializations(activityContext);

		// Display header text for the App Contributor, if one has been returned
		ContributorObj contributor = AppInfo.getAppContributor();
		// The title changes only when AppInfo holds a contributor.
		if (contributor != null) {
			String headerText = contributor.getDisplayName();
			activityContext.setTitle(headerText);
		}
	}
	
	public static boolean doInitializations(Activity activityContext) {
		// start Image loader
		ImageLoader.initialize(activityContext.getApplicationContext());
		// The image cache is emptied each time this setup runs.
		ImageLoader.clearCache();
		
		MusicPlayerController.Initialize(activityContext.getApplicationContext());
		// Settings must be initialized before AppInfo.initialize, which takes the current user id
		// from them.
		SettingsController.initialize(activityContext);
		
		try {
			// A SoapComsError returns false before push registration runs, so the caller's flag
			// stays false.
			AppInfo.initialize(SettingsController.getCurrentUserId());
		} catch (SoapComs.SoapComsError e) {
			// TODO: figure out a better way to display the error to the user
			return false;
		}

		// C2DM - begin code
		{
			String c2dmRegistrationId = Prefs.get(activityContext).getString(Prefs.PREF_C2DM_DEVICE_REG_ID, null);
			
			// When a registration id is already stored in preferences, the C2DMessaging lookup is
			// skipped entirely.
			if (c2dmRegistrationId == null) {
				registerC2DM(activityContext);
			} else {

				// Note:  Making request to server even though we already have a registrationId.
				C2DMDeviceRegistrar.registerWithServer(activityContext, c2dmRegistrationId);
			}
		}
		// C2DM - end code
		
		return true;
	}
	
	// TOOD: may one day move this logic into IEController
	private static void registerC2DM(Activity activityContext) {
		// Hands an existing C2DM registration id to the server, otherwise registers
		// for Cloud to Device Messages first.
		String c2dmRegistrationId = C2DMessaging.getRegistrationId(activityContext);
		if (!Utilities.isNullOrEmpty(c2dmRegistrationId)) {
			
			C2DMDeviceRegistrar.registerWithServer(activityContext, c2dmRegistrationId);
		} else {

			C2DMessaging.register(activityContext, "push-sender@mail.example");
		}
	}
	
	public static void extendBaseActivityOnResume(Activity activityContext) {
		// Finish if this activity needs a logged in user and none is logged in

		if (!canAccessLoggedOut(activityContext)) {
			boolean isUserLoggedIn = SettingsController.isUserLoggedIn();
			if (!isUserLoggedIn) {
				activityContext.finish();
			}
		}
	}

	private static boolean canAccessLoggedOut(Activity activityContext) {
		return true;
	}
	
	public static boolean displaySoapErrors(Activity activityContext) {
		if (AppInfo.soapComs != null) {
			final ArrayList<ErrorObj> errorsList = AppInfo.soapComs.getErrors();
			// Each error becomes a line of the form "- message", so two errors give two
			// dash-prefixed lines in one dialog.
			if (errorsList.size() > 0) {
				StringBuilder sb = new StringBuilder();
				for (ErrorObj errorObj : errorsList) {
					sb.append("- ");
					sb.append(errorObj.getErrorMessage());
					sb.append("\n");
				}
				
				if (sb.length() > 0) {
					AlertDialog.Builder alert = new AlertDialog.Builder(activityContext);
					alert.setMessage(sb.toString());
			
					alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
			
					alert.show();
					
					// Clearing the shared list after showing it keeps a later call from showing
					// the same errors again.
					errorsList.clear();
					return true;
				}
			}
		}
		
		// If made it this far, there were no matching errors
		return false;
	}

	// Menu related
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	return baseCreateOptionsMenu(this, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	baseOnOptionsItemSelected(this, item);
    	// Returns true for any item, including ids that baseOnOptionsItemSelected does not handle.
    	return true;
    }
    
    public static boolean baseCreateOptionsMenu(Activity context, Menu menu) {
        if (canAccessLoggedOut(context)) {
        	return false;
        } else {
        	MenuInflater inflater = context.getMenuInflater();
        	inflater.inflate(R.menu.global_menu, menu);
        	
        	if ((context instanceof NowPlayingActivity) || !MusicPlayerController.getMusicPlayerService().isPrepared())
        		menu.findItem(R.id.menu_now_playing).setEnabled(false);
        	
        	return true;
        }
    }

	public static void baseOnOptionsItemSelected(Activity context, MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_now_playing:
				
				// Opens the now-playing screen without finishing the current one.
				Intent intent = new Intent().setClass(context, NowPlayingActivity.class);
				context.startActivity(intent);
				break;
			
			case R.id.menu_exit:
				// stop the music service
				MusicPlayerController.getMusicPlayerService().stopMusic();
				
				// This allows each Activity to cleanup before finishing
				Intent broadcastIntent = new Intent();
				// Each ExtendedActivity's quit receiver matches this action and calls finish, so
				// every open instance closes.
				broadcastIntent.setAction("com.lanrolor.ACTION_QUIT");
				context.sendBroadcast(broadcastIntent);
				break;
		}
	}
}
