package com.quanoro.remover.fileutil;

import android.content.Context;
import android.content.SharedPreferences;

import com.quanoro.remover.CleanerApplication;

/**
 * The app's settings, kept in its default SharedPreferences file.
 */
public class AppPreferences {
    private static AppPreferences instance;

    public static synchronized AppPreferences getInstance() {
        if (instance == null)
            instance = new AppPreferences();
        return instance;
    }

    /**
     * Looked up on every call, so the application must already be created. The file name matches
     * the one Android uses for default preferences.
     */
    private SharedPreferences preferences() {
        Context context = CleanerApplication.getAppContext();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        // apply writes to disk in the background, and a read right after it already sees the new
        // value.
        preferences().edit().putInt(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
