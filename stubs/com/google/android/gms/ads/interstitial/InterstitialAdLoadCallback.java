package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in (see com.google.android.gms.ads.MobileAds).
 */
public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {}

    /**
     * Never called by this stub's load.
     */
    public void onAdFailedToLoad(LoadAdError loadAdError) {}
}
