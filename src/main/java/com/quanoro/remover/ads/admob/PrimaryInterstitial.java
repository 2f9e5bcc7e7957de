/*
 * Holds one preloaded interstitial for the primary ad unit and shows it on demand, in the same
 * load, check and show cycle as the other interstitial holders. When its own load fails, it asks
 * the tertiary holder to preload so a fallback ad may be ready. That happens whether the SDK
 * reports the failure or an exception is thrown while starting the request. The held ad is cleared
 * after dismissal or a failed show, and a fresh preload is needed before it can be shown again.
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

public class PrimaryInterstitial {

    private static PrimaryInterstitial instance;

    private InterstitialAd loadedAd;
    private String adUnitId = "PRIMARY_INTERSTITIAL_AD_UNIT_ID";

    /**
     * Replaced on each show call; the full-screen callback reads it when the ad closes.
     */
    private OnAdClosedListener closeListener;

    public interface OnAdClosedListener {
        void onAdClosed();
    }

    public static PrimaryInterstitial getInstance() {
        if (instance == null)
            instance = new PrimaryInterstitial();
        return instance;
    }

    private PrimaryInterstitial() {
    }

    private void loadAd() {
        AdRequest request = new AdRequest.Builder().build();
        InterstitialAd.load(CleanerApplication.getAppContext(), adUnitId, request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd loaded) {
                loadedAd = loaded;

                // Registered on every loaded ad, so closing it or failing to show it both empty
                // the slot and call the listener.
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
                Log.e("ADError",loadAdError.getMessage());
                loadedAd = null;
                // Fall back to the tertiary unit
                TertiaryInterstitial.getInstance().preload();
            }
        });
    }

    public boolean isLoaded() {
        return loadedAd != null;
    }

    /**
     * Skipped when an ad is already held. The tertiary preload here covers a synchronous
     * exception, and the tertiary holder itself skips loading if it already has an ad.
     */
    public void preload() {
        try {
            if (!isLoaded())
                loadAd();
        } catch (Exception e) {
            loadedAd = null;
            TertiaryInterstitial.getInstance().preload();
            Log.e("ADError",Log.getStackTraceString(e));
        }
    }

    /**
     * Without a held ad the listener fires immediately, so callers are released even when nothing
     * is shown.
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
