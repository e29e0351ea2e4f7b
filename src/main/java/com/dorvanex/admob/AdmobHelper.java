/*
 * Loads and then shows full-screen Google Mobile Ads, either a plain interstitial or a rewarded
 * interstitial, each time a display method is called. Loads are started on the UI thread of
 * AppActivity._appActivity and finish in callbacks, so the display methods return before any ad
 * appears. Reward data from the rewarded ad is kept in static fields that are read through
 * isAdRewarded and the two getters. The flag is cleared with resetRewardedAd. init clears the
 * reward flag and starts the Mobile Ads SDK on a background thread.
 */
package com.dorvanex.admob;

import android.util.Log;

import com.dorvanex.evolution.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;

public class AdmobHelper {
    private static final String ADMOB_TAG = "AdmobHelper";
    /**
     * Most recently loaded interstitial. It is set on load and cleared to null when the ad is
     * dismissed, fails to show or fails to load.
     */
    private static InterstitialAd interstitial;
    /**
     * Same lifecycle as interstitial, for the rewarded interstitial ad.
     */
    private static RewardedInterstitialAd rewardedInterstitialAd;

    /**
     * Set to true only inside the reward callback. Only init and resetRewardedAd clear it, so it
     * stays true across later ads until one of them is called.
     */
    private static boolean adRewarded;

    /**
     * Amount from the last earned reward, 0 before any reward. resetRewardedAd does not clear it.
     */
    private static int mRewardAmount;

    /**
     * Type from the last earned reward. It holds "xp" until the first reward replaces it.
     */
    private static String mRewardType = "xp";

    public static void displayInterstitial() {
        // The ad unit comes from a string resource. When that resource is empty, no ad is
        // requested at all.
        final String adUnitId = AppActivity._appActivity.getString(R.string.interstitial_ad_id);
        if (!adUnitId.isEmpty()) {
            AppActivity._appActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A new load starts on every call, and an ad stored by an earlier call is not
                    // reused.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(AppActivity._appActivity, adUnitId, adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    // The interstitialAd reference will be null until
                                    // an ad is loaded.
                                    Log.d(ADMOB_TAG, "Ad was loaded.");
                                    interstitial = interstitialAd;
                                    // The content callback is attached before show so that a
                                    // dismissal or a failure to show clears the static reference.
                                    interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdClicked() {
                                            // Called when a click is recorded for an ad.
                                            Log.d(ADMOB_TAG, "The ad was clicked.");
                                        }

                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when ad is dismissed.
                                            // Set the ad reference to null so you don't show the ad a second time.
                                            Log.d(ADMOB_TAG, "The ad was dismissed.");
                                            interstitial = null;
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Called when ad fails to show.
                                            Log.d(ADMOB_TAG, "The ad failed to show.");
                                            interstitial = null;
                                        }

                                        @Override
                                        public void onAdImpression() {
                                            // Called when an impression is recorded for an ad.
                                            Log.d(ADMOB_TAG, "The ad recorded an impression.");
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when ad is shown.
                                            Log.d(ADMOB_TAG, "The ad was shown.");
                                        }
                                    });

                                    if (interstitial != null) {
                                        // The ad is shown as soon as it loads, from inside the
                                        // load callback.
                                        interstitial.show(AppActivity._appActivity);
                                    } else {
                                        Log.d(ADMOB_TAG, "The interstitial ad is still loading.");
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    // Handle the error
                                    Log.d(ADMOB_TAG, loadAdError.getMessage());
                                    // A failed load leaves nothing stored and shows nothing. The
                                    // next call tries a fresh load.
                                    interstitial = null;
                                }
                            });
                }
            });
        }
    }

    /**
     * Same load-then-show flow as displayInterstitial, but for a rewarded interstitial. If the
     * reward is earned, it is recorded in the static reward fields.
     */
    public static void displayRewardedIntAd()
    {
        final String adUnitId = AppActivity._appActivity.getString(R.string.rewarded_interstitial_ad_id);
        if (!adUnitId.isEmpty())
        {
            AppActivity._appActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    RewardedInterstitialAd.load(AppActivity._appActivity, adUnitId, adRequest,
                            new RewardedInterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(RewardedInterstitialAd ad) {
                                    Log.d(ADMOB_TAG, "Ad was loaded.");

                                    // Kept in the static field so the show task below and the
                                    // content callback can reach it.
                                    rewardedInterstitialAd = ad;
                                    rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdClicked() {
                                            // Called when a click is recorded for an ad.
                                            Log.d(ADMOB_TAG, "The ad was clicked.");
                                        }

                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when ad is dismissed.
                                            // Set the ad reference to null so you don't show the ad a second time.
                                            Log.d(ADMOB_TAG, "The ad was dismissed.");
                                            rewardedInterstitialAd = null;
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Called when ad fails to show.
                                            Log.d(ADMOB_TAG, "The ad failed to show.");
                                            rewardedInterstitialAd = null;
                                        }

                                        @Override
                                        public void onAdImpression() {
                                            // Called when an impression is recorded for an ad.
                                            Log.d(ADMOB_TAG, "The ad recorded an impression.");
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when ad is shown.
                                            Log.d(ADMOB_TAG, "The ad was shown.");
                                        }

                                    });

                                    // Showing is posted to the UI thread as a separate task, after
                                    // the callbacks above are attached.
                                    AppActivity._appActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The reward listener runs only if the user earns the
                                            // reward. An ad that is closed early leaves
                                            // adRewarded, the amount and the type unchanged.
                                            rewardedInterstitialAd.show(AppActivity._appActivity, new OnUserEarnedRewardListener() {
                                                @Override
                                                public void onUserEarnedReward(RewardItem rewardItem) {
                                                    Log.d(ADMOB_TAG, "The user earned the reward.");
                                                    // Example: a reward of 10 of type "coins" sets the
                                                    // flag, then stores 10 and "coins", which are read
                                                    // back through isAdRewarded, getRewadedAmount and
                                                    // getRewadedType.
                                                    adRewarded = true;
                                                    mRewardAmount = rewardItem.getAmount();
                                                    mRewardType = rewardItem.getType();
                                                }
                                            });
                                        }
                                    });
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    Log.d(ADMOB_TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                                    rewardedInterstitialAd = null;
                                }
                            });
                }
            });
        }
    }

    /**
     * Returns the amount stored by the last reward callback. This amount can belong to an earlier
     * ad when isAdRewarded is false.
     */
    public static int getRewadedAmount() {
        return  mRewardAmount;
    }

    public static String getRewadedType() {
        return mRewardType;
    }

    /**
     * Clears the reward flag, then starts a background thread that initializes Mobile Ads with an
     * empty completion listener and installs a request configuration.
     */
    public static void init() {
        adRewarded = false;
        new Thread(() -> {
            MobileAds.initialize(AppActivity._appActivity, initializationStatus -> {
            });

            // Registers one test device id in the request configuration applied to later ad
            // requests.
            List<String> testDeviceIds = Arrays.asList("9805B21A41FA9172710375202E211913");
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);
        }).start();
    }

    public static boolean isAdRewarded() {
        return adRewarded;
    }

    /**
     * Clears only the flag. The amount and type keep their last values.
     */
    public static void resetRewardedAd() {
        adRewarded = false;
    }
}
