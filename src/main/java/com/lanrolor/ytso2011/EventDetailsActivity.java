/*
 * Shows the details of one event. On creation it reads an item id from the launching Intent,
 * fetches an EventDetailsInfo on a background task and keeps it in baInfo. setGuiDetails then
 * builds the screen from that info: title, images, presenters, date and buy buttons in the header,
 * then location, program works with their contributors and movements, a sponsor image and other
 * performance dates. A failed fetch shows a dialog whose Retry runs the same fetch again, and a
 * configuration change reuses the stored info so the layout is rebuilt without another fetch.
 */
package com.lanrolor.ytso2011;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrolor.Utilities;
import com.lanrolor.controller.IEController;
import com.lanrolor.controller.infoobjects.BaseActivityInfo;
import com.lanrolor.controller.infoobjects.EventDetailsInfo;
import com.lanrolor.model.coreobjects.ContributorObj;
import com.lanrolor.model.coreobjects.MovementObj;
import com.lanrolor.model.coreobjects.PackageObj;
import com.lanrolor.model.coreobjects.PerfDateObj;
import com.lanrolor.model.coreobjects.WorkObj;
import com.lanrolor.ytso2011.eventlisteners.OpenWebViewEvent;
import com.lanrolor.ytso2011.helpers.YtsoHelpers;

import java.util.ArrayList;

public class EventDetailsActivity extends ExtendedActivity {

