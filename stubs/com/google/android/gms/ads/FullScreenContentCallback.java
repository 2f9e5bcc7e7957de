/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here). Hears what a shown ad
 * does.
 */
package com.google.android.gms.ads;

public class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
