/*
 * Opens each details screen against the content server and checks it by its shown text, joined
 * into a pipe-separated string, and by the activity each tap starts. Helpers find a TextView by
 * its text and click its nearest clickable ancestor, as a finger would, then read the started
 * intent. Static AppInfo flags switch the voting and winner parts, and a final test points the
 * service at an unreachable address to exercise the alert's cancel and retry.
 */
package com.lanrolor.ytso2011;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrolor.controller.infoobjects.AppInfo;
import com.lanrolor.host.AppHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Event, video, buzz and link details (jobs 7, 12, 13, 26) against the content server. */
public class DetailScreensTest extends AppHost {
	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		// Loading is asynchronous; a screen is ready once its content has children, or, like
		// LinkDetailsActivity, once it has started another activity without showing anything.
		idleUntil(() -> content(activity).getChildCount() > 0 || shadowOf(activity).peekNextStartedActivity() != null);
		return activity;
	}

	private static VideoDetailsActivity finalist(int itemId) {
		return open(VideoDetailsActivity.class, new Intent().putExtra("itemId", itemId).putExtra("isFinalist", true));
	}

	private static ViewGroup content(Activity activity) {
		return activity.findViewById(android.R.id.content);
	}

	/** The shown texts, in screen order. */
	private static String texts(View view) {
		// Each TextView adds its text and a pipe, so an empty one shows as a bare pipe, as in
		// "Violin||" below; other views add nothing.
		String s = view instanceof TextView ? ((TextView) view).getText() + "|" : "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View child = ((ViewGroup) view).getChildAt(i);
			// Only visible children are descended, so GONE or INVISIBLE parts vanish from the
			// string.
			s += child.getVisibility() == View.VISIBLE ? texts(child) : "";
		}
		return s;
	}

	private static View find(View view, String text) {
		View found = view instanceof TextView && ((TextView) view).getText().toString().equals(text) ? view : null;
		for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found = find(((ViewGroup) view).getChildAt(i), text);
		}
		return found;
	}

	/** A tap on the text: the nearest view that takes clicks gets it. */
	private static Intent tap(Activity activity, String text) {
		View view = find(content(activity), text);
		// Climbs from the text to the first view, itself included, that has a click listener.
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String web(Intent intent) {
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		return intent.getStringExtra("wvUrl");
	}

	/** Opens the Home tab and taps the what's-new row of that title. */
	private static Intent homeRow(String title) {
		HomeListActivity home = Robolectric.setupActivity(HomeListActivity.class);
		ListView list = home.getListView();
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 10);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh from the adapter rather than taken from the screen, so rows
			// off screen can be found and clicked too.
			View row = list.getAdapter().getView(i, null, list);
			if (find(row, title) != null) {
				row.performClick();
				return shadowOf(home).getNextStartedActivity();
			}
		}
		throw new AssertionError("no row " + title);
	}

	@Test
	public void eventDetailsShowThePackageAndOpenEachPart() {
		EventDetailsActivity event = open(EventDetailsActivity.class, new Intent().putExtra("itemId", 6104));
		assertEquals("Chamber Night|Harbour Quartet|Thursday, March 24, 2011 - 7:00 PM|Tickets|Box Office|"
				+ "Location|Opera House, Utzon Room|Program|String Quartet in F|Artist: Harbour Quartet|I. Allegro moderato|II. Lento|III. Vivace|"
				+ "Book a flight with Qantas|Additional Performances|Friday, March 25, 2011 - 7:00 PM|Saturday, March 26, 2011 - 3:00 PM|", texts(content(event)));
		ImageView small = event.findViewById(R.id.dswh_img_small);
		ImageView large = event.findViewById(R.id.dswh_img_background);
		// Both images load asynchronously, after the text is already in place.
		idleUntil(() -> small.getDrawable() != null && large.getDrawable() != null);

		assertEquals("https://tickets.example.com/chamber", web(tap(event, "Tickets")));
		// The box office row dials directly with ACTION_CALL rather than opening the dialer.
		Intent call = tap(event, "Box Office");
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0290000002", call.getDataString());
		assertEquals("https://maps.example.com/utzon-room", web(tap(event, "Opera House, Utzon Room")));
		// The sponsor banner has no text, so it is clicked by id.
		event.findViewById(R.id.ytso_qbaf_image).performClick();
		assertEquals("http://quantas.com.au", web(shadowOf(event).getNextStartedActivity()));
		Intent date = tap(event, "Saturday, March 26, 2011 - 3:00 PM");
		assertEquals(EventDetailsActivity.class.getName(), date.getComponent().getClassName());
		// Another date opens that performance's own details, 6106, and this screen finishes
		// instead of staying on the back stack.
		assertEquals(6106, date.getIntExtra("itemId", 0));
		assertTrue(event.isFinishing());
	}

	@Test
	public void eventWithoutPhoneOrMapUrlHasNoCallAndAPlainLocation() {
		EventDetailsActivity event = open(EventDetailsActivity.class, new Intent().putExtra("itemId", 6107));
		String texts = texts(content(event));
		// No Box Office row between Tickets and Location, and the location row takes no clicks.
		assertTrue(texts, texts.contains("Tickets|Location|Opera House, Studio|"));
		assertFalse(event.findViewById(R.id.location_item_section).hasOnClickListeners());
	}

	@Test
	public void finalistVideoShowsVoteWinnerAndRelatedVideos() {
		VideoDetailsActivity video = finalist(725606);
		assertEquals("Audition: Violin Concerto, 1st movement|Vote now|violin_ana|Ana's audition video.|Winner|"
				+ "Ana won the violin chair.\nShe leads the second violins in Sydney.|Violin||Ana: Rehearsal Diary|by violin_ana|March 16, 2011|",
				texts(content(video)));
		ImageView image = video.findViewById(R.id.video_details_img);
		ImageView user = video.findViewById(R.id.ytso_video_details_user_icon);
		// The user icon starts as the placeholder drawable; waiting until it is replaced means the
		// real avatar has loaded.
		idleUntil(() -> image.getDrawable() != null && shadowOf(user.getDrawable()).getCreatedFromResId() != R.drawable.ytso_plcholder_user);

		video.findViewById(R.id.video_details_img_frame).performClick();
		assertEquals("https://video.example.com/v/725606", web(shadowOf(video).getNextStartedActivity()));
		// Vote now goes to the fixed voting page, not to the video's own URL.
		assertEquals("http://youtube.com/symphony?nomobile=1", web(tap(video, "Vote now")));
		Intent related = tap(video, "Ana: Rehearsal Diary");
		assertEquals(VideoDetailsActivity.class.getName(), related.getComponent().getClassName());
		assertEquals(725607, related.getIntExtra("itemId", 0));
	}

	@Test
	public void votingAndWinnerSwitchesEachGuardTheirOwnPart() {
		// A finalist who did not win: no winner part, no related videos.
		String lee = texts(content(finalist(725608)));
		assertEquals("Audition: Partita in D minor|Vote now|violin_lee|Lee's audition video.|", lee);

		// The flags are static and read when a screen builds, so each finalist call after a change
		// shows the new setting.
		AppInfo.ShowVoting = false;
		// Voting off hides only Vote now; the winner part and the related video stay.
		String winner = texts(content(finalist(725610)));
		assertEquals("Audition: Cello Suite No. 1|cello_ben|Ben's audition video.|Winner|"
				+ "Ben won the cello chair.\nHe plays the solo in the finale.|Cello||Ben: Encore in Sydney|by cello_ben|March 19, 2011|", winner);

		AppInfo.ShowVoting = true;
		AppInfo.ShowWinners = false;
		// Winners off hides both the winner part and the related videos, while Vote now returns.
		assertEquals("Audition: Cello Suite No. 1|Vote now|cello_ben|Ben's audition video.|", texts(content(finalist(725610))));
	}

	@Test
	public void blogAndNewsOpenReadMoreInTheWebViewAndAPodcastShowsPlayNow() {
		BuzzDetailsActivity blog = open(BuzzDetailsActivity.class, new Intent().putExtra("itemId", 8109));
		assertEquals("Orchestra Blog|piano_ivo|Dress Rehearsal|March 17, 2011|The hall, full of empty seats.|Read more|", texts(content(blog)));
		assertEquals("https://www.example.com/blog/dress", web(tap(blog, "Read more")));

		BuzzDetailsActivity news = open(BuzzDetailsActivity.class, new Intent().putExtra("itemId", 8110));
		assertEquals("News|Finale Sold Out|March 10, 2011|All seats for the finale are gone.|Read more|", texts(content(news)));
		assertEquals("https://www.example.com/news/sold-out", web(tap(news, "Read more")));

		// The podcast is reached through its Home row, so the intent is the one the list itself
		// builds.
		BuzzDetailsActivity podcast = open(BuzzDetailsActivity.class, homeRow("Episode 1: Meet the Finalists"));
		// Play now appears for the podcast only, between the date and the description.
		assertEquals("Orchestra Podcast|symphony|Episode 1: Meet the Finalists|March 2, 2011|Play now|Five finalists tell how they prepared.|",
				texts(content(podcast)));
	}

	@Test
	public void linkDetailsOpenTheLinkInTheBrowser() {
		// The link screen starts the browser at once with ACTION_VIEW, so open returns as soon as
		// that intent exists.
		Intent browser = shadowOf(open(LinkDetailsActivity.class, new Intent().putExtra("itemId", 9101))).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://www.example.com/orchestra", browser.getDataString());
	}

	@Test
	public void unreachableServerAlertsOnEachDetailsScreenCancelClosesRetryLoads() {
		Class<?>[] screens = { EventDetailsActivity.class, VideoDetailsActivity.class, BuzzDetailsActivity.class, LinkDetailsActivity.class };
		// Item ids paired by index with the screens above.
		int[] ids = { 6104, 725601, 8106, 9101 };
		try {
			for (int i = 0; i < screens.length; i++) {
				// Cancel, then retry, for each screen, each from a fresh failed load.
				for (int button : new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE }) {
					// Points the service at port 1 on the loopback address so the load fails.
					System.setProperty("ytso.webservice.url", "http://127.0.0.1:1/down");
					// Cleared so the latest dialog can only be this screen's.
					ShadowAlertDialog.reset();
					@SuppressWarnings("unchecked")
					Activity screen = Robolectric.buildActivity((Class<Activity>) screens[i], new Intent().putExtra("itemId", ids[i])).setup().get();
					idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
					AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
					assertEquals(screen.getString(R.string.alert_title_attention), shadowOf(alert).getTitle().toString());
					assertEquals(0, content(screen).getChildCount());
					// Restored before the click, so a retry reaches the real server.
					System.setProperty("ytso.webservice.url", server().url());
					alert.getButton(button).performClick();
					// Cancel must finish the screen; retry must load content or, for the link
					// screen, start the browser.
					idleUntil(() -> button == DialogInterface.BUTTON_NEGATIVE ? screen.isFinishing()
							: content(screen).getChildCount() > 0 || shadowOf(screen).peekNextStartedActivity() != null);
				}
			}
		} finally {
			// Restores the address even on failure, since the system property outlives this test.
			System.setProperty("ytso.webservice.url", server().url());
		}
	}
}
