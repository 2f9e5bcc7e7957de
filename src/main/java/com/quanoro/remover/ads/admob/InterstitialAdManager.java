/*
 * Holds at most one preloaded interstitial for a single ad unit and shows it on demand. preload
 * starts an asynchronous load that stores the ad when it arrives, and isLoaded reports whether one
 * is held. show presents the ad and, through the stored listener, reports when it is dismissed or
 * fails to appear. The held ad is cleared on dismissal, show failure or load failure, so preload
 * must run again before the next show.
 */
package com.quanoro.remover.ads.admob;

import android.app.Activity;
import android.util.Log;

import com.quanoro.remover.CleanerApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdManager {

    private static InterstitialAdManager instance;

    /**
     * Non-null only between a successful load and the ad's dismissal or show failure; isLoaded
     * reads it.
     */
    private InterstitialAd loadedAd;
    private String adUnitId = "INTERSTITIAL_AD_UNIT_ID";

    /**
     * Set by each show call, so only the most recent caller hears about the close.
     */
    private AdClosedCallback closeListener;

    public interface AdClosedCallback {
        void onAdClosed();
    }

    public static InterstitialAdManager getInstance() {
        if (instance == null)
            instance = new InterstitialAdManager();
        return instance;
    }

    private InterstitialAdManager() {
    }

    private void loadAd() {
        AdRequest request = new AdRequest.Builder().build();
        InterstitialAd.load(CleanerApplication.getAppContext(), adUnitId, request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd loaded) {
                loadedAd = loaded;

                // The content callback is attached before anyone can show the ad, so every
                // dismissal or show failure clears the slot and notifies the listener.
                loaded.setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        loadedAd = null;
                        if (closeListener != null)
                            closeListener.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError error) {
                        loadedAd = null;
                        if (closeListener != null)
                            closeListener.onAdClosed();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("ADError", loadAdError.getMessage());
                loadedAd = null;
            }
        });
    }

    public boolean isLoaded() {
        return loadedAd != null;
    }

    /**
     * Does nothing when an ad is already held. Exceptions thrown while starting the request are
     * logged and leave no ad. Failures reported later by the SDK arrive in onAdFailedToLoad
     * instead.
     */
    public void preload() {
        try {
            if (!isLoaded())
                loadAd();
        } catch (Exception e) {
            loadedAd = null;
            Log.e("ADError", Log.getStackTraceString(e));
        }
    }

    /**
     * With no ad held, the listener is called right away, so the caller continues either way.
     */
    public void show(Activity activity, AdClosedCallback listener) {
        this.closeListener = listener;
        if (loadedAd != null) {
            loadedAd.show(activity);
        } else {
            if (listener != null)
                listener.onAdClosed();
        }
    }
}
