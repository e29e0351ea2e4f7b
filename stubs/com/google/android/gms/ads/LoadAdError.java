package com.google.android.gms.ads;

/**
 * Stand-in (see MobileAds): why an ad could not be loaded.
 */
public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
