package com.google.android.gms.ads.rewarded;

/**
 * Stand-in (see com.google.android.gms.ads.MobileAds): a reward that an ad grants.
 */
public interface RewardItem {
    int getAmount();

    String getType();
}
