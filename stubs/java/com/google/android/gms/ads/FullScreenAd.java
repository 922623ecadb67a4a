/*
 * Stand-in for the Google Mobile Ads SDK (an ad service these machines cannot reach): no network,
 * no real ads. The README names it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * What the stand-in's ads share: loads answer later on the main thread, loaded for a non-empty ad
 * unit id while the device is online; a show reports shown, then dismissed.
 */
public abstract class FullScreenAd {
    private static final String ERROR_DOMAIN = "com.google.android.gms.ads";
    private static final int ERROR_CODE_NETWORK_ERROR = 2;
    private static final int ERROR_CODE_NO_FILL = 3;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Answers a load of adUnitId through listener on the main thread; null when it loaded. */
    static void load(Context context, String adUnitId, Loaded listener) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        final LoadAdError error;
        // Unlike the SDK, nothing is requested: offline gives a network error, and an empty unit
        // id gives no fill.
        if (network == null || !network.isConnected()) {
            error = new LoadAdError(ERROR_CODE_NETWORK_ERROR, "Network error.", ERROR_DOMAIN);
        } else if (adUnitId == null || adUnitId.isEmpty()) {
            error = new LoadAdError(ERROR_CODE_NO_FILL, "No ad config.", ERROR_DOMAIN);
        } else {
            error = null;
        }
        MAIN.post(() -> listener.onLoad(error));
    }

    protected static <AdT> void load(Context context, String adUnitId, AdLoadCallback<AdT> callback, AdT ad) {
        load(context, adUnitId, error -> {
            if (error == null) {
                callback.onAdLoaded(ad);
            } else {
                callback.onAdFailedToLoad(error);
            }
        });
    }

    /** Shows the ad: shown, then whileShown (the viewer watched it to the end), then dismissed. */
    protected void present(Runnable whileShown) {
        final FullScreenContentCallback shownTo = callback;
        // Here shown and dismissed run in one main-thread task, not when the viewer closes the ad.
        MAIN.post(() -> {
            if (shownTo != null) {
                shownTo.onAdShowedFullScreenContent();
            }
            whileShown.run();
            if (shownTo != null) {
                shownTo.onAdDismissedFullScreenContent();
            }
        });
    }

    interface Loaded {
        void onLoad(LoadAdError errorOrNull);
    }
}
