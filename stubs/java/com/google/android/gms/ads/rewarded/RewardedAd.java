/*
 * Stand-in for the Google Mobile Ads SDK (an ad service these machines cannot reach): no network,
 * no real ads. The README names it.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback callback) {
        load(context, adUnitId, callback, new RewardedAd());
    }

    /** The viewer watches to the end: the reward is reported before the dismissal. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // Always one fixed reward, where the SDK gives the ad unit's configured reward.
        present(() -> listener.onUserEarnedReward(new RewardItem(1, "reward")));
    }
}
