package com.lanrolor.ytso2011;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.VideoView;

import com.lanrolor.controller.infoobjects.AppInfo;

public class MainActivity extends ExtendedActivity {
	private Intent mNextIntent;
	/**
	 * Set once the next screen is started, so the timer, the error listener and Retry can each
	 * call continuePastSplash without starting it twice.
	 */
	private boolean mAlreadyContinuedOrAborted = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ytso_main_splash);
		
		// Launches from a notification skip the video and go to the tabs as soon as initialization
		// succeeds.
		if (getIntent().getBooleanExtra("launchedByNotification", false)) {
			// If the app was launched from a notification, we skip the splash screen stuff.
	        mNextIntent = new Intent(this, ArtistAppTabWidget.class);
			boolean successfulInit = doInitializations();
			if (successfulInit) {
				continuePastSplash();
			}
		} else {
			mNextIntent = new Intent(this, ArtistAppTabWidget.class);
			
			final View coverView = findViewById(R.id.ytso_splash_video_cover);
			
			VideoView videoView = (VideoView)findViewById(R.id.ytso_splash_video);
			
			Uri videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splash);
		    videoView.setVideoURI(videoUri);
		    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
			        mp.start();
			        new Handler().postDelayed(new Runnable() {
			            public void run() {
			            	// The coverView is initially set to VISIBLE, so the first frame of
			            	// the video is covered until playback is started.
			            	// It is hidden when playback is starting (or will start shortly).
			            	coverView.setVisibility(View.INVISIBLE);  
			            }
			        }, 200);
				}
			});
		    
		    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Show the static logo once the video is finished.
	            	coverView.setVisibility(View.VISIBLE);
				}
			});
		    
		    // Returning true marks the error handled, so VideoView shows no error dialog and the
		    // splash moves on at once.
		    videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					continuePastSplash();
					return true;
				}
			});
			
			// On failure the alert is shown and no timer is set; only Retry or Cancel leaves the
			// splash.
			boolean successfulInit = doInitializations();
			if (successfulInit) {
				displaySplashAndContinue();
			}
		}
	}
	
	private void displaySplashAndContinue() {
		// With the skip flag set, the splash closes immediately even though the video was set up.
		if (!AppInfo.SkipSplashVideo) {
			// Continue after 5 seconds as a fail-safe in case the video does not finish.
			new Handler().postDelayed(new Runnable() {
	            public void run() {
	            	continuePastSplash();
	            }
	        }, 5000);
		} else {
			continuePastSplash();
		}
	}
	
	private void continuePastSplash() {
		if (!isFinishing() && !mAlreadyContinuedOrAborted) {
			// Guard against starting the next activity more than once.
			mAlreadyContinuedOrAborted = true;
			startActivity(mNextIntent);
		}
		// Runs on every call, so later calls after the next screen has started just close the
		// splash.
		finish();
	}
	
	private boolean doInitializations() {
		boolean success = ExtendedActivity.doInitializations(this);
		if (!success) {
			displayNetworkErrorAlert();
		}
		return success;
	}
	
	private void displayNetworkErrorAlert() {
		if ((this!=null) && !isFinishing()) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			
			alert.setTitle(R.string.alert_title_attention);
			alert.setMessage(R.string.alert_message_network_error_retry);

			alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// After a successful retry, continues straight on without the splash timer.
					boolean successfulInit = doInitializations();
					if (successfulInit) {
						continuePastSplash();
					}
				}
			});
			
			alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
			});
			alert.show();
		}
	}
}
