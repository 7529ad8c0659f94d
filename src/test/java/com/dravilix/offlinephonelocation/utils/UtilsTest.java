/*
 * Covers the static helpers in Utils and UiUtiltity: dial-code prefixing, reading and grouping
 * recent calls by location, contact lookups, text formatting and preferences. setUp installs the
 * in-memory providers and makes UTC the default zone, and restoreZone puts the host's zone back.
 * That matters because getTimeZone and getParsedDate follow the JVM default zone, so the change
 * would otherwise leak into later tests.
 */
package com.dravilix.offlinephonelocation.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import phone.Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	/**
	 * Captured when the test object is built, before setUp changes the zone; JUnit builds a new
	 * instance for every test.
	 */
	private final TimeZone hostZone = TimeZone.getDefault();
	private Context context;
	private ContentResolver cr;

	@Before
	public void setUp() {
		cr = Launcher.setUpPhone();
		context = RuntimeEnvironment.getApplication();
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(hostZone);
	}

	@Test
	public void getTimeZonePrefixesTheDialCodeOfTheDeviceZone() {
		// A number without + gets the dial code of the device's zone: +1 under UTC here, +92 under
		// Asia/Karachi. A number already starting with + comes back unchanged.
		assertEquals("+12125551234", UiUtiltity.getTimeZone("2125551234", context));
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Karachi"));
		assertEquals("+922134567890", UiUtiltity.getTimeZone("2134567890", context));
		assertEquals("+919810012345", UiUtiltity.getTimeZone("+919810012345", context));
	}

	@Test
	public void latestCallLogDetailsKeepLastWeekWithLocations() {
		long day = 24 * 60 * 60 * 1000L, now = System.currentTimeMillis();
		// The one-day and two-day calls are kept, the eight-day call is dropped, and results come
		// newest first.
		Launcher.addCall(cr, "+919810012345", "Asha Verma", now - day, 60);
		Launcher.addCall(cr, "2125551234", null, now - 2 * day, 60);
		Launcher.addCall(cr, "+922134567890", null, now - 8 * day, 60);

		List<CallInfoAttributes> calls = Utils.getLatestCallLogDetails(context);
		assertEquals(2, calls.size());
		assertEquals("Delhi", calls.get(0).getLocation());
		// The number stored without + comes back with +1 added, as getTimeZone does under UTC, and
		// its location is found from that form.
		assertEquals("+12125551234", calls.get(1).getNUMBER());
		assertEquals("New York, NY", calls.get(1).getLocation());
		assertEquals("Delhi", Utils.getCountryInfo("+919810012345", context).getTelCircle());
	}

	private static CallInfoAttributes call(String location) {
		CallInfoAttributes call = new CallInfoAttributes();
		call.setLocation(location);
		return call;
	}

	@Test
	public void callsGroupByLocationLargestGroupFirst() {
		// One null location, three Karachi entries and two Delhi entries.
		List<CallInfoAttributes> calls = Arrays.asList(call("Delhi"), call(null), call("Karachi"),
				call("Karachi"), call("Delhi"), call("Karachi"));
		List<String> headers = Utils.getDataHeader(calls);
		// Headers are the distinct non-null locations in the order first seen; sortByComparator
		// then reorders them by group size, largest first.
		assertEquals(Arrays.asList("Delhi", "Karachi"), headers);

		HashMap<String, List<CallInfoAttributes>> children = Utils.getDataChild(headers, calls);
		assertEquals(2, children.get("Delhi").size());
		assertEquals(3, children.get("Karachi").size());
		assertEquals(Arrays.asList("Karachi", "Delhi"), Utils.sortByComparator(headers, children));
	}

	@Test
	public void contactHelpersReadTheContactsProvider() {
		// Only the presence of the photo row matters for these URI checks, so one byte is enough.
		long asha = Launcher.addContact(cr, "Asha Verma", "+919810012345", new byte[] { 1 });
		long john = Launcher.addContact(cr, "John Miller", "+12125551234", null);
		Uri ashaPhoto = Uri.parse("content://com.android.contacts/contacts/" + asha + "/photo");

		assertEquals(2, UiUtiltity.getContactInfo(context).size());
		assertEquals("+12125551234", UiUtiltity.getPhoneNumberById(context, String.valueOf(john)));
		assertEquals(ashaPhoto, UiUtiltity.getContactImageByNumber(context, "+919810012345"));
		// The national form without + still finds the same contact.
		assertEquals(ashaPhoto, Utils.getImageByNumber(context, "9810012345"));
		// A contact without a photo gives null, whether looked up by number or by id.
		assertNull(Utils.getImageByNumber(context, "+12125551234"));
		assertNull(Utils.getPhotoUri(context, john));
		// A URI that no provider serves gives an empty string, not null.
		assertEquals("", UiUtiltity.getFilePathFromUri(Uri.parse("content://nowhere/1"), context));
	}

	@Test
	public void textHelpersFollowTheirWorkedExamples() {
		// 3725 s is 1 h 2 min 5 s; 360000 s is 100 h, so hours are not capped at two digits.
		assertEquals("01:02:05", Utils.getSecondsInHMS(3725));
		assertEquals("100:00:00", Utils.getSecondsInHMS(360000));
		assertEquals("-5", Utils.getTwoDecimalsValue(-5));
		// One day's worth of milliseconds after the epoch, formatted in the UTC zone set in setUp.
		assertEquals("1970-01-02", Utils.getParsedDate(24 * 60 * 60 * 1000L, "yyyy-MM-dd"));
		// Each initial follows a space. Three words give only the first two initials, one word
		// gives its own initial, and the double space adds nothing.
		assertEquals(" J R", UiUtiltity.getShortName("John  Ronald Smith"));
		assertEquals(" J", UiUtiltity.getShortName("John"));
		// Dots, the parenthesised part and the word Office disappear. Removing Telecom and Circle
		// leaves their two spaces behind, and null gives null.
		assertEquals("LA", UiUtiltity.filterLocation("L.A(P.S) Office"));
		assertEquals("Mumbai  ", UiUtiltity.filterLocation("Mumbai Telecom Circle"));
		assertNull(UiUtiltity.filterLocation(null));
	}

	@Test
	public void preferencesAreStoredAndAlertReadsTheDefaultFile() {
		// The Brazil flag reads true until it is set.
		assertTrue(Utils.getBrazil(context));
		Utils.setBrazil(context, false);
		assertFalse(Utils.getBrazil(context));
		Utils.setCallogsStartIndex(context, 7);
		assertEquals(7, Utils.getCallogsStartIndex(context));

		// alert goes first into the app's own APP_Name file, which getSeviceStatus ignores, and
		// then into the default file, which it reads.
		context.getSharedPreferences(Utils.APP_Name, Context.MODE_PRIVATE).edit().putBoolean("alert", true).commit();
		assertFalse(Utils.getSeviceStatus(context));
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("alert", true).commit();
		assertTrue(Utils.getSeviceStatus(context));
	}
}
