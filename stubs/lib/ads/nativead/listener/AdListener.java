/*
 * Stand-in for the native ad library (an ad service, not rebuilt here). Hears how a native ad
 * request ended.
 */
package lib.ads.nativead.listener;

public interface AdListener {
    void onAdLoaded();

    void onAdClicked();

    void onAdFailed();
}
