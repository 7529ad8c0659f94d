/*
 * Drives the search screen through Launcher.search and checks the detail fields, the toasts and
 * the preselected country, then calls Utils.getDetailOfCaller directly for numbers from several
 * countries. Every search builds a fresh activity. text returns null for a view that is not shown,
 * so a hidden field fails any equality check on its text.
 */
package com.dravilix.offlinephonelocation;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.dravilix.offlinephonelocation.bean.TelInfo;
import com.dravilix.offlinephonelocation.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import phone.Launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

	private Context context;

	@Before
	public void setUp() {
		Launcher.addContact(Launcher.setUpPhone(), "Asha Verma", "+919810012345", null);
		context = RuntimeEnvironment.getApplication();
	}

	/**
	 * country must match a spinner entry's label exactly, such as India (+91), or Launcher.search
	 * throws.
	 */
	private Activity search(String country, String number) {
		Activity activity = Robolectric.setupActivity(MainActivity.class);
		Launcher.search(activity, country, number);
		return activity;
	}

	private static String text(Activity activity, int id) {
		TextView view = (TextView) activity.findViewById(id);
		return view.isShown() ? view.getText().toString() : null;
	}

	@Test
	public void indianMobileShowsOfflineCarrierCircleAndContact() {
		Activity activity = search("India (+91)", "9810012345");

		// Carrier and circle come from the offline tables and the name from the contact added in
		// setUp; the number is shown with the dial code prefixed.
		assertEquals("Airtel", text(activity, R.id.textViewProvider));
		assertEquals("Delhi", text(activity, R.id.textViewLocation));
		assertEquals("Asha Verma", text(activity, R.id.textViewName));
		assertEquals("+919810012345", text(activity, R.id.textViewNumber));
	}

	@Test
	public void emptyNumberToastsAndShortNumberDoesNothing() {
		// An empty number shows a toast and leaves the detail layout gone.
		Activity activity = search("India (+91)", "");
		assertEquals("Enter the valid number !", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, activity.findViewById(R.id.layoutDetail).getVisibility());

		// A seven-digit US number gets neither a toast nor details: the count stays at the one
		// toast from the empty search.
		activity = search("United States (+1)", "2125551");
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(View.GONE, activity.findViewById(R.id.layoutDetail).getVisibility());
	}

	private String preselected() {
		// Builds a new activity on each call, so the country is chosen again from the current
		// telephony state.
		return ((Spinner) Robolectric.setupActivity(MainActivity.class).findViewById(R.id.spinnerCountryCode))
				.getSelectedItem().toString();
	}

	@Test
	public void countryComesFromSimElseNetworkElseUnitedStates() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// With neither SIM nor network country set, United States is the fallback. The network
		// country applies once set, and the SIM country wins over it; the upper-case IN is still
		// matched.
		assertEquals("United States (+1)", preselected());
		shadowOf(tm).setNetworkCountryIso("pk");
		assertEquals("Pakistan (+92)", preselected());
		shadowOf(tm).setSimCountryIso("IN");
		assertEquals("India (+91)", preselected());
	}

	private TelInfo lookUp(String number) {
		return Utils.getDetailOfCaller(context, number);
	}

	@Test
	public void fixedLineAreaCodesTryLongestPrefixFirst() {
		// Area codes differ in length within one country (992 and 21 here), so the lookup has to
		// try several prefix lengths. DatabaseHandlerTest shows that a too-long prefix such as
		// 2134 finds nothing.
		assertEquals("Abbottabad", lookUp("+92992312345").getTelCircle());
		assertEquals("Karachi", lookUp("+922134567890").getTelCircle());
		assertEquals("Asyut", lookUp("+20882312345").getTelCircle());
		assertEquals("Cairo", lookUp("+20227912345").getTelCircle());
		assertEquals("Sylhet", lookUp("+880821712345").getTelCircle());
		assertEquals("Dhaka", lookUp("+88029123456").getTelCircle());
	}

	@Test
	public void russianMobileCodeOrNotFound() {
		// A known Russian mobile code gives a carrier; an unknown one gives Not Found for both
		// carrier and circle.
		assertEquals("MTS", lookUp("+79161234567").getCarrier());
		TelInfo unknown = lookUp("+79501234567");
		assertEquals("Not Found", unknown.getCarrier());
		assertEquals("Not Found", unknown.getTelCircle());
	}

	@Test
	public void libraryAnswersWhenTableHasNoRow() {
		// Carrier and circle are still filled for these numbers, and the mobile gets only its
		// country name as its circle.
		TelInfo mobile = lookUp("+917012345678");
		assertEquals("Reliance Jio", mobile.getCarrier());
		assertEquals("India", mobile.getTelCircle());
		TelInfo lahore = lookUp("+924235761234");
		assertEquals("Lahore", lahore.getTelCircle());
	}
}
