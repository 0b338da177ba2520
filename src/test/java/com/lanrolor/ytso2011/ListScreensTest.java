/*
 * Robolectric tests for the paged list screens, plus static helpers that GridScreensTest also
 * imports. rows waits for an exact row count, and scrollToEnd moves the selection near the end and
 * runs the main looper so the list fetches its next page. text reads a row's label, and tap clicks
 * a freshly built row and returns the intent it started. The server-down test points the
 * ytso.webservice.url system property at an unreachable port and restores it in finally, so later
 * tests still reach the test server.
 */
package com.lanrolor.ytso2011;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrolor.host.AppHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class ListScreensTest extends AppHost {
	@Test
	public void homeShowsFeaturedAndWhatsNewAndPagesOnWhileTheServerHasMore() {
		HomeListActivity home = Robolectric.setupActivity(HomeListActivity.class);
		// Home starts with 12 rows; after one scroll it holds 16.
		ListView lv = rows(home, 12);
		assertEquals("Orchestra - Experiment", text(lv, 0));
		assertEquals("Orchestra 2011 Trailer", text(lv, 1));
		scrollToEnd(lv);
		rows(home, 16);
		assertEquals("Behind the Scenes", text(lv, 13));
		scrollToEnd(lv);
		// After a second scroll the server has nothing more, so the row at position 15, the last
		// one, comes back hidden.
		assertEquals(View.GONE, lv.getAdapter().getView(15, null, lv).getVisibility());
	}

	@Test
	public void rowsOpenTheirDetailsByTypeOrElseTheirWebLink() {
		HomeListActivity home = Robolectric.setupActivity(HomeListActivity.class);
		ListView lv = rows(home, 12);
		// The featured item sits outside the list, so it is clicked directly rather than through
		// tap.
		home.findViewById(R.id.home_featured_item).performClick();
		assertOpens(shadowOf(home).getNextStartedActivity(), VideoDetailsActivity.class, 725605);
		Intent video = tap(home, lv, 1);
		assertOpens(video, VideoDetailsActivity.class, 725601);
		assertFalse(video.hasExtra("isFinalist"));
		assertOpens(tap(home, lv, 2), BuzzDetailsActivity.class, 8101);
		assertOpens(tap(home, lv, 4), EventDetailsActivity.class, 6103);
		// Rows with no detail screen start an intent whose data is their web link, so the check
		// reads getDataString instead of an itemId.
		assertEquals("https://www.example.com/blog/dress", tap(home, lv, 5).getDataString());
		assertEquals("https://www.example.com/orchestra", tap(home, lv, 6).getDataString());
		assertEquals("https://video.example.com/live/finale", tap(home, lv, 10).getDataString());
	}

	@Test
	public void eventsListUpcomingPerformancesPagedAndOpenTheEvent() {
		EventListActivity events = Robolectric.setupActivity(EventListActivity.class);
		ListView lv = rows(events, 11);
		assertEquals("Grand Finale Concert", text(lv, 0));
		scrollToEnd(lv);
		rows(events, 14);
		assertOpens(tap(events, lv, 0), EventDetailsActivity.class, 6103);
	}

	@Test
	public void buzzListPagesTheFeedAndOpensPodcasts() {
		BuzzListActivity buzz = Robolectric.setupActivity(BuzzListActivity.class);
		ListView lv = rows(buzz, 11);
		scrollToEnd(lv);
		rows(buzz, 13);
		assertEquals("Winners Announced", text(lv, 11));
		assertOpens(tap(buzz, lv, 0), BuzzDetailsActivity.class, 8101);
	}

	@Test
	public void videoListPagesTheAppsVideos() {
		VideoListActivity videos = Robolectric.setupActivity(VideoListActivity.class);
		ListView lv = rows(videos, 11);
		scrollToEnd(lv);
		rows(videos, 13);
		assertOpens(tap(videos, lv, 0), VideoDetailsActivity.class, 725601);
	}

	@Test
	public void playlistShowsTitleAndTheCidsVideos() {
		Intent intent = new Intent().putExtra("cid", 5130402).putExtra("title", "Launch");
		YtsoPlaylistVideosActivity playlist = Robolectric.buildActivity(YtsoPlaylistVideosActivity.class, intent).setup().get();
		ListView lv = rows(playlist, 5);
		// Row 0 is a bare TextView header that shows the title extra; the video rows follow it.
		assertEquals("Launch", ((TextView) lv.getAdapter().getView(0, null, lv)).getText().toString());
		assertEquals("Launch Performance: Finale", text(lv, 3));
		assertOpens(tap(playlist, lv, 1), VideoDetailsActivity.class, 725603);
	}

	@Test
	public void anEmptyAnswerShowsNoResults() {
		Intent intent = new Intent().putExtra("YtsoCategory", 2);
		YtsoMasterClassVideosActivity classes = Robolectric.buildActivity(YtsoMasterClassVideosActivity.class, intent).setup().get();
		// An empty answer still yields 3 rows, with the message at position 1. Tapping that row
		// starts nothing, so tap returns null.
		ListView lv = rows(classes, 3);
		assertEquals("No results are available at this time.", text(lv, 1));
		assertNull(tap(classes, lv, 1));
	}

	@Test
	public void serverDownAlertsRetryLoadsAndCancelClosesHome() {
		// Saves the real service URL so that both the retry step and the finally block can put it
		// back.
		String url = System.getProperty("ytso.webservice.url");
		System.setProperty("ytso.webservice.url", "http://127.0.0.1:1/x");
		// Clears the recorded dialogs so that alert() cannot pick up a dialog left by an earlier
		// activity.
		ShadowAlertDialog.reset();
		try {
			EventListActivity events = Robolectric.setupActivity(EventListActivity.class);
			AlertDialog alert = alert();
			// The real URL is restored before Retry is pressed, so the retried load succeeds and
			// the list reaches 11 rows.
			System.setProperty("ytso.webservice.url", url);
			alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			rows(events, 11);

			System.setProperty("ytso.webservice.url", "http://127.0.0.1:1/x");
			ShadowAlertDialog.reset();
			HomeListActivity home = Robolectric.setupActivity(HomeListActivity.class);
			alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			// Runs the work posted by the Cancel click before checking that home is finishing.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(home.isFinishing());
		} finally {
			System.setProperty("ytso.webservice.url", url);
		}
	}

	/**
	 * Waits for a dialog to be shown, then checks that its buttons read Retry and Cancel before
	 * handing it back.
	 */
	private static AlertDialog alert() {
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Retry", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("Cancel", alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		return alert;
	}

	static ListView rows(ExtendedListActivity activity, int count) {
		ListView lv = activity.getListView();
		// Fails if the count never reaches exactly count; a larger count fails the same way as a
		// smaller one.
		idleUntil(() -> lv.getCount() == count);
		return lv;
	}

	static void scrollToEnd(ListView lv) {
		// Selects the second-to-last position; with 12 rows that is position 10. In these tests
		// this, plus 100 ms of main looper time, makes the list load and show its next page.
		lv.setSelection(lv.getCount() - 2);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
	}

	static String text(ListView lv, int position) {
		// Builds a fresh view for the position, with no view to reuse, and reads its R.id.text
		// child.
		return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(R.id.text)).getText().toString();
	}

	static Intent tap(Activity activity, ListView lv, int position) {
		// Clicks a freshly built row view, so the row view itself must carry the click handler; a
		// ListView item-click listener would not fire here. The result is null when the click
		// starts nothing.
		lv.getAdapter().getView(position, null, lv).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	static void assertOpens(Intent intent, Class<?> screen, int itemId) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// A missing itemId reads as 0 and fails against any real id.
		assertEquals(itemId, intent.getIntExtra("itemId", 0));
	}
}
