package com.dravilix.offlinephonelocation.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import com.dravilix.offlinephonelocation.R;
import com.dravilix.offlinephonelocation.db.DatabaseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class UiUtiltity {
	
	private static final String PERSON_NAME   = ContactsContract.Contacts.DISPLAY_NAME;
	/**
	 * The photo column depends on the API level: below HONEYCOMB (11) it is PHOTO_ID, otherwise PHOTO_URI.
	 * Whatever string it holds is parsed as a Uri below.
	 */
	private static final String PERSON_PHOTO  = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ? ContactsContract.Contacts.PHOTO_ID : ContactsContract.Contacts.PHOTO_URI;
	private static String CITY_CIRCLE= "Telecom Circle";
	private static String TELECOM="Telecom";
	private static String CIRCLE="Circle";
	/**
	 * Method for getting the contact information in the form of list 
	 * @param context
	 * @return a list filled with contact info
	 */
	public static List<CallInfoAttributes> getContactInfo(Context context) {

		List<CallInfoAttributes> mConArray = new ArrayList<CallInfoAttributes>();
		ContentResolver cr = context.getContentResolver();
		// Upper-casing in the sort gives a case-insensitive alphabetical order by display name.
		Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, "UPPER ("
				+ PERSON_NAME + ") ASC");

		// A null or empty cursor yields an empty list rather than null.
		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {

				String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
				String name = cur.getString(cur.getColumnIndex(PERSON_NAME));

				// HAS_PHONE_NUMBER is compared as an integer, so contacts with no number never
				// reach the list.
				if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {

					CallInfoAttributes mConInfo = new CallInfoAttributes();
					mConInfo.setID(id);
					mConInfo.setContactName(name);

					/*Case : In case contact is associated with some images*/
					try
					{
						// Uri.parse throws NullPointerException on a null string, so a contact
						// with no photo column value falls through to the catch and gets the
						// bundled default icon.
						Uri img = Uri.parse(cur.getString(cur.getColumnIndex(PERSON_PHOTO)));
						mConInfo.setImageUri(img);
					} 
					/*Case : In case contact image is null so setting the default icon(icon_contact) image*/
					catch(NullPointerException npe)
					{
						Uri img = Uri.parse("android.resource://"+context.getPackageName()+"/drawable/icon_contact");
						mConInfo.setImageUri(img);	
					}
					mConArray.add(mConInfo);
				}
			}
		}
		if (cur != null) {
			cur.close();
		}
		return	addAditionalInfo(context, mConArray);
	}
	
	/**
	 * Hook for adding additional info to the contact objects.<br>
	 * Currently returns the list unchanged.
	 * @param context
	 * @param list of contact objects
	 * @return List<CallInfoAttributes>
	 */
	public static List<CallInfoAttributes> addAditionalInfo(Context context, List<CallInfoAttributes>conArray)
	{
		return conArray;
	}

	
	/**
	 * Method for getting the Image a particular contact on the basis of phone number
	 * @param context
	 * @param number
	 * @return
	 */
	public static Uri getContactImageByNumber(Context context, String number)
	{
		Uri imageUri = null;

		ContentResolver cr = context.getContentResolver();

		// The number is encoded so characters such as "+" or "#" stay intact as one path segment
		// of the lookup Uri.
		Uri phoneUri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
		
		//Get contact Id
		Cursor phone =cr.query(phoneUri,
				new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME,
				ContactsContract.PhoneLookup._ID }, null,
				null, null);
		if (phone != null) {
			// Only the first matching contact is used when several share the number.
			if (phone.moveToFirst()) {

				 int contactId = phone.getInt(phone
						.getColumnIndex(ContactsContract.PhoneLookup._ID));
				 imageUri = getPhotoUri(context, contactId);
			 }

			if (!phone.isClosed()) {
				phone.close();
			}
		}
		
		return imageUri;

	}

	public static Uri getPhotoUri(Context context, long personId) {
    ContentResolver contentResolver = context.getContentResolver();
    Cursor cursor = null;
    try {
        cursor = contentResolver
                .query(ContactsContract.Data.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Photo.CONTACT_ID
                                + "="
                                + personId
                                + " AND "
                                + ContactsContract.CommonDataKinds.Photo.MIMETYPE
                                + "='"
                                + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
                                + "'", null, null);
    } catch (Exception e1) {
        e1.printStackTrace();
        return null;
    }
    if (cursor != null) {
        cursor.close();
    }
    // The Uri is built from the id alone, so it is returned whether or not the query found a photo
    // row. Null comes back only when the query throws.
    return Uri.withAppendedPath(ContentUris.withAppendedId(  
            ContactsContract.Contacts.CONTENT_URI, personId),
            ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);   
}
	
	/**
	 * Method for converting the URI into file Path
	 */
	public static String getFilePathFromUri(Uri imageUri, Context con)
	{
		String filePath="";

		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		
		// Any failure while reading the path leaves it empty
		Cursor cursor = null;
		try{
			cursor = con.getContentResolver().query(imageUri,
					filePathColumn, null, null, null);
			if (null != cursor) {
				// An empty result makes getString throw, and the catch leaves the path empty.
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				filePath = cursor.getString(columnIndex);
			}
		}catch(Exception e){
			
		}finally{
			if (null != cursor) {
				cursor.close();
			}
		}
		return filePath;
	}
	
	/*
	 * Method for getting the short name for the contact.
	 */
	 public static String getShortName (String name)
   	 {
		   // Runs of spaces produce no empty tokens, so at most the first two words each give one
		   // initial, each preceded by a space. "John Ronald Smith" gives " J R", and a single
		   // word "John" gives " J".
		   StringTokenizer strTkn = new StringTokenizer(name," ");
		   String shortName = "";
		   
		   for (int i=0;i<2;i++)
		   {   
			   if (strTkn.hasMoreTokens())
			   {   
				   char shortNm = strTkn.nextToken().charAt(0); //Accepting only first char of Name string
				   shortName += " " +shortNm;
			   }
		   }
   	   return shortName;
   	 }
	 
	 
	/*
	 * Method for getting contact number with country code from phone.
	 */
	
	public static String getTimeZone(String phonenumber, Context context) {
		// Getting the instance of timezone
		TimeZone timezone = TimeZone.getDefault();
		// Getting the id of timzone
		String TimeZoneID = timezone.getID();
		// Getting the instance of DB handler
		DatabaseHandler db = DatabaseHandler.getInstance(context);
		// Getting the country name on the basis of timezone
		String country = db.getCountryByTimeZone(TimeZoneID);
		// The country comes from the device's default time zone id, not from the number. A number
		// containing "+" anywhere is left as is. A known but unlisted country also leaves it
		// unchanged.
		if (country != null) {
			if (!phonenumber.contains("+")
					&& country.equals(context.getString(R.string.egypt))) {

				StringBuilder countrycode = new StringBuilder(
						context.getString(R.string.code_egypt));
				countrycode.append(phonenumber);
				phonenumber = countrycode.toString();

			} else if (!phonenumber.contains("+")
					&& country.equals(context.getString(R.string.pakistan))) {

				StringBuilder countrycode = new StringBuilder(
						context.getString(R.string.code_pakistan));
				countrycode.append(phonenumber);
				phonenumber = countrycode.toString();

			} else if (!phonenumber.contains("+")
					&& country.equals(context.getString(R.string.india))) {

				StringBuilder countrycode = new StringBuilder(
						context.getString(R.string.code_india));
				countrycode.append(phonenumber);
				phonenumber = countrycode.toString();
			} else if (!phonenumber.contains("+")
					&& country.equals(context.getString(R.string.indonesia))) {

				StringBuilder countrycode = new StringBuilder(
						context.getString(R.string.code_indonesia));
				countrycode.append(phonenumber);
				phonenumber = countrycode.toString();
			} else if (!phonenumber.contains("+")
					&& country.equals(context.getString(R.string.russia))) {

				StringBuilder countrycode = new StringBuilder(
						context.getString(R.string.code_russia));
				countrycode.append(phonenumber);
				phonenumber = countrycode.toString();
			} else if (!phonenumber.contains("+")
					&& country.equals(context.getString(R.string.brazil))) {

				StringBuilder countrycode = new StringBuilder(
						context.getString(R.string.code_brazil));
				countrycode.append(phonenumber);
				phonenumber = countrycode.toString();
			} else if (!phonenumber.contains("+")
					&& country.equals(context.getString(R.string.saudi))) {

				StringBuilder countrycode = new StringBuilder(
						context.getString(R.string.code_saudi));
				countrycode.append(phonenumber);
				phonenumber = countrycode.toString();
			} else if (!phonenumber.contains("+")
					&& country.equals(context.getString(R.string.iraq))) {


				StringBuilder countrycode = new StringBuilder(
						context.getString(R.string.code_iraq));
				countrycode.append(phonenumber);
				phonenumber = countrycode.toString();
			} else if (!phonenumber.contains("+")
					&& country.equals(context.getString(R.string.bangladesh))) {

				StringBuilder countrycode = new StringBuilder(
						context.getString(R.string.code_bangladesh));
				countrycode.append(phonenumber);
				phonenumber = countrycode.toString();

			}

		} else {
			// When no country matches the time zone, the US code is prepended.
			if (!phonenumber.contains("+")) {
				StringBuilder countrycode = new StringBuilder(
						context.getString(R.string.code_us));
				countrycode.append(phonenumber);
				phonenumber = countrycode.toString();
			}
		}
		return phonenumber;
	}
	
	public static String getPhoneNumberById(Context ctx,String id) {
        String phoneno = null;
        //get phone number
        ContentResolver cr = ctx.getContentResolver();
        Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
        // Every row is read and each overwrites the last, so a contact with several numbers yields
        // the last one. A contact with none yields null.
        while (pCur.moveToNext()) {
            phoneno = pCur.
                    getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        }
        pCur.close();
        return phoneno;
    }
	
	public static String filterLocation(String cityname)
	{
		// A null cityname makes every step throw and be caught, so null is returned.
		String mCity=cityname;
		/*
		 * Removing dots from the state or city name.
		 * For e.g. if cityname is L.A
		 * 			then it will be changed to   LA
		 */
		try{
			if (mCity.contains("."))
				mCity=mCity.replace(".", "");
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		/*
		 * in some cases location is coming as follow
		 * 		L.A(P.S) Office
		 * Only the part before the first bracket (or dash) is kept.
		 */
		try{
		if(mCity.contains("(")){
			mCity=mCity.replace("(", "-");
			// Worked example: "L.A(P.S) Office" loses its dots to become "LA(PS) Office", then
			// "LA-PS) Office", and index 0 of the split keeps "LA". A dash already before the
			// bracket cuts earlier.
			mCity=mCity.split("-")[0];
		}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		/*
		 * in some cases in India city names are coming as
		 * 			Mumbai Telecom Circle
		 * 			Delhi Telecom Circle
		 * so the words Telecom and Circle are removed
		 */
		try{
		// The words are stripped only when the full phrase is present, and surrounding spaces
		// stay. "Mumbai Telecom Circle" becomes "Mumbai  " with trailing spaces.
		if (mCity.contains(CITY_CIRCLE)) {
			mCity = mCity.replace(TELECOM, "");
			mCity = mCity.replace(CIRCLE, "");
		}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return mCity;
	}	
}
