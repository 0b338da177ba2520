/*
 * Calls the web service on the host's content server through AppInfo.soapComs and checks what the
 * SoapTo parsers make of each reply. The tests cover start-up loading of saved settings, sign-in
 * and sign-up, paged lists, a full package, collected server errors and how ExtendedActivity shows
 * them once, and replies that are empty or carry a plain value beside their items.
 */
package com.lanrolor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanrolor.controller.SettingsController;
import com.lanrolor.controller.infoobjects.AppInfo;
import com.lanrolor.host.AppHost;
import com.lanrolor.model.coreobjects.ErrorObj;
import com.lanrolor.model.coreobjects.PackageObj;
import com.lanrolor.model.coreobjects.UserObj;
import com.lanrolor.model.coreobjects.WorkObj;
import com.lanrolor.ytso2011.ExtendedActivity;
import com.lanrolor.ytso2011.MainActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

public class WebServiceTest extends AppHost {
	@Test
	public void savedUserAndHqAudioLoadAtStartUpAndSignInRepointsTheService() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Clearing first and then writing raw preference keys mimics values left by an earlier
		// run, so only start-up can have loaded them.
		SettingsController.setPref_LoggedInUser(context, "", "");
		SettingsController.setPref_HQAudioEnabled(context, false);
		// as an earlier run of the app left them
		context.getSharedPreferences(SettingsController.PREFS_NAME, 0).edit().putString("userId", "502")
				.putString("userName", "tom").putBoolean("hqAudioEnabled", true).commit();
		// Setting up MainActivity is what copies the stored user and HQ flag into
		// SettingsController.
		Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class).putExtra("launchedByNotification", true)).setup();
		assertEquals("502", SettingsController.getCurrentUserId());
		assertEquals("tom", SettingsController.getCurrentUsername());
		assertTrue(SettingsController.isHQAudioEnabled());

		UserObj user = SoapToUser.documentToUser(AppInfo.soapComs.signIn("maria", "cadenza", true));
		// UserObj has no getters, so its fields are read by reflection.
		String userId = ReflectionHelpers.getField(user, "userId");
		assertEquals("501", userId);
		SettingsController.setPref_LoggedInUser(context, userId, "maria");
		// Saving the signed-in user also updates soapComs' header properties, so their UserId
		// entry becomes 501 as well as the stored preference.
		assertEquals("501", ((java.util.Map<?, ?>) ReflectionHelpers.getField(AppInfo.soapComs, "headerProperties")).get("UserId"));
		assertEquals("501", context.getSharedPreferences(SettingsController.PREFS_NAME, 0).getString("userId", null));
		assertEquals(3, SoapToLinkList.getLinkList(AppInfo.soapComs.getContributorProfiles()).size());
	}

	@Test
	public void callsWithoutAScreenGiveUsersPackagesVideosPhotosAndLinks() throws Exception {
		AppInfo.updateSoapComs("");
		SoapComs soap = AppInfo.soapComs;
		// AppHost keeps a single server in a static field, so a fixed name could already be taken
		// by an earlier sign-up; a time-based name stays unique.
		String name = "newcomer" + System.nanoTime();
		UserObj user = SoapToUser.documentToUser(soap.signUp(name + "@example.com", name, "pw", "New", "Comer", true));
		// New sign-ups get ids of 503 or more; the exact value depends on how many sign-ups the
		// shared server has already taken.
		assertTrue(Integer.parseInt((String) ReflectionHelpers.getField(user, "userId")) >= 503);
		assertEquals(name, ReflectionHelpers.getField(user, "userName"));

		// Paging by offset: offset 0 gives a full page of 10 with more to come; offset 10 is the
		// last page, opening with Caprice No. 24.
		assertEquals(10, SoapToPackageList.getPackageList(soap.getMusicList(0)).size());
		assertTrue(SoapToPackageList.getHasMoreValue(soap.getMusicList(0)));
		ArrayList<PackageObj> last = SoapToPackageList.getPackageList(soap.getMusicList(10));
		assertEquals("Caprice No. 24", last.get(0).getTitle());
		assertFalse(SoapToPackageList.getHasMoreValue(soap.getMusicList(10)));

		// Package 5001 has two works with five movements between them, each with a 128 kbit/s URL.
		PackageObj album = SoapToPackage.documentToPackage(soap.getMusicPackage(5001, false));
		assertEquals("Finale Live", album.getTitle());
		assertEquals("Harbour Airlines", album.getSponsor().getTitle());
		assertEquals(2, album.getAlbumBuyLinks().size());
		int movements = 0;
		for (WorkObj work : album.getWorks()) {
			movements += work.getMovements().size();
		}
		assertEquals(2, album.getWorks().size());
		assertEquals(5, movements);
		assertEquals("https://media.example.com/128/5201.mp3", album.getWorks().get(0).getMovements().get(0).getMp3_128());

		assertEquals(10, SoapToVideoList.getVideoList(soap.getVideoList(0)).size());
		assertEquals(725622, SoapToVideoList.getVideoList(soap.getVideoList(10)).get(1).getItemId().intValue());
		assertEquals("Rehearsal Hall", SoapToPhotoList.getPhotoList(soap.getContributorPhotos(AppInfo.getCid())).get(1).getTitle());
		assertEquals(9103, SoapToLinkList.getLinkList(soap.getContributorProfiles()).get(2).getItemId().intValue());
		// None of these calls produced a server error.
		assertTrue(soap.getErrors().isEmpty());
	}

	@Test
	public void serverErrorsAreCollectedAndShownOnce() throws Exception {
		AppInfo.updateSoapComs("");
		SoapComs soap = AppInfo.soapComs;
		// Errors accumulate on soapComs across calls, so the list is cleared before the four
		// failing calls.
		soap.getErrors().clear();
		soap.signIn("maria", "wrong", true);
		soap.signUp("m@example.com", "Maria", "pw", "M", "R", true);
		// Sign-up with the terms flag false, on a fresh name so that only the terms error is
		// reported.
		soap.signUp("x@example.com", "nobody" + System.nanoTime(), "pw", "X", "Y", false);
		soap.getMusicPackage(5999, false);
		ArrayList<String> messages = new ArrayList<String>();
		for (ErrorObj error : soap.getErrors()) {
			messages.add(error.getErrorMessage());
		}
		// Messages keep call order, one per failing call.
		assertEquals("[The user name or password is wrong., The user name Maria is taken., "
				+ "The terms of use must be accepted., There is no item 5999.]", messages.toString());

		Activity activity = Robolectric.setupActivity(Activity.class);
		assertTrue(ExtendedActivity.displaySoapErrors(activity));
		// Each message is prefixed "- " and ends with a newline: for messages a and b the dialog
		// reads "- a\n- b\n".
		assertEquals("- " + String.join("\n- ", messages) + "\n", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The first display clears the errors: the second call finds none, returns false and shows
		// no new dialog.
		assertFalse(ExtendedActivity.displaySoapErrors(activity));
		assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
	}

	@Test
	public void emptyRepliesGiveNoItemsAndPlainValuesBesideTheItemsAreSkipped() throws Exception {
		AppInfo.updateSoapComs("");
		SoapComs soap = AppInfo.soapComs;
		// A reply with no properties at all: every hasMore check reads false and every parser
		// returns an empty list.
		SoapObject empty = new SoapObject("", "Response");
		assertFalse(SoapToBuzzList.getHasMoreValue(empty) || SoapToItemList.getHasMoreValue(empty)
				|| SoapToPackageList.getHasMoreValue(empty) || SoapToVideoList.getVideoListHasMoreValue(empty));
		assertEquals(0, SoapToBuzzList.getList(empty).size() + SoapToItemList.getList(empty).size() + SoapToPackageList.getPackageList(empty).size()
				+ SoapToVideoList.getVideoList(empty).size() + SoapToLinkList.getLinkList(empty).size() + SoapToPhotoList.getPhotoList(empty).size());

		// Each real reply gets an extra Count primitive beside its items; the counts stay at 10
		// and 3, so the parsers skip values that are not items.
		assertEquals(10, SoapToBuzzList.getList(withValue(soap.getFeedList(0, null), "Results")).size());
		assertEquals(10, SoapToItemList.getList(withValue(soap.getWhatsNew(), "Results")).size());
		assertEquals(10, SoapToPackageList.getPackageList(withValue(soap.getMusicList(0), "Results")).size());
		assertEquals(10, SoapToVideoList.getVideoList(withValue(soap.getVideoList(0), "Results")).size());
		assertEquals(3, SoapToLinkList.getLinkList(withValue(soap.getContributorProfiles(), null)).size());
		assertEquals(3, SoapToPhotoList.getPhotoList(withValue(soap.getContributorPhotos(AppInfo.getCid()), null)).size());
	}

	/** The reply with a plain value added beside the items of MobileAppDs or of its child. */
	private static SoapObject withValue(SoapObject reply, String child) {
		// List replies keep their items under MobileAppDs or its named child, here Results; for
		// links and photos the items sit directly in MobileAppDs.
		SoapObject ds = SoapParseHelper.getProperty(reply, "MobileAppDs");
		(child == null ? ds : SoapParseHelper.getProperty(ds, child)).addProperty("Count", new SoapPrimitive("", "Count", "1"));
		return reply;
	}
}
