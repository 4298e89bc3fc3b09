/*
 * Thin wrapper over one private SharedPreferences file that reads with caller-supplied defaults
 * and writes one key per edit. Its constructor and methods are package-private, so only classes in
 * this package use it.
 */
package com.alnedex.constellation.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class PrefsHelper {
    private SharedPreferences prefs = null;

    PrefsHelper(Context context, String prefsName) {
        this.prefs = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
    }

    long readLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    boolean readBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    int readInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    String readString(String key, String def) {
        return prefs.getString(key, def);
    }

    void writeBoolean(String key, boolean value) {
        // Each write opens its own editor for a single key and finishes it through commitEdit.
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        commitEdit(edit);
    }

    void writeLong(String key, long value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(key, value);
        commitEdit(edit);
    }

    void writeInt(String key, int value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        commitEdit(edit);
    }

    void writeString(String key, String value) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        commitEdit(edit);
    }

    /**
     * apply updates memory at once and writes to disk asynchronously; commit, used below API 9
     * where apply does not exist, blocks until the write finishes.
     */
    private void commitEdit(SharedPreferences.Editor editor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }
}
