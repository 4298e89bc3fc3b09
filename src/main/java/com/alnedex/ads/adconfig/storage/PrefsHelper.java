/*
 * Thin wrapper that reads and writes single string values in one private SharedPreferences file.
 */
package com.alnedex.ads.adconfig.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class PrefsHelper {
	private SharedPreferences prefs = null;

	PrefsHelper(Context ctx, String prefsName) {
		prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	void putString(String key, String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		commitEditor(editor);
	}

	private void commitEditor(SharedPreferences.Editor editor) {
		// apply writes to disk in the background and exists from API 9 on, so older devices fall
		// back to the blocking commit.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			editor.apply();
		} else {
			editor.commit();
		}
	}
}
