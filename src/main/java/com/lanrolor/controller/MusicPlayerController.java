/*
 * Starts and binds the music player service, holding the bound instance in a static field that the
 * connection callbacks set and clear.
 */
package com.lanrolor.controller;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class MusicPlayerController {
	/**
	 * Null until onServiceConnected runs and again after a disconnect, so callers must null-check
	 * it.
	 */
	private static MusicPlayerService mBoundService;
	
	public static void Initialize(Context context) {
	    // Starting the service before binding keeps it alive after any unbind.
	    context.startService(new Intent(context, MusicPlayerService.class));
	    doBindService(context);
	}
	
	private static void doBindService(Context context) {
	    context.bindService(new Intent(context, MusicPlayerService.class), mConnection, Context.BIND_AUTO_CREATE);
	}
	
	private static ServiceConnection mConnection = new ServiceConnection() {
	    public void onServiceConnected(ComponentName className, IBinder service) {
	        // The cast relies on the service returning its LocalBinder, which requires it to run
	        // in the same process.
	        mBoundService = ((MusicPlayerService.LocalBinder)service).getService();
	    }

	    public void onServiceDisconnected(ComponentName className) {
	        mBoundService = null;
	    }
	};
	
	public static MusicPlayerService getMusicPlayerService() {
		return mBoundService;
	}
}
