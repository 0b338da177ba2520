/*
 * Robolectric tests for C2DM push handling: registering at start-up, passing the registration id
 * to the test server, and turning received messages into notifications. deliver builds a
 * C2DMReceiver and calls onHandleIntent directly with a REGISTRATION or RECEIVE intent. message
 * then reads the posted notification by its id, and kept reads the registration id stored in
 * Prefs. Since every deliver uses a fresh service, anything that carries over between calls must
 * live in Prefs or on the server.
 */
package com.lanrolor.ytso2011;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;

import com.lanrolor.host.AppHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushMessagesTest extends AppHost {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Drains the started-service queue, dropping services with other actions, until it reaches one
	 * with the given action. It returns null once the queue is empty, and the services it skipped
	 * are consumed along the way.
	 */
	private Intent nextStarted(String action) {
		Intent i;
		while ((i = shadowOf(app).getNextStartedService()) != null && !action.equals(i.getAction())) { }
		return i;
	}

	private void deliver(Intent intent) {
		Robolectric.buildService(C2DMReceiver.class).create().get().onHandleIntent(intent);
	}

	private Notification message(String text, String itemType, String itemId) {
		deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("Message", text)
				.putExtra("ItemType", itemType).putExtra("ItemId", itemId));
		NotificationManager nm = (NotificationManager) app.getSystemService(NotificationManager.class);
		// Reads the notification posted under the id R.drawable.ic_sb_notification; the result is
		// null when none has been posted.
		return shadowOf(nm).getNotification(R.drawable.ic_sb_notification);
	}

	private String kept() {
		return Prefs.get(app).getString(Prefs.PREF_C2DM_DEVICE_REG_ID, null);
	}

	@Test
	public void startUpRegistersTheIdReachesTheServerAndAMessageOpensItsItem() {
		Robolectric.setupActivity(MainActivity.class);
		assertEquals("push-sender@mail.example", nextStarted("com.google.android.c2dm.intent.REGISTER").getStringExtra("sender"));
		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-start"));
		// The server maps the registration id to the device id sent with it, and the same id is
		// kept in Prefs.
		assertEquals("host-device-1", server().c2dmRegistrations().get("reg-start"));
		assertEquals("reg-start", kept());

		Notification n = message("New podcast", "14", "8101");
		assertEquals("New podcast", n.tickerText.toString());
		assertEquals("New podcast", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(BuzzDetailsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(8101, open.getIntExtra("itemId", 0));

		// An unregistered extra removes the id both from the server and from Prefs.
		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("unregistered", "com.lanrolor.ytso2011"));
		assertFalse(server().c2dmRegistrations().containsKey("reg-start"));
		assertNull(kept());
	}

	@Test
	public void startUpHandsTheServerAnIdThatC2dmHoldsOrThatIsKept() {
		Robolectric.setupActivity(MainActivity.class);
		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-held"));
		// Removes the kept id and clears the started services, so the next start-up must send the
		// id that C2DM still holds under the new device id.
		Prefs.get(app).edit().remove(Prefs.PREF_C2DM_DEVICE_REG_ID).commit();
		shadowOf(app).clearStartedServices();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "host-device-2");
		Robolectric.setupActivity(MainActivity.class);
		assertEquals("host-device-2", server().c2dmRegistrations().get("reg-held"));
		assertEquals("reg-held", kept());
		// On the third start-up the id comes from Prefs and is sent with the newest device id. No
		// REGISTER request was started by either start-up since the clear.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "host-device-3");
		Robolectric.setupActivity(MainActivity.class);
		assertEquals("host-device-3", server().c2dmRegistrations().get("reg-held"));
		assertNull(nextStarted("com.google.android.c2dm.intent.REGISTER"));
	}

	@Test
	public void messagesOpenTheDetailsOfTheirItemOrMainActivity() {
		Robolectric.setupActivity(MainActivity.class);
		// Each case lists the item type, the item id and the expected screen. Type 12 with id 8106
		// opens MainActivity with launchedByNotification and no itemId, which the -1 default
		// detects.
		String[][] cases = { { "10", "725601", VideoDetailsActivity.class.getName() },
				{ "23", "6104", EventDetailsActivity.class.getName() }, { "23", "6105", EventDetailsActivity.class.getName() },
				{ "12", "8106", MainActivity.class.getName() } };
		for (String[] c : cases) {
			Intent open = shadowOf(message("News", c[0], c[1]).contentIntent).getSavedIntent();
			assertEquals(c[2], open.getComponent().getClassName());
			assertEquals(c[1].equals("8106") ? -1 : Integer.parseInt(c[1]), open.getIntExtra("itemId", -1));
			assertEquals(c[1].equals("8106"), open.getBooleanExtra("launchedByNotification", false));
		}
	}

	@Test
	public void noTextPostsNothingAndNoItemOpensMainActivity() {
		Robolectric.setupActivity(MainActivity.class);
		// Without message text no notification is posted, even though a type and an id are given.
		assertNull(message(null, "10", "725601"));
		// With neither type nor id, the notification opens MainActivity flagged as launched by a
		// notification.
		Intent open = shadowOf(message("Hello", null, null).contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		assertTrue(open.getBooleanExtra("launchedByNotification", false));
	}
}
