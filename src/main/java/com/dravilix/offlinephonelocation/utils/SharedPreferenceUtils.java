/*
 * Reads boolean settings from the default preferences file, so a value stored under the same key
 * in another file is not seen. An absent key gives defaultValue.
 */
package com.dravilix.offlinephonelocation.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Settings kept in the app's default preferences, apart from the APP_Name file that Utils uses.
 */
public class SharedPreferenceUtils {

	public static boolean getAlertService(Context context, String key, boolean defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
	}
}
