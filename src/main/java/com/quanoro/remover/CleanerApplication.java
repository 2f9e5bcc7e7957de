package com.quanoro.remover;

import android.app.Application;
import android.content.Context;

import com.quanoro.remover.ads.admob.AdManager;

/**
 * The application object, reachable from anywhere once the host has created it. Starting up also
 * loads the native ad slots.
 */
public class CleanerApplication extends Application {
    private static CleanerApplication instance;

    /**
     * Null until onCreate has run, and so are the two context getters below.
     */
    public static CleanerApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the ads load so that code reached from loadNativeAds can already use
        // getInstance.
        instance = this;
        AdManager.getInstance().loadNativeAds(this);
    }
}
