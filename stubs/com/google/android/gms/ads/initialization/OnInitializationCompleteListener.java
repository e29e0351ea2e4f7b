package com.google.android.gms.ads.initialization;

/**
 * Stand-in (see com.google.android.gms.ads.MobileAds).
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
