package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Stand-in (see com.google.android.gms.ads.MobileAds): a rewarded interstitial ad. It grants no
 * reward unless a test has set one with setReward.
 */
public class RewardedInterstitialAd extends FullScreenAd {
    private static RewardItem reward;

    /**
     * Absent from the real SDK; show reads it at that moment, and null grants nothing.
     */
    public static void setReward(RewardItem rewardItem) {
        reward = rewardItem;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new RewardedInterstitialAd()));
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        RewardItem granted = reward;
        present(() -> {
            if (granted != null) {
                listener.onUserEarnedReward(granted);
            }
        });
    }
}
