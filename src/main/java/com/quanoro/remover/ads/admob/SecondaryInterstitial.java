/*
 * Keeps a single preloaded interstitial for the secondary ad unit and presents it on request.
 * preload starts an asynchronous load whose result is stored once the SDK answers. isLoaded checks
 * for that result, and show plays the ad and passes the close on to the stored listener. Any
 * failure to load, whether an exception while requesting or an error reported later, triggers a
 * tertiary preload so a backup may be available. A shown ad is dropped after it closes or fails to
 * show, so each ad plays at most once.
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

public class SecondaryInterstitial {

    private static SecondaryInterstitial instance;

    /**
     * Reset to null after dismissal, show failure or load failure. A new ad appears only once an
     * SDK load succeeds.
     */
    private InterstitialAd loadedAd;
    private String adUnitId = "SECONDARY_INTERSTITIAL_AD_UNIT_ID";

    /**
     * Overwritten by every show call and read only by the full-screen callback.
     */
    private OnAdClosedListener closeListener;

    public interface OnAdClosedListener {
        void onAdClosed();
    }

    public static SecondaryInterstitial getInstance() {
        if (instance == null)
            instance = new SecondaryInterstitial();
        return instance;
    }

    private SecondaryInterstitial() {
    }

    private void loadAd() {
        AdRequest request = new AdRequest.Builder().build();
        InterstitialAd.load(CleanerApplication.getAppContext(), adUnitId, request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd loaded) {
                loadedAd = loaded;

                // Attached as soon as the ad arrives, before it can be shown, so the close path
                // always resets the slot.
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
                // Fall back to the tertiary unit
                TertiaryInterstitial.getInstance().preload();
            }
        });
    }

    public boolean isLoaded() {
        return loadedAd != null;
    }

    /**
     * No request is made when an ad is already held; a synchronous exception still falls back to
     * the tertiary unit.
     */
    public void preload() {
        try {
            if (!isLoaded())
                loadAd();
        } catch (Exception e) {
            loadedAd = null;
            TertiaryInterstitial.getInstance().preload();
            Log.e("ADError", Log.getStackTraceString(e));
        }
    }

    /**
     * Calls the listener at once when no ad is held, so a caller waiting on the close is not left
     * waiting.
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
