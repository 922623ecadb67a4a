/*
 * Keeps at most one app open ad for the whole process. onCreate starts the first load, and
 * showAdIfAvailable either hands the held ad to an activity or reports completion at once. The
 * load callbacks and the show callbacks share the appOpenAd and isLoadingAd fields. Every way out
 * of a show clears the ad and starts the next load, so each ad is shown at most once.
 */
package com.lorsalin.v2ray;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.lorsalin.v2ray.util.Util;

/**
 * The application: keeps one app open ad, loaded at start and again after each show.
 */
public class App extends Application {

    private static final String LOG_TAG = "App";

    /**
     * Null while no ad is held; only onAdLoaded sets it, and it is cleared once a shown ad is
     * gone.
     */
    private AppOpenAd appOpenAd;
    /**
     * Set before AppOpenAd.load and reset by both load callbacks, so a failed load does not block
     * later loads.
     */
    private boolean isLoadingAd;

    /**
     * Told when the app open ad flow is over, shown or not.
     */
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadAd();
    }

    private void loadAd() {
        // Returns early while a load is pending, an ad is held or ads are removed, so repeated
        // calls start at most one load.
        if (isLoadingAd || appOpenAd != null || Util.areAdsRemoved(this)) {
            return;
        }
        isLoadingAd = true;
        AppOpenAd.load(this, getString(R.string.ad_unit_id_app_open), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        isLoadingAd = false;
                        Log.d(LOG_TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                    }
                });
    }

    /**
     * Shows the app open ad when one is loaded and ads are not removed; the listener is called
     * once the ad is dismissed or fails to show, or at once when there is no ad to show.
     */
    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
        // The listener is called even when there is nothing to show, so the caller's flow goes on,
        // and a load is tried for next time.
        if (appOpenAd == null || Util.areAdsRemoved(this)) {
            onShowAdCompleteListener.onShowAdComplete();
            loadAd();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                onAdGone();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                onAdGone();
            }

            private void onAdGone() {
                // Cleared before the listener runs, so a listener that calls showAdIfAvailable
                // again takes the no-ad path instead of reusing the spent ad.
                appOpenAd = null;
                onShowAdCompleteListener.onShowAdComplete();
                loadAd();
            }
        });
        appOpenAd.show(activity);
    }
}
