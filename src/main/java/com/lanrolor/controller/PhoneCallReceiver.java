package com.lanrolor.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneCallReceiver extends BroadcastReceiver
{
	private static MyPhoneStateListener phoneListener;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// One listener, made at the first broadcast, is registered again on each; a repeated
		// registration replaces the earlier one.
		if (phoneListener == null)
			phoneListener = this.new MyPhoneStateListener();

		TelephonyManager telephony = (TelephonyManager) 
                context.getSystemService(Context.TELEPHONY_SERVICE); 

		telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	public class MyPhoneStateListener extends PhoneStateListener
	{
		/*
		 * Track if the playback was paused by an incoming call.
		 * This is so when the call ends it can keep playing instead of
		 * staying paused.
		 */
		private boolean playerPausedByCall = false;
		
		public void onCallStateChanged(int state,String incomingNumber)
		{
			MusicPlayerService mpService = MusicPlayerController.getMusicPlayerService();
			// Call states are ignored unless a track is prepared.
			if( mpService != null && mpService.isPrepared() )
			{
				switch(state){
					// Playback resumes only if this listener paused it, so a pause made by the
					// user stays paused.
					case TelephonyManager.CALL_STATE_IDLE:
						//When Call end
						if( playerPausedByCall )
						{
							mpService.start();
							playerPausedByCall = false;
						}
						break;
					// Both answering and ringing pause playback and record that the call caused
					// the pause.
					case TelephonyManager.CALL_STATE_OFFHOOK:
						//Jump to answer call
						if( mpService.isPlaying() )
						{
							mpService.pause();
							playerPausedByCall = true;
						}
						break;
					case TelephonyManager.CALL_STATE_RINGING:
						//When another Call Coming
						if( mpService.isPlaying() )
						{
							mpService.pause();
							playerPausedByCall = true;
							
						}
						break;
					default:
						
				}
			}
		}
	}
}
