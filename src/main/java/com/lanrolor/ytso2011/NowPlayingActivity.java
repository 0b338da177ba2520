package com.lanrolor.ytso2011;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrolor.Utilities;
import com.lanrolor.controller.IEMediaController;
import com.lanrolor.controller.MusicPlayerController;
import com.lanrolor.controller.MusicPlayerService;
import com.lanrolor.model.coreobjects.BuzzObj;
import com.lanrolor.model.coreobjects.ContributorObj;
import com.lanrolor.model.coreobjects.MovementObj;
import com.lanrolor.model.coreobjects.PackageObj;
import com.lanrolor.model.coreobjects.WorkObj;

import java.util.ArrayList;
import java.util.EventObject;

public class NowPlayingActivity extends ExtendedActivity implements MusicPlayerService.TrackChangedListener {
	
	private IEMediaController mediaController;

    private ViewGroup vgNowPlayingBase;
    private ViewGroup vgNowPlayingDetails;
    private View vwNowPlayingTouchToControl;
	
    private volatile Thread progressThread;
	
	/** Called when the activity is first created. */
    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.now_playing);
        
        MusicPlayerController.getMusicPlayerService().addEventListener(this);
        
        vgNowPlayingBase = (ViewGroup) findViewById(R.id.now_playing_base);
        // Hidden until a track is prepared; refreshTrackGUI is the only place that makes it
        // visible again.
        vgNowPlayingBase.setVisibility(View.GONE);
        vgNowPlayingDetails = (ViewGroup) findViewById(R.id.now_playing_details);
        vwNowPlayingTouchToControl = findViewById(R.id.now_playing_touch_to_control);
        
        // initialize the media controller
        mediaController = new IEMediaController(this, false);
		mediaController.setAnchorView(vgNowPlayingBase);
		
		vgNowPlayingBase.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Taps are ignored until the service reports a prepared track, so the controls
				// never appear with nothing loaded.
				if (MusicPlayerController.getMusicPlayerService().isPrepared()) {
					mediaController.show();
				}
			}
		});
		
		// If playback was already prepared before this screen opened, fill the screen now instead
		// of waiting for the next track change.
		if (MusicPlayerController.getMusicPlayerService().isPrepared()) {
			refreshTrackGUI();
		}

    }
    
	/**
	 * Shows the base view, then fills the text from package, work and movement when all three
	 * exist, or else from the buzz object. If neither is available, the views keep whatever they
	 * showed before.
	 */
	private void refreshTrackGUI() {
		vgNowPlayingBase.setVisibility(View.VISIBLE);
		
		PackageObj pkg = MusicPlayerController.getMusicPlayerService().getCurrentPackage();
		WorkObj wrk = MusicPlayerController.getMusicPlayerService().getCurrentWork();
		MovementObj mvt = MusicPlayerController.getMusicPlayerService().getCurrentMvt();
		
		BuzzObj buzzObj = MusicPlayerController.getMusicPlayerService().getCurrentBuzzObj();
		
		
		// All three must be non-null. If any one is missing, the whole block is skipped in favour
		// of the buzz object.
		if (pkg != null && wrk != null && mvt != null) {
	    	
			TextView tvTitle = (TextView) findViewById(R.id.now_playing_pkg_title);
			tvTitle.setText(pkg.getTitle());
			
			// large image
    		String pkgImgLargeUri = pkg.getImageLarge();

    		ImageView ivBackground = (ImageView) findViewById(R.id.now_playing_image);
    		ZImageLoader.setImageAsync(ivBackground, pkgImgLargeUri);
    		    		
    		// setup subtitle
    		ArrayList<ContributorObj> presenters = pkg.getPresenters();
    		StringBuilder sb = new StringBuilder();
    		for (ContributorObj con : presenters) {
	        	// Presenters go one per line, for example "Ann\nBo", with no trailing newline.
	        	if (sb.length() > 0) {
	        		sb.append("\n");
	        	}
	        	sb.append(con.getDisplayName());        	
    		}
    		// With no presenters, setText is not called, so the subtitle keeps its previous text.
    		if (sb.length() > 0) {
    			TextView tvPresenters = (TextView) findViewById(R.id.now_playing_pkg_subtitle);
    			tvPresenters.setText(sb.toString());
    		}
    		
    		// setup work title
    		TextView tvWork = (TextView) findViewById(R.id.now_playing_work);
    		tvWork.setText(wrk.getTitle());
    		
    		// setup work contributors:
    		//  first build each contributor string
    		//  then combine all contributor strings
    		//  with the first label of each pluralized
    		StringBuilder sb_contributors = new StringBuilder();

    		ArrayList<ContributorObj> workPerformers = wrk.getPerformers();
    		// The order of these calls fixes the order of the lines: artists, presenters,
    		// conductors, then arrangers.
    		appendContributorsToString(sb_contributors, workPerformers, "Artist");

    		ArrayList<ContributorObj> workPresenters = wrk.getPresenters();
    		appendContributorsToString(sb_contributors, workPresenters, "Presenter");
    		
    		ArrayList<ContributorObj> workConductors = wrk.getConductors();
    		appendContributorsToString(sb_contributors, workConductors, "Conductor");
    		
    		ArrayList<ContributorObj> workArrangers = wrk.getArrangers();
    		appendContributorsToString(sb_contributors, workArrangers, "Arranger");

    		if (sb_contributors.length() > 0) {
    			TextView tvContributors = (TextView) findViewById(R.id.now_playing_contributors);
    			tvContributors.setText(sb_contributors.toString());
    		}
    		
    		TextView tvMovement = (TextView) findViewById(R.id.now_playing_movement);
    		tvMovement.setText(mvt.getTitle());
		}
		// otherwise fall-back to the buzzObj
		else if (buzzObj != null) {
			TextView tvTitle = (TextView) findViewById(R.id.now_playing_pkg_title);
			tvTitle.setText(buzzObj.getSuperTitle());
			
			TextView tvWork = (TextView) findViewById(R.id.now_playing_work);
			tvWork.setText(buzzObj.getTitle());
    		
			String buzzImgLargeUri = buzzObj.getImageLarge();
    		ImageView ivBackground = (ImageView) findViewById(R.id.now_playing_image);
    		ZImageLoader.setImageAsync(ivBackground, buzzImgLargeUri);
		}
		
	}
	
	/**
	 * Optimally this function would be within any object
	 * that has contributors, but we haven't extended
	 * contributor-lists into a custom list of their own.
	 * For now, we will keep this function within NowPlaying.
	 * 
	 * @param sb_parent - the parent string-builder containing your master description text (e.g. if workPerformers is actually workPresenters, then your base string will be a string from the previously aggregated builders such as workPerformers.
	 * @param contributorsList - the list of contributors that are associated to your "work", "package", etc.
	 * @param lblTextSingular - the singular text label (e.g. "Artist", "Conductor", etc.)
	 */
	private void appendContributorsToString(StringBuilder sb_parent, ArrayList<ContributorObj> contributorsList, String lblTextSingular)
	{
		// An empty list adds nothing, not even its label. Two performers "Ann" and "Bo" with
		// "Artist" give the plural label, then ": Ann; Bo".
		if (!contributorsList.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (ContributorObj con : contributorsList) {
				
				if (sb.length() == 0) {
	        		// The label is built once, before the first name, and is pluralized on the
	        		// size of the whole list.
	        		String lblTextPluralized = Utilities.pluralString(lblTextSingular, contributorsList.size());
	        		sb.append(lblTextPluralized + ": ");
	        	} else {
	        		sb.append("; ");
	        	}					
				
				sb.append(con.getDisplayName());
			}
			if (sb.length() > 0) {
				// A newline goes only between sections, so the result never starts with a blank
				// line.
				if (sb_parent.length() > 0) {
					sb_parent.append("\n");
				}
				sb_parent.append(sb.toString());
			}
		}		
	}
	

	
	/* (non-Javadoc)
	 * @see com.lanrolor.controller.MusicPlayerService$TrackChangedListener#onTrackChanged(java.util.EventObject)
	 */
	@Override
	public void onTrackChanged(EventObject e) {
		refreshTrackGUI();
	}
	

	/* (non-Javadoc)
	 * @see com.lanrolor.ytso2011.ExtendedActivity#onWindowFocusChanged(boolean)
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// without focus show the track details, otherwise show the touch-to-control hint
		if (!hasFocus) {
			vgNowPlayingDetails.setVisibility(View.VISIBLE);
			vwNowPlayingTouchToControl.setVisibility(View.GONE);
		}
		else
		{
			vgNowPlayingDetails.setVisibility(View.GONE);
			vwNowPlayingTouchToControl.setVisibility(View.VISIBLE);
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		MusicPlayerService mpService = MusicPlayerController.getMusicPlayerService();
		if (mpService != null) {
			mpService.removeEventListener(this);
		}
		
		// notify worker thread to stop processing
		if (progressThread != null) {
			// Clear the field before interrupting so that a second call finds null and does
			// nothing.
			Thread moribund = progressThread;
	        progressThread = null;
	        moribund.interrupt();
		}
	}
}
