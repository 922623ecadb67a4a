/*
 * Stand-in for the Google Mobile Ads SDK (an ad service these machines cannot reach): no network,
 * no real ads. The README names it.
 */
package com.google.android.gms.ads;

/** The events of a banner. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdImpression() {
    }
}
