/*
 * Checks that starting MainActivity shows the country spinner, the search button and the
 * recent-calls list together. setUpPhone must run first, so that the in-memory contacts and
 * call-log providers exist before the activity queries them.
 */
package com.dravilix.offlinephonelocation;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import phone.Launcher;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsSearchAndRecentCallsScreens() {
		Launcher.setUpPhone();
		Activity activity = Robolectric.setupActivity(MainActivity.class);

		assertTrue(activity.findViewById(R.id.spinnerCountryCode).isShown());
		assertTrue(activity.findViewById(R.id.buttonSearchNumberDetail).isShown());
		assertTrue(activity.findViewById(R.id.ContactListView).isShown());
	}
}
