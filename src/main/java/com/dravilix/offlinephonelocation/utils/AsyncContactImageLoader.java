/*
 * Loads contact photos on one background thread and caches the result per number on the UI thread.
 * loadImage shows a cached result at once. Otherwise it shows the default drawable, runs the query
 * on the executor and posts back to the main looper to cache the result and show it. The view's
 * tag holds the number the view currently wants. loadImage must run on the UI thread, because
 * mLoaded is touched without locking.
 */
package com.dravilix.offlinephonelocation.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the contact photo of a number off the UI thread and keeps what it loaded per number. The
 * default drawable shows while a photo loads and for numbers that have none.
 */
public class AsyncContactImageLoader {

	private final Context mContext;
	private final Drawable mDefaultDrawable;
	// Read and written on the UI thread only; null marks a number that has no photo.
	private final HashMap<String, Drawable> mLoaded = new HashMap<String, Drawable>();
	/**
	 * One worker thread, so photo queries run one at a time, in the order they were asked for.
	 */
	private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public AsyncContactImageLoader(Context context, Drawable defaultDrawable) {
		mContext = context;
		mDefaultDrawable = defaultDrawable;
	}

	/**
	 * Shows the photo of number in imageView. A recycled view that meanwhile shows another number
	 * is left alone when the load completes.
	 */
	public void loadImage(final ImageView imageView, final String number) {
		imageView.setTag(number);
		// containsKey, not get: a cached null (no photo) still counts as loaded, so no second
		// query is made.
		if (mLoaded.containsKey(number)) {
			show(imageView, mLoaded.get(number));
			return;
		}
		// Replaces whatever photo a recycled view still shows until the background result arrives.
		imageView.setImageDrawable(mDefaultDrawable);
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final Drawable photo = loadPhoto(number);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// The result is cached even when the view has moved on, so the next row
						// with this number needs no query. Two requests for the same uncached
						// number both query, and the later put wins.
						mLoaded.put(number, photo);
						// Example: a row bound to number A and rebound to B before A's load ends
						// carries tag B, so A's photo is cached but not shown.
						if (TextUtils.equals(number, (String) imageView.getTag())) {
							show(imageView, photo);
						}
					}
				});
			}
		});
	}

	private void show(ImageView imageView, Drawable photo) {
		imageView.setImageDrawable(photo != null ? photo : mDefaultDrawable);
	}

	private Drawable loadPhoto(String number) {
		Uri photoUri = Utils.getImageByNumber(mContext, number);
		if (photoUri == null) {
			return null;
		}
		Cursor cursor = mContext.getContentResolver().query(photoUri,
				new String[] { ContactsContract.Contacts.Photo.PHOTO }, null, null, null);
		if (cursor == null) {
			return null;
		}
		// Only the first row's blob is read; an empty cursor counts as no photo.
		byte[] data = cursor.moveToFirst() ? cursor.getBlob(0) : null;
		cursor.close();
		if (data == null) {
			return null;
		}
		return new BitmapDrawable(mContext.getResources(), BitmapFactory.decodeByteArray(data, 0, data.length));
	}
}
