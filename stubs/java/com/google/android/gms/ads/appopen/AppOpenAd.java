/*
 * Stand-in for the Google Mobile Ads SDK (an ad service these machines cannot reach): no network,
 * no real ads. The README names it.
 */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class AppOpenAd extends FullScreenAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest, AppOpenAdLoadCallback callback) {
        load(context, adUnitId, callback, new AppOpenAd());
    }

    public void show(Activity activity) {
        // The activity is ignored; the SDK shows the ad in it.
        present(() -> { });
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
