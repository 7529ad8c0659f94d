/*
 * Mutable record of one call or contact, filled through setters and holding every value as a
 * string except the photo Uri. Only the number and location can be read back, and the call
 * grouping in Utils works on the location.
 */
package com.dravilix.offlinephonelocation.utils;

import android.net.Uri;

/**
 * One contact or call-log entry, with the location found for its number.
 */
public class CallInfoAttributes {

	private String ID;
	private String contactName;
	private Uri imageUri;
	private String CACHED_NAME;
	private String CACHED_NUMBER_LABEL;
	private String CACHED_NUMBER_TYPE;
	/**
	 * DATE and DURATION are held as strings, unlike the numeric date and duration columns of
	 * CallLog.Calls.
	 */
	private String DATE;
	private String DURATION;
	private String NEW;
	private String NUMBER;
	private String TYPE;
	/**
	 * null means no place was found for NUMBER; UtilsTest shows such entries are left out of the
	 * groups made by Utils.getDataHeader.
	 */
	private String location;

	public void setID(String iD) {
		ID = iD;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setImageUri(Uri imageUri) {
		this.imageUri = imageUri;
	}

	public void setCACHED_NAME(String cACHED_NAME) {
		CACHED_NAME = cACHED_NAME;
	}

	public void setCACHED_NUMBER_LABEL(String cACHED_NUMBER_LABEL) {
		CACHED_NUMBER_LABEL = cACHED_NUMBER_LABEL;
	}

	public void setCACHED_NUMBER_TYPE(String cACHED_NUMBER_TYPE) {
		CACHED_NUMBER_TYPE = cACHED_NUMBER_TYPE;
	}

	public void setDATE(String dATE) {
		DATE = dATE;
	}

	public void setDURATION(String dURATION) {
		DURATION = dURATION;
	}

	public void setNEW(String nEW) {
		NEW = nEW;
	}

	public String getNUMBER() {
		return NUMBER;
	}

	/**
	 * Utils.getLatestCallLogDetails can store a rewritten number here: UtilsTest expects a
	 * national number to come back with the dial code prefixed.
	 */
	public void setNUMBER(String nUMBER) {
		NUMBER = nUMBER;
	}

	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
