/*
 * Shows the device call log in a list and acts on taps. The log is queried off the main thread by
 * an AsyncQueryHandler subclass and handed to a CallLogAdapter when the query completes. A tap
 * places a call to that row's number, and a long press looks up the contact that owns the number
 * and opens it. Preferences are read when the view is created and again on every change; they set
 * screen orientation and the flags that runQuery uses to build T9-style contact queries. The
 * preference listener registered in onCreateView is removed in onDestroy.
 */
package com.dravilix.offlinephonelocation;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.FilterQueryProvider;
import android.widget.ListView;
import android.widget.Toast;

import com.dravilix.offlinephonelocation.adapter.CallLogAdapter;
import com.dravilix.offlinephonelocation.utils.AsyncContactImageLoader;

public class RecentModeFragment extends Fragment implements
		OnItemClickListener, OnItemLongClickListener,
		OnSharedPreferenceChangeListener, FilterQueryProvider {
	
	/**
	 * Root of the inflated layout; ViewHolder looks up the list inside it, so this must be
	 * assigned before any ViewHolder is built.
	 */
	View view;
	/**
	 * Last cursor returned by runQuery; runQuery stops the activity managing it before replacing
	 * it.
	 */
	private Cursor mContactsCursor;
	private QueryHandler mQueryHandler;
	private CallLogAdapter mCallLogAdapter;
	private AsyncContactImageLoader mAsyncContactImageLoader;
	public static final String PREFERENCE_SENSOR_ROTATION = "sensor_rotation";
	public static final String PREFERENCE_T9_MATCH_START_OF_NAMES_ONLY = "t9_match_start_of_names_only";
	public static final String PREFERENCE_T9_SORT_BY_TIMES_CONTACTED = "t9_sort_by_times_contacted";
	public static final String PREFERENCE_FAVORITE_CONTACTS_FIRST = "favorite_contacts_first";
	public static final String PREFERENCE_T9_MATCH_PHONE_NUMBERS = "t9_match_phone_numbers";

	public static final String PREFERENCE_VIBRATION_LENGTH = "vibration_length";
	public static final String DEFAULT_VIBRATION_LENGTH = "25";
	public static final String PREFERENCE_SHOW_CALL_COUNTER = "show_call_counter";
	public static final String PREFERENCE_SPEED_DIAL_SLOT = "speedDialSlot";
	private ViewHolder mViewHolder;
	public static final int ACTIVITY_CONTACT_VIEW_DIALOG = 1;
	/**
	 * Shared by both URIs runQuery may query, so every column listed here must exist in the
	 * contacts and phone tables alike.
	 */
	public static final String[] PROJECTION = new String[] { CommonDataKinds.Phone._ID /* 0 */
	, CommonDataKinds.Phone.LOOKUP_KEY /* 1 */
	, CommonDataKinds.Phone.DISPLAY_NAME /* 2 */
	, CommonDataKinds.Phone.CONTACT_STATUS /* 3 */
	, CommonDataKinds.Phone.TIMES_CONTACTED, CommonDataKinds.Phone.LAST_TIME_CONTACTED, ContactsContract.Contacts.STARRED };

	public static final int ACTIVITY_SELECT_NUMBER_DIALOG = 2;
	public static final int ACTIVITY_SELECT_SPEED_DIAL_SLOT_DIALOG = 3;
	/**
	 * Set to true in onCreateView; both item handlers do nothing unless it is true.
	 */
	private boolean mInCallLogMode;
	/**
	 * The four T9 flags below are overwritten by applySettings on creation and on every preference
	 * change.
	 */
	private boolean mT9MatchStartOfNamesOnly;
	private boolean mT9OrderByTimesContacted;
	private boolean mFavoriteContactsFirst;
	private boolean mT9MatchPhoneNumbers;

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		// The ViewHolder created a few lines below searches this view, so inflation has to come
		// first.
		view=inflater.inflate(R.layout.fragment_recentcalls, null);
		
		mQueryHandler = new QueryHandler(getActivity().getContentResolver());

		mViewHolder = new ViewHolder();
		mContactsCursor = null; 

		mAsyncContactImageLoader = new AsyncContactImageLoader(getActivity().getApplicationContext(), getResources().getDrawable(R.drawable.icon_contact));
		// The adapter starts with no cursor; the list stays empty until the call log query
		// completes.
		mCallLogAdapter = new CallLogAdapter(getActivity().getApplicationContext(), null, mAsyncContactImageLoader);

		// Defaults only; applySettings below replaces both T9 flags from preferences, with true as
		// their fallback.
		mInCallLogMode = true;
		mT9MatchStartOfNamesOnly = false;
		mT9OrderByTimesContacted = false;

		prepareListeners();

		mViewHolder.contactList.setAdapter(mCallLogAdapter);

		// Asynchronous; the result arrives in onQueryComplete under TOKEN_GET_CALL_LOG.
		mQueryHandler.getCallLog();

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
		prefs.registerOnSharedPreferenceChangeListener(this);
		applySettings(prefs);
		return view;
	}



	private void prepareListeners() {
		mViewHolder.contactList.setOnItemClickListener(this);
		mViewHolder.contactList.setOnItemLongClickListener(this);
	}

	/**
	 * A missing rotation preference counts as true, which selects sensor orientation; only an
	 * explicit false locks portrait.
	 */
	private void applySettings(SharedPreferences prefs) {
		if (!prefs.getBoolean(PREFERENCE_SENSOR_ROTATION, true)) {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}

		mT9MatchStartOfNamesOnly = prefs.getBoolean(PREFERENCE_T9_MATCH_START_OF_NAMES_ONLY, true);
		mT9OrderByTimesContacted = prefs.getBoolean(PREFERENCE_T9_SORT_BY_TIMES_CONTACTED, true);
		mFavoriteContactsFirst = prefs.getBoolean(PREFERENCE_FAVORITE_CONTACTS_FIRST, false);
		mT9MatchPhoneNumbers = prefs.getBoolean(PREFERENCE_T9_MATCH_PHONE_NUMBERS, false);	
	}
	
	/**
	 * Holds the list view; constructing it before view is set would throw on the null root.
	 */
	private class ViewHolder {
		final ListView contactList;

		public ViewHolder() {
			contactList = (ListView) view.findViewById(R.id.ContactListView);
		}
		
	}

    /**
     * A null or empty number only shows a toast. Otherwise the number is URI-encoded, so "+1 555"
     * becomes "tel:%2B1%20555".
     */
    private void callNumberAndFinish(CharSequence number) {
		if (number == null || number.length() == 0) {
			Toast.makeText(getActivity(), getString(R.string.no_number), Toast.LENGTH_SHORT).show();
			return;
		}

		Uri callUri = Uri.parse("tel:" + Uri.encode(number.toString()));
		Intent intent = new Intent(Intent.ACTION_CALL, callUri);
		startActivity(intent);
	}

	/**
	 * Each started query carries a token, and onQueryComplete switches on it to decide what to do
	 * with the resulting cursor.
	 */
	private class QueryHandler extends AsyncQueryHandler {
		private static final int TOKEN_GET_CALL_LOG = 1;
		private static final int TOKEN_CALL_CONTACT = 2;
		private static final int TOKEN_SHOW_CONTACT_FOR_NUMBER = 3;
		private static final int TOKEN_SHOW_CONTACT_FOR_LOOKUP_KEY = 4;

		public QueryHandler(ContentResolver cr) {
			super(cr);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor c) {
			switch (token) {
			case TOKEN_GET_CALL_LOG: {
				// Ties the cursor's lifecycle to the activity; changeCursor swaps it into the
				// adapter and closes the previous cursor.
				getActivity().startManagingCursor(c);
				mCallLogAdapter.changeCursor(c);

				break;
			}
			case TOKEN_CALL_CONTACT: {
				if (c.moveToFirst()) {
					// prefer the super primary number, otherwise the first one
					String numberToCall = c.getString(c.getColumnIndex(Phone.NUMBER));
					// The first row's number is kept unless a later row has IS_SUPER_PRIMARY set
					// to 1. For example, rows A (0) and B (1) dial B.
					do {
						if (c.getInt(c.getColumnIndex(Phone.IS_SUPER_PRIMARY)) == 1) {
							numberToCall = c.getString(c.getColumnIndex(Phone.NUMBER));
							break;
						}
					} while (c.moveToNext());
					c.close();

					Uri callUri = Uri.parse("tel:" + Uri.encode(numberToCall));
					Intent intent = new Intent(Intent.ACTION_CALL, callUri);
					startActivity(intent);
				}
				break;
			}
			case TOKEN_SHOW_CONTACT_FOR_NUMBER: {
				// Opens the first contact that has the number.
				if (c.moveToFirst()) {
					// Column 0 is the lookup key, the only column showContactForNumber projects.
					Uri contactUri = Uri.withAppendedPath(Contacts.CONTENT_LOOKUP_URI, c.getString(0));
					startActivity(new Intent(Intent.ACTION_VIEW, contactUri));
				}
				c.close();
				break;
			}
			default:
				break;
			}
		}

		public void getCallLog() {
			startQuery(TOKEN_GET_CALL_LOG, null, CallLog.Calls.CONTENT_URI,
					CallLogAdapter.PROJECTION, null, null,
					CallLog.Calls.DEFAULT_SORT_ORDER);
		}

		/**
		 * The number goes into the filter URI path, encoded, and is also passed as the cookie.
		 */
		public void showContactForNumber(String phoneNumber) {
			Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
			startQuery(TOKEN_SHOW_CONTACT_FOR_NUMBER, phoneNumber, lookupUri,
					new String[] { ContactsContract.PhoneLookup.LOOKUP_KEY }, null, null, null);
		}
	}

	/**
	 * Runs a T9 query on the contacts for the given constraint.
	 *
	 * @return Cursor Contact cursor that includes all queried records from the given string
	 */
	@Override
	public Cursor runQuery(CharSequence constraint) {
		// Detach the previous cursor before a new one replaces it, so the activity no longer
		// tracks it.
		getActivity().stopManagingCursor(mContactsCursor);

		// An empty constraint lists every contact with a phone number, starred contacts first when
		// that preference is set.
		if (constraint == null || constraint.length() == 0) {
			mContactsCursor = getActivity().managedQuery(ContactsContract.Contacts.CONTENT_URI, PROJECTION, "has_phone_number=1", null,
					mFavoriteContactsFirst ? "starred DESC, display_name" : "display_name");
			return mContactsCursor;
		} else {

			// Indexed by digit value; 0 and 1 match only themselves.
			String t9CodesName[] = new String[] { "0", "1", "[2abcABC]", "[3defDEF]", "[4ghiGHI]", "[5jklJKL]",
					"[6mnoMNO]", "[7pqrsPQRS]", "[8tuvTUV]", "[9wxyzWXYZ]", };
			StringBuilder sb = new StringBuilder();
			String str = constraint.toString();
			int strlen = str.length();

			// Builds a GLOB pattern. Each digit becomes itself with its keypad letters, '+' is copied
			// as-is, and other characters become a lower/upper pair because GLOB is case-sensitive.
			// Example: "a2" gives "[aA][2abcABC]", so the name argument becomes "*[aA][2abcABC]*"
			// when matching anywhere.
			for (int i = 0; i < strlen; i++) {
				final char c = str.charAt(i);
				if ((c >= '0') && (c <= '9')) {
					sb.append(t9CodesName[c - '0']);
				} else if (c == '+') {
					sb.append(c);
				} else {
					// any other character matches in either case
					sb.append("[" + Character.toLowerCase(c) + Character.toUpperCase(c) + "]");
				}
			}

			Uri queryUri = mT9MatchPhoneNumbers ? Phone.CONTENT_URI : Contacts.CONTENT_URI;
			// An empty prefix anchors the pattern at the start of the name. With "a2", start-only
			// mode gives "[aA][2abcABC]*", which matches "Ace" but not "Zac"; the "*" prefix
			// matches both.
			final String wildcard = mT9MatchStartOfNamesOnly ? "" : "*";

			final String selection = mT9MatchPhoneNumbers ? "(" + Contacts.DISPLAY_NAME + " GLOB ?)" + " OR (" + Phone.NUMBER + " LIKE ?)" : "("
					+ Contacts.HAS_PHONE_NUMBER + " = 1) AND " + Contacts.DISPLAY_NAME + " GLOB ?";

			// The number argument is the raw constraint with "%" appended, a LIKE prefix match, so
			// "55" matches "555-1234".
			String[] selectionArgs = mT9MatchPhoneNumbers ? new String[] { wildcard + sb.toString() + "*", constraint + "%" } : new String[] { wildcard
					+ sb.toString() + "*" };

			// sort query first be favourite, then times contacted, then by last time contacted and then alphabetically
			StringBuilder orderByString = new StringBuilder();
			// With both flags on, the result is "starred DESC,times_contacted
			// DESC,last_time_contacted DESC, display_name".
			if (mFavoriteContactsFirst) {
				orderByString.append(Contacts.STARRED).append(" DESC,");
			}

			if (mT9OrderByTimesContacted) {
				orderByString.append(Contacts.TIMES_CONTACTED).append(" DESC,").append(Contacts.LAST_TIME_CONTACTED).append(" DESC, ");
			}

			orderByString.append(Contacts.DISPLAY_NAME);

			mContactsCursor = getActivity().managedQuery(queryUri, PROJECTION, selection, selectionArgs, orderByString.toString());
			return mContactsCursor;
		}
	}

	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// The key is ignored; every setting is re-read on any change.
		applySettings(sharedPreferences);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mInCallLogMode) {
			// cursor is moved to position so we can call moveToPosition on it and get the number of that row
			Cursor cursor = ((Cursor) mCallLogAdapter.getItem(position));
			String phoneNumber = cursor.getString(1);

			// skip rows whose cached number is null, empty or -1
			if (!(phoneNumber == null || TextUtils.isEmpty(phoneNumber) ||
					TextUtils.equals("-1", phoneNumber))) {
				// The check above reads column 1, but the dialled value comes from the NUMBER
				// column.
				callNumberAndFinish(cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER)));
			}
		}
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (mInCallLogMode) {
			// cursor is moved to position so we can call moveToPosition on it and get the number of that row
			Cursor cursor = ((Cursor) mCallLogAdapter.getItem(position));
			final String phoneNumber = cursor.getString(1);

			// skip rows whose cached number is null, empty or -1
			if (!(phoneNumber == null || TextUtils.isEmpty(phoneNumber) ||
					TextUtils.equals("-1", phoneNumber))) {
				mQueryHandler.showContactForNumber(phoneNumber);
			}
		}
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
	


	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreateView, so no change reaches a destroyed fragment.
		PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext())
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	
}
