/*
 * Binds call-log cursor rows to call_log_row views. bindView reads every column by its position in
 * PROJECTION, not by name, so the cursor must be queried with exactly that projection. It looks up
 * each number's location through Utils.getCountryInfo and hands the photo slot to the shared
 * AsyncContactImageLoader.
 */
package com.dravilix.offlinephonelocation.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.dravilix.offlinephonelocation.R;
import com.dravilix.offlinephonelocation.utils.AsyncContactImageLoader;
import com.dravilix.offlinephonelocation.utils.Utils;

/**
 * One row per call: cached name, number, location, date, duration and the contact's photo.
 */
public class CallLogAdapter extends ResourceCursorAdapter {

	/**
	 * The number must stay at index 1: RecentModeFragment reads it there.
	 */
	public static final String[] PROJECTION = new String[] { CallLog.Calls._ID /* 0 */
	, CallLog.Calls.NUMBER /* 1 */
	, CallLog.Calls.CACHED_NAME /* 2 */
	, CallLog.Calls.DATE /* 3 */
	, CallLog.Calls.DURATION /* 4 */ };

	/**
	 * hh is the 12-hour clock, paired with a for AM/PM; MMM gives the locale's short month name.
	 */
	private static final String DATE_FORMAT = "dd MMM yyyy hh:mm a";

	private final AsyncContactImageLoader mAsyncContactImageLoader;

	public CallLogAdapter(Context context, Cursor c, AsyncContactImageLoader asyncContactImageLoader) {
		// Flags 0 turns off both auto-requery and the content observer, so new calls appear only
		// when the owner swaps in a new cursor.
		super(context, R.layout.call_log_row, c, 0);
		mAsyncContactImageLoader = asyncContactImageLoader;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// A null number is allowed: the location text is then left empty instead of calling
		// Utils.getCountryInfo.
		String number = cursor.getString(1);
		String name = cursor.getString(2);
		// A missing or blank cached name shows the "unknown" string, as in Utils.getLatestCallLogDetails.
		if (name == null || name.trim().isEmpty()) {
			name = context.getString(R.string.unKnown);
		}
		((TextView) view.findViewById(R.id.textViewCallName)).setText(name);
		((TextView) view.findViewById(R.id.textViewCallNumber)).setText(number);
		((TextView) view.findViewById(R.id.textViewCallLocation)).setText(number == null ? null
				: Utils.getCountryInfo(number, context).getTelCircle());
		((TextView) view.findViewById(R.id.textViewCallDate)).setText(Utils.getParsedDate(cursor.getLong(3), DATE_FORMAT));
		((TextView) view.findViewById(R.id.textViewCallDuration)).setText(Utils.getSecondsInHMS(cursor.getLong(4)));
		// Runs on every bind, recycled rows included; the loader retags the view, so a late photo
		// for the row's old number is not shown.
		mAsyncContactImageLoader.loadImage((ImageView) view.findViewById(R.id.imageViewContact), number);
	}
}
