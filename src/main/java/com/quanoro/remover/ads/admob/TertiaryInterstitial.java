/*
 * Holds one preloaded interstitial for the tertiary ad unit, the last fallback in the show order.
 * The primary and secondary holders call its preload when their own loads fail. Because preload
 * does nothing while an ad is held, those repeated calls do not replace the held ad. Unlike those
 * holders, it triggers no further fallback: a failed load just logs and leaves the slot empty.
 * show plays the held ad and reports its close through the listener stored on that call.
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

public class TertiaryInterstitial {

    private static TertiaryInterstitial instance;

    /**
     * Null until a load succeeds, and null again after the ad is dismissed or fails to show.
     */
    private InterstitialAd loadedAd;
    private String adUnitId = "TERTIARY_INTERSTITIAL_AD_UNIT_ID";

    private OnAdClosedListener closeListener;

    public interface OnAdClosedListener {
        void onAdClosed();
    }

    public static TertiaryInterstitial getInstance() {
        if (instance==null)
            instance = new TertiaryInterstitial();
        return instance;
    }

    private TertiaryInterstitial() {
    }

    private void loadAd() {
        AdRequest request = new AdRequest.Builder().build();
        InterstitialAd.load(CleanerApplication.getAppContext(),adUnitId, request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd loaded) {
                loadedAd = loaded;

                // Set before the ad can be shown, so both end paths empty the slot and release the
                // caller.
                loaded.setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        loadedAd = null;
                        if (closeListener!=null)
                            closeListener.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError error) {
                        loadedAd = null;
                        if (closeListener!=null)
                            closeListener.onAdClosed();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {}
                });

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("ADError",loadAdError.getMessage());
                loadedAd = null;
            }
        });
    }

    public boolean isLoaded() {
        return loadedAd!=null;
    }

    /**
     * Exceptions raised while starting the request are logged and leave the slot empty. Later SDK
     * errors go through onAdFailedToLoad.
     */
    public void preload() {
        try {
            if (!isLoaded())
                loadAd();
        } catch (Exception e) {
            loadedAd = null;
            Log.e("ADError",Log.getStackTraceString(e));
        }
    }

    /**
     * When no ad is held, the listener runs immediately instead of waiting for a close.
     */
    public void show(Activity activity, OnAdClosedListener listener) {
        this.closeListener = listener;
        if (loadedAd != null) {
            loadedAd.show(activity);
        } else {
            if (listener != null)
                listener.onAdClosed();
        }
    }
}
