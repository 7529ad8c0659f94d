/*
 * Resolves a phone number to a contact name, a region ("circle") and a carrier, and holds small
 * call-log and preference helpers. getDetailOfCaller and getCountryInfo parse the number with
 * libphonenumber and branch on its region code and number type. For India, Pakistan, Egypt,
 * Bangladesh and Russia they first try a prefix lookup in the app database through the per-country
 * helpers. Where that leaves fields empty they fall back to the library's offline geocoder and
 * carrier mapper. getLatestCallLogDetails tags recent calls with a location from getCountryInfo;
 * getDataHeader, getDataChild and sortByComparator then group those calls by location and order
 * the groups, in that sequence. The remaining methods read and write settings in the
 * SharedPreferences file named by APP_Name.
 */
package com.dravilix.offlinephonelocation.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.PhoneLookup;
import android.util.Log;

import com.google.i18n.phonenumbers.PhoneNumberToCarrierMapper;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberType;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;
import com.dravilix.offlinephonelocation.R;
import com.dravilix.offlinephonelocation.bean.AppConstant;
import com.dravilix.offlinephonelocation.bean.TelInfo;
import com.dravilix.offlinephonelocation.db.DatabaseHandler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class Utils {

	/**
	 * Dialing prefixes that the per-country helpers compare against the start of the number
	 * string. The length of each decides how many leading characters are checked; "+880" has four,
	 * so getBangladeshNumDetail compares substring(0,4).
	 */
	public static final String EGYPT_CODE = "+20";
	public static final String BANGLADESH_CODE = "+880";
	public static final String SAUDI_CODE = "+966";
	public static final String PAK_CODE = "+92";
	public static final String INDIA_CODE = "+91";
	public static final String RUSSIA_CODE = "+7";
	/**
	 * Also the SharedPreferences file name for every setter and getter below except
	 * getSeviceStatus. The field is public and not final, so reassigning it would send later reads
	 * and writes to a different file.
	 */
	public static String APP_Name="Caller Location";

	/**
	 * Finds the contact matching number through PhoneLookup, takes the _ID of the first row and
	 * hands it to getPhotoUri. Returns null when there is no cursor, no matching contact, no photo
	 * row, or when any exception is thrown. The ID is read with getInt and then widened to long.
	 */
	@SuppressLint("NewApi")
	public static Uri getImageByNumber(Context context, String number) {
		Uri uri = null;
		try{
			ContentResolver cr = context.getContentResolver();
			// Encoding the number keeps characters such as '+' or '#' inside one path segment of
			// the filter URI.
			Uri number_uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
			Cursor cursor = cr.query(number_uri, new String[] { PhoneLookup.DISPLAY_NAME, PhoneLookup._ID },null, null, null);

			if (cursor == null) {
				return null;
			}
			if (cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndex(PhoneLookup._ID);
				long contactId=cursor.getInt(columnIndex);
				uri=getPhotoUri(context, contactId);
			}
			// On the normal path the cursor is closed here, after getPhotoUri has already returned
			// its result.
			if(cursor !=null && !cursor.isClosed()){
				cursor.close();
				cursor = null;
			}
		}catch(Exception e){
			uri = null;
		}
		return uri;
	}
	/**
	 * Uses the contacts Data table only to test whether contactId has a row of the photo MIME
	 * type, and builds the photo URI only when it does. The selection is concatenated from a long
	 * and a constant. The result points at the contact's photo directory, and the caller opens it
	 * to read the image. Returns null when there is no cursor, no photo row, or an exception.
	 */
	@SuppressLint("NewApi")
	public static Uri getPhotoUri(Context context,long contactId) {
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor=null;
		try {
			cursor = contentResolver.query(
					ContactsContract.Data.CONTENT_URI,
					null,
					Data.CONTACT_ID
					+ "="
					+ contactId
					+ " AND "

					+ Data.MIMETYPE
					+ "='"
					+ ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
					+ "'", null, null);

			// No rows are read; the cursor is closed on both branches before the method returns or
			// goes on to build the URI.
			if (cursor != null) {
				if (!cursor.moveToFirst()) {
					cursor.close();
					return null; 
				}
				cursor.close();
			} else {
				return null; 
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		// For contactId 42 this gives the contacts URI for 42 with the photo directory appended.
		Uri person = ContentUris.withAppendedId(
				ContactsContract.Contacts.CONTENT_URI, contactId);

		return Uri.withAppendedPath(person, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);

	}

	/**
	 * Builds a new TelInfo with the contact name, circle and carrier, then stores the raw
	 * incomingnumber in it. Returns null when the contacts query gives no cursor, or in the Saudi
	 * branch when the number is shorter than four characters. A parse or lookup exception is only
	 * logged, and the partly filled TelInfo is still returned. Number types without a branch leave
	 * circle and carrier unset.
	 */
	public static TelInfo getDetailOfCaller(Context mContext,String incomingnumber) {

		TelInfo mPhoneInfo = new TelInfo();
		PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		PhoneNumberOfflineGeocoder geocoder = PhoneNumberOfflineGeocoder.getInstance();
		PhoneNumberToCarrierMapper carriermapper = PhoneNumberToCarrierMapper.getInstance();

		// The contact lookup runs before parsing, so a name is recorded even when the number later
		// fails to parse.
		Uri name = Uri.withAppendedPath( PhoneLookup.CONTENT_FILTER_URI, Uri.encode(incomingnumber));
		Cursor cursor = mContext.getContentResolver().query(name,new String[] { PhoneLookup.DISPLAY_NAME, PhoneLookup._ID },	null, null, null);
		if (cursor == null) {
			return null;
		}
		try{
			if(cursor.moveToFirst()){
				// Every matching contact row is visited, and each non-null display name overwrites
				// the previous one, so the last row wins.
				do{
					String nameString = cursor.getString(cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME));
					if(nameString!=null){
						mPhoneInfo.setContactName(nameString);
					}
				} while(cursor.moveToNext());
			}
			if(cursor !=null && !cursor.isClosed()){
				cursor.close();
				cursor = null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			// "US" is only the default region for numbers without a leading '+'. A number such as
			// "+91…" is parsed by its own country code, while a bare local number is read as a US
			// number.
			Phonenumber.PhoneNumber numberProto = phoneUtil.parse(incomingnumber, "US");
			String countryname = phoneUtil.getRegionCodeForNumber(numberProto);

			// India: fixed lines go straight to the library. Mobile and fixed-or-mobile numbers
			// first try the database, then fall back to the library when either the carrier or the
			// circle is still null.
			if(countryname.equals("IN")){
					PhoneNumberType type = phoneUtil.getNumberType(numberProto);
					if(type.equals(PhoneNumberType.FIXED_LINE)){
						String areaString = geocoder.getDescriptionForNumber(numberProto, Locale.ENGLISH);
						mPhoneInfo.setTelCircle(areaString);
						String carrierNameString = carriermapper.getNameForNumber(numberProto, Locale.ENGLISH);
						mPhoneInfo.setCarrier(carrierNameString);
					}else if(type.equals(PhoneNumberType.MOBILE)){
						// Database errors are swallowed, including substring failures on short
						// numbers, so the library fallback below still runs. The helper only
						// queries when the string starts with "+91".
						try{
							mPhoneInfo=getIndiaNumDetail(incomingnumber,mPhoneInfo,mContext);
						}catch(Exception e){
						}
						// getNumDetailFromLib overwrites both fields, so a circle found in the
						// database is replaced when only the carrier was missing.
						if(mPhoneInfo.getCarrier()==null || mPhoneInfo.getTelCircle() ==null){
							mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
						}
					}else if(type.equals(PhoneNumberType.FIXED_LINE_OR_MOBILE)){
						try{
							mPhoneInfo=getIndiaNumDetail(incomingnumber,mPhoneInfo,mContext);
						}catch(Exception e){
						}
						if(mPhoneInfo.getCarrier()==null || mPhoneInfo.getTelCircle() ==null){
							mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
						}
					}else if(type.equals(PhoneNumberType.UNKNOWN) || type.equals(PhoneNumberType.UAN) || type.equals(PhoneNumberType.TOLL_FREE)){
						mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
					}
			}else if(countryname.equals("PK")){	//PK
					PhoneNumberType type = phoneUtil.getNumberType(numberProto);
					if(type.equals(PhoneNumberType.FIXED_LINE)){
						try{
							mPhoneInfo=getPakistanNumDetail(incomingnumber,mPhoneInfo,mContext);

						}catch(Exception e){
						}
						if(mPhoneInfo.getTelCircle() ==null){
							String areaString = geocoder.getDescriptionForNumber(numberProto, Locale.ENGLISH);
							mPhoneInfo.setTelCircle(areaString);
						}
					}else if(type.equals(PhoneNumberType.MOBILE)){
						mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
					}else if(type.equals(PhoneNumberType.FIXED_LINE_OR_MOBILE)){
						try{
							mPhoneInfo=getPakistanNumDetail(incomingnumber,mPhoneInfo,mContext);
						}catch(Exception e){
						}
						if(mPhoneInfo.getTelCircle() ==null){
							mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
						}
					}else if(type.equals(PhoneNumberType.UNKNOWN) || type.equals(PhoneNumberType.UAN) || type.equals(PhoneNumberType.TOLL_FREE)){
						mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
					}
			}else if(countryname.equals("EG")){ //EG
				PhoneNumberType type = phoneUtil.getNumberType(numberProto);
				if(type.equals(PhoneNumberType.FIXED_LINE)){
					try{
						mPhoneInfo=getEgyptNumDetail(incomingnumber,mPhoneInfo,mContext);

					}catch(Exception e){
					}
					if(mPhoneInfo.getTelCircle() ==null){
						String areaString = geocoder.getDescriptionForNumber(numberProto, Locale.ENGLISH);
						mPhoneInfo.setTelCircle(areaString);
					}
				}else if(type.equals(PhoneNumberType.MOBILE)){
					mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
				}else if(type.equals(PhoneNumberType.FIXED_LINE_OR_MOBILE)){
					try{
						mPhoneInfo=getEgyptNumDetail(incomingnumber,mPhoneInfo,mContext);

					}catch(Exception e){
					}
					if(mPhoneInfo.getTelCircle() ==null){
						mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
					}
				}else if(type.equals(PhoneNumberType.UNKNOWN) || type.equals(PhoneNumberType.UAN) || type.equals(PhoneNumberType.TOLL_FREE)){
					mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
				}
			}else if(countryname.equals("BD")){
				PhoneNumberType type = phoneUtil.getNumberType(numberProto);
					if(type.equals(PhoneNumberType.FIXED_LINE)){
						try{
							mPhoneInfo=getBangladeshNumDetail(incomingnumber,mPhoneInfo,mContext);

						}catch(Exception e){
						}
						if(mPhoneInfo.getTelCircle() ==null){
							String areaString = geocoder.getDescriptionForNumber(numberProto, Locale.ENGLISH);
							mPhoneInfo.setTelCircle(areaString);
						}
					}else if(type.equals(PhoneNumberType.MOBILE)){
						mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
					}else if(type.equals(PhoneNumberType.FIXED_LINE_OR_MOBILE)){

						try{
							mPhoneInfo=getBangladeshNumDetail(incomingnumber,mPhoneInfo,mContext);

						}catch(Exception e){
						}
						
						if(mPhoneInfo.getTelCircle() ==null){
							mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
						}
					}else if(type.equals(PhoneNumberType.UNKNOWN) || type.equals(PhoneNumberType.UAN) || type.equals(PhoneNumberType.TOLL_FREE)){
						mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
					}
			}else if(countryname.equals("US")){
					mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
			}else if(countryname.equals("ID") && countryname.equals("IDN")){
					mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
			}else if(countryname.equals("RU")){ //RU
					PhoneNumberType type = phoneUtil.getNumberType(numberProto);
					if(type.equals(PhoneNumberType.FIXED_LINE)){
						Log.v("data","if "+type);
						String areaString = geocoder.getDescriptionForNumber(numberProto, Locale.ENGLISH);
						mPhoneInfo.setTelCircle(areaString);
						String carrierNameString = carriermapper.getNameForNumber(numberProto, Locale.ENGLISH);
						mPhoneInfo.setCarrier(carrierNameString);
					}else if(type.equals(PhoneNumberType.MOBILE)){
						Log.v("data","else "+type);
						
						try{
							mPhoneInfo=getRussiaNumDetail(incomingnumber,mPhoneInfo,mContext);
							Log.v("data","else "+mPhoneInfo.getCarrier());
						}catch(Exception e){
						}
					}else if(type.equals(PhoneNumberType.FIXED_LINE_OR_MOBILE)){
						Log.v("data","else "+type);
						try{
							mPhoneInfo=getRussiaNumDetail(incomingnumber,mPhoneInfo,mContext);
							
						}catch(Exception e){
						}
						if(mPhoneInfo.getCarrier()==null || mPhoneInfo.getTelCircle() ==null){
							mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
						}
					}else if(type.equals(PhoneNumberType.UNKNOWN) || type.equals(PhoneNumberType.UAN) || type.equals(PhoneNumberType.TOLL_FREE)){
						Log.v("data","else "+type);
						mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
					}
			}else if(countryname.equals("BR")){ //BR
					mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
			}else if(countryname.equals("SA")){ //+9665 KSA
				PhoneNumberType type=phoneUtil.getNumberType(numberProto);

				if(type.equals(PhoneNumberType.FIXED_LINE) || type.equals(PhoneNumberType.UNKNOWN))
				{
					// Keeps substring(4) from throwing on very short input. This path returns null
					// instead of a TelInfo, so callers get null here as well.
					if(incomingnumber.length()<4){
						return null;
					}
					String number=incomingnumber.substring(4,incomingnumber.length());
					if(number.length()<10){
						number=SAUDI_CODE+"01"+number;
						Log.e("After appned", number);

						// Only numberProto is replaced; the TelInfo still records the original
						// incomingnumber at the end.
						numberProto = phoneUtil.parse(number, "SA");
					}
					String areaString = geocoder.getDescriptionForNumber(numberProto, Locale.ENGLISH);
					mPhoneInfo.setTelCircle(areaString);
					String carrierNameString = carriermapper.getNameForNumber(numberProto, Locale.ENGLISH);
					mPhoneInfo.setCarrier(carrierNameString);
				}else if(type.equals(PhoneNumberType.MOBILE)){
					mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
				}
			}else if(countryname.equals("IQ")){ //IQ
				mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
			}else{ //Other
				mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// Runs after the try block, so the raw number is stored even when parsing or a lookup
		// failed.
		mPhoneInfo.setNumber(incomingnumber);
		return mPhoneInfo;
	}

	/**
	 * Uses the same region and type dispatch as getDetailOfCaller, but does no contact lookup and
	 * never calls setNumber. It works on the string returned by UiUtiltity.getTimeZone, not on the
	 * raw input. Returns null only in the short Saudi case; otherwise it returns the TelInfo,
	 * possibly with empty fields after a logged exception. getLatestCallLogDetails calls it once
	 * for each call-log row.
	 */
	public static TelInfo getCountryInfo(String incomingnumber,Context mContext) {

		TelInfo mPhoneInfo = new TelInfo();
		PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		PhoneNumberOfflineGeocoder geocoder = PhoneNumberOfflineGeocoder.getInstance();
		PhoneNumberToCarrierMapper carriermapper = PhoneNumberToCarrierMapper.getInstance();

		// This converted string is what gets parsed, what the Saudi branch slices, and what the
		// per-country helpers test for their "+" prefix.
		String number=UiUtiltity.getTimeZone(incomingnumber, mContext);
		try{
			Phonenumber.PhoneNumber numberProto = phoneUtil.parse(number, "US");
			String countryname = phoneUtil.getRegionCodeForNumber(numberProto);

			if(countryname.equals("IN")){
					PhoneNumberType type = phoneUtil.getNumberType(numberProto);
					if(type.equals(PhoneNumberType.FIXED_LINE)){
						String areaString = geocoder.getDescriptionForNumber(numberProto, Locale.ENGLISH);
						mPhoneInfo.setTelCircle(areaString);
						String carrierNameString = carriermapper.getNameForNumber(numberProto, Locale.ENGLISH);
						mPhoneInfo.setCarrier(carrierNameString);
					}else if(type.equals(PhoneNumberType.MOBILE)){
					try{
						mPhoneInfo=getIndiaNumDetail(number,mPhoneInfo,mContext);
					}catch(Exception e){
					}
					if(mPhoneInfo.getCarrier()==null || mPhoneInfo.getTelCircle() ==null){
						mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
					}else{
						// Only here, in the India mobile case, a database circle equal to the
						// app's unKnown string also sends the number to the library lookup.
						if(mPhoneInfo.getTelCircle().equals(mContext.getString(R.string.unKnown))){
							mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
						}
					}

					}else if(type.equals(PhoneNumberType.FIXED_LINE_OR_MOBILE)){
					try{
						mPhoneInfo=getIndiaNumDetail(number,mPhoneInfo,mContext);
					}catch(Exception e){
					}
					if(mPhoneInfo.getCarrier()==null || mPhoneInfo.getTelCircle() ==null){
						mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
					}
				}else if(type.equals(PhoneNumberType.UNKNOWN) || type.equals(PhoneNumberType.UAN) || type.equals(PhoneNumberType.TOLL_FREE)){
					mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
				}
			}else if(countryname.equals("PK")){	//PK
					PhoneNumberType type = phoneUtil.getNumberType(numberProto);
					if(type.equals(PhoneNumberType.FIXED_LINE)){
						try{
							mPhoneInfo=getPakistanNumDetail(number,mPhoneInfo,mContext);

						}catch(Exception e){
						}
						if(mPhoneInfo.getTelCircle() ==null){
							String areaString = geocoder.getDescriptionForNumber(numberProto, Locale.ENGLISH);
							mPhoneInfo.setTelCircle(areaString);
						}
					}else if(type.equals(PhoneNumberType.MOBILE)){
						mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
					}else if(type.equals(PhoneNumberType.FIXED_LINE_OR_MOBILE)){
						try{
							mPhoneInfo=getPakistanNumDetail(number,mPhoneInfo,mContext);

						}catch(Exception e){
						}
						if(mPhoneInfo.getTelCircle() ==null){
							mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
						}
					}else if(type.equals(PhoneNumberType.UNKNOWN) || type.equals(PhoneNumberType.UAN) || type.equals(PhoneNumberType.TOLL_FREE)){
						mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
					}
			}else if(countryname.equals("EG")){ //EG

					PhoneNumberType type = phoneUtil.getNumberType(numberProto);
					if(type.equals(PhoneNumberType.FIXED_LINE)){
						try{
							mPhoneInfo=getEgyptNumDetail(number,mPhoneInfo,mContext);
						}catch(Exception e){
						}
						if(mPhoneInfo.getTelCircle() ==null){
							String areaString = geocoder.getDescriptionForNumber(numberProto, Locale.ENGLISH);
							mPhoneInfo.setTelCircle(areaString);
						}
					}else if(type.equals(PhoneNumberType.MOBILE)){
						mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
					}else if(type.equals(PhoneNumberType.FIXED_LINE_OR_MOBILE)){
						try{
							mPhoneInfo=getEgyptNumDetail(number,mPhoneInfo,mContext);
						}catch(Exception e){
						}
						if(mPhoneInfo.getTelCircle() ==null){
							mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
						}
					}else if(type.equals(PhoneNumberType.UNKNOWN) || type.equals(PhoneNumberType.UAN) || type.equals(PhoneNumberType.TOLL_FREE)){
						mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
					}
			}else if(countryname.equals("BD")){
					PhoneNumberType type = phoneUtil.getNumberType(numberProto);
					if(type.equals(PhoneNumberType.FIXED_LINE)){
						try{
							mPhoneInfo=getBangladeshNumDetail(number,mPhoneInfo,mContext);
						}catch(Exception e){
						}
						if(mPhoneInfo.getTelCircle() ==null){
							String areaString = geocoder.getDescriptionForNumber(numberProto, Locale.ENGLISH);
							mPhoneInfo.setTelCircle(areaString);
						}
					}else if(type.equals(PhoneNumberType.MOBILE)){
						mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
					}else if(type.equals(PhoneNumberType.FIXED_LINE_OR_MOBILE)){
						try{
							mPhoneInfo=getBangladeshNumDetail(number,mPhoneInfo,mContext);
						}catch(Exception e){
						}
						if(mPhoneInfo.getTelCircle() ==null){
							mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
						}
					}else if(type.equals(PhoneNumberType.UNKNOWN) || type.equals(PhoneNumberType.UAN) || type.equals(PhoneNumberType.TOLL_FREE)){
						mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
					}
			}else if(countryname.equals("RU")){ //RU
					PhoneNumberType type = phoneUtil.getNumberType(numberProto);
					if(type.equals(PhoneNumberType.FIXED_LINE)){
						Log.v("data","if "+type);
						String areaString = geocoder.getDescriptionForNumber(numberProto, Locale.ENGLISH);
						mPhoneInfo.setTelCircle(areaString);
						String carrierNameString = carriermapper.getNameForNumber(numberProto, Locale.ENGLISH);
						mPhoneInfo.setCarrier(carrierNameString);
					}else if(type.equals(PhoneNumberType.MOBILE)){
						Log.v("data","else "+type);
						try{
							mPhoneInfo=getRussiaNumDetail(number,mPhoneInfo,mContext);
							Log.v("data","else "+mPhoneInfo.getCarrier());
						}catch(Exception e){
						}
					}else if(type.equals(PhoneNumberType.FIXED_LINE_OR_MOBILE)){
						Log.v("data","else "+type);
						try{
							mPhoneInfo=getRussiaNumDetail(number,mPhoneInfo,mContext);

						}catch(Exception e){
						}
						if(mPhoneInfo.getCarrier()==null || mPhoneInfo.getTelCircle() ==null){
							mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
						}
					}else if(type.equals(PhoneNumberType.UNKNOWN) || type.equals(PhoneNumberType.UAN) || type.equals(PhoneNumberType.TOLL_FREE)){
						Log.v("data","else "+type);
						mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
					}
			}else if(countryname.equals("US")){
					mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
			}else if(countryname.equals("ID") && countryname.equals("IDN")){
					mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
			}else if(countryname.equals("BR")){ //BR
					mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
			}else if(countryname.equals("SA")){ //+9665 KSA
					PhoneNumberType type=phoneUtil.getNumberType(numberProto);
					if(type.equals(PhoneNumberType.FIXED_LINE)|| type.equals(PhoneNumberType.UNKNOWN))
					{
						if(number.length()<4){
							return null;
						}
						// Same Saudi rebuilding as in getDetailOfCaller, applied to the converted
						// number: the first four characters are dropped and "+96601" is prefixed
						// when fewer than ten remain.
						String numbernew=number.substring(4,number.length());
						if(numbernew.length()<10){
							numbernew=SAUDI_CODE+"01"+numbernew;
							Log.e("After appned", numbernew);

							numberProto = phoneUtil.parse(numbernew, "SA");
						}
						String areaString = geocoder.getDescriptionForNumber(numberProto, Locale.ENGLISH);
						mPhoneInfo.setTelCircle(areaString);
						String carrierNameString = carriermapper.getNameForNumber(numberProto, Locale.ENGLISH);
						mPhoneInfo.setCarrier(carrierNameString);
					}else if(type.equals(PhoneNumberType.MOBILE)){
						mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
					}
			}else if(countryname.equals("IQ")){ //IQ
				mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
			}else{ //Other
				mPhoneInfo=getNumDetailFromLib(geocoder,carriermapper,mPhoneInfo,numberProto);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return mPhoneInfo;
	}
	/**** Get Number Location From Library***/
	public static TelInfo getNumDetailFromLib(PhoneNumberOfflineGeocoder geocoder, PhoneNumberToCarrierMapper carriermapper, TelInfo PhoneInfo, PhoneNumber numberProto) {
		String areaString = geocoder.getDescriptionForNumber(numberProto, Locale.ENGLISH);
		PhoneInfo.setTelCircle(areaString);
		String carrierNameString = carriermapper.getNameForNumber(numberProto, Locale.ENGLISH);
		PhoneInfo.setCarrier(carrierNameString);
		return PhoneInfo;
	}
	/**** Get India Offline Circle Location Detail *****/
	public static TelInfo getIndiaNumDetail(String num,TelInfo mPhoneInfo,Context mContext) {
		String c=num.substring(0,3);
		if(c!=null && c.equals(Utils.INDIA_CODE)){
			String s=num.substring(3,7);
			mPhoneInfo=DatabaseHandler.getInstance(mContext).getNumberDetail(s,mPhoneInfo);
		}
		return mPhoneInfo;
	}
	/**** Get Pakistan Offline Circle Location Detail *****/
	public static TelInfo getPakistanNumDetail(String num,TelInfo mPhoneInfo,Context mContext) {
		String c=num.substring(0,3);
		if(c!=null && c.equals(Utils.PAK_CODE)){
			String s=num.substring(3,7);
			mPhoneInfo=DatabaseHandler.getInstance(mContext).getPakNumberDetail(s,mPhoneInfo);
			if(mPhoneInfo.getTelCircle() == null){
				s=num.substring(3,6);
				mPhoneInfo=DatabaseHandler.getInstance(mContext).getPakNumberDetail(s,mPhoneInfo);
				Log.v("test", "info"+mPhoneInfo);
				if(mPhoneInfo.getTelCircle() == null){
					s=num.substring(3,5);
					mPhoneInfo=DatabaseHandler.getInstance(mContext).getPakNumberDetail(s,mPhoneInfo);
				}
			}
		}
		return mPhoneInfo;
	}
	/**** Get Egypt Offline Circle Location Detail *****/
	public static TelInfo getEgyptNumDetail(String num,TelInfo mPhoneInfo,Context mContext) {
		String c=num.substring(0,3);
		if(c!=null && c.equals(Utils.EGYPT_CODE)){
			String s=num.substring(3,5);
			mPhoneInfo=DatabaseHandler.getInstance(mContext).getEgyptNumberDetail(s,mPhoneInfo);
			if(mPhoneInfo.getTelCircle() == null){
				s=num.substring(3,4);
				mPhoneInfo=DatabaseHandler.getInstance(mContext).getEgyptNumberDetail(s,mPhoneInfo);
				Log.v("test", "info"+mPhoneInfo);
			}
		}
		return mPhoneInfo;
	}
	/**** Get Bangladesh Offline Circle Location Detail *****/
	public static TelInfo getBangladeshNumDetail(String num,TelInfo mPhoneInfo,Context mContext) {
		String c=num.substring(0,4);
		if(c!=null && c.equals(BANGLADESH_CODE)){
			String s=num.substring(4,8);
			mPhoneInfo=DatabaseHandler.getInstance(mContext).getBangladeshNumberDetail(s,mPhoneInfo);
			if (mPhoneInfo.getTelCircle() == null) {
				s=num.substring(4,7);
				mPhoneInfo=DatabaseHandler.getInstance(mContext).getBangladeshNumberDetail(s,mPhoneInfo);
				Log.v("test", "info"+mPhoneInfo);
				if (mPhoneInfo.getTelCircle() == null) {
					s=num.substring(4,6);
					mPhoneInfo=DatabaseHandler.getInstance(mContext).getBangladeshNumberDetail(s,mPhoneInfo);
					if (mPhoneInfo.getTelCircle() == null) {
						s=num.substring(4,5);
						mPhoneInfo=DatabaseHandler.getInstance(mContext).getBangladeshNumberDetail(s,mPhoneInfo);
					}
				}
			}
		}
		return mPhoneInfo;
	}

	/**
	 * Formats the time with the device's default locale and time zone; the Calendar only carries
	 * the millisecond value into a Date. An invalid pattern makes SimpleDateFormat throw
	 * IllegalArgumentException.
	 */
	public static String getParsedDate(long milliSeconds, String dateFormat)
	{
		DateFormat formatter = new SimpleDateFormat(dateFormat);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milliSeconds);
		return formatter.format(calendar.getTime());
	}
	/**
	 * Splits a second count into zero-padded hours, minutes and seconds. For example, 3725 gives
	 * h=1, m=(3725-3600)/60=2 and s=3725-3600-120=5, so "01:02:05". Hours do not wrap at 24, so
	 * 90000 gives "25:00:00".
	 */
	public  static String getSecondsInHMS(long timeInSeconds)
	{

		long h,m,s;

		h = timeInSeconds / 3600;
		m = (timeInSeconds - h * 3600) / 60;
		s = timeInSeconds-(h*3600)-(m*60);

		return getTwoDecimalsValue(h)+":"+getTwoDecimalsValue(m)+":"+getTwoDecimalsValue(s);
	}
	/**
	 * Pads only the values 0 to 9. For example, 7 gives "07", 123 gives "123", and -3 gives "-3".
	 */
	public static String getTwoDecimalsValue(long value)
	{
		if(value >= 0 && value <= 9)
		{
			return "0"+value;
		}else
		{
			return value+"";
		}
	}

	/**
	 * Reads call-log entries dated at or after seven days before now, in the provider's default
	 * sort order, and builds one CallInfoAttributes per row with every column read as a string. A
	 * missing or blank cached name becomes the unKnown string, and the location comes from
	 * getCountryInfo. Reading the call log needs the matching permission. The region lookups run
	 * on the calling thread, once per row.
	 */
	@SuppressLint("InlinedApi")
	public static List<CallInfoAttributes> getLatestCallLogDetails(Context context) {
		ArrayList<CallInfoAttributes> callInfoAttributes = new ArrayList<CallInfoAttributes> ();
		Calendar cal = Calendar.getInstance();
		long  mDetails=cal.getTimeInMillis();
		// 1000*60*60*24*7 = 604,800,000 ms. It is computed in int arithmetic but stays below the
		// int maximum, and is then subtracted from the current time in long.
		mDetails=mDetails-1000 * 60 * 60 * 24 * 7;
		cal.setTimeInMillis(mDetails);
			// The cutoff is passed as a selection argument, so the DATE comparison uses bound
			// parameters rather than concatenated text.
			Cursor managedCursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,null, CallLog.Calls.DATE + ">=?",
			new String[]{cal.getTimeInMillis()+""},CallLog.Calls.DEFAULT_SORT_ORDER);
	
			// Column indexes are resolved once before the loop and reused for every row.
			int _id = managedCursor.getColumnIndex(CallLog.Calls._ID);
			int callerName = managedCursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
			int cachedNumberLabel = managedCursor.getColumnIndex(CallLog.Calls.CACHED_NUMBER_LABEL);
			int cachedNumberType = managedCursor.getColumnIndex(CallLog.Calls.CACHED_NUMBER_TYPE);
			int call_date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
			int call_duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
			int is_new = managedCursor.getColumnIndex(CallLog.Calls.NEW);
			int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
			int call_type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
	
			while (managedCursor.moveToNext()) {
			
				CallInfoAttributes mInfoAttributes= new CallInfoAttributes();
				String mID = managedCursor.getString(_id);
				String mCACHED_NAME = managedCursor.getString(callerName);
				String mCACHED_NUMBER_LABEL = managedCursor.getString(cachedNumberLabel);
				String mCACHED_NUMBER_TYPE = managedCursor.getString(cachedNumberType);
				String mDATE = managedCursor.getString(call_date);
				String mDURATION = managedCursor.getString(call_duration);
				String mNEW = managedCursor.getString(is_new);
				String mNUMBER = managedCursor.getString(number);
				String mTYPE = managedCursor.getString(call_type);
	
				mInfoAttributes.setCACHED_NUMBER_LABEL(mCACHED_NUMBER_LABEL);
				mInfoAttributes.setCACHED_NUMBER_TYPE(mCACHED_NUMBER_TYPE);
				mInfoAttributes.setDATE(mDATE);
				mInfoAttributes.setDURATION(mDURATION);
				mInfoAttributes.setNEW(mNEW);
				if(mNUMBER!=null){
					// The converted number is stored and then read back through getNUMBER for the
					// country lookup, so the display and the location use the same string.
					mNUMBER=UiUtiltity.getTimeZone(mNUMBER, context);
				}
				mInfoAttributes.setNUMBER(mNUMBER);
				mInfoAttributes.setTYPE(mTYPE);
				mInfoAttributes.setID(mID);
				if(mCACHED_NAME!=null)
				{
					if(mCACHED_NAME.trim().isEmpty()){
						mCACHED_NAME = context.getString(R.string.unKnown);
					}
				}else{
					mCACHED_NAME= context.getString(R.string.unKnown);
				}
				mInfoAttributes.setCACHED_NAME(mCACHED_NAME);
				TelInfo telinfo=getCountryInfo(mInfoAttributes.getNUMBER(), context);
				mInfoAttributes.setLocation(telinfo.getTelCircle());
				callInfoAttributes.add(mInfoAttributes);
	
			}
			managedCursor.close();
		return callInfoAttributes;
	}

	/**
	 * For each non-null location, collects the calls whose location equals it; a call with a null
	 * location is compared as "". The work grows with locations times calls. A location listed
	 * twice builds an equal list, which the second put replaces.
	 */
	public static HashMap<String, List<CallInfoAttributes>> getDataChild(List<String> listLocations, List<CallInfoAttributes> mListCallInfoAttributes) {
			HashMap<String, List<CallInfoAttributes>> listDataChild = new HashMap<String, List<CallInfoAttributes>>();
			for(int mLocation =0; mLocation<listLocations.size();mLocation++)	{
				List<CallInfoAttributes> attributes = new ArrayList<CallInfoAttributes>();
				String Location=listLocations.get(mLocation);
				if(Location!=null){
					for (CallInfoAttributes callAttributes : mListCallInfoAttributes) {
						if(Location.equals(callAttributes.getLocation()!=null?callAttributes.getLocation():"")){
							attributes.add(callAttributes);
						}
					}
					listDataChild.put(Location, attributes);
				}
			}
			return listDataChild;
	}

	/**
	 * Returns the distinct non-null locations in first-seen order, or an empty list for null or
	 * empty input. The contains check makes this quadratic in the number of calls.
	 */
	public static List<String> getDataHeader(List<CallInfoAttributes> mListCallInfoAttributes) {
		List<String> listLocations = new ArrayList<String>();
		if(mListCallInfoAttributes!=null && mListCallInfoAttributes.size()>0){
			for (CallInfoAttributes callAttributes : mListCallInfoAttributes) {
				//Location
				String mLocation= callAttributes.getLocation();
				if(mLocation!= null && !listLocations.contains(mLocation)){
					listLocations.add(mLocation);
				}
			}
		}
		return listLocations;
	}

	/**
	 * Reorders listLocations in place by descending group size and returns the same list. Each
	 * position is compared with every later one, and a larger group is swapped forward. For sizes
	 * [1,3,2], position 0 swaps with 3 to give [3,1,2], then position 1 swaps with 2 to give
	 * [3,2,1]. Groups of equal size are never swapped. Every location must have a list in
	 * unsortMap, as getDataChild builds from the same list.
	 */
	public static List<String> sortByComparator(List<String> listLocations,HashMap<String, List<CallInfoAttributes>> unsortMap) {
		if(listLocations==null || unsortMap== null){
			return listLocations;
		}
		for (int mshort=0;mshort<listLocations.size();mshort++	) {
			for (int mcheck=mshort;mcheck<listLocations.size();mcheck++) {
				if(unsortMap.get(listLocations.get(mshort)).size()<unsortMap.get(listLocations.get(mcheck)).size()){
					String mString=listLocations.get(mshort);
					listLocations.set(mshort, listLocations.get(mcheck));
					listLocations.set(mcheck, mString);
				}
			}
		}
		return listLocations;
	}
	/**
	 * commit writes synchronously and blocks until the value is stored; the string's format is
	 * decided by the caller.
	 */
	public static void setStoredCallogs(Context context, String values){
		SharedPreferences prefs=context.getSharedPreferences(APP_Name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("calllogs", values);
		editor.commit();	
	}	
	public static String getStoredCallogs(Context context){
		SharedPreferences prefs=context.getSharedPreferences(APP_Name, Context.MODE_PRIVATE);
		return prefs.getString("calllogs",null);
	}
	public static void setCallogsStartIndex(Context context, int values){
		SharedPreferences prefs=context.getSharedPreferences(APP_Name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("calllogsindex", values);
		editor.commit();	
	}	
	public static int getCallogsStartIndex(Context context){
		SharedPreferences prefs=context.getSharedPreferences(APP_Name, Context.MODE_PRIVATE);
		// Returns 0 when no index has been stored yet.
		return prefs.getInt("calllogsindex",0);
	}
	
	public static void setNotification(Context context, boolean values){
		SharedPreferences prefs=context.getSharedPreferences(APP_Name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("notification", values);
		editor.commit();	
	}	
	public static boolean getNotification(Context context){
		SharedPreferences prefs=context.getSharedPreferences(APP_Name, Context.MODE_PRIVATE);
		// Returns true until a value is stored, so notifications count as on by default.
		return prefs.getBoolean("notification",true);
	}
	
	
	public static void setCloseButton(Context context, boolean values){
		SharedPreferences prefs=context.getSharedPreferences(APP_Name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("closebutton", values);
		editor.commit();	
	}	
	/**
	 * Reads through SharedPreferenceUtils under ALERT_KEY rather than the APP_Name file, and
	 * defaults to false.
	 */
	public static boolean getSeviceStatus(Context context){
		// Read through SharedPreferenceUtils under ALERT_KEY, defaulting to false. It is not
		// read from the APP_Name preferences used by the other getters here.
		return SharedPreferenceUtils.getAlertService(context, AppConstant.ALERT_KEY, false);
	}
	public static void setCallDetailScreen(Context context, boolean values){
		SharedPreferences prefs=context.getSharedPreferences(APP_Name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("detailscreen", values);
		editor.commit();	
	}	
	public static boolean getCallDetailScreen(Context context){
		SharedPreferences prefs=context.getSharedPreferences(APP_Name, Context.MODE_PRIVATE);
		// The detail-screen flag likewise defaults to true.
		return prefs.getBoolean("detailscreen",true);
	}
	
	public static void setBrazil(Context context, boolean values){
		SharedPreferences prefs=context.getSharedPreferences(APP_Name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("Brazil", values);
		editor.commit();	
	}	
	public static boolean getBrazil(Context context){
		SharedPreferences prefs=context.getSharedPreferences(APP_Name, Context.MODE_PRIVATE);
		// The Brazil, Indo, Russia and Eng flags all default to true when unset, so a first read
		// reports them as enabled.
		return prefs.getBoolean("Brazil",true);
	}
	
	public static void setIndo(Context context, boolean values){
		SharedPreferences prefs=context.getSharedPreferences(APP_Name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("Indo", values);
		editor.commit();	
	}	
	public static boolean getIndo(Context context){
		SharedPreferences prefs=context.getSharedPreferences(APP_Name, Context.MODE_PRIVATE);
		return prefs.getBoolean("Indo",true);
	}
	
	public static void setRussia(Context context, boolean values){
		SharedPreferences prefs=context.getSharedPreferences(APP_Name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("Russia", values);
		editor.commit();	
	}	
	public static boolean getRussia(Context context){
		SharedPreferences prefs=context.getSharedPreferences(APP_Name, Context.MODE_PRIVATE);
		return prefs.getBoolean("Russia",true);
	}
	public static void setEng(Context context, boolean values){
		SharedPreferences prefs=context.getSharedPreferences(APP_Name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("Eng", values);
		editor.commit();	
	}	
	public static boolean getEng(Context context){
		SharedPreferences prefs=context.getSharedPreferences(APP_Name, Context.MODE_PRIVATE);
		return prefs.getBoolean("Eng",true);
	}
	
	/**** Get Russia Offline Circle Location Detail *****/
	public static TelInfo getRussiaNumDetail(String num,TelInfo mPhoneInfo,Context mContext) {
		Log.v("data","getRussiaNumDetail "+num);
		String c=num.substring(0,2);
		if(c!=null && c.equals(Utils.RUSSIA_CODE)){
			String s=num.substring(2,5);
			Log.v("data","getRussiaNumDetail "+s);
			mPhoneInfo=DatabaseHandler.getInstance(mContext).getRussiaNumberDetail(s,mPhoneInfo);
		}
		return mPhoneInfo;
	}

}
