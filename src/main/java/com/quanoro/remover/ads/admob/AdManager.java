/*
 * Picks which full-screen ad to show and passes native ad loading and display on to the native ad
 * library. It is a singleton with no state of its own. Each show method asks the interstitial
 * singletons, in a fixed order, whether they hold a loaded ad, shows the first that does, and
 * reports through AdCallback once that ad closes. Native ads are loaded as three named slots in
 * one batch, and later shown through a request that binds a container, model and lifecycle name to
 * a listener. Loading the interstitials is left to their own preload methods.
 */
package com.quanoro.remover.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.quanoro.remover.callback.AdCallback;
import lib.ads.nativead.NativeAdManager;
import lib.ads.nativead.NativeAdRequest;
import lib.ads.nativead.listener.AdListener;
import lib.ads.nativead.model.AdModel;

import java.util.ArrayList;
import java.util.List;

public class AdManager {

    private static AdManager instance;

    private AdManager() {
    }

    /**
     * The lock makes concurrent first calls share one instance, and later calls just return the
     * cached one.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Tries only the primary unit and then the tertiary unit. The callback receives true after the
     * shown ad closes, which also happens when the SDK fails to present it. It receives false at
     * once when neither unit holds an ad. A null callback is allowed and simply skipped.
     */
    public void showInterstitial(Activity activity, AdCallback callback) {
        if (PrimaryInterstitial.getInstance().isLoaded()) {
            PrimaryInterstitial.getInstance().show(activity, new PrimaryInterstitial.OnAdClosedListener() {
                @Override
                public void onAdClosed() {
                    if (callback != null)
                        callback.onResult(true);
                }
            });

        } else if (TertiaryInterstitial.getInstance().isLoaded()) {
            TertiaryInterstitial.getInstance().show(activity, new TertiaryInterstitial.OnAdClosedListener() {
                @Override
                public void onAdClosed() {
                    if (callback != null)
                        callback.onResult(true);
                }
            });
        } else {
            if (callback != null)
                callback.onResult(false);
        }
    }

    // Shows the first loaded interstitial, trying the units in order of priority.
    public void showWithFallback(Activity activity, AdCallback callback) {
        // The order is splash, general, secondary, primary, tertiary. Only the first loaded unit
        // is shown, so one call never plays two ads. For example, with only secondary and tertiary
        // loaded, secondary is shown and tertiary keeps its ad for the next call.
        if (SplashAdLoader.getInstance().isLoaded()) {
            SplashAdLoader.getInstance().showWithListener(activity, new SplashAdLoader.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (callback != null)
                        callback.onResult(true);
                }
            });
        } else if (InterstitialAdManager.getInstance().isLoaded()) {
            InterstitialAdManager.getInstance().show(activity, new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    if (callback != null)
                        callback.onResult(true);
                }
            });

        } else if (SecondaryInterstitial.getInstance().isLoaded()) {
            SecondaryInterstitial.getInstance().show(activity, new SecondaryInterstitial.OnAdClosedListener() {
                @Override
                public void onAdClosed() {
                    if (callback != null)
                        callback.onResult(true);
                }
            });
        } else if (PrimaryInterstitial.getInstance().isLoaded()) {
            PrimaryInterstitial.getInstance().show(activity, new PrimaryInterstitial.OnAdClosedListener() {
                @Override
                public void onAdClosed() {
                    if (callback != null)
                        callback.onResult(true);
                }
            });

        } else if (TertiaryInterstitial.getInstance().isLoaded()) {
            TertiaryInterstitial.getInstance().show(activity, new TertiaryInterstitial.OnAdClosedListener() {
                @Override
                public void onAdClosed() {
                    if (callback != null)
                        callback.onResult(true);
                }
            });

        } else {
            if (callback != null)
                callback.onResult(false);
        }
    }

    /**
     * Each slot pairs a name with an ad unit string, and all three go to the library in a single
     * loadAds call.
     */
    public void loadNativeAds(Context context) {
        List<NativeAdManager.AdSlot> adSlots = new ArrayList<>();
        adSlots.add(buildSlot("base_h_native", "NATIVE_AD_UNIT_ID_H"));
        adSlots.add(buildSlot("base_m_native", "NATIVE_AD_UNIT_ID_M"));
        adSlots.add(buildSlot("base_f_native", "NATIVE_AD_UNIT_ID_F"));
        NativeAdManager.getInstance().loadAds(context, adSlots);
    }

    /**
     * The unit id is set only when the string is non-empty. With the literals passed above it is
     * always set.
     */
    private NativeAdManager.AdSlot buildSlot(String slotName, String adUnitId) {
        NativeAdManager.AdSlot slot = new NativeAdManager.AdSlot();
        slot.setName(slotName);
        if (!TextUtils.isEmpty(adUnitId)) {
            slot.setAdUnitId(adUnitId);
        }
        return slot;
    }

    /**
     * Returns without doing anything when the container is null, so the listener is never called
     * in that case. Otherwise every argument is set on one request before the library is asked to
     * show it.
     */
    public void showNativeAd(Context context, FrameLayout container, String lifeCycle, AdModel model, boolean startOnly, AdListener callback) {
        if (container == null) return;
        NativeAdRequest request = new NativeAdRequest(context);
        request.setContainer(container);
        request.setModel(model);
        request.setLifeCycle(lifeCycle);
        request.setStartOnly(startOnly);
        request.setListener(callback);
        NativeAdManager.getInstance().showAd(request);
    }

}
