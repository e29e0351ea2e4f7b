/*
 * Robolectric tests that show AdMob interstitial and rewarded interstitial ads through AdmobHelper
 * on the game thread. Each ad's life is followed through the lines the helper logs under its tag,
 * and an ad counts as done once the dismissal line appears. The tests then check the order of
 * those lines, that the helper's static ad field is cleared, and the reward state the helper
 * reports.
 */
package com.dorvanex.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.GameThread;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdmobHelperTest {
    @Before
    public void startGame() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // Cleared after setup so only lines logged by this test's own ads are read.
        ShadowLog.clear();
    }

    @After
    public void grantNoReward() {
        // Clears the reward the rewarded ad hands out, so a reward set in one test does not carry
        // into the next.
        RewardedInterstitialAd.setReward(null);
    }

    private static List<String> adLog() {
        // Keeps only the message text of AdmobHelper's log lines, in the order they were logged.
        return ShadowLog.getLogsForTag("AdmobHelper").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** Shows one ad as the game does and waits until it is dismissed. */
    private static void display(Runnable helperCall) throws Exception {
        GameThread.run(helperCall);
        GameThread.idleUntil(() -> adLog().contains("The ad was dismissed."));
        // Clearing the log lets the next display wait for its own dismissal line, not the one left
        // by the previous ad.
        ShadowLog.clear();
    }

    @Test
    public void interstitialLoadsShowsAndIsCleared() throws Exception {
        GameThread.run(AdmobHelper::displayInterstitial);
        GameThread.idleUntil(() -> adLog().contains("The ad was dismissed."));

        assertEquals(List.of("Ad was loaded.", "The ad was shown.", "The ad recorded an impression.", "The ad was dismissed."), adLog());
        // Read by reflection: once the ad is dismissed, the helper's interstitial field is null.
        assertNull(ReflectionHelpers.getStaticField(AdmobHelper.class, "interstitial"));
    }

    @Test
    public void rewardedAdRecordsOnlyAGrantedReward() throws Exception {
        display(AdmobHelper::displayRewardedIntAd);
        // With no reward granted, the ad is not marked as rewarded and the amount stays 0.
        assertFalse(AdmobHelper.isAdRewarded());
        assertEquals(0, AdmobHelper.getRewadedAmount());
        assertEquals("xp", AdmobHelper.getRewadedType());

        RewardedInterstitialAd.setReward(new RewardItem() {
            public int getAmount() {
                return 5;
            }

            public String getType() {
                return "coins";
            }
        });
        display(AdmobHelper::displayRewardedIntAd);
        assertTrue(AdmobHelper.isAdRewarded());
        assertEquals(5, AdmobHelper.getRewadedAmount());
        assertEquals("coins", AdmobHelper.getRewadedType());
        // The rewarded ad field is also null after dismissal.
        assertNull(ReflectionHelpers.getStaticField(AdmobHelper.class, "rewardedInterstitialAd"));

        // resetRewardedAd clears the flag; after that, a display with no reward and a fresh init
        // both leave it false.
        AdmobHelper.resetRewardedAd();
        assertFalse(AdmobHelper.isAdRewarded());
        display(AdmobHelper::displayRewardedIntAd);
        AdmobHelper.init();
        assertFalse(AdmobHelper.isAdRewarded());
    }
}
