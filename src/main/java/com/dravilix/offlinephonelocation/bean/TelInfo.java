/*
 * Mutable holder that the number lookups fill in place. One instance can pass through several
 * lookups, and a field that a lookup does not set keeps its earlier value (see
 * DatabaseHandlerTest).
 */
package com.dravilix.offlinephonelocation.bean;

/**
 * Result of a number lookup: the matched series, carrier, circle (location), contact name and
 * number.
 */
public class TelInfo {

	private int numSeries;
	private String carrier;
	/**
	 * The place shown for a number; per the tests this can be a circle, a city or just a country
	 * name.
	 */
	private String telCircle;
	private String contactName;
	private String number;

	public void setNumSeries(int numSeries) {
		this.numSeries = numSeries;
	}

	public String getCarrier() {
		return carrier;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public String getTelCircle() {
		return telCircle;
	}

	public void setTelCircle(String telCircle) {
		this.telCircle = telCircle;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
