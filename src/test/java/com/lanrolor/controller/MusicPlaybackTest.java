/*
 * Drives MusicPlayerService, bound by AppHost, through podcast and package playback under
 * Robolectric, with every track made to last three minutes. Tests either start playback from a
 * details screen or fetch package 5001 through package5001 and call playQueue directly, then step
 * the main looper so prepare callbacks and completions run. Assertions read the service's current
 * movement, track URL and playing state, the NowPlaying texts, and the media controller buttons
 * found among the window manager's views.
 */
package com.lanrolor.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.lanrolor.controller.infoobjects.AppInfo;
import com.lanrolor.host.AppHost;
import com.lanrolor.model.SoapToPackage;
import com.lanrolor.model.coreobjects.BuzzObj;
import com.lanrolor.model.coreobjects.PackageObj;
import com.lanrolor.ytso2011.BuzzDetailsActivity;
import com.lanrolor.ytso2011.BuzzListActivity;
import com.lanrolor.ytso2011.NowPlayingActivity;
import com.lanrolor.ytso2011.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class MusicPlaybackTest extends AppHost {
	/**
	 * Expected track URL prefixes: the 64 kbit/s one while the HQ setting is off, the 128 one
	 * after a test turns it on.
	 */
	private static final String M128 = "https://media.example.com/128/", M64 = "https://media.example.com/64/";
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void knownMedia() {
		// Every data source reports 180000 ms and no preparation delay, so idle(0) finishes
		// preparing and idle(180000) plays a track to its end.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(180000, 0));
		// HQ off by default, which is why most expected URLs start with M64.
		SettingsController.setPref_HQAudioEnabled(app, false);
	}

	/** Start-up's part (service bound, web service ready), then package 5001 as the app parses it. */
	private PackageObj package5001() throws Exception {
		// Bind request and web-service setup come first; the bind callback arrives on the main
		// looper, which idle(0) runs before the package is fetched.
		MusicPlayerController.Initialize(app);
		AppInfo.initialize("");
		idle(0);
		return SoapToPackage.documentToPackage(AppInfo.soapComs.getMusicPackage(5001, true));
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A button of the media controller while its window shows, else null. */
	private static View control(Activity a, String name) {
		// Resolves the framework's own id for a name such as "pause", "next" or "prev", since the
		// media controller's buttons carry android ids.
		int id = Resources.getSystem().getIdentifier(name, "id", "android");
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews()) {
			// The controller lives in its own window, so the search walks every window view and
			// skips those not shown; a hidden controller therefore gives null.
			if (v.findViewById(id) != null && v.isShown()) return v.findViewById(id);
		}
		return null;
	}

	@Test
	public void playNowOnPodcastPlaysItAndNowPlayingShowsIt() {
		BuzzDetailsActivity details = Robolectric.buildActivity(BuzzDetailsActivity.class,
				new Intent().putExtra("itemId", 8101)).setup().get();
		// The details load asynchronously; the play button exists only once the item has arrived.
		idleUntil(() -> details.findViewById(R.id.bds_playnow) != null);
		details.findViewById(R.id.bds_playnow).performClick();
		Intent next = shadowOf(details).getNextStartedActivity();
		assertEquals(NowPlayingActivity.class.getName(), next.getComponent().getClassName());
		// The track is set by the click itself, before NowPlaying is even created.
		assertEquals("https://media.example.com/podcast/episode1.mp3", service.getCurrentTrack());
		NowPlayingActivity np = Robolectric.buildActivity(NowPlayingActivity.class, next).setup().get();
		idle(0);
		assertTrue(service.isPlaying());
		assertEquals("Orchestra Podcast", text(np, R.id.now_playing_pkg_title));
		assertEquals("Episode 1: Meet the Finalists", text(np, R.id.now_playing_work));
		// Tapping the base brings up the media controller window, found here by its pause button.
		np.findViewById(R.id.now_playing_base).performClick();
		assertTrue(control(np, "pause") != null);
	}

	@Test
	public void nowPlayingShowsThePackageAndItsControlsMoveThroughTheQueue() throws Exception {
		PackageObj pkg = package5001();
		// Created and destroyed first, so the end of the test can check that a closed screen
		// receives no update.
		NowPlayingActivity closed = Robolectric.buildActivity(NowPlayingActivity.class).setup().destroy().get();
		NowPlayingActivity np = Robolectric.setupActivity(NowPlayingActivity.class);
		np.findViewById(R.id.now_playing_base).performClick();
		// With nothing queued yet, the tap brings up no next button.
		assertEquals(null, control(np, "next"));
		// Second work, first movement: id 5204, so the queue order is 5204 5205 5201 5202 5203.
		service.playQueue(pkg, pkg.getWorks().get(1), pkg.getWorks().get(1).getMovements().get(0));
		idle(0);
		assertEquals("Finale Live", text(np, R.id.now_playing_pkg_title));
		assertEquals("Youth Symphony Orchestra", text(np, R.id.now_playing_pkg_subtitle));
		assertEquals("Violin Concerto", text(np, R.id.now_playing_work));
		assertEquals("Artist: Ana (violin)", text(np, R.id.now_playing_contributors));
		assertEquals("I. Allegro moderato", text(np, R.id.now_playing_movement));
		assertEquals(View.GONE, closed.findViewById(R.id.now_playing_base).getVisibility());
		np.findViewById(R.id.now_playing_base).performClick();
		control(np, "next").performClick();
		idle(0);
		assertEquals("II. Canzonetta", text(np, R.id.now_playing_movement));
		control(np, "next").performClick();
		idle(0);
		assertEquals("Symphony No. 5", text(np, R.id.now_playing_work));
		assertEquals("Conductor: Elena Marsh", text(np, R.id.now_playing_contributors));
		assertEquals("I. Allegro con brio", text(np, R.id.now_playing_movement));
		// Direction changes and wraps: the queue is 5204 5205 5201 5202 5203.
		StringBuilder played = new StringBuilder();
		// Trace from 5201: prev gives 5205, then next gives 5201, 5202, 5203, 5204 by wrapping,
		// and 5205, and the last prev gives 5204.
		for (String c : "prev next next next next next prev".split(" ")) {
			control(np, c).performClick();
			idle(0);
			played.append(service.getCurrentMvt().getItemId() + " ");
		}
		// A full track's time completes 5204 and the queue moves on to 5205, the last entry in the
		// expected string.
		idle(180000);
		played.append(service.getCurrentMvt().getItemId());
		assertEquals("5205 5201 5202 5203 5204 5205 5204 5205", played.toString());
		// The binding is lost while the controls show: next does nothing.
		np.findViewById(R.id.now_playing_base).performClick();
		// Simulates the system dropping the binding; the test passes if the next tap then throws
		// nothing.
		shadowOf(app).getBoundServiceConnections().get(0).onServiceDisconnected(null);
		control(np, "next").performClick();
	}

	@Test
	public void serviceNotifiesWhilePlayingPausesStartsClampsSeeksStopsAndRecovers() throws Exception {
		PackageObj pkg = package5001();
		service.playQueue(pkg, pkg.getWorks().get(0), pkg.getWorks().get(0).getMovements().get(0));
		idle(0);
		assertTrue(service.isPlaying());
		// Ticker is the work title, three spaces, then the movement title.
		assertEquals("Symphony No. 5   I. Allegro con brio", shadowOf(service).getLastForegroundNotification().tickerText.toString());
		assertEquals(NowPlayingActivity.class.getName(), shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent)
				.getSavedIntent().getComponent().getClassName());
		service.pause();
		assertFalse(service.isPlaying());
		// Pausing leaves foreground mode and start re-enters it, so the service stays in the
		// foreground only while audio plays.
		assertTrue(shadowOf(service).isForegroundStopped());
		service.start();
		assertTrue(service.isPlaying());
		assertFalse(shadowOf(service).isForegroundStopped());
		// Seeking past the 180000 ms end lands at 179500, 500 ms before it.
		service.seekTo(190000);
		idle(0);
		assertEquals(179500, service.getCurrentPosition());
		service.stopMusic();
		assertFalse(service.isPlaying());
		assertFalse(service.isPrepared());
		// After stop, next moves from 5201 to 5202; the injected error then leaves that track
		// unprepared.
		service.playQueueNext(false);
		idle(0);
		shadowOf(service.getmMediaPlayer()).invokeErrorListener(1, 0);
		assertFalse(service.isPrepared());
		// A second next skips the failed 5202 and plays 5203 at 64 kbit/s.
		service.playQueueNext(false);
		idle(0);
		assertTrue(service.isPlaying());
		assertEquals(M64 + "5203.mp3", service.getCurrentTrack());
		MediaPlayer player = service.getmMediaPlayer();
		// onDestroy must release the player, which moves it to the END state.
		service.onDestroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void queueStartsAtTheChosenMovementGoesOnAtCompletionAndWraps() throws Exception {
		PackageObj pkg = package5001();
		// Starting at the third movement, 5203, the queue runs 5203 5204 5205 5201 5202.
		service.playQueue(pkg, pkg.getWorks().get(0), pkg.getWorks().get(0).getMovements().get(2));
		idle(0);
		StringBuilder played = new StringBuilder(service.getCurrentMvt().getItemId() + "");
		for (int i = 0; i < 5; i++) {
			idle(180000);
			played.append(" " + service.getCurrentMvt().getItemId());
		}
		// Four completions reach 5202, the last queue entry; the fifth leaves it there, stopped,
		// rather than wrapping.
		assertEquals("5203 5204 5205 5201 5202 5202", played.toString());
		assertFalse(service.isPlaying());
		// Explicit next and prev with true still wrap: 5202 to 5203 and back.
		service.playQueueNext(true);
		assertEquals(5203, (int) service.getCurrentMvt().getItemId());
		service.playQueuePrev(true);
		assertEquals(5202, (int) service.getCurrentMvt().getItemId());
		// A podcast after a queue ends on its own, without the old queue going on.
		BuzzObj podcast = new BuzzObj();
		podcast.setMediaUrl(M64 + "podcast.mp3");
		service.playBuzzObj(podcast);
		idle(180000);
		assertFalse(service.isPlaying());
		assertEquals(M64 + "podcast.mp3", service.getCurrentTrack());
	}

	@Test
	public void bitrateFollowsTheHqSetting() throws Exception {
		PackageObj pkg = package5001();
		// Queue from 5205, the last movement of the second work; HQ is still off from the @Before
		// method.
		service.playQueue(pkg, pkg.getWorks().get(1), pkg.getWorks().get(1).getMovements().get(1));
		assertEquals(M64 + "5205.mp3", service.getCurrentTrack());
		SettingsController.setPref_HQAudioEnabled(app, true);
		// Next wraps to 5201, and the new setting applies from this track on, picking the 128
		// kbit/s URL.
		service.playQueueNext(false);
		assertEquals(M128 + "5201.mp3", service.getCurrentTrack());
	}

	/**
	 * Sets both the TelephonyManager call state and the broadcast's state extra, then runs the
	 * receivers, so the app sees one consistent state whichever it reads.
	 */
	private void call(String state, int callState) {
		shadowOf((TelephonyManager) app.getSystemService(TelephonyManager.class)).setCallState(callState);
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
		idle(0);
	}

	@Test
	public void callPausesPlayingAudioAndItsEndResumesIt() throws Exception {
		PackageObj pkg = package5001();
		service.playQueue(pkg, pkg.getWorks().get(0), pkg.getWorks().get(0).getMovements().get(0));
		idle(0);
		// Ringing pauses; the return to idle resumes because the call did the pausing.
		call(TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.CALL_STATE_RINGING);
		assertFalse(service.isPlaying());
		call(TelephonyManager.EXTRA_STATE_IDLE, TelephonyManager.CALL_STATE_IDLE);
		assertTrue(service.isPlaying());
	}

	@Test
	public void answeredCallPausesButEndOfCallLeavesAudioPausedByTheUser() throws Exception {
		PackageObj pkg = package5001();
		service.playQueue(pkg, pkg.getWorks().get(0), pkg.getWorks().get(0).getMovements().get(0));
		idle(0);
		call(TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.CALL_STATE_OFFHOOK);
		assertFalse(service.isPlaying());
		call(TelephonyManager.EXTRA_STATE_IDLE, TelephonyManager.CALL_STATE_IDLE);
		assertTrue(service.isPlaying());
		// Here the user pauses before the next call, so when that call ends there is nothing the
		// call paused and audio stays paused.
		service.pause();
		call(TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.CALL_STATE_RINGING);
		call(TelephonyManager.EXTRA_STATE_IDLE, TelephonyManager.CALL_STATE_IDLE);
		assertFalse(service.isPlaying());
	}

	@Test
	public void exitStopsTheMusicAndFinishesEveryScreenNowPlayingOpensIt() throws Exception {
		BuzzDetailsActivity details = Robolectric.buildActivity(BuzzDetailsActivity.class,
				new Intent().putExtra("itemId", 8102)).setup().get();
		idleUntil(() -> details.findViewById(R.id.bds_playnow) != null);
		details.findViewById(R.id.bds_playnow).performClick();
		// Three screens open at once: details, NowPlaying started from it, and a separately built
		// buzz list.
		NowPlayingActivity np = Robolectric.buildActivity(NowPlayingActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
		BuzzListActivity list = Robolectric.setupActivity(BuzzListActivity.class);
		idle(0);
		// The menu's now-playing item is handled and starts NowPlaying again.
		assertTrue(shadowOf(details).clickMenuItem(R.id.menu_now_playing));
		assertEquals(NowPlayingActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
		assertTrue(service.isPlaying());
		// Exit must stop the service and finish every open screen, including the list, which
		// NowPlaying did not start.
		shadowOf(np).clickMenuItem(R.id.menu_exit);
		idle(0);
		assertFalse(service.isPlaying());
		assertTrue(details.isFinishing());
		assertTrue(np.isFinishing());
		assertTrue(list.isFinishing());
	}
}
