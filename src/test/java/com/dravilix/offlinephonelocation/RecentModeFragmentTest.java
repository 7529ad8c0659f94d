/*
 * Exercises MainActivity's recent-calls list against three logged calls: row contents, the
 * asynchronous photo, tap to dial, long press to open a contact, runQuery's name filter and the
 * live sensor-rotation setting. setUp fills the providers before it builds the activity, because
 * the list reads the call log during setup. The h800dp qualifier makes the screen tall enough to
 * lay out all three rows, so getChildAt can reach each one.
 */
package com.dravilix.offlinephonelocation;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import phone.Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class RecentModeFragmentTest {

	private ActivityController<MainActivity> controller;
	private FragmentActivity activity;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		ContentResolver cr = Launcher.setUpPhone();
		Launcher.addContact(cr, "Asha Verma", "+919810012345", Launcher.photo());
		Launcher.addContact(cr, "Ashok Kumar", "+922134567890", null);
		Launcher.addContact(cr, "Bilal Ahmed", "+880821712345", null);
		long now = System.currentTimeMillis();
		// The tests expect rows newest first: row 0 is the contact with a photo, row 1 has a blank
		// cached name, and row 2 has the number -1 and no name.
		Launcher.addCall(cr, "+919810012345", "Asha Verma", now - 1000, 3725);
		// A cached name of a single space exercises CallLogAdapter's blank-name case, which shows
		// the unknown string.
		Launcher.addCall(cr, "+922134567890", " ", now - 2000, 48);
		Launcher.addCall(cr, "-1", null, now - 3000, 0);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		list = (ListView) activity.findViewById(R.id.ContactListView);
	}

	/**
	 * row is a child index among the laid-out rows; it equals the adapter position only while the
	 * list is not scrolled.
	 */
	private String text(int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	@Test
	public void callsShowAsRowsWithLocationsAndPhotos() throws Exception {
		assertEquals(3, list.getChildCount());
		assertEquals("Asha Verma", text(0, R.id.textViewCallName));
		assertEquals("+919810012345", text(0, R.id.textViewCallNumber));
		assertEquals("Delhi", text(0, R.id.textViewCallLocation));
		// 3725 seconds is 1 h 2 min 5 s, so the duration reads 01:02:05.
		assertEquals("01:02:05", text(0, R.id.textViewCallDuration));
		assertEquals("Unknown", text(1, R.id.textViewCallName));
		assertEquals("Karachi", text(1, R.id.textViewCallLocation));

		ImageView photo = (ImageView) list.getChildAt(0).findViewById(R.id.imageViewContact);
		ImageView none = (ImageView) list.getChildAt(1).findViewById(R.id.imageViewContact);
		// The photo is queried on the executor and shown through a post to the main looper. So the
		// test sleeps and drains that looper up to 200 times, about 2 s, until row 0 no longer
		// holds the same drawable as row 1.
		for (int i = 0; i < 200 && photo.getDrawable() == none.getDrawable(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// assertNotSame compares identity: both rows start with the loader's single default
		// drawable instance.
		assertNotSame(none.getDrawable(), photo.getDrawable());
	}

	@Test
	public void tapDialsTheNumberUnlessItIsMinusOne() {
		// Row 2 holds -1, so the tap must start no activity.
		list.performItemClick(list.getChildAt(2), 2, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The number is URI-encoded in the tel: data, so + appears as %2B.
		assertEquals("tel:%2B919810012345", call.getDataString());
	}

	@Test
	public void longPressOpensTheContactOfTheNumber() {
		// The listener is called directly instead of simulating a long-press gesture; row 1's
		// number belongs to the second contact, whose lookup key addContact built from its name.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("content://com.android.contacts/contacts/lookup/Ashok.Kumar", view.getDataString());
	}

	/**
	 * Joins column 2 of every row, each followed by ;, and an empty cursor gives an empty string.
	 * The test treats that column as the contact name.
	 */
	private String names(Cursor cursor) {
		StringBuilder names = new StringBuilder();
		while (cursor.moveToNext()) {
			names.append(cursor.getString(2)).append(';');
		}
		return names.toString();
	}

	@Test
	public void runQueryMatchesNamesFromTheStartUnlessThatSettingIsOff() {
		RecentModeFragment fragment = (RecentModeFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.fragmentRecentCalls);
		// With the start-only setting at its default, ash matches the two names that begin with
		// it, and kum, which only starts the second word, matches nothing.
		assertEquals("Asha Verma;Ashok Kumar;", names(fragment.runQuery("ash")));
		assertEquals("", names(fragment.runQuery("kum")));

		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putBoolean(RecentModeFragment.PREFERENCE_T9_MATCH_START_OF_NAMES_ONLY, false).commit();
		// With the setting off, a match anywhere in the name counts, and an empty query returns
		// every contact.
		assertEquals("Ashok Kumar;", names(fragment.runQuery("kum")));
		assertEquals("Asha Verma;Ashok Kumar;Bilal Ahmed;", names(fragment.runQuery("")));
	}

	@Test
	public void sensorRotationSettingSetsOrientationLiveUntilDestroyed() {
		// The setting is on by default, which gives sensor orientation.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putBoolean(RecentModeFragment.PREFERENCE_SENSOR_ROTATION, false).commit();
		// Turning the setting off changes orientation at once, without recreating the activity, so
		// the fragment must be listening for preference changes.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

		// After destroy the listener must be gone: turning the setting back on leaves the
		// orientation at portrait.
		controller.pause().stop().destroy();
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putBoolean(RecentModeFragment.PREFERENCE_SENSOR_ROTATION, true).commit();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
	}
}
