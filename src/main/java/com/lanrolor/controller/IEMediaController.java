/*
 * Media controller bound to the music service, with next and previous buttons that step through
 * that service's queue, and a display time that is never shorter than 15 seconds.
 */
package com.lanrolor.controller;

import android.content.Context;
import android.view.View;
import android.widget.MediaController;

import java.util.EventObject;

public class IEMediaController extends MediaController {

	private static final int defaultTimeout = 15000;

	public IEMediaController(Context context, boolean useFastForward) {
		super(context, useFastForward);
		// The service is captured once here and is null if the binding has not connected yet.
		setMediaPlayer(MusicPlayerController.getMusicPlayerService());
		// Field initializers run after the super call, so both listeners already exist at this
		// point.
		setPrevNextListeners(nextOnClickListener, prevOnClickListener);
	}

	@Override
	public void show() {
		show(defaultTimeout);
	}
	
	@Override
	public void show(int timeout) {
		// Raises short timeouts to the minimum, so show(3000) stays visible for 15000 ms, and even
		// show(0) is turned into 15000.
		timeout = (timeout < defaultTimeout) ? defaultTimeout : timeout;
		super.show(timeout);
	}
	
	@Override
	public void hide() {
		super.hide();
	}
	
	/**
	 * The service is looked up at click time, so a rebind is picked up; while it is unbound a
	 * click does nothing.
	 */
	private final View.OnClickListener nextOnClickListener = new View.OnClickListener() {
	    public void onClick(View v) {
	    	MusicPlayerService mpService = MusicPlayerController.getMusicPlayerService();
	    	if (mpService != null)
	    		mpService.playQueueNext(true);
	    }
	};
	
	private final View.OnClickListener prevOnClickListener = new View.OnClickListener() {
	    public void onClick(View v) {
	    	MusicPlayerService mpService = MusicPlayerController.getMusicPlayerService();
	    	if (mpService != null)
	    		mpService.playQueuePrev(true);
	    }
	};
	
	public interface IEMediaControllerOnShowingChanged {
		public void onShowingChanged(EventObject parm);
	}
}
