/*
 * Loads and shows one interstitial for the splash ad unit, reporting progress to two separate
 * listeners. loadWithListener stores a load listener, which hears load success or failure and
 * later the close or show failure. showWithListener stores a dismiss listener, which hears only
 * that the ad has gone, for any reason. showAd plays the ad without setting a listener, so any
 * dismiss listener stored earlier still fires. As with the other holders, the ad is cleared after
 * it closes, so a new load is needed before the next show.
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

public class SplashAdLoader {
    private static SplashAdLoader instance;

    private InterstitialAd loadedAd;
    /**
     * Set by loadWithListener and kept until the next call, so it also receives the close and
     * show-failure events of the ad it loaded.
     */
    private SplashAdListener loadListener;
    private OnDismissListener dismissListener;

    private String adUnitId = "SPLASH_INTERSTITIAL_AD_UNIT_ID";

    /**
     * onAdLoaded and onAdFailedToLoad come from the load, while onAdClosed and onAdFailedToShow
     * come after a show.
     */
    public interface SplashAdListener {

        void onAdClosed();

        void onAdFailedToShow();

        void onAdLoaded();

        void onAdFailedToLoad();
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public static SplashAdLoader getInstance() {
        if (instance == null)
            instance = new SplashAdLoader();
        return instance;
    }

    private SplashAdLoader() {
    }

    private void loadAd() {
        AdRequest request = new AdRequest.Builder().build();
        InterstitialAd.load(CleanerApplication.getAppContext(), adUnitId, request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd loaded) {
                loadedAd = loaded;

                // On dismissal and on show failure both listeners are told, the load listener
                // first and then the dismiss listener.
                loaded.setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        loadedAd = null;
                        if (loadListener != null)
                            loadListener.onAdClosed();
                        if (dismissListener!=null)
                            dismissListener.onDismiss();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError error) {
                        loadedAd = null;
                        if (loadListener != null)
                            loadListener.onAdFailedToShow();
                        if (dismissListener!=null)
                            dismissListener.onDismiss();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });

                // The load listener hears of success only after the content callback is set, so a
                // show started from onAdLoaded is already wired to clear the slot.
                if (loadListener != null)
                    loadListener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("ADError", loadAdError.getMessage());
                loadedAd = null;
                if (loadListener != null)
                    loadListener.onAdFailedToLoad();

            }
        });
    }

    public boolean isLoaded() {
        return loadedAd != null;
    }

    /**
     * When an ad is already held, no request is made and the listener is not called, so a caller
     * waiting for onAdLoaded must check isLoaded itself.
     */
    public void loadWithListener(SplashAdListener callback) {
        loadListener = callback;
        try {
            if (!isLoaded())
                loadAd();
        } catch (Exception e) {
            loadedAd = null;
            loadListener.onAdFailedToLoad();
            Log.e("ADError", Log.getStackTraceString(e));
        }
    }

    /**
     * Does nothing when no ad is held, and no listener is told in that case.
     */
    public void showAd(Activity activity) {
        if (loadedAd != null) {
            loadedAd.show(activity);
        }
    }

    /**
     * Without a held ad, the dismiss listener is called at once so the caller can move on.
     */
    public void showWithListener(Activity activity, OnDismissListener listener) {
        this.dismissListener = listener;
        if (loadedAd != null) {
            loadedAd.show(activity);
        } else {
            if (listener != null) listener.onDismiss();
        }
    }


}
