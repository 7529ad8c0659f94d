/*
 * Shared constants: layout base sizes and an unknown point's coordinates, an interval and total
 * duration, two string keys, and the country list.
 */
package com.dravilix.offlinephonelocation.bean;

public class AppConstant {

	public static final int BASE_WIDTH = 481;

	public static final int BASE_HEIGHT = 539;
	
	public static final int JK_BASE_HEIGHT = 657;

	public static final int UNKNOWN_X = 330;

	public static final int UNKNOWN_Y = 120;

	public static final int INTERVEL = 1000;

	/**
	 * TOTAL_DURATION is sixty INTERVEL steps: 60000 / 1000 = 60.
	 */
	public static final int TOTAL_DURATION = 60000;
	public static final String ALERT_KEY = "alert";
	
	public static final String EXTRA_INCOMING_NUMBER = "incoming_number";

	/**
	 * Spinner entries of the search screen, each "Country (+dial code)".
	 */
	public static final String[] CountriesNameCode = { "Bangladesh (+880)", "Brazil (+55)",
			"Egypt (+20)", "India (+91)", "Indonesia (+62)", "Iraq (+964)", "Pakistan (+92)",
			"Russia (+7)", "Saudi Arabia (+966)", "United States (+1)" };
	
}
