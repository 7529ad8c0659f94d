/*
 * Stand-in for the phone's contacts provider (authority com.android.contacts) and call-log
 * provider (authority call_log), which the host, Robolectric, does not have. Rows inserted through
 * ContentResolver.insert are kept in an in-memory SQLite database; a query runs the given
 * projection, selection and sort order on them, for the URIs that the app queries.
 */
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;

import java.util.List;

public class ContactsCallLogProvider extends ContentProvider {

	private SQLiteDatabase mDb;

	@Override
	public boolean onCreate() {
		mDb = SQLiteDatabase.create(null);
		mDb.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, display_name TEXT, lookup TEXT,"
				+ " starred INTEGER DEFAULT 0, times_contacted INTEGER DEFAULT 0,"
				+ " last_time_contacted INTEGER DEFAULT 0, contact_status TEXT)");
		// data1 is a phone's number, data4 its digits (filled on insert), data15 a photo's bytes.
		mDb.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, mimetype TEXT,"
				+ " data1 TEXT, data4 TEXT, data15 BLOB, is_super_primary INTEGER DEFAULT 0)");
		mDb.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, date INTEGER,"
				+ " duration INTEGER, type INTEGER, name TEXT, numberlabel TEXT, numbertype INTEGER, new INTEGER)");
		// A contact's has_phone_number and photo_uri follow from its data rows.
		mDb.execSQL("CREATE VIEW contacts AS SELECT c.*, EXISTS (SELECT 1 FROM data WHERE contact_id = c._id"
				+ " AND mimetype = 'vnd.android.cursor.item/phone_v2') AS has_phone_number,"
				+ " (SELECT 'content://com.android.contacts/contacts/' || c._id || '/photo' FROM data"
				+ " WHERE contact_id = c._id AND mimetype = 'vnd.android.cursor.item/photo') AS photo_uri"
				+ " FROM raw_contacts c");
		mDb.execSQL("CREATE VIEW data_view AS SELECT d.*, c.display_name, c.lookup, c.starred, c.times_contacted,"
				+ " c.last_time_contacted, c.contact_status FROM data d JOIN raw_contacts c ON c._id = d.contact_id");
		return true;
	}

	/**
	 * Stores a row of contacts/, data/ or calls/ (CallLog.Calls).
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String table = uri.getPathSegments().get(0);
		if (Phone.CONTENT_ITEM_TYPE.equals(values.getAsString(Data.MIMETYPE))) {
			values.put(Phone.NORMALIZED_NUMBER, digits(values.getAsString(Phone.NUMBER)));
		}
		// A contacts insert lands in raw_contacts here, whereas the real contacts provider rejects
		// inserts on its Contacts URI and builds contacts from raw contacts.
		long id = mDb.insertOrThrow(table.equals("contacts") ? "raw_contacts" : table, null, values);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<String> path = uri.getPathSegments();
		String table = path.get(0);
		if (table.equals("contacts") && path.size() == 3) {
			// contacts/<id>/photo: that contact's photo row
			table = "data_view";
			selection = DatabaseUtils.concatenateWhere(selection, "contact_id = ? AND mimetype = ?");
			selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs,
					new String[] { path.get(1), "vnd.android.cursor.item/photo" });
		} else if (table.equals("data")) {
			table = "data_view";
			if (path.size() == 2) {
				// data/phones: the phone rows
				selection = DatabaseUtils.concatenateWhere(selection, "mimetype = ?");
				selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] { Phone.CONTENT_ITEM_TYPE });
			}
		} else if (table.equals("phone_lookup")) {
			// phone_lookup/<number>: the contacts with that number, compared by digits, where one
			// may end with the other, so that a national and an international form match
			String digits = digits(path.get(1));
			table = "contacts";
			selection = "_id IN (SELECT contact_id FROM data WHERE mimetype = ?"
					+ " AND (data4 = ? OR ? LIKE '%' || data4 OR data4 LIKE '%' || ?))";
			selectionArgs = new String[] { Phone.CONTENT_ITEM_TYPE, digits, digits, digits };
		}
		return mDb.query(table, projection, selection, selectionArgs, null, null, sortOrder);
	}

	private static String digits(String number) {
		return number.replaceAll("[^0-9]", "");
	}

	@Override
	public String getType(Uri uri) {
		// Gives null for every URI, while the real contacts and call-log providers report a MIME
		// type for each URI they serve.
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// update here and delete below change nothing and report 0 rows, whereas the real
		// providers change the matching rows.
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}