	/**
	 * Set only when a fetch succeeds and null until then, which lets onConfigurationChanged decide
	 * whether it must fetch again.
	 */
	private BaseActivityInfo baInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getDataAndDisplay();
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// avoids re-retrieving info on orientation change
		if (baInfo != null) {
			// The stored info is enough here because setGuiDetails rebuilds every view, including
			// the ones added in code, from baInfo.
			setGuiDetails();
		} else {
			getDataAndDisplay();
		}
	}

	private void setGuiDetails() {
		// setContentView replaces the whole view tree on each call, so the rows and buttons added
		// below do not pile up across repeated calls.
		setContentView(R.layout.details_scroll_w_header);
		// The cast relies on baInfo being assigned only in getDataAndDisplay, from the result of
		// getEventDetailsInfo.
		EventDetailsInfo eventDetailsInfo = (EventDetailsInfo) baInfo;
		ViewGroup pkgDetailsLayout = (ViewGroup)findViewById(R.id.dswh_belowheader_linearlayout);
		
		PackageObj packageObj = eventDetailsInfo.getEventPackage();
		PerfDateObj eventPerfDate = packageObj.getPerfDate();
		
		//Set The Title
		final TextView tvTitle = (TextView)findViewById(R.id.dswh_title);
		tvTitle.setText(packageObj.getTitle());

		//Setup Image
		final ImageView ivPkgImage = (ImageView)findViewById(R.id.dswh_img_small);
		String pkgImgUri = packageObj.getImage();
		ZImageLoader.setImageAsync(ivPkgImage, pkgImgUri);

		// TODO:  shouldn't the background image be just in Details_scroll_w_header?
		final String pkgImgLargeUri = packageObj.getImageLarge();
		final ImageView ivBackground = (ImageView)findViewById(R.id.dswh_img_background);
		ZImageLoader.setImageAsync(ivBackground, pkgImgLargeUri);

		// Setup Presenters -> Artists
		final ArrayList<ContributorObj> presenters = packageObj.getPresenters();
		// Presenter names are joined with a newline between them, so presenters A and B give two
		// lines; with no presenters the subtitle's visibility is left as the layout sets it.
		final StringBuilder sb = new StringBuilder();
		for (ContributorObj con : presenters) {
			if (sb.length() > 0)
				sb.append("\n");
			sb.append(con.getDisplayName());
		}
		if (sb.length() > 0) {
			final TextView tvPresenters = (TextView)findViewById(R.id.dswh_subtitle);
			tvPresenters.setVisibility(View.VISIBLE);
			tvPresenters.setText(sb.toString());
		}

		// Setup Event Datetime text and Buy buttons
		final ViewGroup vwHeaderSectionRight = (ViewGroup)findViewById(R.id.dswh_header_section_right);

		final TextView tvEventDateString = (TextView)findViewById(R.id.dswh_subtitle_2);
		tvEventDateString.setText(generatePerfdateDateString(eventPerfDate));
		tvEventDateString.setVisibility(View.VISIBLE);

		// Holds the Tickets and Box Office buttons on the right of the header; it is added even
		// when neither a link nor a phone number exists, and then stays empty.
		final LinearLayout llBuyButtons = new LinearLayout(this);
		llBuyButtons.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		vwHeaderSectionRight.addView(llBuyButtons);

		String eventLinkUrl = packageObj.getLink();
		if (!(isNullOrEmpty(eventLinkUrl))) {
			final Button btnTickets = new Button(this);
			btnTickets.setText("Tickets");
			llBuyButtons.addView(btnTickets);

			// The Tickets button only appears when the package has a non-empty link, which
			// OpenWebViewEvent opens on tap.
			btnTickets.setOnClickListener(new OpenWebViewEvent(this, packageObj.getLink()));
		}

		final String boxOfficePhoneNumber = packageObj.getPhoneNumber();
		if (!(isNullOrEmpty(boxOfficePhoneNumber))) {
			Button btnBoxOffice = new Button(this);
			Drawable drawPhone = getResources().getDrawable(R.drawable.accent_phone);
			btnBoxOffice.setCompoundDrawablesWithIntrinsicBounds(drawPhone, null, null, null);
			btnBoxOffice.setText("Box Office");
			llBuyButtons.addView(btnBoxOffice);
			btnBoxOffice.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ACTION_CALL places the call directly rather than opening the dialer, e.g.
					// the number 5551234 becomes the URI tel:5551234.
					startActivity(new  Intent(Intent.ACTION_CALL,  Uri.parse("tel:" + boxOfficePhoneNumber)));
				}
			});
		}

		// Location item, linked to its map when a map URL is given
		final String mapLocationString = eventPerfDate.getLocationString();
		if (!isNullOrEmpty(mapLocationString)) {
			View vwMapLocationItemWithLabel = getLayoutInflater().inflate(R.layout.location_item, null);
			TextView tvmMapLocation = (TextView)vwMapLocationItemWithLabel.findViewById(R.id.location_item_text);
			tvmMapLocation.setText(eventPerfDate.getLocationString());

			String mapLocationUrl = eventPerfDate.getMapUrl();

			// Without a map URL the location row is still shown but gets no click listener.
			if (!isNullOrEmpty(mapLocationUrl)) {
				View vwMapLocationSelectable = vwMapLocationItemWithLabel.findViewById(R.id.location_item_section);
				vwMapLocationSelectable.setOnClickListener(new OpenWebViewEvent(this, mapLocationUrl));
			}
			pkgDetailsLayout.addView(vwMapLocationItemWithLabel);
		}

		// Program Info

		TextView tvProgramLabel = (TextView)getLayoutInflater().inflate(R.layout.textview_section_label, null);
		tvProgramLabel.setText(R.string.section_label_program);
		pkgDetailsLayout.addView(tvProgramLabel);

		// show each Work
		ArrayList<WorkObj> works = packageObj.getWorks();
		// Each work gets its own inflated block holding its title, then one line per non-empty
		// contributor role in the order Artist, Presenter, Conductor, Arranger, then one row per
		// movement.
		for (WorkObj work : works)  {
			LinearLayout llMusicDetailsWork = (LinearLayout)getLayoutInflater().inflate(R.layout.pkg_details_work, null);

			// Add Work Title
			TextView tvWork = (TextView)llMusicDetailsWork.findViewById(R.id.work_text);
			tvWork.setText(work.getTitle());
			// The work block is attached before its contributor and movement rows are added; those
			// rows still land inside it because they are added to llMusicDetailsWork.
			pkgDetailsLayout.addView(llMusicDetailsWork);

			ArrayList<ContributorObj> workPerformers = work.getPerformers();
			addContributorsToLayout(llMusicDetailsWork, workPerformers, "Artist");

			ArrayList<ContributorObj> workPresenters = work.getPresenters();
			addContributorsToLayout(llMusicDetailsWork, workPresenters, "Presenter");

			ArrayList<ContributorObj> workConductors = work.getConductors();
			addContributorsToLayout(llMusicDetailsWork, workConductors, "Conductor");

			ArrayList<ContributorObj> workArrangers = work.getArrangers();
			addContributorsToLayout(llMusicDetailsWork, workArrangers, "Arranger");

			// Add a movement titles
			ArrayList<MovementObj> mvts = work.getMovements();
			for (int i = 0; i < mvts.size(); i++) {
				MovementObj mvt = mvts.get(i);
				View vwMusicDetailsWorkMovement = getLayoutInflater().inflate(R.layout.pkg_details_work_movement_event, null);
				TextView tvMovement = (TextView)vwMusicDetailsWorkMovement.findViewById(R.id.pdwme_movement_text);
				tvMovement.setText(mvt.getTitle());
				llMusicDetailsWork.addView(vwMusicDetailsWorkMovement);
			}
		}
		
		// Book a Flight with the Star Sponsor
		View vwDetailsBookFlight = getLayoutInflater().inflate(R.layout.ytso_quantas_book_flight, null);
		// Fixed sponsor link opened when the sponsor image is tapped; this block is added for
		// every event, between the program and the other performance dates.
		final String sponsorLinkUrl = "http://quantas.com.au";
		final ImageView ivBookAFlight = (ImageView)vwDetailsBookFlight.findViewById(R.id.ytso_qbaf_image);
		ivBookAFlight.setOnClickListener(new OpenWebViewEvent(this, sponsorLinkUrl));
		pkgDetailsLayout.addView(vwDetailsBookFlight);

		// AdditionalPerformances
		final ArrayList<PerfDateObj> additionalPerfDates = packageObj.getPerfDates();
		// The section label is added only when there is at least one other performance date.
		if (additionalPerfDates.size() > 0) {
			final TextView tvAddPerfDatesLabel = (TextView)getLayoutInflater().inflate(R.layout.textview_section_label, null);
			tvAddPerfDatesLabel.setText(R.string.section_label_addtl_performances);
			pkgDetailsLayout.addView(tvAddPerfDatesLabel);

			for (final PerfDateObj aPerfDate : additionalPerfDates) {
				View vwAddtlPerfDate = getLayoutInflater().inflate(R.layout.additional_performance, null);
				String addtlPerfDateStr = generatePerfdateDateString(aPerfDate);
				final TextView text = (TextView)vwAddtlPerfDate.findViewById(R.id.text);
				text.setText(addtlPerfDateStr);

				// Tapping a date opens a new EventDetailsActivity for that date's item id and
				// finishes this one, so moving between dates replaces the screen instead of
				// stacking screens.
				vwAddtlPerfDate.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						final Activity activityContext = EventDetailsActivity.this;
						Intent intentAddntPerf = new Intent();
						intentAddntPerf.setClass(activityContext, EventDetailsActivity.class);
						intentAddntPerf.putExtra(YtsoHelpers.INTENT_EXTRA_ITEM_ID, aPerfDate.getItemId());
						startActivity(intentAddntPerf);
						activityContext.finish();
					}
				});
				pkgDetailsLayout.addView(vwAddtlPerfDate);
		    }
		}
	}

	private String generatePerfdateDateString(PerfDateObj aPerfDate) {
		// Joins three strings from the date object, e.g. day Fri, date D and time T give "Fri, D -
		// T".
		return String.format("%s, %s - %s", aPerfDate.getDayOfWeek(), aPerfDate.getDateString(), aPerfDate.getTimeString()); 
	}

	private void getDataAndDisplay() {
		final Intent intent = getIntent();
		// A missing extra gives -1, and any id of zero or below skips the fetch, leaving the
		// screen without content and without an error dialog.
		final int itemId = intent.getIntExtra(YtsoHelpers.INTENT_EXTRA_ITEM_ID, -1);

		if (itemId > 0) {

			// Create task and assign it's work
			final AsyncTask<Integer, Void, BaseActivityInfo> newTask = new AsyncTask<Integer, Void, BaseActivityInfo>() {

				@Override
				protected void onPreExecute() {
				}

				@Override
				protected BaseActivityInfo doInBackground(Integer... ignored) {
					// Runs off the UI thread. A null result or one flagged with a coms error
					// counts as a failure in onPostExecute.
					IEController ieController = new IEController();
					return ieController.getEventDetailsInfo(itemId);
				}

				@Override
				protected void onPostExecute(BaseActivityInfo details) {
					// onPostExecute runs on the UI thread, so the views can be built directly
					// here.
					boolean isSuccess = (details != null);

					if (isSuccess) {
						boolean hasComsError = details.hadComsError();
						if (!hasComsError) {
							// baInfo must be stored before setGuiDetails, because setGuiDetails
							// reads it.
							baInfo = details;
							setGuiDetails();
							isSuccess = true;  //TODO: make this more meaningful.  GUI may have an internal problem.
						} else {
							isSuccess = false;
						}
					}

					if (!isSuccess) {
						// Reached for both a null result and a coms error.
						displayNetworkErrorAlert();
					}
				}

			}; // end of AsyncTask

			// Launch task
			newTask.execute();
		}
	}

	private void displayNetworkErrorAlert() {
		final Activity activityContext = EventDetailsActivity.this;

		// No dialog is shown for an activity that is already closing.
		if ((activityContext != null) && (!activityContext.isFinishing())) {

			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle(R.string.alert_title_attention);
			alert.setMessage(R.string.alert_message_network_error_retry);

			alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Retry reads the same item id from the Intent again and starts a new fetch.
					getDataAndDisplay();
				}
			});

			alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					activityContext.finish();
				}
			});

			alert.show();
		}
	}

	private void addContributorsToLayout(ViewGroup parentView, ArrayList<ContributorObj> contributorsList, String lblTextSingular) {
		// An empty list adds nothing. Otherwise the label is pluralized once from the list size
		// and the names follow, separated by semicolons: names A and B give the label for a count
		// of 2, then ": A; B".
		if (!contributorsList.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (ContributorObj con : contributorsList) {
				if (sb.length() == 0) {
					final String lblTextPluralized = Utilities.pluralString(lblTextSingular, contributorsList.size());
					sb.append(lblTextPluralized + ": ");
				} else {
					sb.append("; ");
				}
				sb.append(con.getDisplayName());
			}
			if (sb.length() > 0) {
				View vwArtists = getLayoutInflater().inflate(R.layout.pkg_details_contributors, null);
				TextView tv = (TextView)vwArtists.findViewById(R.id.pdc_contributors_text);
				tv.setText(sb.toString());
				parentView.addView(tv);
			}
		}
	}
}
