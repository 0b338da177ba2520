/*
 * Robolectric tests for screens that hand off to a web view, a full-screen image or video details.
 * A click only records the next started intent; loadedUrl then builds the web view activity from
 * that intent and reads the URL its WebView loaded, so each check covers both what the caller
 * sends and what the web screen does with it.
 */
package com.lanrolor.ytso2011;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrolor.host.AppHost;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Exclusive sponsor, Experiment, full-screen image and web view (jobs 18 to 21). */
public class InAppPagesTest extends AppHost {
	/**
	 * Checks that the intent targets WebViewActivity before building it, so a click that starts
	 * some other screen fails here rather than during setup. getLastLoadedUrl returns the URL that
	 * the shadow WebView recorded from its last load.
	 */
	private static String loadedUrl(Intent intent) {
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	@Test
	public void exclusiveSponsorVideoAndChannelOpenInTheWebView() {
		YtsoExclusiveSponsorActivity sponsor = Robolectric.setupActivity(YtsoExclusiveSponsorActivity.class);
		// getNextStartedActivity consumes the intent it returns, so the second lookup below sees
		// only the channel click.
		sponsor.findViewById(R.id.ytso_exclusive_sponsor_hyundai_layout_frame).performClick();
		assertEquals("http://www.youtube.com/watch?v=9oGHsySVwZk", loadedUrl(shadowOf(sponsor).getNextStartedActivity()));
		sponsor.findViewById(R.id.ytso_exclusive_sponsor_on_youtube).performClick();
		assertEquals("http://m.youtube.com/DiscoverHyundai", loadedUrl(shadowOf(sponsor).getNextStartedActivity()));
	}

	@Test
	public void experimentMarkerOpensFullScreenAndDemoOpensVideoDetails() {
		YtsoExperimentActivity experiment = Robolectric.setupActivity(YtsoExperimentActivity.class);
		experiment.findViewById(R.id.ytso_experiment_get_marker).performClick();
		// The marker click starts the image screen with a bundled drawable rather than a URL, so
		// the check compares the drawable's resource id.
		ImageFullscreenActivity marker = Robolectric.buildActivity(ImageFullscreenActivity.class,
				shadowOf(experiment).getNextStartedActivity()).setup().get();
		ImageView image = marker.findViewById(R.id.img_full_imageview);
		assertEquals(R.drawable.ytso_experiment_marker, shadowOf(image.getDrawable()).getCreatedFromResId());

		experiment.findViewById(R.id.ytso_experiment_video).performClick();
		Intent demo = shadowOf(experiment).getNextStartedActivity();
		assertEquals(725605, demo.getIntExtra("itemId", 0));
		VideoDetailsActivity video = Robolectric.buildActivity(VideoDetailsActivity.class, demo).setup().get();
		// The details screen fills its views only after loading from the server, so the test waits
		// until the title view exists.
		idleUntil(() -> video.findViewById(R.id.video_details_title) != null);
		assertEquals("Orchestra - Experiment", ((TextView) video.findViewById(R.id.video_details_title)).getText().toString());
		// Not opened as a finalist: no vote link.
		assertEquals(View.GONE, video.findViewById(R.id.ytso_video_details_vote).getVisibility());
	}

	@Test
	public void fullScreenImageFromUrlOrNothingWithoutExtras() {
		// Replaces everything from "/developers/" onward with the image path, keeping the test
		// server's host and port.
		String url = server().url().replaceFirst("/developers/.*", "/images/teal_l.png");
		ImageFullscreenActivity full = Robolectric.buildActivity(ImageFullscreenActivity.class,
				new Intent().putExtra("imageUrl", url)).setup().get();
		ImageView image = full.findViewById(R.id.img_full_imageview);
		// The image is downloaded asynchronously, so the test idles until the drawable is set.
		idleUntil(() -> image.getDrawable() != null);

		// With no extras at all, the screen leaves the image empty instead of failing.
		ImageFullscreenActivity none = Robolectric.setupActivity(ImageFullscreenActivity.class);
		assertNull(((ImageView) none.findViewById(R.id.img_full_imageview)).getDrawable());
	}

	@Test
	public void webViewTabLoadsItsUrl() {
		MoreTabActivity more = Robolectric.setupActivity(MoreTabActivity.class);
		ViewGroup rows = more.findViewById(R.id.tab_more_linearlayout);
		// About is the last row of the More tab, at index getChildCount() - 1.
		View about = rows.getChildAt(rows.getChildCount() - 1);
		assertEquals("About", ((TextView) about.findViewById(R.id.text)).getText().toString());
		about.performClick();
		assertEquals("https://www.example.com/orchestra/about", loadedUrl(shadowOf(more).getNextStartedActivity()));
	}
}
