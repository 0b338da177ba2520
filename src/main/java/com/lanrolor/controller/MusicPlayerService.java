package com.lanrolor.controller;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.widget.MediaController.MediaPlayerControl;

import com.lanrolor.model.coreobjects.BuzzObj;
import com.lanrolor.model.coreobjects.MovementObj;
import com.lanrolor.model.coreobjects.PackageObj;
import com.lanrolor.model.coreobjects.WorkObj;
import com.lanrolor.ytso2011.NowPlayingActivity;
import com.lanrolor.ytso2011.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Bound service that plays either a queue of movements or a single BuzzObj through one reused
 * MediaPlayer, and exposes MediaPlayerControl for a MediaController.
 */
public class MusicPlayerService extends Service implements MediaPlayerControl
{
	private static final String LOG_TAG = "MusicPlayerService";
	
    private NotificationManager mNM;
    
    /**
     * The same id must be used to start and stop the foreground notification, or the stop cancels
     * nothing.
     */
    private int mNotificationId = R.string.notification_music_service;
    
	private MediaPlayer mMediaPlayer;
	
    // This is the object that receives interactions from clients.
    private final IBinder mBinder = new LocalBinder();
	
    /**
     * Boolean that tracks whether the MediaPlayer is prepared.
     */
    private boolean isPrepared = false;
    
    // audio queue variables
    private ArrayList<MovementObj> mpQueue = new ArrayList<MovementObj>();
    private ListIterator<MovementObj> mpQueueIterator;
    // true after a step back (or a wrap to the first movement): the cursor stands before the playing movement
    private boolean cursorBeforeCurrent = false;
    
    // Movement and information for the 'now playing' and queue
    private PackageObj currentPackage = null;
    private WorkObj currentWork = null;
    private MovementObj currentMvt = null;
    private String currentTrack = "";
    
    // BuzzObj 
    private BuzzObj currentBuzzObj = null;
    
    /**
     * Playback starts only here, after prepareAsync completes. isPrepared is set before listeners
     * are notified, so they already see a prepared player.
     */
    private OnPreparedListener onPreparedListener = new OnPreparedListener()
    {
		@Override
		public void onPrepared(MediaPlayer mp)
		{
		    startForegroundCompat(mNotificationId);
			isPrepared = true;
			mp.start();
			
			//broadcast the a new track has started playing
			fireOnTrackChanged();
		}	
    };
    
    /**
     * Advances without wrapping, so playback stops silently after the last queued movement.
     */
    private OnCompletionListener onCompletionListener = new OnCompletionListener()
	{
    	public void onCompletion(MediaPlayer mp) 
    	{
    		// The current track is done. Move to the next one.
    		playQueueNext();
		}
	};
	
	/**
	 * Returning true tells MediaPlayer the error is handled, so OnCompletionListener is not called
	 * and the queue does not advance. The reset returns the player to the Idle state so the next
	 * playUrl can set a data source.
	 */
	private OnErrorListener onErrorListener = new OnErrorListener()
	{
		public boolean onError(MediaPlayer mp, int what, int extra) 
		{
			stopForegroundCompat(mNotificationId);
			isPrepared = false;
			percentBuffered = 0;
			mMediaPlayer.reset();
			return true;
		}
	};
	
	/**
	 * Called when a seek has completed. Nothing to do here.
	 */
	private OnSeekCompleteListener onSeekCompleteListener = new OnSeekCompleteListener()
	{
		public void onSeekComplete(MediaPlayer mp)
		{
		}
	};
	
