/*
 * Stand-in for the Google Mobile Ads SDK (an ad service these machines cannot reach): no network,
 * no real ads. The README names it.
 */
package com.google.android.gms.ads;

/** The answer to a full-screen ad's load. */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
