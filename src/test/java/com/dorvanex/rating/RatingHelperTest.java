/*
 * A single Robolectric test that starts the game and asks RatingHelper for an in-app review where
 * no Play Store app is installed. It checks that the request fails through Play Core's log
 * messages without crashing.
 */
package com.dorvanex.rating;

import static org.junit.Assert.assertTrue;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.GameThread;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RatingHelperTest {
    @Test
    public void withoutThePlayStoreTheReviewRequestFailsQuietly() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        // Throws if an exception reaches the game's thread or the main looper.
        GameThread.run(RatingHelper::showRating);
        GameThread.settle();

        String playCore = ShadowLog.getLogsForTag("PlayCore").toString();
        // The whole PlayCore log is also the assertion message, so a failure shows what was
        // logged.
        assertTrue(playCore, playCore.contains("requestInAppReview (com.dorvanex.evolution)"));
        assertTrue(playCore, playCore.contains("Play Store app is either not installed"));
    }
}
