/*
 * Calls each DatabaseHandler lookup with a national prefix or code, then checks what it writes
 * into the TelInfo it was given and returns, or the string it returns.
 */
package com.dravilix.offlinephonelocation.db;

import com.dravilix.offlinephonelocation.bean.TelInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

	private DatabaseHandler db;

	@Before
	public void setUp() {
		db = DatabaseHandler.getInstance(RuntimeEnvironment.getApplication());
	}

	@Test
	public void lookupsReadTheAssetTables() {
		// Prefixes carry no dial code: 212 is a US area code, 9820 an Indian mobile series.
		assertEquals("New York", db.getUSCanadianNumDetail("212", new TelInfo()).getTelCircle());
		TelInfo mobile = db.getNumberDetail("9820", new TelInfo());
		assertEquals("Vodafone", mobile.getCarrier());
		assertEquals("Mumbai", mobile.getTelCircle());
		assertEquals("Karachi", db.getPakNumberDetail("21", new TelInfo()).getTelCircle());
		assertEquals("Alexandria", db.getEgyptNumberDetail("3", new TelInfo()).getTelCircle());
		assertEquals("Rajshahi", db.getBangladeshNumberDetail("721", new TelInfo()).getTelCircle());
		assertEquals("Beeline", db.getRussiaNumberDetail("903", new TelInfo()).getCarrier());
		assertEquals("Bangladesh", db.getCountryByTimeZone("Asia/Dhaka"));
		// The label comes back with its surrounding double quotes included.
		assertEquals("\"India (+91)\"", db.getCountryNameWithDialCode("in"));
	}

	@Test
	public void noMatchKeepsEarlierValuesOrGivesNotFound() {
		TelInfo tel = new TelInfo();
		tel.setTelCircle("Ontario");
		// On a miss, the US and Indian lookups leave the passed TelInfo untouched, and the
		// Pakistan, Egypt and Bangladesh lookups leave a fresh one's circle null.
		assertEquals("Ontario", db.getUSCanadianNumDetail("999", tel).getTelCircle());
		assertEquals("Ontario", db.getNumberDetail("1234", tel).getTelCircle());
		assertNull(db.getPakNumberDetail("2134", new TelInfo()).getTelCircle());
		assertNull(db.getEgyptNumberDetail("22", new TelInfo()).getTelCircle());
		assertNull(db.getBangladeshNumberDetail("29", new TelInfo()).getTelCircle());
		// Unknown codes give the literal Not Found, and a Russian miss overwrites the circle set
		// earlier.
		assertEquals("Not Found", db.getCarrierByCode("XX"));
		assertEquals("Not Found", db.getTelCircleByCode("XX"));
		assertEquals("Not Found", db.getRussiaNumberDetail("950", tel).getTelCircle());
		// A time zone or country code with no row gives null.
		assertNull(db.getCountryByTimeZone("Europe/London"));
		assertNull(db.getCountryNameWithDialCode("gb"));
	}
}
