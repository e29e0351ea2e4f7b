package com.google.android.gms.ads.initialization;

/**
 * Stand-in (see com.google.android.gms.ads.MobileAds): the outcome of initialization.
 */
public class InitializationStatus {
}
