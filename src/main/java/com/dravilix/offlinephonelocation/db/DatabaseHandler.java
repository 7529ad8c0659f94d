/*
 * Serves read-only lookups from a prebuilt SQLite database that ships in the app's assets.
 * getInstance builds one shared handler. Its constructor sets DbConstants.DB_PATH and copies the
 * asset there when checkDataBase finds no usable file, and openDataBase then opens mDataBase
 * read-only. Each lookup queries mDataBase with a single "=?" argument and reads only the first
 * matching row. The TelInfo methods fill the object they are given and return it, while the string
 * methods return a name or a fallback. getNumberDetail calls getCarrierByCode and
 * getTelCircleByCode to turn the codes in its row into names.
 */
package com.dravilix.offlinephonelocation.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dravilix.offlinephonelocation.R;
import com.dravilix.offlinephonelocation.bean.TelInfo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@SuppressLint("SdCardPath")
public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * Read-only handle used by every lookup, separate from the helper's own connection; it stays
	 * null until openDataBase runs, so lookups before that fail.
	 */
	private SQLiteDatabase mDataBase;
	private Context mContext;

	/**
	 * Set once by getInstance; nothing here clears it.
	 */
	private static DatabaseHandler databaseHandler = null;

	private DatabaseHandler(Context app) {
		super(app, DbConstants.DB_NAME, null, DbConstants.DB_VERSION);
		this.mContext = app;
		// Must run before createDataBase, because checkDataBase and copyDataBase build the file
		// path from it: getParent gives the database directory, and "/" is appended so DB_PATH +
		// DB_NAME forms the full path.
		DbConstants.DB_PATH = mContext.getDatabasePath(DbConstants.DB_NAME).getParent() + "/";
		try {
			createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static DatabaseHandler getInstance(Context context) {

		// The context is used only on the first call; later calls return the first handler
		// whatever context they pass.
		if (databaseHandler == null) {
			Log.i("DatabaseHandler", "Database handler is null");
			databaseHandler = new DatabaseHandler(context);
			databaseHandler.openDataBase();
			// Opening the helper's own connection is what runs onCreate or onUpgrade for the
			// file's version; the lookups themselves go through mDataBase.
			databaseHandler.getReadableDatabase();
		}
		return databaseHandler;
	}

	/**
	 * A database file that already exists is left as it is, even if the asset has changed, unless
	 * it is older than DB_VERSION.
	 */
	public void createDataBase() throws IOException {
		boolean dbExist = checkDataBase();
		if (!dbExist) {
			// By calling this method and empty database will be created into
			// the default system path of your application, we are gonna to
			// overwrite that database with our database.
			this.getReadableDatabase();
			try {
				copyDataBase();
			} catch (IOException e) {
				// An Error is not caught by the constructor's IOException handler, so a failed
				// copy propagates out of getInstance.
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Any SQLiteException on open counts as "no database", so an unreadable file is also copied
	 * over. So does a copy older than DB_VERSION, whose tables onUpgrade drops.
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		int version = 0;

		try {
			String myPath = DbConstants.DB_PATH + DbConstants.DB_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
			version = checkDB.getVersion();

		} catch (SQLiteException e) {
			// database does't exist yet.
		}

		if (checkDB != null) {
			// The probe handle is closed before the file may be overwritten.
			checkDB.close();
		}

		// A missing or unreadable file leaves checkDB null and returns false. A file with version
		// 0, such as the empty one getReadableDatabase creates, also returns false because 0 < 1.
		// A copied file with version 1 returns true and is not copied again.
		return checkDB == null ? false : version >= DbConstants.DB_VERSION;
	}

	private void copyDataBase() throws IOException {
		// Open your local db as the input stream
		InputStream myInput = mContext.getAssets().open(DbConstants.DB_NAME);

		// Path to the just created empty db
		String outFileName = DbConstants.DB_PATH + DbConstants.DB_NAME;

		// Open the empty db as the output stream
		OutputStream myOutput = null;
		try {
			// FileOutputStream truncates the existing file, so the asset replaces it in full.
			myOutput = new FileOutputStream(outFileName);

			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			// With a 1024-byte buffer, read returns -1 only at the end of the stream. A 2500-byte
			// asset is therefore copied in passes of 1024, 1024 and 452 bytes.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			myOutput.flush();
		} finally {
			// Close the streams, also when the copy fails
			if (myOutput != null) {
				myOutput.close();
			}
			myInput.close();
		}

	}

	public void openDataBase() throws SQLException {
		String myPath = DbConstants.DB_PATH + DbConstants.DB_NAME;
		mDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READONLY);
	}

	@Override
	public synchronized void close() {

		// Closes both the read-only handle and the helper's own connection.
		if (mDataBase != null)
			mDataBase.close();

		super.close();

	}

	/**
	 * Left empty because the tables come from the copied asset.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	/**
	 * onCreate adds nothing; createDataBase copies the asset over the file after these drops.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		db.execSQL("DROP TABLE IF EXISTS " + DbConstants.PROVIDER_TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + DbConstants.TEL_CIRCLE_TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + DbConstants.TEL_SERIES_TABLE_NAME);
		onCreate(db);
	}

	/**
	 * Exact match on the US/Canada series. When no row matches, tel is returned unchanged: unlike
	 * the other TelInfo lookups, numSeries is not reset to 0.
	 */
	public TelInfo getUSCanadianNumDetail(String telSeries, TelInfo tel) {
		Cursor cursor;

		String[] columns = new String[] { DbConstants.COL_SERIES,
				DbConstants.COL_US_STATE };
		String[] selectionArgs = { telSeries };

		cursor = mDataBase.query(DbConstants.TEL_US_SERIES_TABLE_NAME,
				columns, DbConstants.COL_SERIES + "=?", selectionArgs, null,
				null, null);
		if (cursor.moveToFirst()) {
			tel.setNumSeries(cursor.getInt(cursor
					.getColumnIndex(DbConstants.COL_SERIES)));
			String ac = cursor.getString(cursor
					.getColumnIndex(DbConstants.COL_US_STATE));
			if (ac != null) {
				tel.setTelCircle(ac);
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return tel;
	}

	/**
	 * If no row matches, numSeries becomes 0 and carrier and circle stay untouched. A matching row
	 * costs two more queries, and codes with no entry there resolve to the not_found string.
	 */
	public TelInfo getNumberDetail(String telSeries, TelInfo tel) {
		Cursor cursor;

		String[] columns = new String[] { DbConstants.COL_SERIES,
				DbConstants.COL_CARRIER, DbConstants.COL_STATE };
		String[] selectionArgs = { telSeries };

		cursor = mDataBase.query(DbConstants.TEL_SERIES_TABLE_NAME, columns,
				DbConstants.COL_SERIES + "=?", selectionArgs, null, null, null);
		if (cursor.moveToFirst()) {
			tel.setNumSeries(cursor.getInt(cursor
					.getColumnIndex(DbConstants.COL_SERIES)));
			String cc = cursor.getString(cursor
					.getColumnIndex(DbConstants.COL_CARRIER));
			String tc = cursor.getString(cursor
					.getColumnIndex(DbConstants.COL_STATE));
			if (cc != null) {
				tel.setCarrier(getCarrierByCode(cc));
			}
			if (tc != null) {
				tel.setTelCircle(getTelCircleByCode(tc));
			}
		}else{
			tel.setNumSeries(0);
		}
		if (cursor != null) {
			cursor.close();
		}
		return tel;
	}

	/**
	 * Matches an area code. The location becomes the circle, and a null location sets the circle
	 * to null. If no row matches, numSeries becomes 0 and the circle stays as it was.
	 */
	public TelInfo getPakNumberDetail(String telSeries, TelInfo tel) {
		Cursor cursor;

		String[] columns = new String[] { DbConstants.COL_PK_FIXED_LOCATION,
				DbConstants.COL_PK_FIXED_LINE_AREA_CODE };
		String[] selectionArgs = { telSeries };

		cursor = mDataBase
				.query(DbConstants.TABLE_PAKISTAN_FIXED_LINE_AREA_CODE,
						columns, DbConstants.COL_PK_FIXED_LINE_AREA_CODE + "=?",
						selectionArgs, null, null, null);
		if (cursor.moveToFirst()) {
			// getInt reads the code as a number, so a code stored as text such as "051" comes back
			// as 51.
			tel.setNumSeries(cursor.getInt(cursor
					.getColumnIndex(DbConstants.COL_PK_FIXED_LINE_AREA_CODE)));
			String tc = cursor.getString(cursor
					.getColumnIndex(DbConstants.COL_PK_FIXED_LOCATION));
             if (tc != null) {
				tel.setTelCircle(tc);
			}else{
				tel.setTelCircle(null);
			}
		}else{
			tel.setNumSeries(0);
		}
		if (cursor != null) {
			cursor.close();
		}
		return tel;
	}

	/**
	 * Same steps as getPakNumberDetail, on the Egypt area-code table.
	 */
	public TelInfo getEgyptNumberDetail(String telSeries, TelInfo tel) {
		Cursor cursor;

		String[] columns = new String[] { DbConstants.COL_EGYPT_FIXED_LOCATION,
				DbConstants.COL_EGYPT_FIXED_LINE_AREA_CODE };
		String[] selectionArgs = { telSeries };

		cursor = mDataBase.query(DbConstants.TABLE_EGYPT_FIXED_LINE_AREA_CODE,
				columns, DbConstants.COL_EGYPT_FIXED_LINE_AREA_CODE + "=?",
				selectionArgs, null, null, null);
		if (cursor.moveToFirst()) {
			tel.setNumSeries(cursor.getInt(cursor
					.getColumnIndex(DbConstants.COL_EGYPT_FIXED_LINE_AREA_CODE)));
			String tc = cursor.getString(cursor
					.getColumnIndex(DbConstants.COL_EGYPT_FIXED_LOCATION));
            if (tc != null) {
				tel.setTelCircle(tc);
			}else{
				tel.setTelCircle(null);
			}
		}else{
			tel.setNumSeries(0);
		}
		if (cursor != null) {
			cursor.close();
		}
		return tel;
	}

     /**
      * Same steps as getPakNumberDetail, on the Bangladesh area-code table.
      */
     public TelInfo getBangladeshNumberDetail(String telSeries, TelInfo tel) {
		Cursor cursor;

		String[] columns = new String[] { DbConstants.COL_BG_FIXED_LOCATION,
				DbConstants.COL_BG_FIXED_LINE_AREA_CODE };
		String[] selectionArgs = { telSeries };

		cursor = mDataBase
				.query(DbConstants.TABLE_BANGLADESH_FIXED_LINE_AREA_CODE,
						columns, DbConstants.COL_BG_FIXED_LINE_AREA_CODE + "=?",
						selectionArgs, null, null, null);
		if (cursor.moveToFirst()) {
			tel.setNumSeries(cursor.getInt(cursor
					.getColumnIndex(DbConstants.COL_BG_FIXED_LINE_AREA_CODE)));
			String tc = cursor.getString(cursor
					.getColumnIndex(DbConstants.COL_BG_FIXED_LOCATION));
            if (tc != null) {
				tel.setTelCircle(tc);
			}else{
				tel.setTelCircle(null);
			}
		}else{
			tel.setNumSeries(0);
		}
		if (cursor != null) {
			cursor.close();
		}
		return tel;
	}


	public String getCarrierByCode(String carrierCode) {

		// The localized not_found string is returned when no provider row matches. A matching row
		// whose name is null returns null.
		String NA = mContext.getString(R.string.not_found);
		Cursor cursor;
		String[] columns = new String[] { DbConstants.COL_CARRIER_NAME };
		String[] selectionArgs = { carrierCode };

		cursor = mDataBase.query(DbConstants.PROVIDER_TABLE_NAME, columns,
				DbConstants.COL_PROVIDER_CODE + "=?", selectionArgs, null,
				null, null);
		if (cursor.moveToFirst()) {
			NA = cursor.getString(cursor
					.getColumnIndex(DbConstants.COL_CARRIER_NAME));
		}
		cursor.close();
		return NA;

	}

	public String getTelCircleByCode(String circleCode) {

		String NA = mContext.getString(R.string.not_found);
		Cursor cursor;
		String[] columns = new String[] { DbConstants.COL_CIRCLE_AREA };
		String[] selectionArgs = { circleCode };

		cursor = mDataBase.query(DbConstants.TEL_CIRCLE_TABLE_NAME, columns,
				DbConstants.COL_CIRCLE_CODE + "=?", selectionArgs, null, null,
				null);
		if (cursor.moveToFirst()) {
			NA = cursor.getString(cursor
					.getColumnIndex(DbConstants.COL_CIRCLE_AREA));
		}
		cursor.close();
		return NA;

	}

	/**
	 * Returns the first country name for an exact timezone match, or null when no row matches. The
	 * finally block closes the cursor on the early return too.
	 */
	public String getCountryByTimeZone(String timezone) {

		String[] columns = new String[] { DbConstants.COL_COUNTRY_NAME };
		String[] selectionArgs = { timezone };
		Cursor cursor = null;
		try {
			cursor = mDataBase.query(DbConstants.TEL_TIMEZONE__TABLE_NAME,
					columns, DbConstants.COL_TIMEZONE + "=?", selectionArgs,
					null, null, null);
			if (cursor.moveToFirst()) {
				return cursor.getString(cursor
						.getColumnIndex(DbConstants.COL_COUNTRY_NAME));
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return null;

	}

	/*
	 * get CountryNameWithDial code according to country code
	 */

	public String getCountryNameWithDialCode(String cc) {
		// Same steps as getCountryByTimeZone, keyed on the country code.
		String[] columns = new String[] { DbConstants.COL_COUNTRYNAME_DIALCODE };
		String[] selectionArgs = { cc };
		Cursor cursor = null;
		try {
			cursor = mDataBase.query(DbConstants.TABLE_COUNTRY_CODE_NAME,
					columns, DbConstants.COL_COUNTRY_CODE + "=?",
					selectionArgs, null, null, null);
			if (cursor.moveToFirst()) {
				return cursor.getString(cursor
						.getColumnIndex(DbConstants.COL_COUNTRYNAME_DIALCODE));
			}
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return null;

	}

	// Russia_Providers

	public TelInfo getRussiaNumberDetail(String telSeries, TelInfo tel) {
		// When no row matches, numSeries becomes 0 and both carrier and circle are set to
		// not_found. When a row matches, only carrier and series are set, and the circle keeps its
		// earlier value.
		Log.v("data", "getRussiaNumberDetail telSeries " + telSeries);

		Cursor cursor;
		String[] columns = new String[] { DbConstants.COL_CODE,
				DbConstants.COL_PROVIDER };
		String[] selectionArgs = { telSeries };
		cursor = mDataBase.query(DbConstants.TABLE_RUSSIA, columns, DbConstants.COL_CODE + "=?",
				selectionArgs, null, null, null);

		if (cursor.moveToFirst()) {
			tel.setNumSeries(cursor.getInt(cursor
					.getColumnIndex(DbConstants.COL_CODE)));
			String cc = cursor.getString(cursor
					.getColumnIndex(DbConstants.COL_PROVIDER));
			if (cc != null) {
				tel.setCarrier(cc);
			}
		} else {
			Log.v("data", "else confirm");
			tel.setNumSeries(0);
			tel.setCarrier(mContext.getString(R.string.not_found));
			tel.setTelCircle(mContext.getString(R.string.not_found));
		}
		if (cursor != null) {
			cursor.close();
		}
		return tel;
	}

}