	private int percentBuffered = 0;
	/**
	 * The percent reported by MediaPlayer (0 to 100) is cached for getBufferPercentage.
	 */
	private OnBufferingUpdateListener onBufferingUpdateListener = new OnBufferingUpdateListener()
	{
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent)
		{
			percentBuffered = percent;
		}
	};
	
	// Class for clients to access.  Because we know this service always
    // runs in the same process as its clients, we don't need to deal with IPC.
    public class LocalBinder extends Binder
    {
    	MusicPlayerService getService()
        {
            return MusicPlayerService.this;
        }
    }
	
    /*****************************************************************************/
    // for listenting to when a 'track' has just changed
    public interface TrackChangedListener
    {
    	// called when a new track has started playing
    	void onTrackChanged(EventObject e);
    }
    
    /**
     * Duplicate registrations are ignored by addEventListener.
     */
    private List<TrackChangedListener> _listeners =
			new ArrayList<TrackChangedListener>();

	// synchronize to prevent race condition
	public synchronized void addEventListener(TrackChangedListener listener)
	{
    	if (!_listeners.contains(listener))
    		_listeners.add(listener);
	}
	
	// synchronize to prevent race condition
	public synchronized void removeEventListener(TrackChangedListener listener)
	{
    	_listeners.remove(listener);
	}

	// send event to all registered listeners
	// synchronize to prevent race condition
	private synchronized void fireOnTrackChanged()
	{
		EventObject e = new EventObject(this);

		Iterator<TrackChangedListener> i = _listeners.iterator();
		while(i.hasNext())
			i.next().onTrackChanged(e);
	}
	
    /*****************************************************************************/
	// code to manage service started & foreground status
	
	@Override
    public void onCreate()
    {
        mNM = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        try
        {
        	// getMethod finds these only where the platform defines them. Null fields select the
        	// setForeground fallback in the compat wrappers.
        	mStartForeground = getClass().getMethod("startForeground",mStartForegroundSignature);
        	mStopForeground = getClass().getMethod("stopForeground",mStopForegroundSignature);
        }
        catch (NoSuchMethodException e)
        {
            // Running on an older platform.
            mStartForeground = mStopForeground = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // We want this service to continue running until it is explicitly
        // stopped, so return sticky.
        return START_STICKY;
    }
    
    @Override
    public void onDestroy()
    {
    	stopForegroundCompat(R.string.notification_music_service);
    	if(mMediaPlayer!=null)
    		mMediaPlayer.release();
    }
    
    @Override
    public IBinder onBind(Intent intent)
    {
        return mBinder;
    }
	
    /*****************************************************************************/
    // convenience methods
    
	public MediaPlayer getmMediaPlayer()
	{
		return mMediaPlayer;
	}

	public boolean isPrepared()
	{
		return isPrepared;
	}

	public PackageObj getCurrentPackage()
	{
		return currentPackage;
	}

	public WorkObj getCurrentWork()
	{
		return currentWork;
	}

	public MovementObj getCurrentMvt()
	{
		return currentMvt;
	}

	public String getCurrentTrack()
	{
		return currentTrack;
	}
	
    /*****************************************************************************/

	public BuzzObj getCurrentBuzzObj()
	{
		return currentBuzzObj;
	}

	/**
     * Plays a BuzzObj mp3 file.
     * @param buzzObj The BuzzObj to play.
     */
    public void playBuzzObj( BuzzObj buzzObj )
    {
    	// Clearing the queue and the package, work and movement fields makes startForegroundCompat
    	// build the notification from the BuzzObj.
    	clear();
    	
    	currentBuzzObj = buzzObj;
    	playUrl( buzzObj.getMediaUrl() );
    }
	
    /*****************************************************************************/

    /**
     * Plays a movement. Adds the movement along with all appropriate following movements to the queue.
     * @param mvt The movement to load and/or replay.
     */
    public void playQueue(PackageObj pkg, WorkObj wrk, MovementObj mvt)
    {
    	clear();
    	
    	currentPackage = pkg;
    	currentWork = wrk;
    	currentMvt = mvt;
    	
		// Needs currentPackage and currentMvt set first. The iterator must be made after the queue
		// is filled, because an iterator taken before addAll would throw
		// ConcurrentModificationException.
		createQueue();
		
		mpQueueIterator = mpQueue.listIterator();
		playQueueNext();
    }

    /**
     * Creates a queue starting at the current movement.
     */
    private void createQueue()
    {
    	/*
    	 * Build a list of all movements from the present album
    	 */
    	ArrayList<MovementObj> albumMovements = new ArrayList<MovementObj>();
    	ArrayList<WorkObj> works = currentPackage.getWorks();
    	for (WorkObj work : works)
    	{
    		ArrayList<MovementObj> mvts = work.getMovements();
    		for(int i=0; i<mvts.size(); i++)
    		{
    			MovementObj mvt = mvts.get(i);
    			albumMovements.add( mvt );
    		}
    	}
    	
    	/*
    	 * Take the album movements and rearrange so that they begin at the correct point.
    	 */
    	int albumLength = albumMovements.size();
    	// currentMvt must be one of the package's movements. indexOf returns -1 otherwise and
    	// subList throws IndexOutOfBoundsException.
    	int mvtIndex = albumMovements.indexOf(currentMvt);
    	// Rotates the album so it starts at the chosen movement. With 5 movements and index 2, the
    	// queue is 2,3,4,0,1.
    	ArrayList<MovementObj> queueMovements = new ArrayList<MovementObj>( albumMovements.subList(mvtIndex, albumLength) );
    	if(mvtIndex>0)
    		queueMovements.addAll( albumMovements.subList(0, mvtIndex) );
    	
    	/*
    	 * Now actually add them.
    	 */
    	mpQueue.addAll( queueMovements );
    }
    
    private void clear()
    {
    	mpQueue.clear();
    	mpQueueIterator = null;
    	cursorBeforeCurrent = false;
    	
    	currentPackage = null;
    	currentWork = null;
    	currentMvt = null;
    	currentBuzzObj = null;
    }
    
	private void playQueueNext()
	{
		playQueueNext(false);
	}

    /**
     * Tries to play the next MovementObj in the queue.
     * @param loopFromBeginning Specifies what to do when the iterator fails after going forward.
     * If set to true:  When iterator supposedly reaches the end of queue, play first item in the list.
     * If set to false:  When iterator has no more to give, do nothing.
     */
    public void playQueueNext(boolean loopFromBeginning)
    {
		if(mpQueueIterator!=null)
		{
			MovementObj mvt = null;
			
			// After previous() the cursor stands before the playing movement: step over it.
			if(cursorBeforeCurrent && mpQueueIterator.hasNext())
				mpQueueIterator.next();
			cursorBeforeCurrent = false;
			if(mpQueueIterator.hasNext())
				mvt = mpQueueIterator.next();		
			else if(loopFromBeginning)
			{
				cursorBeforeCurrent = true;
				// keep seeking 'back' until we reach the beginning
				while(mpQueueIterator.hasPrevious())
					mvt = mpQueueIterator.previous();		
			}
			
			if(mvt!=null)
				playMvt(mvt);
		}
    }
    
    public void playQueuePrev(boolean loopFromBeginning)
    {
    	if(mpQueueIterator!=null)
		{
			MovementObj mvt = null;
			
			// After next() the cursor stands after the playing movement: step back over it.
			if(!cursorBeforeCurrent && mpQueueIterator.hasPrevious())
				mpQueueIterator.previous();
			cursorBeforeCurrent = true;
			if(mpQueueIterator.hasPrevious())
				mvt = mpQueueIterator.previous();		
			else if(loopFromBeginning)
			{
				cursorBeforeCurrent = false;
				// keep seeking 'forward' until we reach the end
				while(mpQueueIterator.hasNext())
					mvt = mpQueueIterator.next();		
			}
			
			if(mvt!=null)
				playMvt(mvt);
		}
    }
    
    private void setWorkMovement( MovementObj aMvt )
    {
    	/*
    	 *  find the movement among the works in the album, and set current work, and current mvt
    	 */
    	ArrayList<WorkObj> works = currentPackage.getWorks();
    	// No break, so if a movement appears in several works the last match wins. If nothing
    	// matches, currentWork and currentMvt keep their old values.
    	for (WorkObj work : works)
    	{
    		ArrayList<MovementObj> mvts = work.getMovements();
    		for(int i=0; i<mvts.size(); i++)
    		{
    			MovementObj mvt = mvts.get(i);
    			
    			if( mvt.equals(aMvt) )
    			{
    				currentWork = work;
    				currentMvt = mvt;
    			}
    		}
    	}
    }

	/**
     * Play a MovementObj and set the currentWork and currentMvt variables.
     * @param mvt The movement to play.
     */
	private void playMvt(MovementObj mvt)
	{
		if( mvt != null )
		{
			setWorkMovement(mvt);
			
			// play the media
			String mvtUrl;
			// The bitrate is read when each track starts, so changing the setting affects only the
			// next track.
			if( SettingsController.isHQAudioEnabled() )
				mvtUrl = mvt.getMp3_128();
			else
				mvtUrl = mvt.getMp3_64();
			
			// start playing the actual media
			playUrl( mvtUrl );
		}
	}
	
    /**
     * Flags are cleared first, so getDuration returns 0 and the buffer shows 0 until onPrepared
     * runs.
     */
    public void playUrl( String path )
    {
    	currentTrack = path;
    	isPrepared = false;
		percentBuffered = 0;
		
		try
		{
			if(mMediaPlayer==null)
			{
				mMediaPlayer = new MediaPlayer();
				mMediaPlayer.setOnCompletionListener(onCompletionListener);
				mMediaPlayer.setOnPreparedListener(onPreparedListener);
				mMediaPlayer.setOnErrorListener(onErrorListener);
				mMediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
				mMediaPlayer.setOnSeekCompleteListener(onSeekCompleteListener);
			}
			// setDataSource is only valid in the Idle state, so the player is reset even when it
			// was just created.
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource( path );
			mMediaPlayer.prepareAsync();
		}
		catch (Exception e)
		{
			Log.e(LOG_TAG, "error: " + e.getMessage(), e);
		}
    }
    
    public void stopMusic()
    {
    	stopForegroundCompat(mNotificationId);
    	isPrepared = false;
    	percentBuffered = 0;
    	try
    	{
    		// Only a playing player is stopped and reset; a paused one keeps its state, while the
    		// flags are cleared in either case.
    		if(mMediaPlayer != null && mMediaPlayer.isPlaying() )
    		{
    			mMediaPlayer.stop();
    			mMediaPlayer.reset();
    		}
    	}
    	catch (Exception e)
		{
			Log.e(LOG_TAG, "error: " + e.getMessage(), e);
		}
    }
    
    /*****************************************************************************/
    // implementation of MediaControllerMethods
    
	@Override
	public boolean canPause()
	{
		return true;
	}

	@Override
	public boolean canSeekBackward()
	{
		return true;
	}

	@Override
	public boolean canSeekForward()
	{
		return true;
	}

	@Override
	public int getBufferPercentage()
	{
		return percentBuffered;
	}

	@Override
	public int getAudioSessionId()
	{
		return mMediaPlayer.getAudioSessionId();
	}

	@Override
	public int getCurrentPosition()
	{
		return mMediaPlayer.getCurrentPosition();
	}

	@Override
	public int getDuration()
	{
		// MediaPlayer has no valid duration before preparation, so 0 is reported until then.
		return isPrepared?mMediaPlayer.getDuration():0;
	}

	@Override
	public boolean isPlaying()
	{
		return mMediaPlayer.isPlaying();
	}

	@Override
	public void pause()
	{
	    stopForegroundCompat(mNotificationId);
		mMediaPlayer.pause();
	}

	@Override
	public void seekTo(int pos)
	{
		// Seeks at or past the end are clamped to 500 ms before it. For example, with a duration
		// of 180000 and pos 190000, the seek goes to 179500.
		int totalDuration = getDuration();
		if(pos>=totalDuration)
			mMediaPlayer.seekTo(totalDuration-500);
		else
			mMediaPlayer.seekTo(pos);
	}

	@Override
	public void start()
	{
		startForegroundCompat(mNotificationId);
		mMediaPlayer.start();
	}

    @SuppressWarnings("deprecation")
	private void startForegroundCompat(int id)
	{
		Intent intent = new Intent(this, NowPlayingActivity.class);
		PendingIntent contentIntent
			= PendingIntent.getActivity(this, 0, intent, 0);
		
		Notification notification = new Notification(R.drawable.ic_sb_music, "", 0L);
		// A notification and foreground state are set only when a full movement context or a
		// BuzzObj is current; otherwise this does nothing.
		if( currentPackage!=null && currentWork!=null && currentMvt!=null )
		{
			CharSequence text = currentWork.getTitle() + "   " + currentMvt.getTitle();
			notification.tickerText = text;
			notification.setLatestEventInfo(this, currentPackage.getTitle(), text, contentIntent);
			startForegroundCompat(id, notification);
		}
		else if( currentBuzzObj!=null )
		{
			CharSequence text = currentBuzzObj.getSuperTitle() + " - " + currentBuzzObj.getTitle();
			notification.tickerText = text;
			notification.setLatestEventInfo(this, currentBuzzObj.getSuperTitle(), currentBuzzObj.getTitle(), contentIntent);
			startForegroundCompat(id, notification);
		}
	}

	// This is a wrapper around the new startForeground method, using the older
	// APIs if it is not available.
	private void startForegroundCompat(int id, Notification notification)
	{
		// If we have the new startForeground API, then use it.
		if (mStartForeground != null)
		{
			// The argument arrays are reused between calls rather than allocated each time.
			mStartForegroundArgs[0] = Integer.valueOf(id);
			mStartForegroundArgs[1] = notification;
			try
			{
				mStartForeground.invoke(this, mStartForegroundArgs);
			}
			catch (InvocationTargetException e)
			{
				// Should not happen.
				Log.w("ApiDemos", "Unable to invoke startForeground", e);
			}
			catch (IllegalAccessException e)
			{
				// Should not happen.
				Log.w("ApiDemos", "Unable to invoke startForeground", e);
			}
		} 
		else 
		{
			// Fall back on the old API.
			setForeground( true );
			// The old API needs the notification posted separately to stay visible.
			mNM.notify(id, notification);
		}
	}

	// This is a wrapper around the new stopForeground method, using the older
	// APIs if it is not available.
	private void stopForegroundCompat(int id)
	{
		// If we have the new stopForeground API, then use it.
		if (mStopForeground != null)
		{
			// TRUE also removes the notification posted by startForeground.
			mStopForegroundArgs[0] = Boolean.TRUE;
			try
			{
				mStopForeground.invoke(this, mStopForegroundArgs);
			} 
			catch (InvocationTargetException e)
			{
				// Should not happen.
				Log.w("ApiDemos", "Unable to invoke stopForeground", e);
			} 
			catch (IllegalAccessException e)
			{
				// Should not happen.
				Log.w("ApiDemos", "Unable to invoke stopForeground", e);
			}
		} 
		else
		{
			// Fall back on the old API.  Note to cancel BEFORE changing the
			// foreground state, since we could be killed at that point.
			mNM.cancel(id);
			setForeground(false);
		}
	}
    	
	// startForeground and stopForeground are looked up via reflection,
	// since they may not exist on older platforms.
    private Method mStartForeground;
    private Method mStopForeground;
    private Object[] mStartForegroundArgs = new Object[2];
    private Object[] mStopForegroundArgs = new Object[1];
    
    private static final Class[] mStartForegroundSignature = new Class[] {
        int.class, Notification.class};
    private static final Class[] mStopForegroundSignature = new Class[] {
        boolean.class};  
}
