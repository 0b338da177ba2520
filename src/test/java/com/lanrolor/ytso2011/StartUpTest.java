/*
 * Robolectric tests for the splash activity and the tab screen. The splash test gives
 * ShadowMediaPlayer a 4000 ms clip for the splash URI and calls onPrepared by hand. It then
 * advances the main looper in steps to check when the cover hides, what start-up set up, and when
 * the tabs open. The alert test points ytso.webservice.url at an unreachable port and restores the
 * test server URL in finally.
 */
package com.lanrolor.ytso2011;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.VideoView;

import com.lanrolor.controller.infoobjects.AppInfo;
import com.lanrolor.host.AppHost;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class StartUpTest extends AppHost {
	/**
	 * Class name of the tab activity, which every splash path is expected to start.
	 */
	private static final String TABS = ArtistAppTabWidget.class.getName();

	@Test
	public void splashPlaysInitializesRegistersAndOpensTabsAfterFiveSeconds() {
		MainActivity splash = Robolectric.setupActivity(MainActivity.class);
		VideoView video = splash.findViewById(R.id.ytso_splash_video);
		View cover = splash.findViewById(R.id.ytso_splash_video_cover);
		Uri uri = Uri.parse(shadowOf(video).getVideoURIString());
		assertEquals("android.resource://com.lanrolor.ytso2011/" + R.raw.splash, uri.toString());
		// ShadowMediaPlayer needs media info for a data source before a player for it can be
		// created; here that info is a 4000 ms clip with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(splash, uri), new ShadowMediaPlayer.MediaInfo(4000, 0));
		shadowOf(video).getOnPreparedListener().onPrepared(MediaPlayer.create(splash, uri));
		// 300 ms after preparation the cover over the video is hidden.
		idle(300);
		assertEquals(View.INVISIBLE, cover.getVisibility());

		// Start-up has filled the AppInfo flags, color and contributor before this point.
		assertTrue(AppInfo.ShowVoting && AppInfo.ShowWinners && !AppInfo.SkipSplashVideo);
		assertEquals(Color.rgb(51, 102, 204), AppInfo.getAppColor());
		assertEquals("Youth Symphony Orchestra", AppInfo.getAppContributor().getDisplayName());
		List<Intent> started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
		// The last started service is the C2DM REGISTER request carrying the sender address.
		Intent register = started.get(started.size() - 1);
		assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
		assertEquals("push-sender@mail.example", register.getStringExtra("sender"));

		// After 300 + 4500 = 4800 ms nothing has started; 500 ms later, at 5300 ms, the tabs have
		// opened and the splash is finishing. The delay therefore falls within that window.
		idle(4500);
		assertNull(shadowOf(splash).getNextStartedActivity());
		idle(500);
		assertEquals(TABS, shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void notificationLaunchSkipsTheVideoAndOpensTabsAtOnce() {
		Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("launchedByNotification", true);
		MainActivity splash = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		// A notification launch sets no video URI and starts the tabs during setup.
		assertNull(shadowOf((VideoView) splash.findViewById(R.id.ytso_splash_video)).getVideoURIString());
		assertEquals(TABS, shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void serverDownAlertRetriesAndGoesOnOrCancelCloses() {
		System.setProperty("ytso.webservice.url", "http://127.0.0.1:1/none");
		try {
			MainActivity retried = Robolectric.setupActivity(MainActivity.class);
			// The alert is already up once setup returns, so the test reads it without waiting.
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Attention", shadowOf(alert).getTitle().toString());
			// Even after 6000 ms with the alert showing, the tabs have not opened.
			idle(6000);
			assertNull(shadowOf(retried).getNextStartedActivity());
			// The working URL is restored before Retry; idle(0) runs the pending work, after which
			// the tabs open.
			System.setProperty("ytso.webservice.url", server().url());
			alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle(0);
			assertEquals(TABS, shadowOf(retried).getNextStartedActivity().getComponent().getClassName());

			System.setProperty("ytso.webservice.url", "http://127.0.0.1:1/none");
			MainActivity cancelled = Robolectric.setupActivity(MainActivity.class);
			// Cancel finishes the splash without starting any screen.
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			idle(0);
			assertTrue(cancelled.isFinishing());
			assertNull(shadowOf(cancelled).getNextStartedActivity());
		} finally {
			System.setProperty("ytso.webservice.url", server().url());
		}
	}

	@Test
	public void tabScreenPutsTheSixthTabOnBehindMoreAndMoreRowsOpenTheirScreens() {
		// Each of the five tabs is checked for its title, its text color resource and its icon
		// resource, in tab order.
		ArtistAppTabWidget tabs = Robolectric.buildActivity(ArtistAppTabWidget.class).setup().get();
		assertEquals("Youth Symphony Orchestra", tabs.getTitle().toString());
		String[] titles = { "Home", "Events", "Finalists", "Master Classes", "More" };
		int[] icons = { R.drawable.ic_tab_home_selector, R.drawable.ic_tab_sydney_selector, R.drawable.ic_tab_finalists_selector,
				R.drawable.ic_tab_classes_selector, R.drawable.ic_tab_more_selector };
		int[] colors = { R.color.ytso_text_color_red, R.color.ytso_text_color_purple, R.color.ytso_text_color_green,
				R.color.ytso_text_color_pink, R.color.ytso_text_color_blue };
		TabWidget widget = tabs.getTabWidget();
		assertEquals(5, widget.getTabCount());
		for (int i = 0; i < 5; i++) {
			TextView text = widget.getChildTabViewAt(i).findViewById(R.id.tab_view_text);
			ImageView icon = widget.getChildTabViewAt(i).findViewById(R.id.tab_view_icon);
			assertEquals(titles[i], text.getText().toString());
			assertEquals(tabs.getResources().getColor(colors[i]), text.getCurrentTextColor());
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		// The first tab's activity gets the title "Home" and no cid extra.
		assertEquals("Home", tabs.getCurrentActivity().getIntent().getStringExtra("title"));
		assertFalse(tabs.getCurrentActivity().getIntent().hasExtra("cid"));

		// Tab index 4 is More, whose rows are checked below.
		tabs.getTabHost().setCurrentTab(4);
		MoreTabActivity more = (MoreTabActivity) tabs.getCurrentActivity();
		ViewGroup rows = more.findViewById(R.id.tab_more_linearlayout);
		String[] moreTitles = { "Partners", "Improvisation", "Experiment", "Launch", "Playlist", "About" };
		assertEquals(6, rows.getChildCount());
		for (int i = 0; i < 6; i++) {
			assertEquals(moreTitles[i], ((TextView) rows.getChildAt(i).findViewById(R.id.text)).getText().toString());
		}
		// Row 1 opens the playlist screen with its cid and title, and row 5 opens the web view
		// with its address in wvUrl.
		rows.getChildAt(1).performClick();
		Intent playlist = shadowOf(more).getNextStartedActivity();
		assertEquals(YtsoPlaylistVideosActivity.class.getName(), playlist.getComponent().getClassName());
		assertEquals(5130401, playlist.getIntExtra("cid", -1));
		assertEquals("Improvisation", playlist.getStringExtra("title"));
		rows.getChildAt(5).performClick();
		Intent web = shadowOf(more).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("https://www.example.com/orchestra/about", web.getStringExtra("wvUrl"));
	}

	/**
	 * Runs the main looper's tasks and advances its clock by the given number of milliseconds; 0
	 * runs only the tasks already due.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
