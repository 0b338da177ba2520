package com.lanrolor.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.provider.Settings;

import com.lanrolor.controller.MusicPlayerService;
import com.lanrolor.controller.infoobjects.AppInfo;

import contentserver.ContentServer;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the host's part for every test: the content server on this machine with the setting that
 * points the app at it, and MusicPlayerService ready to bind, as the device would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
	private static ContentServer server;

	protected MusicPlayerService service;

	public static synchronized ContentServer server() {
		if (server == null) {
			server = ContentServer.start(0);
		}
		System.setProperty("ytso.webservice.url", server.url());
		return server;
	}

	@Before
	public void setUpHost() {
		server();
		AppInfo.HasBeenInitialized = false;
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "host-device-1");
		service = Robolectric.buildService(MusicPlayerService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlayerService.class), service.onBind(null));
	}

	/** Runs the main looper until the condition holds (AsyncTask results arrive there). */
	public static void idleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting on the main looper");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
		}
	}
}
