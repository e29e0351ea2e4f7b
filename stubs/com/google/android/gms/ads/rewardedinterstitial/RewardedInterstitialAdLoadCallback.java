package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in (see com.google.android.gms.ads.MobileAds).
 */
public abstract class RewardedInterstitialAdLoadCallback {
    public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {}

    /**
     * Never called by this stub's load.
     */
    public void onAdFailedToLoad(LoadAdError loadAdError) {}
}
