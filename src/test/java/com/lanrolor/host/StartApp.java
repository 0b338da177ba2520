/*
 * Runs the app's real start path: the splash MainActivity, then the tab screen built from the
 * intent the splash starts. It prints each shown text of the tab screen and, when the custom
 * runner has switched Robolectric to native graphics, draws the decor view into a PNG.
 */
package com.lanrolor.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrolor.ytso2011.ArtistAppTabWidget;
import com.lanrolor.ytso2011.MainActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): launches MainActivity as the device would, lets the splash run its course
 * into the tab screen, prints its texts and, where native graphics load, saves a screenshot.
 */
@RunWith(StartApp.Host.class)
public class StartApp extends AppHost {
	public static class Host extends RobolectricTestRunner {
		public Host(Class<?> testClass) throws InitializationError {
			// Java allows no statement before super, so the graphics property is set inside a
			// static call in its argument, before the parent runner is built.
			super(nativeGraphicsWhereTheyLoad(testClass));
		}

		private static Class<?> nativeGraphicsWhereTheyLoad(Class<?> testClass) {
			String arch = System.getProperty("os.arch");
			// Native graphics only on Linux with an x86-64 processor; elsewhere the property is
			// left alone and no screenshot is taken.
			if (System.getProperty("os.name").startsWith("Linux") && (arch.equals("amd64") || arch.equals("x86_64"))) {
				System.setProperty("robolectric.graphicsMode", "NATIVE");
			}
			return testClass;
		}
	}

	@Test
	public void start() throws Exception {
		MainActivity splash = Robolectric.setupActivity(MainActivity.class);
		// Five seconds of looper time let the splash's delayed work run until it starts the next
		// activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Intent next = shadowOf(splash).getNextStartedActivity();
		ArtistAppTabWidget tabs = Robolectric.buildActivity(ArtistAppTabWidget.class, next).setup().get();
		// Two more seconds let the tab content settle before it is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		View root = tabs.getWindow().getDecorView();
		System.out.println("Tab screen: " + tabs.getTitle());
		printTexts(root);
		if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
			// The bitmap matches the laid-out decor view's size.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/tab-screen.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: target/tab-screen.png");
		}
	}

	private static void printTexts(View view) {
		// Depth-first, printing only shown, non-empty TextViews.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
