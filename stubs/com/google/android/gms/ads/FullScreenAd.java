package com.google.android.gms.ads;

/**
 * Stand-in (see MobileAds): what both full-screen ads share. An ad shows once: it is shown, makes
 * an impression and is dismissed; showing it again fails.
 */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback = new FullScreenContentCallback() {};
    private boolean shown;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void present(Runnable whileShowing) {
        if (shown) {
            callback.onAdFailedToShowFullScreenContent(new AdError("The ad has already been shown"));
            return;
        }
        shown = true;
        callback.onAdShowedFullScreenContent();
        callback.onAdImpression();
        whileShowing.run();
        callback.onAdDismissedFullScreenContent();
    }
}
