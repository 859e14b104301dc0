/*
 * Typed get and put helpers over one named SharedPreferences file opened in MODE_PRIVATE. Each
 * call looks the file up again from the given Context; reads return a fixed default when the key
 * is missing (null, false, 0, or the caller's default for ints), and each put opens its own
 * editor, writes one value and commits it.
 */
package com.welvelix.common;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefsHelper {
    private String prefsName;

    public SharedPrefsHelper(String prefsName) {
        this.prefsName = prefsName;
    }

    public final String getString(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return null;
        }

        return sharedPreferences.getString(key, null);
    }

    public final boolean putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = this.getEditor(context);
        if (editor == null) {
            return false;
        }

        editor.putString(key, value);
        // commit writes to disk synchronously and returns false if the write failed, so a caller
        // on the main thread waits for storage.
        return editor.commit();
    }

    public final boolean getBoolean(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return false;
        }

        // A missing key reads as false, so a stored false and an absent key look the same.
        return sharedPreferences.getBoolean(key, false);
    }

    public final boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = this.getEditor(context);
        if (editor == null) {
            return false;
        }

        editor.putBoolean(key, value);
        return editor.commit();
    }

    public final long getLong(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return 0L;
        }

        // The same holds for 0L: a stored zero cannot be told apart from no value.
        return sharedPreferences.getLong(key, 0L);
    }

    public final boolean putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = this.getEditor(context);
        if (editor == null) {
            return false;
        }

        editor.putLong(key, value);
        return editor.commit();
    }

    public final int getInt(Context context, String key, int defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return defaultValue;
        }

        return sharedPreferences.getInt(key, defaultValue);
    }

    public final boolean putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = this.getEditor(context);
        if (editor == null) {
            return false;
        }

        editor.putInt(key, value);
        return editor.commit();
    }

    /**
     * Shared by all put methods; returns null only if the lookup yields no SharedPreferences,
     * which makes the put report false.
     */
    private SharedPreferences.Editor getEditor(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return null;
        }

        return sharedPreferences.edit();
    }
}
